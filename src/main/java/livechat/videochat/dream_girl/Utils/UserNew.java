/*
 * Account record with public fields plus matching getters and setters; the ID is a long and every
 * other field is a string.
 */
package livechat.videochat.dream_girl.Utils;

public class UserNew {

    public String Password;
    public long ID;
    public String Email;
    public String FirstName;
    public String LastName;
    public String EntryDate;

    /**
     * Leaves every string null and ID at zero, so values have to come from the setters or from
     * direct writes to the public fields.
     */
    public UserNew() {
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        this.Password = password;
    }

    public long getID() {return ID;}

    public void setID(long ID) {this.ID = ID;}

    public String getEmail() {return Email;}

    public void setEmail(String email) {Email = email;}

    public String getFirstName() {return FirstName;}

    public void setFirstName(String firstName) {FirstName = firstName;}

    public String getLastName() {return LastName;}

    public void setLastName(String lastName) {LastName = lastName;}

    public String getEntryDate() {return EntryDate;}

    public void setEntryDate(String entryDate) {EntryDate = entryDate;}
}
