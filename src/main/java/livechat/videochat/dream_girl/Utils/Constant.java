/*
 * Holds endpoint addresses, each overridable by a JVM system property, and builds two endpoint
 * strings by appending a path to the base.
 */
package livechat.videochat.dream_girl.Utils;

public class Constant {

    public static String BASE_URL = System.getProperty("dreamgirl.base_url", "http://203.0.113.10/DreamGirls/");
    public static String firebase_url = System.getProperty("dreamgirl.firebase_url", "https://chat-db.example/messages/");

    /**
     * Concatenated once at class initialisation, so reassigning BASE_URL later leaves these two
     * strings unchanged.
     */
    public static String GET_USER_BY_ID = BASE_URL + "UserGetDataById";
    public static String UPDATE_USER_STATUS = BASE_URL + "updateUserOnlineStatus";

}
