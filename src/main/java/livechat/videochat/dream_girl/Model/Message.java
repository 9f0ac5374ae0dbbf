/*
 * Plain holder of public message fields, with no constructor or methods.
 */
package livechat.videochat.dream_girl.Model;

public class Message {
    public String FromMail;
    public String SentDate;
    public String ToMail;
    public String Message;
    public String FriendFullName;
    public int rowid;

}
