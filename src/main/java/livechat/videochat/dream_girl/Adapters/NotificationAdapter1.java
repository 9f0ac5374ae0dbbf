/*
 * Shows a list of notification rows, each with a message, a time and a chat button, using the
 * notification_row1 layout. Each bind reloads the stored user from SharedPrefManager and applies
 * the regular font through the Utils helpers. Pressing a row's button saves that notification's
 * minutes value into the stored user. It then opens GirlPrivateChatActivity with the
 * notification's receiver and sender ids and an "SSender" extra set to "Sender".
 */
package livechat.videochat.dream_girl.Adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import livechat.videochat.dream_girl.Activities.GirlPrivateChatActivity;
import livechat.videochat.dream_girl.Model.NotificationModel1;
import livechat.videochat.dream_girl.R;
import livechat.videochat.dream_girl.Utils.SharedPrefManager;
import livechat.videochat.dream_girl.Utils.User;
import livechat.videochat.dream_girl.Utils.Utils;

public class NotificationAdapter1 extends RecyclerView.Adapter<NotificationAdapter1.ViewHolder> {

    private Context context;
    /**
     * Backing data; getItemCount reports its size, so each entry is one row.
     */
    private ArrayList<NotificationModel1> list;

    Typeface tf_regular,tf_medium,tf_bold;
    /**
     * AccorReject, rid, sid and min are written by the chat button's click handler and are shared
     * across all rows.
     */
    String AccorReject,rid,sid,min;
    private User user;
    private SharedPrefManager prefManager;
    ArrayList<TextView> arrayList = new ArrayList<>();
    /**
     * Reused lists that gather one row's views so the Utils font helpers can style them in a
     * single call.
     */
    ArrayList<TextView> arrayListRegualr = new ArrayList<>();
    ArrayList<Button> arrayListButtonRegualr = new ArrayList<>();
    String sname,sphoto;


    public NotificationAdapter1(Context context, ArrayList<NotificationModel1> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public NotificationAdapter1.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.notification_row1, parent, false);
        return new NotificationAdapter1.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(NotificationAdapter1.ViewHolder holder, int position) {

        // The user and prefManager fields are replaced on every bind, so a click handler, which
        // reads these fields when it runs, uses the user loaded by the most recent bind of any
        // row.
        prefManager = new SharedPrefManager(context);
        user = prefManager.getUserData();


        final NotificationModel1 notification = list.get(position);

        tf_regular = Utils.getFontNormal(context);
        tf_medium = Utils.getFontMedium(context);
        tf_bold = Utils.getFontMedium(context);

        holder.tvNotification.setText(notification.getNotiMessage());
        holder.tvTime.setText(notification.getTime());

        // Clearing first keeps the shared list to this row's two TextViews; otherwise views from
        // earlier rows would build up and be restyled each time.
        arrayListRegualr.clear();
        arrayListRegualr.add(holder.tvNotification);
        arrayListRegualr.add(holder.tvTime);
        Utils.setFontStyleTV(arrayListRegualr, tf_regular);

        arrayListButtonRegualr.clear();
        arrayListButtonRegualr.add(holder.btchat);
        Utils.setFontStyleButtontv(arrayListButtonRegualr, tf_regular);

        holder.btchat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The ids and minutes come from the notification captured at bind time, so the
                // click acts on the row that was bound rather than on a later position.
                rid = notification.getRreceiverid();
                sid = notification.getRsenderid();
                min = notification.getMinutes();
                // The minutes value is stored in the user and persisted before the chat screen
                // starts, so that screen can read it from saved data instead of from an intent
                // extra.
                user.setMin01(min);
                prefManager.setUserData(user);
                Intent ii = new Intent(context, GirlPrivateChatActivity.class);
                // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the adapter's context is not
                // an Activity.
                ii.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ii.putExtra("receiverId", notification.getRreceiverid());
                ii.putExtra("senderId", notification.getRsenderid());
                ii.putExtra("SSender", "Sender");
                context.startActivity(ii);
                AccorReject = "Accepted";

            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvNotification, tvTime;
        Button btchat;

        public ViewHolder(View v) {
            super(v);
            tvNotification = v.findViewById(R.id.tvNotification);
            tvTime = v.findViewById(R.id.tvTime);
            btchat = v.findViewById(R.id.btchat);

        }
    }
}
