/*
 * Shows each friend as a list row with a hidden email field and a full name built from the first
 * and last names, each passed through Tools.toProperName.
 */
package livechat.videochat.dream_girl.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import livechat.videochat.dream_girl.R;
import livechat.videochat.dream_girl.Services.Tools;
import livechat.videochat.dream_girl.Utils.UserNew;

public class FriendListAdapter extends ArrayAdapter<UserNew> {
    public FriendListAdapter(Context context, List<UserNew> list_friendlist) {
        super(context, R.layout.custom_friend_list_row, list_friendlist);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call rather than reusing convertView.
        convertView = LayoutInflater.from(getContext()).inflate(R.layout.custom_friend_list_row,parent,false);
        UserNew user = getItem(position);
        TextView tv_friendMail = convertView.findViewById(R.id.tv_HiddenEmail);
        TextView tv_friendName = convertView.findViewById(R.id.tv_FriendFullName);
        tv_friendMail.setText(user.Email+"");
        // The two name parts are formatted separately and joined with a single space.
        tv_friendName.setText(Tools.toProperName(user.FirstName)+" "+Tools.toProperName(user.LastName));
        return convertView;
    }
}
