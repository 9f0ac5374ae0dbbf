/*
 * Lists height choices as rows, each a radio button and a label. Tapping a row's radio button
 * copies its label into the static NonMandatory_Activity.tvHeightNo and dismisses the static
 * NonMandatory_Activity.alertDialog1. Both statics must be set before a row is tapped, because
 * otherwise the tap fails.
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

public class Heightadapter extends RecyclerView.Adapter<Heightadapter.My_ViewHolder> {
    Context applicationContext;
    ArrayList<String> arraylist1;

    Typeface tf_regular, tf_medium, tf_bold;
    private String MY_PREFS_NAME = "Mypreference";
    ArrayList<TextView> arrayList = new ArrayList<>();
    ArrayList<TextView> arrayListRegualr = new ArrayList<>();

    String id;
    SharedPreferences.Editor editor;
    private int lastSelectedPosition = -1;
    public static String height;

    ArrayList<String> ViewerName;
    ArrayList<String> arraylistid;
    public static ArrayList<String> item_list = new ArrayList<>();


    public Heightadapter(Context applicationContext, ArrayList<String> arraylist1) {
        this.applicationContext=applicationContext;
        this.arraylist1=arraylist1;

    }

    @Override
    public My_ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.height_row, parent, false);
        My_ViewHolder holder=new My_ViewHolder(view1);

        return holder;
    }

    @Override
    public void onBindViewHolder(My_ViewHolder holder, int position) {

        // Fonts are fetched again on every bind, and only the regular face is applied to the
        // label.
        tf_regular = Utils.getFontNormal(applicationContext);
        tf_medium = Utils.getFontMedium(applicationContext);
        tf_bold = Utils.getFontMedium(applicationContext);

        // Cleared on each bind, so only this row's view is styled.
        arrayList.clear();
        arrayList.add(holder.tvHeight);
        Utils.setFontStyleTV(arrayList, tf_regular);



        // Each row's label is the string at the same position in arraylist1.
        holder.tvHeight.setText(arraylist1.get(position));


        // The handler reads the label text when the tap happens rather than capturing the
        // position, so it copies whatever the holder shows at that moment.
        holder.rbHeight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                NonMandatory_Activity.tvHeightNo.setText(holder.tvHeight.getText());
                NonMandatory_Activity.alertDialog1.dismiss();
            }
        });


    }



    @Override
    public int getItemCount() {
        return arraylist1.size();
    }

    public class My_ViewHolder extends RecyclerView.ViewHolder {
        RadioButton rbHeight;
        TextView tvHeight;


        public My_ViewHolder(View view) {
            super(view);

            rbHeight=view.findViewById(R.id.rbHeight);
            tvHeight=view.findViewById(R.id.tvHeight);

        }
    }
}
