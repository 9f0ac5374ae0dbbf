/*
 * Shows interest strings as plain rows inflated from interest_row_hori, each with the regular
 * font. getView only sets text and font and attaches no click handler. getItem and getItemId
 * return fixed values, so the row data comes only from arraylist1.
 */
package livechat.videochat.dream_girl.Adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import livechat.videochat.dream_girl.R;
import livechat.videochat.dream_girl.Utils.Utils;

public class InterestAdapter1 extends BaseAdapter {
    Context applicationContext;
    ArrayList<String> arraylist1;
    LayoutInflater layoutInflater;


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




    public InterestAdapter1(Context applicationContext, ArrayList<String> arraylist1) {
        this.applicationContext=applicationContext;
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
    public class My_ViewHolder {

        TextView tvInterestItem;
        LinearLayout linItem;

    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Each call builds a new holder and inflates a new view without a parent, so convertView
        // is never reused and the holder is not stored on the view.
        layoutInflater=(LayoutInflater)applicationContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        My_ViewHolder holder=new My_ViewHolder();
        View view1=layoutInflater.inflate(R.layout.interest_row_hori,null);
        holder.tvInterestItem=view1.findViewById(R.id.tvInterestItem);
        holder.linItem=view1.findViewById(R.id.linItem);

        tf_regular = Utils.getFontNormal(applicationContext);
        tf_medium = Utils.getFontMedium(applicationContext);
        tf_bold = Utils.getFontMedium(applicationContext);


        // The row text is the string at the same position in arraylist1, and getCount takes its
        // size from that list.
        holder.tvInterestItem.setText(arraylist1.get(position));
        // Cleared on each call, so only this row's view is styled.
        arrayListRegualr.clear();
        arrayListRegualr.add(holder.tvInterestItem);
        Utils.setFontStyleTV(arrayListRegualr, tf_regular);



        return  view1;

    }
}
