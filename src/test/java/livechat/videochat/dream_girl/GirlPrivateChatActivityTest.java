/*
 * Checks the one-to-one chat screen from both ends. buyChat sets up a user with a paid request
 * that the girl has accepted, and chat opens the screen as either side. send types a message and
 * bubbles reads back what the screen shows. The first test follows messages, their chat-list
 * entries and pushes both ways, and shows that a destroyed screen takes no more messages. The
 * second test shows a zero-minute chat ending for the user but not for the girl.
 */
package livechat.videochat.dream_girl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.pedant.SweetAlert.SweetAlertDialog;
import livechat.videochat.dream_girl.Activities.GirlPrivateChatActivity;

@RunWith(RobolectricTestRunner.class)
public class GirlPrivateChatActivityTest {

    @Before
    public void setUp() throws Exception {
        Stubs.start();
    }

    /** A new user who bought a chat of these minutes with the girl, and whom she accepted. */
    private static String buyChat(String girl, int minutes) throws Exception {
        // A nanoTime suffix gives each call a user with no earlier chats or requests.
        String sam = "pc" + System.nanoTime();
        Stubs.post("userprofile", "uid", sam);
        Stubs.post("payment", "uid", sam, "dimands", "20");
        Stubs.post("sendrequestafterpayment", "senderid", sam, "receiverid", girl, "diamond", "20",
                "minits", "" + minutes, "requeststatus", "Requested", "paymentStatus", "Wallet");
        // Status "1" confirms the accept went through before any chat screen opens.
        assertEquals("1", Stubs.post("responceNotification", "sender", sam, "recever", girl, "requeststatus", "Accepted",
                "minit", "" + minutes, "dimndsfromui", "20").getString("status"));
        return sam;
    }

    /** The chat as the girl opens it from My chats, or as the user opens it from Accepted requests. */
    private static ActivityController<GirlPrivateChatActivity> chat(String me, String other, boolean girl) {
        Stubs.signIn(me, girl ? "Anna" : "Sam", girl);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), GirlPrivateChatActivity.class);
        // The two sides get different extras; the user side's senderId, receiverId and SSender
        // match what the profile's Chat button passes in GirlProfileTest.
        if (girl) {
            i.putExtra("autherid", other).putExtra("person", "Sam").putExtra("ProfilePic", "").putExtra("mychat", "mychat");
        } else {
            i.putExtra("senderId", me).putExtra("receiverId", other).putExtra("SSender", "Sender");
        }
        // The controller is returned, not just the activity, so a test can later pause, stop and
        // destroy the screen.
        return Robolectric.buildActivity(GirlPrivateChatActivity.class, i).setup();
    }

    private static GirlPrivateChatActivity open(String me, String other, boolean girl) {
        return chat(me, other, girl).get();
    }

    private static void send(GirlPrivateChatActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.et_Message)).setText(text);
        chat.findViewById(R.id.submit_btn).performClick();
    }

    /** The bubbles shown: received ones have a name line, sent ones don't. */
    private static List<String> bubbles(GirlPrivateChatActivity chat) {
        LinearLayout layout = chat.findViewById(R.id.layout1);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < layout.getChildCount(); i++) {
            View b = layout.getChildAt(i);
            out.add((b.findViewById(R.id.text_message_name) == null ? "sent " : "received ")
                    + ((TextView) b.findViewById(R.id.text_message_body)).getText());
        }
        return out;
    }

    private static String token(String uid) {
        // This is null until the screen for that uid has stored its push token, which is why the
        // tests wait on it.
        return (String) Stubs.firebase.get("messages/tokenlist/" + uid + "/firebasetoken");
    }

    @Test
    public void bothSidesChatAndTheReceiverGetsAPush() throws Exception {
        String sam = buyChat("girl1", 5);
        GirlPrivateChatActivity anna = open("girl1", sam, true);
        Stubs.waitFor(() -> token("girl1") != null);
        // Sam's phone: a second install with its own token
        RuntimeEnvironment.getApplication().getSharedPreferences("com.google.android.gms.appid", 0).edit().clear().commit();
        GirlPrivateChatActivity samChat = open(sam, "girl1", false);
        TextView title = samChat.findViewById(R.id.tvTitleName);
        // Both conditions matter: Sam's token is needed for the push check later, and the title
        // showing girl1's name proves the partner has loaded.
        Stubs.waitFor(() -> token(sam) != null && title.getText().toString().equals("Anna R"));

        // Text of only spaces counts as no text: a toast appears and no bubble is added.
        send(samChat, "  ");
        Stubs.waitFor(() -> "Enter some text to chat".equals(ShadowToast.getTextOfLatestToast()));
        send(samChat, "Hi Anna");
        Stubs.waitFor(() -> bubbles(samChat).equals(Arrays.asList("sent Hi Anna"))
                && bubbles(anna).equals(Arrays.asList("received Hi Anna")));
        // Each side gets an entry for the other in user_chat_list.
        assertNotNull(Stubs.firebase.get("messages/user_chat_list/" + sam + "/girl1"));
        assertNotNull(Stubs.firebase.get("messages/user_chat_list/girl1/" + sam));
        // Exactly one push goes to girl1's token, and it carries the message text.
        Stubs.waitFor(() -> Stubs.firebase.fcmMessages(token("girl1")).size() == 1);
        assertTrue(Stubs.firebase.fcmMessages(token("girl1")).get(0).contains("Hi Anna"));

        send(anna, "Hello Sam");
        Stubs.waitFor(() -> bubbles(samChat).equals(Arrays.asList("sent Hi Anna", "received Hello Sam"))
                && bubbles(anna).equals(Arrays.asList("received Hi Anna", "sent Hello Sam")));
        // The reply pushes once to Sam's token, which differs from girl1's because the app ID was
        // cleared before Sam's screen opened.
        Stubs.waitFor(() -> Stubs.firebase.fcmMessages(token(sam)).size() == 1);

        // a closed chat screen takes no more messages in
        ActivityController<GirlPrivateChatActivity> closed = chat("girl1", sam, true);
        // The third screen first loads the two existing messages.
        Stubs.waitFor(() -> bubbles(closed.get()).size() == 2);
        closed.pause().stop().destroy();
        send(samChat, "Bye");
        // Waiting on anna's screen proves Bye arrived, so the closed screen staying at two bubbles
        // is a real miss, not a delay.
        Stubs.waitFor(() -> bubbles(anna).size() == 3);
        assertEquals(2, bubbles(closed.get()).size());
    }

    @Test
    public void timeUpEndsTheRequestButTheGirlStillSends() throws Exception {
        // Zero minutes means the time is already used up when Sam first sends.
        String sam = buyChat("girl2", 0);
        GirlPrivateChatActivity samChat = open(sam, "girl2", false);
        send(samChat, "Hi");
        Stubs.waitFor(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        assertEquals("Time Out", ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getTitleText());
        // Status "0" from Acceptedlist shows Sam no longer has an accepted request once the time
        // has run out.
        assertEquals("0", Stubs.post("Acceptedlist", "rsenderid", sam, "rstatus", "Accepted").getString("status"));
        assertTrue(bubbles(samChat).isEmpty());

        // the girl, from My chats, sends with no time check
        GirlPrivateChatActivity girl = open("girl2", sam, true);
        send(girl, "Still here");
        // Her text shows as a sent bubble even though the request has ended.
        Stubs.waitFor(() -> bubbles(girl).equals(Arrays.asList("sent Still here")));
    }
}
