package livechat.videochat.dream_girl;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Downloader;
import com.squareup.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.PicassoProvider;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import livechat.videochat.dream_girl.Utils.SharedPrefManager;
import livechat.videochat.dream_girl.Utils.User;
import okhttp3.Request;
import okhttp3.Response;
import stubs.backend.BackendServer;
import stubs.firebase.FirebaseServer;

/**
 * Test support: starts the stand-in servers once (per Robolectric sandbox) and points the app's
 * settings at them before the app reads them; stores a signed-in user; runs the main looper
 * until what a test waits for has happened.
 */
public final class Stubs {
    public static BackendServer backend;
    public static FirebaseServer firebase;

    /** Call in @Before: the servers, and Picasso's provider (Robolectric starts no providers). */
    public static synchronized void start() throws Exception {
        if (backend == null) {
            backend = BackendServer.start(0);
            firebase = FirebaseServer.start(0);
            String host = "http://127.0.0.1:" + firebase.port() + "/";
            System.setProperty("dreamgirl.base_url", backend.baseUrl());
            System.setProperty("dreamgirl.firebase_url", host + "messages/");
            System.setProperty("dreamgirl.database_url", host);
            System.setProperty("dreamgirl.fcm_url", host + "fcm/send");
            System.setProperty("dreamgirl.fcm_key", "test-key");
            // Picasso loads from 127.0.0.1 only: a picture at an outside address (the app's sticker URLs) fails as offline
            final OkHttp3Downloader http = new OkHttp3Downloader(RuntimeEnvironment.getApplication());
            Picasso.setSingletonInstance(new Picasso.Builder(RuntimeEnvironment.getApplication()).downloader(new Downloader() {
                @Override
                public Response load(Request request) throws IOException {
                    if (!request.url().host().equals("127.0.0.1")) throw new IOException("offline: " + request.url());
                    return http.load(request);
                }

                @Override
                public void shutdown() {
                    http.shutdown();
                }
            }).build());
        }
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /** Stores a signed-in user whose profile is done, as the sign-in and profile screens leave it. */
    public static User signIn(String uid, String firstName, boolean inHouse) {
        SharedPrefManager prefManager = new SharedPrefManager(RuntimeEnvironment.getApplication());
        User user = prefManager.getUserData();
        user.setLogin(true);
        user.setUserId(uid);
        user.setFirstName(firstName);
        user.setProfileUpdated("yes");
        user.setIsInhouseUser(inHouse ? "yes" : "no");
        prefManager.setUserData(user);
        return user;
    }

    /** Posts a form to the backend stand-in as the app does; used to set up and read back its state. */
    public static JSONObject post(String endpoint, String... kv) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2)
            body.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        HttpURLConnection c = (HttpURLConnection) new URL(Stubs.backend.baseUrl() + endpoint).openConnection();
        c.setDoOutput(true);
        try (OutputStream o = c.getOutputStream()) {
            o.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        return new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }

    /** Lays a RecyclerView out as the screen would, tall enough to bind every row a test looks at. */
    public static RecyclerView layout(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        return rv;
    }

    /** The i-th row of a RecyclerView, laid out. */
    public static View row(RecyclerView rv, int i) {
        return layout(rv).getChildAt(i);
    }

    /** Runs the main looper (Volley and Firebase answer on it) until done, at most 10 s. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }
}
