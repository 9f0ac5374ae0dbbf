/*
 * Bean of five string fields (name, email, photo, UID, status) with a getter and setter for each.
 * No constructor is declared, so Java's default no-argument one is used, and every field stays
 * null until its setter runs.
 */
package livechat.videochat.dream_girl.Model;

public class GirlsModel {
    String girlName,girlEmail,photo,girlUID,status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getGirlUID() {
        return girlUID;
    }

    public void setGirlUID(String girlUID) {
        this.girlUID = girlUID;
    }

    public String getGirlName() {
        return girlName;
    }

    public void setGirlName(String girlName) {
        this.girlName = girlName;
    }

    public String getGirlEmail() {
        return girlEmail;
    }

    public void setGirlEmail(String girlEmail) {
        this.girlEmail = girlEmail;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }
}
