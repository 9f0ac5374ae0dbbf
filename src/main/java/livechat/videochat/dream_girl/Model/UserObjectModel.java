package livechat.videochat.dream_girl.Model;

/**
 * One entry of user_chat_list/<uid>: isread, timestamp, a name and the partner's userid.
 */
public class UserObjectModel {
    private String isread, timestamp, name, userid;

    public UserObjectModel(String isread, String timestamp, String name, String userid) {
        this.isread = isread;
        this.timestamp = timestamp;
        this.name = name;
        this.userid = userid;
    }

    public String getUserid() {
        return userid;
    }
}
