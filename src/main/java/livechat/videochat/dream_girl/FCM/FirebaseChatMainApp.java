package livechat.videochat.dream_girl.FCM;

/**
 * Whether the private chat screen is in front (set in its onResume and onPause).
 */
public class FirebaseChatMainApp {
    private static boolean sIsChatActivityOpen = false;

    public static void setChatActivityOpen(boolean isChatActivityOpen) {
        sIsChatActivityOpen = isChatActivityOpen;
    }
}
