/*
 * Saves a User's profile fields into the private "Dream-Girl" preferences file and rebuilds a User
 * from that file, so the profile survives app restarts. setUserData writes each field under its
 * key constant and commits once; getUserData reads the same keys back with empty-string or false
 * defaults; clearUser wipes the whole file. The key constants are the contract between the two
 * methods: a value written under one key is only found again when it is read under that same key.
 * Every write goes through the single editor created in the constructor.
 */
package livechat.videochat.dream_girl.Utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefManager {

    Context _context;
    SharedPreferences shPref;
    SharedPreferences.Editor editor;

    /**
     * Name of the preferences file; renaming it would leave data already stored under the old name
     * unreachable.
     */
    public static final String PREF_NAME = "Dream-Girl";

    /* Preference variable name */
    public static String NAME = "NAME",
                        ISLOGINN = "ISLOGIN",
                        FIRSTNAME = "FIRSTNAME",
                        GOOGLEID = "GOOGLEID",
                        GOOGLEEMAIL = "GOOGLEEMAIL",
                        LASTNAME = "LASTNAME",
                        FBEMAIL = "FBEMAIL",
                        PROFILEUPDATED="PROFILEUPDATED",
                        GENDER="GENDER",
                        DOB="DOB",
                        IMHERE="IMHERE",
                        LANG="LANG",
                        ABOUTME="ABOUTME",
                        RELATIONSHIP="RELATIONSHIP",
                        InterestedIN="InterestedIN",
                        HEIGHT="HEIGHT",
                        WEIGHT="WEIGHT",
                        BODYTYPE="BODYTYPE",
                        EYECOLOR="EYECOLOR",
                        HAIRCOLOR="HAIRCOLOR",
                        LIVING="LIVING",
                        KIDS="KIDS",
                        SMOKING="SMOKING",
                        DRINKING="DRINKING",
                        INTEREST="INTEREST",


                        GIRLNAME="GIRLNAME",
                        GIRLUID="GIRLUID",
                        GIRLEMAIL="GIRLEMAIL",


                        NOTSENDERID="NOTSENDERID",
                        NOTUSERID="NOTUSERID",

                        ISINHOUSEUSER="ISINHOUSEUSER",

                        MIN="MIN",

                        MIN01="MIN01",


                        MIN11="MIN11",

                        ISCHAT="ISCHAT",
                        DIAMOND_COUNT="DIAMOND_COUNT",
                        MINIT="MINIT",
                        ISPAYMENT="ISPAYMENT",
                        ISREQUESTSEND="ISREQUESTSEND",
                        ISS="ISS",

                        MYPHOTO="MYPHOTO";



    /**
     * Keys for the FbID and UserId fields, written by setUserData and read by getUserData like the
     * keys above.
     */
    public static String FBID = "FBID",
                        USERID="USERID";

    /**
     * 0 is the value of Context.MODE_PRIVATE, the same mode SessionManager uses for its own file.
     */
    public static int PRIVATE_MODE = 0;

    /**
     * Opens the preferences file and keeps one editor, which setUserData and clearUser both use to
     * stage their changes before committing.
     */
    public SharedPrefManager(Context context){
        this._context = context;
        shPref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = shPref.edit();
    }

    /**
     * Stages one put per field and commits once at the end, so the whole profile goes out as a
     * single batch. A null string from a getter counts as removing that key, and getUserData then
     * reads it back as "".
     */
    public void setUserData(User user){

        editor.putString(NAME, user.getName());
        // The login flag is the only boolean stored; every other field, DIAMOND_COUNT included, is
        // stored as a string.
        editor.putBoolean(ISLOGINN, user.isLogin());
        editor.putString(FBID, user.getFbID());
        editor.putString(FIRSTNAME, user.getFirstName());
        editor.putString(LASTNAME, user.getLastNAme());
        editor.putString(FBEMAIL, user.getFbEmail());
        editor.putString(GOOGLEID, user.getGoogleID());
        editor.putString(GOOGLEEMAIL, user.getGoogleEmail());
        // USERID and FBID come from the second static declaration but are handled exactly like the
        // other keys.
        editor.putString(USERID, user.getUserId());

        editor.putString(PROFILEUPDATED, user.getProfileUpdated());
        editor.putString(GENDER, user.getGender());
        editor.putString(DOB, user.getBirthdate());
        editor.putString(IMHERE, user.getiAMHere());
        editor.putString(LANG, user.getLanguages());
        editor.putString(InterestedIN, user.getInteresetedIn());
        editor.putString(ABOUTME, user.getAboutMe());
        editor.putString(RELATIONSHIP, user.getRelationship());
        editor.putString(HEIGHT, user.getHeight());
        editor.putString(WEIGHT, user.getWeight());
        editor.putString(BODYTYPE, user.getBodyType());
        editor.putString(EYECOLOR, user.getEyeColor());
        editor.putString(HAIRCOLOR, user.getHairColor());
        editor.putString(LIVING, user.getLiving());
        editor.putString(KIDS, user.getKids());
        editor.putString(SMOKING, user.getSmoking());
        editor.putString(DRINKING, user.getDrinking());
        editor.putString(INTEREST, user.getInterest());


        // To add a field, put it here and read it in getUserData under the same constant; a field
        // written but never read is lost when the User is rebuilt.
        editor.putString(GIRLNAME, user.getGirlName());
        editor.putString(GIRLUID, user.getGirlUID());
        editor.putString(GIRLEMAIL, user.getGirlEmail());

        editor.putString(NOTSENDERID, user.getNotSenderID());
        editor.putString(NOTUSERID, user.getNotUserID());

        editor.putString(ISINHOUSEUSER, user.getIsInhouseUser());

        // MIN, MIN01, MIN11 and MINIT are four distinct keys, and each getter's value goes under
        // its own key.
        editor.putString(MIN, user.getMin());
        editor.putString(MIN01, user.getMin01());
        editor.putString(MIN11, user.getMin11());
        editor.putString(ISCHAT, user.getIsChat());


        editor.putString(DIAMOND_COUNT, user.getDiamond_count());

        editor.putString(MINIT, user.getMinit());

        editor.putString(ISPAYMENT, user.getIsPayment());

        editor.putString(ISREQUESTSEND, user.getIsRequestSend());

        editor.putString(ISS, user.getIss());

        editor.putString(MYPHOTO, user.getMyphoto());
        // commit writes the batch synchronously on the calling thread, so the stored profile is
        // current when this method returns.
        editor.commit();

    }

    /**
     * Builds a fresh User on each call rather than caching one. On a first run or after clearUser,
     * every string comes back as "" and the login flag as false, so callers get a non-null User
     * with blank fields and never null.
     */
    public User getUserData(){
        User user = new User();

        user.setName(shPref.getString(NAME, ""));
        // Defaulting to false means a cleared or never-written file reads as logged out.
        user.setLogin(shPref.getBoolean(ISLOGINN, false));
        user.setFbID(shPref.getString(FBID, ""));
        user.setFirstName(shPref.getString(FIRSTNAME, ""));
        user.setLastNAme(shPref.getString(LASTNAME, ""));
        user.setFbEmail(shPref.getString(FBEMAIL, ""));
        user.setGoogleID(shPref.getString(GOOGLEID, ""));
        user.setGoogleEmail(shPref.getString(GOOGLEEMAIL, ""));
        user.setUserId(shPref.getString(USERID, ""));

        user.setProfileUpdated(shPref.getString(PROFILEUPDATED, ""));

        user.setGender(shPref.getString(GENDER, ""));
        user.setBirthdate(shPref.getString(DOB, ""));
        user.setiAMHere(shPref.getString(IMHERE, ""));
        user.setLanguages(shPref.getString(LANG, ""));
        user.setInteresetedIn(shPref.getString(InterestedIN, ""));
        user.setAboutMe(shPref.getString(ABOUTME, ""));

        user.setRelationship(shPref.getString(RELATIONSHIP, ""));
        user.setHeight(shPref.getString(HEIGHT, ""));
        user.setWeight(shPref.getString(WEIGHT, ""));
        user.setBodyType(shPref.getString(BODYTYPE, ""));
        user.setEyeColor(shPref.getString(EYECOLOR, ""));
        user.setHairColor(shPref.getString(HAIRCOLOR, ""));
        user.setLiving(shPref.getString(LIVING, ""));
        user.setKids(shPref.getString(KIDS, ""));
        user.setSmoking(shPref.getString(SMOKING, ""));
        user.setDrinking(shPref.getString(DRINKING, ""));
        user.setInterest(shPref.getString(INTEREST, ""));

        user.setGirlName(shPref.getString(GIRLNAME, ""));
        user.setGirlUID(shPref.getString(GIRLUID, ""));
        user.setGirlEmail(shPref.getString(GIRLEMAIL, ""));

        user.setNotSenderID(shPref.getString(NOTSENDERID, ""));
        user.setNotUserID(shPref.getString(NOTUSERID, ""));

        user.setIsInhouseUser(shPref.getString(ISINHOUSEUSER, ""));

        user.setMin(shPref.getString(MIN, ""));
        user.setMin01(shPref.getString(MIN01, ""));
        user.setMin11(shPref.getString(MIN11, ""));
        user.setIsChat(shPref.getString(ISCHAT, ""));

        user.setDiamond_count(shPref.getString(DIAMOND_COUNT, ""));

        user.setMinit(shPref.getString(MINIT, ""));

        user.setIsPayment(shPref.getString(ISPAYMENT, ""));

        user.setIsRequestSend(shPref.getString(ISREQUESTSEND, ""));
        user.setIss(shPref.getString(ISS, ""));

        // The keys read here should match the ones setUserData writes; any key left out here keeps
        // its stored value on disk but never reaches the rebuilt User.
        user.setMyphoto(shPref.getString(MYPHOTO, ""));





        return user;

    }

    /**
     * Removes every key in this file, not only the ones setUserData wrote; SessionManager's
     * "Loginpref" file is a separate file and is left untouched.
     */
    public void clearUser(){
        editor.clear();
        // Without this commit the clear would stay staged on the shared editor and only take
        // effect at the next commit.
        editor.commit();
    }
}
