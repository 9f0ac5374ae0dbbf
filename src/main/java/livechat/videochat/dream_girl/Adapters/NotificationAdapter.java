/*
 * Shows chat-request notifications with accept and reject buttons and sends the chosen answer to
 * the server. Each button copies the clicked notification's receiver id, sender id, minutes and
 * diamonds into adapter fields, sets AccorReject and calls JsonCallForResponceNotification. Its
 * getParams reads those same fields when Volley builds the POST body. For an accept, a status of
 * "1" opens GirlPrivateChatActivity for the two ids and finishes the host activity. Any other
 * status shows a balance toast. Because the fields are shared by all rows, the request sends
 * whatever values the latest click left there.
 */
package livechat.videochat.dream_girl.Adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import livechat.videochat.dream_girl.Activities.GirlPrivateChatActivity;
import livechat.videochat.dream_girl.Classes.MyController;
import livechat.videochat.dream_girl.Model.NotificationModel1;
import livechat.videochat.dream_girl.R;
import livechat.videochat.dream_girl.Utils.Constant;
import livechat.videochat.dream_girl.Utils.SharedPrefManager;
import livechat.videochat.dream_girl.Utils.User;
import livechat.videochat.dream_girl.Utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.ViewHolder> {

    private ArrayList<NotificationModel1> list;
    private Context context;

    private SharedPreferences prefs;
    private SharedPrefManager prefManager;
    private User user;
    private String auth_token, userId;

    /**
     * These fields carry the last clicked notification from the click handlers to getParams and
     * onResponse.
     */
    String rid,sid,min,diamonds,AccorReject,sname,sphoto;
    private String MY_PREFS_NAME = "Mypreference";
    Typeface tf_regular, tf_medium,tf_bold;
    ArrayList<TextView>  arrayList = new ArrayList<TextView>();
    ArrayList<TextView>  arrayListRegualr = new ArrayList<TextView>();
    ArrayList<Button>  arrayListButtonRegualr = new ArrayList<Button>();
    SharedPreferences.Editor editor;


    public NotificationAdapter(Context context, ArrayList<NotificationModel1> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.notification_row, parent, false);


        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        // A new SharedPrefManager is created and the user data is reloaded on every bind; the
        // accept handler later writes back this same user object.
        prefManager = new SharedPrefManager(context);
        this.user = prefManager.getUserData();

        final NotificationModel1 notification = list.get(position);

        tf_regular = Utils.getFontNormal(context);
        tf_medium = Utils.getFontMedium(context);

        tf_bold = Utils.getFontMedium(context);

        holder.tvNotification.setText(notification.getNotiMessage());
        holder.tvTime.setText(notification.getTime());

        // Both font lists are emptied before use so that they hold only this row's views.
        arrayListRegualr.clear();
        arrayListRegualr.add(holder.tvNotification);
        arrayListRegualr.add(holder.tvTime);

        Utils.setFontStyleTV(arrayListRegualr, tf_regular);

        arrayListButtonRegualr.clear();
        arrayListButtonRegualr.add(holder.btAccept);
        arrayListButtonRegualr.add(holder.btReject);

        Utils.setFontStyleButtontv(arrayListButtonRegualr, tf_regular);

        holder.btAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                rid = notification.getRreceiverid();
                sid = notification.getRsenderid();
                min = notification.getMinutes();
                diamonds = notification.getDiamonds();
                // Only an accept stores the request's minutes in the saved user data, before the
                // request is sent; a reject leaves the user data unchanged.
                user.setMin01(min);
                prefManager.setUserData(user);
                AccorReject = "Accepted";

                JsonCallForResponceNotification();

                Log.e("Btnclick","RequestAccept");
            }
        });

        holder.btReject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rid = notification.getRreceiverid();
                sid = notification.getRsenderid();
                min = notification.getMinutes();
                diamonds = notification.getDiamonds();

                AccorReject = "Rejected";

                JsonCallForResponceNotification();
            }
        });

    }
    // Sends the accept or reject response for a chat request to the server
    public void JsonCallForResponceNotification() {

        // The endpoint is BASE_URL with responceNotification appended.
        final String URL1 = Constant.BASE_URL + "responceNotification";

        StringRequest postRequest = new StringRequest(Request.Method.POST, URL1,

                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        Log.e("ResponseUserData>>>", response);
                        try {
                            JSONObject sys = new JSONObject(response);
                            // A response without a status makes getString throw JSONException,
                            // which is caught below and only logged.
                            String status = sys.getString("status");

                            // Both conditions are needed: status "1" after a reject does nothing
                            // further, and a successful accept is the only path into the chat.
                            if (status.equalsIgnoreCase("1") && AccorReject.equalsIgnoreCase("Accepted")) {

                                // The static SharedPrefManager.ISS flag is set before the chat
                                // screen starts.
                                SharedPrefManager.ISS = "true";

                                // The intent carries both ids and "Receiver" as the SSender role;
                                // the cast below needs the constructor's context to be an
                                // Activity, otherwise it throws ClassCastException.
                                Intent intent = new Intent(context, GirlPrivateChatActivity.class);
                                intent.putExtra(  "senderId", sid);
                                intent.putExtra(  "receiverId", rid);
                                intent.putExtra( "SSender", "Receiver");
                                context.startActivity(intent);
                                ((Activity)context).finish();

                            } else if (!status.equalsIgnoreCase("1")) {
                                // Reached for any status other than "1", after an accept or a
                                // reject alike.
                                Toast.makeText(context, "Sender dosenot have sufficient balance", Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            Log.e("JSONException", e.toString());
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        // Network errors and timeouts are logged and only a generic toast is
                        // shown; the shared fields and the stored minutes are not reset.
                        Log.e("Error.Responce", error.toString());
                        Toast.makeText(context, "Error", Toast.LENGTH_SHORT).show();
                    }
                }
        ) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Built when Volley prepares the request, not when it is queued, so it reads the
                // fields as they stand at that moment.
                Map<String, String> params = new HashMap<String, String>();
                params.put("sender", sid);
                params.put("recever", rid);
                params.put("requeststatus", AccorReject);
                params.put("minit" ,min);
                params.put("dimndsfromui", diamonds);


                Log.e("para",params.toString());
                return params;
            }
        };
        // Each attempt waits up to 10000 ms; Volley retries DEFAULT_MAX_RETRIES times and grows
        // the timeout by the default backoff multiplier.
        int socketTimeout = 10000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        postRequest.setRetryPolicy(policy);
        // Goes onto the app-wide queue from MyController; this method returns at once and the
        // listeners above run when the response or error arrives.
        MyController.getInstance().addToRequestQueue(postRequest);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Finds the text views and both buttons once per inflated row so that binds only reuse them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tvNotification;
        Button btAccept, btReject;
        public TextView tvTime;

        public ViewHolder(View itemView) {
            super(itemView);
            tvNotification = itemView.findViewById(R.id.tvNotification);
            btAccept = itemView.findViewById(R.id.btAccept);
            btReject = itemView.findViewById(R.id.btReject);
            tvTime = itemView.findViewById(R.id.tvTime);
        }
    }
}
