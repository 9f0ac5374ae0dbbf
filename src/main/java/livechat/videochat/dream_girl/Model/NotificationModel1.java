/*
 * Bean of eight package-private string fields with getters and setters. Each field starts null
 * until its setter runs, because no constructor is declared. Minutes and diamonds are stored as
 * text, not numbers, so callers must parse them before doing any arithmetic.
 */
package livechat.videochat.dream_girl.Model;

public class NotificationModel1 {
    String UserName, minutes, diamonds, Photo, time,notiMessage,rsenderid,rreceiverid;

    public String getRsenderid() {
        return rsenderid;
    }

    public void setRsenderid(String rsenderid) {
        this.rsenderid = rsenderid;
    }

    public String getRreceiverid() {
        return rreceiverid;
    }

    public void setRreceiverid(String rreceiverid) {
        this.rreceiverid = rreceiverid;
    }

    public String getNotiMessage() {
        return notiMessage;
    }

    public void setNotiMessage(String notiMessage) {
        this.notiMessage = notiMessage;
    }

    public String getUserName() {
        return UserName;
    }

    /**
     * The field name is capitalized and so differs from the parameter, which is why no this. is
     * needed here.
     */
    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getPhoto() {
        return Photo;
    }

    public void setPhoto(String photo) {
        Photo = photo;
    }

    public String getMinutes() {
        return minutes;
    }

    public void setMinutes(String minutes) {
        this.minutes = minutes;
    }

    public String getDiamonds() {
        return diamonds;
    }

    public void setDiamonds(String diamonds) {
        this.diamonds = diamonds;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
