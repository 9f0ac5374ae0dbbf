/*
 * Shows a list of girls using the popular_girls_row layout. Each row displays a name in the
 * regular font. Tapping a row copies that girl's name, UID and email into the stored user,
 * persists it, and opens GirlProfileActivity. The profile screen gets no intent extras and depends
 * on that saved selection.
 */
package livechat.videochat.dream_girl.Adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import livechat.videochat.dream_girl.Activities.GirlProfileActivity;
import livechat.videochat.dream_girl.Model.GirlsModel;
import livechat.videochat.dream_girl.R;
import livechat.videochat.dream_girl.Utils.SharedPrefManager;
import livechat.videochat.dream_girl.Utils.User;
import livechat.videochat.dream_girl.Utils.Utils;

/**
 * Lists girls. Tapping a row saves that girl's name, UID and email into the stored user and opens
 * GirlProfileActivity.
 */
public class PopularGirlsAdapter extends RecyclerView.Adapter<PopularGirlsAdapter.My_ViewHolder> {

    /**
     * Source list; row count and all per-row data come from it by position.
     */
    ArrayList<GirlsModel> arraylist1;

    Typeface tf_regular, tf_medium, tf_bold;
    Context applicationContext;
    ArrayList<TextView> arrayList = new ArrayList<>();
    /**
     * Scratch fields overwritten on each tap; they hold the most recently tapped girl.
     */
    String girlUID, girlName, girlEmail;
    private User user;
    private SharedPrefManager prefManager;

    public PopularGirlsAdapter(Context applicationContext, ArrayList<GirlsModel> arraylist1) {
        this.applicationContext = applicationContext;
        this.arraylist1 = arraylist1;

    }


    @Override
    public My_ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.popular_girls_row, parent, false);
        // The stored user is loaded when a holder is created, not on each bind. Every tap
        // therefore updates whichever user object the latest holder creation loaded, and persists
        // it.
        prefManager = new SharedPrefManager(applicationContext);
        user = prefManager.getUserData();

        return new My_ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final My_ViewHolder holder, final int position) {

        final GirlsModel girl = arraylist1.get(position);
        holder.tvGirlName.setText(girl.getGirlName());
        tf_regular = Utils.getFontNormal(applicationContext);
        tf_medium = Utils.getFontMedium(applicationContext);
        tf_bold = Utils.getFontMedium(applicationContext);

        // The shared list is cleared so only this row's name view gets the font.
        arrayList.clear();
        arrayList.add(holder.tvGirlName);

        Utils.setFontStyleTV(arrayList, tf_regular);

        holder.linGirls.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Looks up the list again using the position captured at bind time, rather than
                // the girl variable above.
                girlName = arraylist1.get(position).getGirlName();
                girlUID = arraylist1.get(position).getGirlUID();
                girlEmail = arraylist1.get(position).getGirlEmail();

                user.setGirlName(girlName);
                user.setGirlUID(girlUID);
                user.setGirlEmail(girlEmail);

                // The choice is persisted before the profile screen starts, so the stored user
                // already holds the selected girl.
                prefManager.setUserData(user);
                Log.e("AdapterData",girlName+" "+girlUID+" "+girlEmail);

                Intent i = new Intent(applicationContext, GirlProfileActivity.class);
                // FLAG_ACTIVITY_NEW_TASK lets the start succeed from the application context this
                // adapter is given.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                applicationContext.startActivity(i);
            }
        });

    }

    @Override
    public int getItemCount() {
        return arraylist1.size();
    }

    public class My_ViewHolder extends RecyclerView.ViewHolder {
        TextView tvGirlName;
        LinearLayout linGirls;


        public My_ViewHolder(View v) {
            super(v);
            // The name view uses the generic id textview in the row layout, not a girl-specific
            // id.
            linGirls = v.findViewById(R.id.linGirls);
            tvGirlName = v.findViewById(R.id.textview);
        }
    }
}
