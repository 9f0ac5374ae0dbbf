/*
 * Lists LangModel languages with a checkbox each and keeps the names of the checked ones saved in
 * the "Mypreference" shared preferences under checkedCountryArray. A bind shows the model's
 * selected flag on the checkbox and adds an already selected name to checkedLanguages. A click
 * flips that flag and adds or removes the name depending on the box's new state. Both paths then
 * write checkedLanguages as a fresh HashSet, so the stored value has no order and no repeats.
 */
package livechat.videochat.dream_girl.Adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import livechat.videochat.dream_girl.Model.LangModel;
import livechat.videochat.dream_girl.R;
import livechat.videochat.dream_girl.Utils.Utils;

public class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.My_ViewHolder> {

    Context applicationContext;
    ArrayList<LangModel> arraylist;

    SharedPreferences.Editor editor;
    Typeface  tf_regular,  tf_medium,tf_bold;


    private String MY_PREFS_NAME = "Mypreference";
    String strcountry="";
    /**
     * Starts at 1, goes up by one for each name added and down by one for each unchecked box.
     */
    int cnt=1;

    private final SparseBooleanArray array = new SparseBooleanArray();

    String languageName ="";
    /**
     * Checked names in the order they were added; the bind path adds a name only if it is absent,
     * the click path adds without that check, and the saved set collapses any repeats.
     */
    ArrayList<String> checkedLanguages = new ArrayList<String>();

    ArrayList<TextView>  arrayList1 = new ArrayList<TextView>();

    public LanguageAdapter(Context applicationContext, ArrayList<LangModel> arraylist) {
        this.applicationContext=applicationContext;
        this.arraylist=arraylist;
    }

    @Override
    public LanguageAdapter.My_ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.languageregion_row, viewGroup, false);

        return new LanguageAdapter.My_ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(LanguageAdapter.My_ViewHolder holder, int position) {

        tf_regular = Utils.getFontNormal(applicationContext);
        tf_medium = Utils.getFontMedium(applicationContext);

        tf_bold = Utils.getFontMedium(applicationContext);

        holder.tvLangName.setText(arraylist.get(position).getLangName());

        holder.cb1.setChecked(arraylist.get(position).isSelected());
        // The position is kept on the view so that the listener reads the row this holder was last
        // bound to at click time.
        holder.cb1.setTag(position);

        arrayList1.clear();
        arrayList1.add(holder.tvLangName);

        Utils.setFontStyleTV(arrayList1, tf_regular);

        // Rebuilds checkedLanguages from models that are already selected; the contains check
        // means binding "English" twice with selected true adds it once.
        if (holder.cb1.isChecked() == true && !checkedLanguages.contains(arraylist.get(position).getLangName())) {
            checkedLanguages.add(arraylist.get(position).getLangName());

            cnt++;
            SharedPreferences.Editor editor = applicationContext.getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE).edit();
            Set<String> set = new HashSet<String>();
            set.addAll(checkedLanguages);
            editor.putStringSet("checkedCountryArray", set);
            // commit writes synchronously, before any toast is shown.
            editor.commit();
            // One long toast is shown for every checked name, not only for the one just added.
            for (int i=0;i<checkedLanguages.size();i++){
                Toast.makeText(applicationContext, checkedLanguages.get(i), Toast.LENGTH_LONG).show();
            }
        }

       holder.cb1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Integer viewTag1 = (Integer) holder.cb1.getTag();

                // Flipping the model flag makes a later rebind of this row show the state the user
                // chose.
                if (arraylist.get(viewTag1).isSelected()) {
                    arraylist.get(viewTag1).setSelected(false);
                } else {
                    arraylist.get(viewTag1).setSelected(true);
                }

                holder.cb1.setClickable(true);

                // CheckBox toggles itself before onClick runs, so isChecked here is already the
                // new state.
                if (holder.cb1.isChecked() == true) {
                    languageName = arraylist.get(viewTag1).getLangName();
                    checkedLanguages.add(languageName);
                    Log.e("array value", checkedLanguages + "");
                    Log.e("checked slo value", languageName + "");

                    cnt++;

                } else {
                    cnt--;

                    languageName = arraylist.get(viewTag1).getLangName();
                    // remove by value drops only the first matching entry.
                    checkedLanguages.remove(languageName);
                    Log.e("else array value", checkedLanguages + "");
                }

                // Every click rewrites the whole set, so the stored value always mirrors
                // checkedLanguages at that moment.
                SharedPreferences.Editor editor = applicationContext.getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE).edit();
                Set<String> set = new HashSet<String>();
                set.addAll(checkedLanguages);
                editor.putStringSet("checkedCountryArray", set);
                editor.commit();
            }
        });

        // The set is also saved at the end of every bind, even when nothing changed.
        SharedPreferences.Editor editor = applicationContext.getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE).edit();
        Set<String> set = new HashSet<String>();
        set.addAll(checkedLanguages);
        editor.putStringSet("checkedCountryArray", set);
        editor.commit();


    }

    @Override
    public int getItemCount() {
        return arraylist.size();

    }

    public class My_ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvLangName;
        CheckBox cb1;

        public My_ViewHolder(View itemView) {
            super(itemView);
            tvLangName = itemView.findViewById(R.id.tvLangName);
            cb1 = itemView.findViewById(R.id.cb1);
        }
    }
}
