/*
 * Builds one ListView row per UserNameModel, showing a round profile picture and the user name.
 * getView inflates a new mylist row on each call and ignores the recycled view it is given. It
 * loads the picture URL with Picasso, or sets a person icon background when the URL is null or
 * empty, then applies the normal font to the title through Utils. getCount follows the list size
 * and getItemId returns the position.
 */
package livechat.videochat.dream_girl.Adapters;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import livechat.videochat.dream_girl.Model.UserNameModel;
import livechat.videochat.dream_girl.R;
import livechat.videochat.dream_girl.Utils.Utils;

public class MyListAdapter extends BaseAdapter {

    private final Activity context;
    private final List<UserNameModel> userNameModels;
    ArrayList<TextView>  arrayList = new ArrayList<TextView>();
    Typeface tf_regular, tf_medium, font;
    CircleImageView cvProfile;

    public MyListAdapter(Activity context, List<UserNameModel> userNameModels) {
        this.context = context;
        this.userNameModels = userNameModels;
    }

    @Override
    public int getCount() {
        return userNameModels.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position, so row data is only reachable through the list passed
        // to the constructor.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        LayoutInflater inflater = context.getLayoutInflater();
        // With a null root the attach flag has no effect, and the new row is returned unattached
        // for the ListView to add.
        View rowView = inflater.inflate(R.layout.mylist, null, true);

        TextView txtTitle = rowView.findViewById(R.id.title);
        LinearLayout mainLL = rowView.findViewById(R.id.linChat);

        CircularImageView cvProfile = rowView.findViewById(R.id.ivProfile);

        // For a picture of null or "", the icon becomes the background; any other string, even a
        // bad URL, is handed to Picasso.
        if (userNameModels.get(position).getProfilePic() != null &&
            !userNameModels.get(position).getProfilePic().equalsIgnoreCase("")) {
            Picasso.get().load(userNameModels.get(position).getProfilePic()).into(cvProfile);
        } else {
            cvProfile.setBackgroundResource(R.drawable.ic_person_black_24dp);
        }

        String myname=userNameModels.get(position).getUserName();
        txtTitle.setText(myname);

        tf_regular = Utils.getFontNormal(context);
        tf_medium = Utils.getFontMedium(context);

        // Cleared so that only this row's title is passed to Utils.setFontStyleTV, rather than
        // every title bound so far.
        arrayList.clear();
        arrayList.add(txtTitle);

        Utils.setFontStyleTV(arrayList, tf_regular);

        return rowView;
    }
}
