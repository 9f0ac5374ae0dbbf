/*
 * Fills a grid with girl profiles: each cell shows a name, an online or offline badge and a photo
 * that Picasso loads. Tapping a cell stores that girl's name, UID and email in the user data held
 * by SharedPrefManager and then opens GirlProfileActivity. That screen runs after the stored data
 * has been written. getItem and getItemId return fixed values, so callers get cell data from
 * arraylist1 and not from the adapter.
 */
package livechat.videochat.dream_girl.Adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import livechat.videochat.dream_girl.Activities.GirlProfileActivity;
import livechat.videochat.dream_girl.Model.GirlsModel;
import livechat.videochat.dream_girl.R;
import livechat.videochat.dream_girl.Utils.SharedPrefManager;
import livechat.videochat.dream_girl.Utils.User;
import livechat.videochat.dream_girl.Utils.Utils;

public class GridAdapter extends BaseAdapter {
    Context context;
    LayoutInflater layoutInflater;
    Typeface tf_regular, tf_medium, tf_bold;
    ArrayList<TextView> arrayListRegualr = new ArrayList<>();
    ArrayList<Button> arrayListButtonRegualr = new ArrayList<>();
    ArrayList<GirlsModel> arraylist1;
    private SharedPrefManager prefManager;
    private User user;
    String girlName, girlUID, girlEmail;


    public GridAdapter(Context applicationContext, ArrayList<GirlsModel> arraylist1) {
        this.context=applicationContext;
        this.arraylist1=arraylist1;

    }

    @Override
    public int getCount() {
        return arraylist1.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
    public class Holder{

        TextView tv, status;
        ImageView img;
        LinearLayout statusBg;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The manager and user data are reloaded on every getView and kept in fields. A tap's
        // listener reads these fields when it fires, so it updates the user that was loaded most
        // recently.
        prefManager = new SharedPrefManager(context);
        user = prefManager.getUserData();
        layoutInflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Each call builds a new Holder and inflates a new view without a parent, ignoring
        // convertView.
        Holder holder=new Holder();
        final GirlsModel girl=arraylist1.get(position);
        View view=layoutInflater.inflate(R.layout.popular_girls_row,null);
        holder.tv=view.findViewById(R.id.textview);
        holder.status=view.findViewById(R.id.text_status);
        holder.statusBg=view.findViewById(R.id.layout_status);
        holder.img=view.findViewById(R.id.imageview);

        tf_regular = Utils.getFontNormal(context);
        tf_medium = Utils.getFontMedium(context);
        tf_bold = Utils.getFontMedium(context);

        arrayListRegualr.clear();
        arrayListRegualr.add(holder.tv);
        Utils.setFontStyleTV(arrayListRegualr,tf_regular);

        holder.tv.setText(girl.getGirlName());
        // Only the exact lowercase string "online" gets the green badge. Any other status, such as
        // "Online" or "busy", is shown as "offline".
        if(girl.getStatus().equals("online"))
        {
            holder.status.setText(girl.getStatus());
            holder.statusBg.setBackgroundResource(R.drawable.background_green);
        }

        else {
            holder.status.setText("offline");
            holder.statusBg.setBackgroundResource(R.drawable.background_offline);
        }

        // An empty photo value, or the text "null" in any letter case, falls back to the
        // placeholder icon. getPhoto must not return a real null, because equalsIgnoreCase is
        // called on it.
        if (!girl.getPhoto().equalsIgnoreCase("") && !girl.getPhoto().equalsIgnoreCase("null")) {
            Picasso.get().load(girl.getPhoto()).into(holder.img);
        } else {
            holder.img.setImageResource(R.drawable.ic_person_black_24dp);
        }

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The values are read from arraylist1 again when the tap happens, using the
                // position captured when the cell was built.
                girlName = arraylist1.get(position).getGirlName();
                girlUID = arraylist1.get(position).getGirlUID();
                girlEmail= arraylist1.get(position).getGirlEmail();


                // Remember the selected girl for the profile screen
                user.setGirlName(girlName);
                user.setGirlUID(girlUID);
                user.setGirlEmail(girlEmail);
                prefManager.setUserData(user);

                Log.e("AdapterData",girlName+" "+girlUID +" "+ girlEmail);

                // FLAG_ACTIVITY_NEW_TASK is added because the constructor takes an application
                // context, which cannot start an activity without it.
                Intent myIntent = new Intent(context, GirlProfileActivity.class);
                myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(myIntent);


            }
        });
        return view;
    }
}
