/*
 * Keeps a static reference to itself once the process starts and creates one Volley queue on the
 * first request, which every later request shares.
 */
package livechat.videochat.dream_girl.Classes;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The Application: holds the one Volley queue every screen sends its requests through.
 */
public class MyController extends Application {

    private static MyController mInstance;
    private RequestQueue mRequestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until this runs, which Android does before creating any
        // activity.
        mInstance = this;
    }

    public static synchronized MyController getInstance() {
        return mInstance;
    }

    public <T> void addToRequestQueue(Request<T> req) {
        // Built on first use with the application context, so the queue holds no activity.
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        mRequestQueue.add(req);
    }
}
