/*
 * Lists the signed-in user's requests that were accepted. onCreate runs init, sets up the
 * RecyclerView, shows a blocking dialog and calls JsonCallForNotification. That method POSTs the
 * user id as sender with status "Accepted" to Acceptedlist and turns each item of
 * requestStatusInfo into a NotificationModel1 holding message, sender, receiver, time and minutes.
 * The models are shown through a new NotificationAdapter1 when the reply's status is "1", and the
 * empty text is shown otherwise. Pull-to-refresh repeats the same call.
 */
package livechat.videochat.dream_girl.Activities;

import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import livechat.videochat.dream_girl.Adapters.NotificationAdapter1;
import livechat.videochat.dream_girl.Classes.MyController;
import livechat.videochat.dream_girl.Model.NotificationModel1;
import livechat.videochat.dream_girl.R;
import livechat.videochat.dream_girl.Utils.Constant;
import livechat.videochat.dream_girl.Utils.SharedPrefManager;
import livechat.videochat.dream_girl.Utils.User;
import livechat.videochat.dream_girl.Utils.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationList1 extends AppCompatActivity {

    RecyclerView rvNotification;
    TextView tvNotYet, tvNotification;
    NotificationAdapter1 adapter;
    RecyclerView.LayoutManager layoutManager;
    private SharedPrefManager prefManager;
    Typeface tf_regular, tf_medium, tf_bold;
    private User user;
    private ProgressDialog pd;
    String UserId, notSenderId;
    SwipeRefreshLayout swipRefresh;
    ArrayList<TextView> arrayListRegualr = new ArrayList<>();

    /**
     * Replaced with a new list at the start of every fetch.
     */
    ArrayList<NotificationModel1> arrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_list1);
        init();
        // Reads user, which init has just loaded, so the order of these two lines matters.
        UserId = user.getUserId();
        layoutManager = new LinearLayoutManager(getApplicationContext());
        rvNotification.setLayoutManager(layoutManager);
        // Tells the RecyclerView that its own size does not change with the adapter's contents.
        rvNotification.setHasFixedSize(true);
        pd = new ProgressDialog(this);
        pd.setCancelable(false);
        pd.setMessage("Loading...");
        pd.show();
        JsonCallForNotification();
        swipRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh()
            {
                // A refresh shows no dialog; the swipe spinner stays until a callback stops it.
                JsonCallForNotification();
            }
        });
    }

    public void JsonCallForNotification()
    {
        // Each request fills a new list, so a refresh shows only the latest server result and the
        // adapter on screen keeps its own rows until then.
        arrayList = new ArrayList<>();
        String url = Constant.BASE_URL + "Acceptedlist";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("Acceptedlist", response);
                try
                {
                    // Both indicators are stopped before parsing, so a malformed body cannot leave
                    // either running.
                    pd.dismiss();
                    swipRefresh.setRefreshing(false);
                    final JSONObject jobj = new JSONObject(response);
                    // Any status other than "1", compared ignoring case, shows the empty text; a
                    // missing status key throws into the catch.
                    if (jobj.getString("status").equalsIgnoreCase("1"))
                    {
                        tvNotYet.setVisibility(View.GONE);
                        rvNotification.setVisibility(View.VISIBLE);
                        final JSONArray jArray = jobj.getJSONArray("requestStatusInfo");
                        for (int i = 0; i < jArray.length(); i++) {
                            NotificationModel1 modelNot = new NotificationModel1();
                            JSONObject jobjInfo = jArray.getJSONObject(i);
                            // Each of these five keys is required. One missing key aborts the
                            // loop, no adapter is set, and nothing parsed so far is shown.
                            modelNot.setNotiMessage(jobjInfo.getString("Notifnmessage"));
                            modelNot.setRsenderid(jobjInfo.getString("rsenderid"));
                            modelNot.setRreceiverid(jobjInfo.getString("rreceiverid"));
                            modelNot.setTime(jobjInfo.getString("timespan"));
                            modelNot.setMinutes(jobjInfo.getString("minit"));
                            arrayList.add(modelNot);
                        }
                        // A new adapter over the freshly built list replaces the previous one only
                        // on success.
                        adapter = new NotificationAdapter1(NotificationList1.this, arrayList);
                        rvNotification.setAdapter(adapter);
                    } else {
                        tvNotYet.setVisibility(View.VISIBLE);
                        rvNotification.setVisibility(View.GONE);
                    }
                }
                catch (JSONException e)
                {
                    Log.d("exce", e.toString());
                    e.getStackTrace();
                    pd.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the indicators stop and the current rows stay. A server error body is
                // decoded with the charset from its headers, UTF-8 if none is given.
                pd.dismiss();
                swipRefresh.setRefreshing(false);
                NetworkResponse response = error.networkResponse;
                if (error instanceof ServerError && response != null) {
                    try {
                        String res = new String(response.data,
                                HttpHeaderParser.parseCharset(response.headers, "utf-8"));
                        JSONObject orgerror = new JSONObject(res);
                    } catch (UnsupportedEncodingException e1) {
                        e1.printStackTrace();
                    } catch (JSONException e2) {
                        e2.printStackTrace();
                    }
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // Unlike the requested list, the user is sent here as the sender, with status
                // "Accepted".
                params.put("rsenderid", UserId);
                params.put("rstatus", "Accepted");
                Log.e("para12", params.toString());
                return params;
            }
        };
        MyController.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Binds the views, loads the stored user and gives the title and the empty text the regular
     * font; onCreate depends on it having run.
     */
    public void init() {
        rvNotification = findViewById(R.id.rvNotification);
        tvNotYet = findViewById(R.id.tvNotYet);
        tvNotification = findViewById(R.id.tvNotification);
        swipRefresh = findViewById(R.id.swipRefresh);
        prefManager = new SharedPrefManager(this);
        user = prefManager.getUserData();
        tf_regular = Utils.getFontNormal(this);
        tf_medium = Utils.getFontMedium(this);
        tf_bold = Utils.getFontMedium(this);
        arrayListRegualr.add(tvNotification);
        arrayListRegualr.add(tvNotYet);
        Utils.setFontStyleTV(arrayListRegualr,tf_regular);
    }
}
