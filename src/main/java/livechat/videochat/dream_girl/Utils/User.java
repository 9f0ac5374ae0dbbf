/*
 * Plain holder for one signed-in user's data: a boolean login flag and many String fields. Each
 * field is read and written through its own getter and setter with no checks, so any value, null
 * included, is stored as given. getEmail is the one derived value, choosing between the two stored
 * emails. The tests build a User through Stubs.signIn, set the girl UID on it and then pass it to
 * SharedPrefManager.setUserData, so the girl must be set before the user is stored.
 */
package livechat.videochat.dream_girl.Utils;

/**
 * The signed-in user as SharedPrefManager stores it, with the chosen girl and the chat request
 * state.
 */
public class User {

    /**
     * The only boolean; it is false until setLogin is called.
     */
    private boolean login;
    /**
     * Each of these starts as null and stays null until its setter runs. Values that read like
     * counts or flags, such as diamond_count, minit, isChat or isPayment, are kept as text, so
     * comparing or adding them means handling strings and nulls.
     */
    private String name, fbID, firstName, lastNAme, fbEmail, googleID, googleEmail, userId,
            profileUpdated, gender, birthdate, iAMHere, languages, interesetedIn, aboutMe,
            relationship, height, weight, bodyType, eyeColor, hairColor, living, kids, smoking,
            drinking, interest, girlName, girlUID, girlEmail, notSenderID, notUserID,
            isInhouseUser, min, min01, min11, isChat, diamond_count, minit, isPayment,
            isRequestSend, iss, myphoto;

    /**
     * The email stored for the signed-in user: GOOGLEEMAIL, or FBEMAIL when there is none.
     */
    public String getEmail() {return googleEmail == null || googleEmail.isEmpty() ? fbEmail : googleEmail;}

    public String getName() {return name;}

    public void setName(String name) {this.name = name;}

    /**
     * Only this accessor uses the is prefix for a boolean; the isChat, isPayment, isInhouseUser
     * and isRequestSend fields instead have getIs methods that return String.
     */
    public boolean isLogin() {return login;}

    public void setLogin(boolean login) {this.login = login;}

    public String getFbID() {return fbID;}

    public void setFbID(String fbID) {this.fbID = fbID;}

    public String getFirstName() {return firstName;}

    public void setFirstName(String firstName) {this.firstName = firstName;}

    public String getLastNAme() {return lastNAme;}

    public void setLastNAme(String lastNAme) {this.lastNAme = lastNAme;}

    public String getFbEmail() {return fbEmail;}

    public void setFbEmail(String fbEmail) {this.fbEmail = fbEmail;}

    public String getGoogleID() {return googleID;}

    public void setGoogleID(String googleID) {this.googleID = googleID;}

    public String getGoogleEmail() {return googleEmail;}

    /**
     * An empty googleEmail counts as missing for getEmail, so setting it to "" switches the
     * returned email to fbEmail.
     */
    public void setGoogleEmail(String googleEmail) {this.googleEmail = googleEmail;}

    public String getUserId() {return userId;}

    public void setUserId(String userId) {this.userId = userId;}

    public String getProfileUpdated() {return profileUpdated;}

    public void setProfileUpdated(String profileUpdated) {this.profileUpdated = profileUpdated;}

    public String getGender() {return gender;}

    public void setGender(String gender) {this.gender = gender;}

    public String getBirthdate() {return birthdate;}

    public void setBirthdate(String birthdate) {this.birthdate = birthdate;}

    public String getiAMHere() {return iAMHere;}

    public void setiAMHere(String iAMHere) {this.iAMHere = iAMHere;}

    public String getLanguages() {return languages;}

    public void setLanguages(String languages) {this.languages = languages;}

    public String getInteresetedIn() {return interesetedIn;}

    public void setInteresetedIn(String interesetedIn) {this.interesetedIn = interesetedIn;}

    public String getAboutMe() {return aboutMe;}

    public void setAboutMe(String aboutMe) {this.aboutMe = aboutMe;}

    public String getRelationship() {return relationship;}

    public void setRelationship(String relationship) {this.relationship = relationship;}

    public String getHeight() {return height;}

    public void setHeight(String height) {this.height = height;}

    public String getWeight() {return weight;}

    public void setWeight(String weight) {this.weight = weight;}

    public String getBodyType() {return bodyType;}

    public void setBodyType(String bodyType) {this.bodyType = bodyType;}

    public String getEyeColor() {return eyeColor;}

    public void setEyeColor(String eyeColor) {this.eyeColor = eyeColor;}

    public String getHairColor() {return hairColor;}

    public void setHairColor(String hairColor) {this.hairColor = hairColor;}

    public String getLiving() {return living;}

    public void setLiving(String living) {this.living = living;}

    public String getKids() {return kids;}

    public void setKids(String kids) {this.kids = kids;}

    public String getSmoking() {return smoking;}

    public void setSmoking(String smoking) {this.smoking = smoking;}

    public String getDrinking() {return drinking;}

    public void setDrinking(String drinking) {this.drinking = drinking;}

    public String getInterest() {return interest;}

    public void setInterest(String interest) {this.interest = interest;}

    public String getGirlName() {return girlName;}

    public void setGirlName(String girlName) {this.girlName = girlName;}

    /**
     * The tests choose which girl the profile and payment screens use by setting this before the
     * user is stored: GirlProfileTest sets girl2 or girl3, and BuyRequestTest sets girl1.
     */
    public String getGirlUID() {return girlUID;}

    public void setGirlUID(String girlUID) {this.girlUID = girlUID;}

    public String getGirlEmail() {return girlEmail;}

    public void setGirlEmail(String girlEmail) {this.girlEmail = girlEmail;}

    public String getNotSenderID() {return notSenderID;}

    public void setNotSenderID(String notSenderID) {this.notSenderID = notSenderID;}

    public String getNotUserID() {return notUserID;}

    public void setNotUserID(String notUserID) {this.notUserID = notUserID;}

    public String getIsInhouseUser() {return isInhouseUser;}

    public void setIsInhouseUser(String isInhouseUser) {this.isInhouseUser = isInhouseUser;}

    public String getMin() {return min;}

    public void setMin(String min) {this.min = min;}

    public String getMin01() {return min01;}

    public void setMin01(String min01) {this.min01 = min01;}

    public String getMin11() {return min11;}

    public void setMin11(String min11) {this.min11 = min11;}

    public String getIsChat() {return isChat;}

    public void setIsChat(String isChat) {this.isChat = isChat;}

    /**
     * Returned as the stored text; nothing here keeps it numeric.
     */
    public String getDiamond_count() {return diamond_count;}

    public void setDiamond_count(String diamond_count) {this.diamond_count = diamond_count;}

    public String getMinit() {return minit;}

    public void setMinit(String minit) {this.minit = minit;}

    public String getIsPayment() {return isPayment;}

    public void setIsPayment(String isPayment) {this.isPayment = isPayment;}

    /**
     * Like the other getIs methods, this returns a String, so any check on it compares text, not a
     * boolean.
     */
    public String getIsRequestSend() {return isRequestSend;}

    public void setIsRequestSend(String isRequestSend) {this.isRequestSend = isRequestSend;}

    public String getIss() {return iss;}

    public void setIss(String iss) {this.iss = iss;}

    public String getMyphoto() {return myphoto;}

    public void setMyphoto(String myphoto) {this.myphoto = myphoto;}
}
