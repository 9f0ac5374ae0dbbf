/*
 * Shows selectable interests and collects the chosen ones in the static item_list, which all
 * instances and the activity share and which keeps its entries across adapters. A tap highlights
 * the row, adds its interest if it is not already there, rebuilds the comma-joined AllInterest
 * string and rebinds NonMandatory_Activity.rvAddedInterest with a new InterestItemAdapter over
 * item_list. That activity's static RecyclerView and adapter field are used directly, so they must
 * exist before a tap.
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

import livechat.videochat.dream_girl.Activities.NonMandatory_Activity;
import livechat.videochat.dream_girl.R;
import livechat.videochat.dream_girl.Utils.Utils;

public class InterestAdapter extends RecyclerView.Adapter<InterestAdapter.My_ViewHolder> {
    Context applicationContext;
    ArrayList<String> arraylist1;

    Typeface tf_regular, tf_medium, tf_bold;
    private String MY_PREFS_NAME = "Mypreference";
    ArrayList<TextView> arrayList = new ArrayList<>();
    ArrayList<TextView> arrayListRegualr = new ArrayList<>();

    String id;
    SharedPreferences.Editor editor;
    public static String AllInterest="";


    ArrayList<String> ViewerName;
    ArrayList<String> arraylistid;
    public static ArrayList<String> item_list = new ArrayList<>();


    public InterestAdapter(Context applicationContext, ArrayList<String> arraylist1) {
        this.applicationContext=applicationContext;
        this.arraylist1=arraylist1;

    }

    @Override
    public My_ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.interest_row, parent, false);
        My_ViewHolder holder=new My_ViewHolder(view1);

        return holder;
    }

    @Override
    public void onBindViewHolder(My_ViewHolder holder, int position) {

        tf_regular = Utils.getFontNormal(applicationContext);
        tf_medium = Utils.getFontMedium(applicationContext);
        tf_bold = Utils.getFontMedium(applicationContext);


        // An interest counts as chosen when its exact string is in item_list. Passing 0 to
        // setBackgroundResource removes the background from rows that are not chosen.
        holder.tvInterestItem.setText(arraylist1.get(position));
        // A recycled holder may carry another interest's highlight, so it is set from the choice.
        holder.linItem.setBackgroundResource(item_list.contains(arraylist1.get(position)) ? R.drawable.facebook_capsule : 0);
        arrayList.clear();
        arrayList.add(holder.tvInterestItem);
        Utils.setFontStyleTV(arrayList, tf_regular);

        // Only taps on the text view are handled, and there is no handler that removes an interest
        // once it is chosen.
        holder.tvInterestItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                holder.linItem.setBackgroundResource(R.drawable.facebook_capsule);
                // An interest already chosen is not added again.
                if (!item_list.contains(String.valueOf(holder.tvInterestItem.getText()))) {
                    item_list.add(String.valueOf(holder.tvInterestItem.getText()));
                }

                // Rebuild the comma separated list of chosen interests
                for (int i = 0; i < item_list.size(); i++) {
                    if (i == 0)
                        AllInterest = item_list.get(0);
                    else
                        AllInterest = AllInterest + "," + item_list.get(i);
                }

                // A new InterestItemAdapter is created on every tap and set on the activity's
                // RecyclerView, and that view then shows item_list as it stands.
                NonMandatory_Activity.adapter = new InterestItemAdapter(applicationContext, item_list);
                NonMandatory_Activity.rvAddedInterest.setAdapter(NonMandatory_Activity.adapter);
                NonMandatory_Activity.adapter.notifyDataSetChanged();
            }
        });


    }



    @Override
    public int getItemCount() {
        return arraylist1.size();
    }

    public class My_ViewHolder extends RecyclerView.ViewHolder {

        TextView tvInterestItem;
        LinearLayout linItem;

        public My_ViewHolder(View view) {
            super(view);

            tvInterestItem=view.findViewById(R.id.tvInterestItem);
            linItem=view.findViewById(R.id.linItem);

        }
    }
}
