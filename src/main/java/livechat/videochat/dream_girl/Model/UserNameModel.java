package livechat.videochat.dream_girl.Model;

/**
 * A chat partner's first name and photo, one row of My chats.
 */
public class UserNameModel {
    private String userName, profilePic;

    public UserNameModel(String userName, String profilePic) {
        this.userName = userName;
        this.profilePic = profilePic;
    }

    public String getUserName() {
        return userName;
    }

    public String getProfilePic() {
        return profilePic;
    }
}
