/*
 * Plain holder of public notification fields; NotificationType is an int, and every other field is
 * a String.
 */
package livechat.videochat.dream_girl.Model;

public class NotificationModel {

    public String EmailFrom;
    public String FirstName;
    public String LastName;
    public String NotificationMessage;
    public int NotificationType;
    public String FriendRequestFireBaseKey;

}
