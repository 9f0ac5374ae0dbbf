/*
 * Opens the girl profile as a fresh user three times, with the backend state moved on between
 * opens: no request, then a paid request, then an accepted one. open signs in, stores the chosen
 * girl and waits until the name and the expected button label have loaded. It then clicks the
 * button, so each step checks what that click did. The last part checks that the label survives a
 * resume with the static ISS1 flag cleared.
 */
package livechat.videochat.dream_girl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import livechat.videochat.dream_girl.Activities.DiamondListActivity;
import livechat.videochat.dream_girl.Activities.GirlPrivateChatActivity;
import livechat.videochat.dream_girl.Activities.GirlProfileActivity;
import livechat.videochat.dream_girl.Utils.SharedPrefManager;
import livechat.videochat.dream_girl.Utils.User;

/** Job 9: the girl profile's fields and its button's three ways. */
@RunWith(RobolectricTestRunner.class)
public class GirlProfileTest {

    private String me;

    @Before
    public void setUp() throws Exception {
        Stubs.start();
        // A nanoTime suffix gives each test its own user with no requests yet.
        me = "gp" + System.nanoTime();
        Stubs.post("userprofile", "uid", me);
    }

    private GirlProfileActivity open(String girl, String label) throws Exception {
        User user = Stubs.signIn(me, "Gus", false);
        user.setGirlUID(girl);
        new SharedPrefManager(RuntimeEnvironment.getApplication()).setUserData(user);
        GirlProfileActivity a = Robolectric.buildActivity(GirlProfileActivity.class).setup().get();
        TextView name = a.findViewById(R.id.tvUserName);
        Button button = a.findViewById(R.id.btnSendRequest);
        // Clicking only after the label matches makes sure the click acts on the loaded request
        // state, not the default one.
        Stubs.waitFor(() -> name.getText().length() > 0 && button.getText().toString().equals(label));
        button.performClick();
        return a;
    }

    @Test
    public void fieldsAndTheButtonsThreeWays() throws Exception {
        GirlProfileActivity a = open("girl3", "Send Request");
        assertEquals("Chloe M", ((TextView) a.findViewById(R.id.tvUserName)).getText().toString());
        // girl3's empty profile fields are hidden rather than shown blank.
        for (int id : new int[]{R.id.tvHereFor, R.id.tvBio, R.id.tvInterestedIn, R.id.tvInterestsset})
            assertEquals(View.GONE, a.findViewById(id).getVisibility());
        assertEquals(DiamondListActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // The request is written straight to the backend, skipping the payment screens.
        Stubs.post("sendrequestafterpayment", "senderid", me, "receiverid", "girl2", "diamond", "10", "minits", "5",
                "requeststatus", "Requested", "paymentStatus", "paid");
        a = open("girl2", "Request sent");
        assertEquals("Female", ((TextView) a.findViewById(R.id.tvDob)).getText().toString());
        assertEquals("Friends", ((TextView) a.findViewById(R.id.tvHereFor)).getText().toString());
        assertEquals("Bio: Reader and painter", ((TextView) a.findViewById(R.id.tvBio)).getText().toString());
        assertEquals("Men", ((TextView) a.findViewById(R.id.tvInterestsset)).getText().toString());
        assertEquals(2, ((GridView) a.findViewById(R.id.rvSetInterest)).getAdapter().getCount());
        assertEquals("You have already sent the request...wait for the response", ShadowToast.getTextOfLatestToast());
        // In the sent state the click only shows a toast and starts no screen.
        assertNull(shadowOf(a).getNextStartedActivity());

        Stubs.post("payment", "uid", me, "dimands", "10");
        // Funding the wallet and then recording the girl's accept moves the request to Accepted,
        // so the label turns to Chat.
        Stubs.post("responceNotification", "sender", me, "recever", "girl2", "requeststatus", "Accepted", "minit", "5", "dimndsfromui", "10");
        a = open("girl2", "Chat");
        Intent chat = shadowOf(a).getNextStartedActivity();
        assertEquals(GirlPrivateChatActivity.class.getName(), chat.getComponent().getClassName());
        // These are the extras GirlPrivateChatActivityTest uses to open the chat as the user.
        assertEquals(me, chat.getStringExtra("senderId"));
        assertEquals("girl2", chat.getStringExtra("receiverId"));
        assertEquals("Sender", chat.getStringExtra("SSender"));

        // back on the screen with the static flag still empty, the server's answer holds again
        ActivityController<GirlProfileActivity> c = Robolectric.buildActivity(GirlProfileActivity.class).setup();
        Button button = c.get().findViewById(R.id.btnSendRequest);
        Stubs.waitFor(() -> button.getText().toString().equals("Chat"));
        GirlProfileActivity.ISS1 = "";
        c.pause().resume();
        Stubs.waitFor(() -> button.getText().toString().equals("Chat"));
    }
}
