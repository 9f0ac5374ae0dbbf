/*
 * Makes a blocking HTTP request and returns the response body as text, or null on any failure.
 * makeServiceCall opens the connection, chooses POST only when kind is exactly "Post" and GET
 * otherwise, then passes the body stream to convertStreamToString. Every exception is logged and
 * leaves response null.
 */
package livechat.videochat.dream_girl.Model;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

public class HttpHandler {

    private static final String TAG = HttpHandler.class.getSimpleName();

    public HttpHandler() {
    }

    public String makeServiceCall(String reqUrl,String kind) {
        String response = null;
        HttpURLConnection conn = null;
        try {
            URL url = new URL(reqUrl);
            conn = (HttpURLConnection) url.openConnection();
            // The match is case-sensitive, so "post" or "POST" fall through to GET.
            if("Post".equals(kind)){
                conn.setRequestMethod("POST");
            }
            else{
                conn.setRequestMethod("GET");
            }

            // read the response
            InputStream in = new BufferedInputStream(conn.getInputStream());
            // The body is read only if getInputStream did not throw. For status codes of 400 and
            // above it throws, so the caller gets null.
            response = convertStreamToString(in);
        } catch (MalformedURLException e) {
            Log.e(TAG, "MalformedURLException: " + e.getMessage());
        } catch (ProtocolException e) {
            Log.e(TAG, "ProtocolException: " + e.getMessage());
        } catch (IOException e) {
            Log.e(TAG, "IOException: " + e.getMessage());
        } catch (Exception e) {
            Log.e(TAG, "Exception: " + e.getMessage());
        } finally {
            // Also after an error status, so the connection is not held.
            if (conn != null) {
                conn.disconnect();
            }
        }
        return response;
    }

    /**
     * Reads line by line and appends '\n' after each line, so "a\r\nb" becomes "a\nb\n". An empty
     * body gives "", and a read error returns whatever was read so far. Bytes are decoded with the
     * platform default charset.
     */
    private String convertStreamToString(InputStream is) {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line).append('\n');
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }
}
