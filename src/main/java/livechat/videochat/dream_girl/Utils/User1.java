/*
 * Simple holder for a chat entry's email, text, username and time, with an empty constructor
 * alongside the full one.
 */
package livechat.videochat.dream_girl.Utils;

public class User1 {
    public String text,username,time,email;

    public User1(){

    }

    /**
     * The parameter order differs from the field order: email comes first, then text, username and
     * time.
     */
    public User1(String email,String text,String username,String time){

        this.username=username;
        this.email=email;
        this.text = text;
        this.time=time;
    }
}
