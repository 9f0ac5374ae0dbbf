/*
 * Collects the fields of a chat push through chained setters; send() then packs them into one JSON
 * body and posts it with Volley. The same title and message go into the notification block, which
 * the system tray shows, and into the data block, which the receiving app reads along with the
 * sender's uid, chat id, image, token and name. Setters can run in any order, and a field left
 * null is left out of the JSON, because put with a null value removes the key.
 */
package livechat.videochat.dream_girl.FCM;

import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import livechat.videochat.dream_girl.Classes.MyController;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds a chat push and sends it to the receiver's token through FCM's legacy send endpoint
 * (settings dreamgirl.fcm_url and dreamgirl.fcm_key).
 */
public class FcmNotificationBuilder {
    private static final String TAG = "FcmNotificationBuilder";
    /**
     * All null until set; send reads them when it is called.
     */
    private String title, message, uid, privatechat, profileimage, firebaseToken, receivername, receiverFirebaseToken;

    /**
     * Entry point for the chained style: initialize().title(...).message(...).send().
     */
    public static FcmNotificationBuilder initialize() {
        return new FcmNotificationBuilder();
    }

    public FcmNotificationBuilder title(String title) {
        this.title = title;
        return this;
    }

    public FcmNotificationBuilder message(String message) {
        this.message = message;
        return this;
    }

    public FcmNotificationBuilder uid(String uid) {
        this.uid = uid;
        return this;
    }

    public FcmNotificationBuilder privatechat(String privatechat) {
        this.privatechat = privatechat;
        return this;
    }

    public FcmNotificationBuilder profileimage(String profileimage) {
        this.profileimage = profileimage;
        return this;
    }

    public FcmNotificationBuilder firebaseToken(String firebaseToken) {
        this.firebaseToken = firebaseToken;
        return this;
    }

    public FcmNotificationBuilder receivername(String receivername) {
        this.receivername = receivername;
        return this;
    }

    public FcmNotificationBuilder receiverFirebaseToken(String receiverFirebaseToken) {
        this.receiverFirebaseToken = receiverFirebaseToken;
        return this;
    }

    /**
     * Posts {to, notification{title, body}, data{...}} on Volley's network thread.
     */
    public void send() {
        JSONObject body = new JSONObject();
        try {
            JSONObject notification = new JSONObject();
            notification.put("title", title);
            notification.put("body", message);

            JSONObject data = new JSONObject();
            data.put("title", title);
            data.put("text", message);
            data.put("uid", uid);
            data.put("privatechat", privatechat);
            data.put("profileimage", profileimage);
            data.put("fcm_token", firebaseToken);
            data.put("receivername", receivername);

            // "to" addresses one device's registration token.
            body.put("to", receiverFirebaseToken);
            body.put("notification", notification);
            body.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Both settings are read from JVM system properties on every send.
        String url = System.getProperty("dreamgirl.fcm_url", "https://fcm.googleapis.com/fcm/send");
        final String key = System.getProperty("dreamgirl.fcm_key", "");
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, body, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The response and the error are only logged; send has already returned and
                // reports nothing to its caller.
                Log.e(TAG, "" + response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG, "" + error);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                // The endpoint expects the server key as "key=" followed by the key in the
                // Authorization header; JsonObjectRequest already sets the JSON content type.
                headers.put("Authorization", "key=" + key);
                return headers;
            }
        };
        MyController.getInstance().addToRequestQueue(request);
    }
}
