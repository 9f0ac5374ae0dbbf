/*
 * Shows each string of the given list as one row of a RecyclerView. onCreateViewHolder inflates an
 * interest_row1 layout and its holder finds the text view and container once. onBindViewHolder
 * then puts the string for that position into the text view, gives the container a capsule
 * background and applies the normal font through Utils. getItemCount reports the list size, so the
 * constructor's list sets the row count.
 */
package livechat.videochat.dream_girl.Adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import livechat.videochat.dream_girl.R;
import livechat.videochat.dream_girl.Utils.Utils;

public class InterestItemAdapter extends RecyclerView.Adapter<InterestItemAdapter.My_ViewHolder> {

    Context applicationContext;
    ArrayList<String> arraylist1;

    SharedPreferences.Editor editor;
    private String MY_PREFS_NAME = "Mypreference";
    String id;
    ArrayList<String> arraylistid,ViewerName;
    ArrayList<TextView>  arrayList = new ArrayList<TextView>();
    ArrayList<TextView>  arrayListRegualr = new ArrayList<TextView>();
    Typeface tf_regular, tf_medium,tf_bold;

    /**
     * Only the reference to the list is stored, so later changes to it reach the rows once the
     * adapter is notified.
     */
    public InterestItemAdapter(Context applicationContext, ArrayList<String> arraylist) {
        this.applicationContext=applicationContext;
        this.arraylist1=arraylist;
    }

    @Override
    public InterestItemAdapter.My_ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.interest_row1, viewGroup, false);

        return new InterestItemAdapter.My_ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(InterestItemAdapter.My_ViewHolder holder, int position) {
        // The fonts are looked up again on every bind; tf_bold also receives the medium face, and
        // only tf_regular is applied below.
        tf_regular = Utils.getFontNormal(applicationContext);
        tf_medium = Utils.getFontMedium(applicationContext);
        tf_bold = Utils.getFontMedium(applicationContext);
        holder.tvInterestItem.setText(arraylist1.get(position));
        holder.linItem.setBackgroundResource(R.drawable.facebook_capsule);
        // The shared list is emptied first so that only this row's text view goes to
        // Utils.setFontStyleTV; without the clear, each bind would add one more view to the list.
        arrayList.clear();
        arrayList.add(holder.tvInterestItem);

        Utils.setFontStyleTV(arrayList, tf_regular);

    }

    @Override
    public int getItemCount() {
        return arraylist1.size();
    }

    /**
     * Finds the row's views once for each inflated layout, so a rebind only reuses these
     * references.
     */
    public class My_ViewHolder extends RecyclerView.ViewHolder {
        TextView tvInterestItem;
        LinearLayout linItem;

        public My_ViewHolder(View itemView) {
            super(itemView);
            tvInterestItem = itemView.findViewById(R.id.tvInterestItem);
            linItem = itemView.findViewById(R.id.linItem);
        }
    }
}
