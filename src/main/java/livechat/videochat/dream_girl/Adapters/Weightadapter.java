/*
 * Shows a list of weight strings, each in a row with a radio button, using the weight_row layout.
 * Tapping a row's radio button copies that row's text into NonMandatory_Activity's static
 * tvWeightNo. It then dismisses that activity's static alertDialog2. Both static fields must be
 * set before any click, so the list is meant to appear inside that activity's dialog.
 */
package livechat.videochat.dream_girl.Adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import livechat.videochat.dream_girl.Activities.NonMandatory_Activity;
import livechat.videochat.dream_girl.R;
import livechat.videochat.dream_girl.Utils.Utils;

public class Weightadapter extends RecyclerView.Adapter<Weightadapter.My_ViewHolder> {

    /**
     * Each string is shown as the text of one row and is the value copied on selection.
     */
    ArrayList<String> arraylist1;
    Typeface tf_regular, tf_medium, tf_bold;
    Context applicationContext;
    String id;
    SharedPreferences.Editor editor;
    ArrayList<TextView> arrayList = new ArrayList<>();
    ArrayList<TextView> arrayListRegualr = new ArrayList<>();
    ArrayList<String> ViewerName, arraylistid;
    private String MY_PREFS_NAME = "Mypreference";

    public Weightadapter(Context applicationContext, ArrayList<String> arraylist1) {
        this.applicationContext = applicationContext;
        this.arraylist1 = arraylist1;

    }


    @Override
    public My_ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.weight_row, parent, false);
        return new My_ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final My_ViewHolder holder, int position) {

        tf_regular = Utils.getFontNormal(applicationContext);
        tf_medium = Utils.getFontMedium(applicationContext);
        tf_bold = Utils.getFontMedium(applicationContext);

        arrayList.clear();
        arrayList.add(holder.tvWeight);

        Utils.setFontStyleTV(arrayList, tf_regular);

        // Text is set on every bind because holders are reused for different positions.
        holder.tvWeight.setText(arraylist1.get(position));

        holder.rbWeight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 // Takes the value from the row's displayed text rather than the list, so it
                 // matches what the user saw.
                 NonMandatory_Activity.tvWeightNo.setText(holder.tvWeight.getText());
                 NonMandatory_Activity.alertDialog2.dismiss();
            }
        });

    }

    @Override
    public int getItemCount() {
        return arraylist1.size();
    }

    public class My_ViewHolder extends RecyclerView.ViewHolder {
        TextView tvWeight;
        RadioButton rbWeight;


        public My_ViewHolder(View v) {
            super(v);

            rbWeight = v.findViewById(R.id.rbWeight);
            tvWeight = v.findViewById(R.id.tvWeight);
        }
    }
}
