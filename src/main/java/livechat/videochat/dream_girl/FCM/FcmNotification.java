package livechat.videochat.dream_girl.FCM;

/**
 * Splash_Screen creates one at start; nothing reads it yet.
 */
public class FcmNotification {
}
