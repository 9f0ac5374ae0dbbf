package livechat.videochat.dream_girl.Utils;

/**
 * One group chat message under dailymessage/userChat: User1's four fields, with the getters the
 * chat screens read. The no-argument constructor lets the database map a child onto it.
 */
public class FriendlyMessage extends User1 {

    public FriendlyMessage() {
    }

    public FriendlyMessage(String email, String text, String username, String time) {
        super(email, text, username, time);
    }

    public String getText() {return text;}

    public String getUsername() {return username;}

    public String getTime() {return time;}
}
