/*
 * Plain public-field holder for one message row: an integer row id plus five strings for the
 * sender, recipient, name, date and text.
 */
package livechat.videochat.dream_girl.Utils;

public class Message {

    public int rowid;
    public String FromMail;
    public String ToMail;
    public String FriendFullName;
    public String SentDate;
    public String Message;

}
