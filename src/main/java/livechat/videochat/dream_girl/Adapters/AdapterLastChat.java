/*
 * Shows each recent chat message as a list row with the sender's mail, the friend's full name, the
 * sent date and a message preview. getView builds every row from the Message at that position and
 * formats the date through Tools.messageSentDateProper.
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
import livechat.videochat.dream_girl.Utils.Message;

public class AdapterLastChat extends ArrayAdapter<Message> {
    public AdapterLastChat(Context context, List<Message> list_message) {
        super(context, R.layout.custom_lastchat_row, list_message);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and the passed convertView is replaced, so no row
        // view is reused.
        convertView = LayoutInflater.from(getContext()).inflate(R.layout.custom_lastchat_row, parent, false);
        Message message = getItem(position);
        TextView tv_friendMail = convertView.findViewById(R.id.tv_lastChat_HiddenEmail);
        TextView tv_friendName = convertView.findViewById(R.id.tv_lastChat_FriendFullName);
        TextView tv_sentDate = convertView.findViewById(R.id.tv_lastChat_MessageDate);
        TextView tv_message = convertView.findViewById(R.id.tv_lastChat_Message);
        // Adding an empty string turns a null FromMail into the text "null" instead of passing
        // null to setText.
        tv_friendMail.setText(message.FromMail + "");
        tv_friendName.setText(message.FriendFullName);
        tv_sentDate.setText(Tools.messageSentDateProper(message.SentDate));
        // A message longer than 20 characters is cut to its first 20 by overwriting the Message
        // field, so the shortened text stays on the list item afterwards; for example, a
        // 35-character message keeps characters 0 to 19.
        if(message.Message.length() > 20){
            message.Message = message.Message.substring(0,20);
        }
        tv_message.setText(message.Message);
        return convertView;
    }
}
