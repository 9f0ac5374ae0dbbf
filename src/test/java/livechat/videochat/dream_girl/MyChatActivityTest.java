/*
 * Checks the My chats screen against chat-list entries seeded into the Stubs Firebase map. Each
 * case signs in a fresh uid and writes one entry per partner under that uid. It then builds
 * MyChatActivity, clicks rows and reads the started chat intent's extras. Constant.firebase_url is
 * swapped for a dead local address in one case and restored in finally, so later cases and tests
 * still reach the stub.
 */
package livechat.videochat.dream_girl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.ServerSocket;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import livechat.videochat.dream_girl.Activities.GirlPrivateChatActivity;
import livechat.videochat.dream_girl.Activities.MyChatActivity;
import livechat.videochat.dream_girl.Utils.Constant;

@RunWith(RobolectricTestRunner.class)
public class MyChatActivityTest {

    @Before
    public void setUp() throws Exception {
        Stubs.start();
    }

    /**
     * Builds the smallest record the screen reads for one partner: the partner uid, an unread flag
     * of "0" and the current time in milliseconds.
     */
    private static Map<String, Object> entry(String partner) {
        Map<String, Object> entry = new HashMap<>();
        entry.put("userid", partner);
        entry.put("isread", "0");
        entry.put("timestamp", System.currentTimeMillis());
        return entry;
    }

    /** Signs in uid whose user_chat_list holds these partners, opens My chats, waits for its answer. */
    private MyChatActivity open(String uid, String... partners) throws Exception {
        // Each partner becomes a key under messages/user_chat_list/<uid>/. Using a fresh uid for
        // each call keeps entries from earlier runs out of the list.
        for (String p : partners) Stubs.firebase.put("messages/user_chat_list/" + uid + "/" + p, entry(p));
        Stubs.signIn(uid, "Sam", false);
        MyChatActivity a = Robolectric.buildActivity(MyChatActivity.class).setup().get();
        ListView list = a.findViewById(R.id.usersList);
        // The wait ends on either the empty-state text or a row count equal to partners.length.
        // With no partners, either branch can end it.
        Stubs.waitFor(() -> a.findViewById(R.id.noUsersText).getVisibility() == View.VISIBLE
                || list.getAdapter() != null && list.getAdapter().getCount() == partners.length);
        return a;
    }

    @Test
    public void listsOneRowPerPartnerAndOpensTheirChat() throws Exception {
        // object form: one row per partner, name and placeholder photo
        MyChatActivity a = open("mc" + System.nanoTime(), "girl1", "girl2");
        ListView list = a.findViewById(R.id.usersList);
        View anna = shadowOf(list).findItemContainingText("Anna");
        assertNotNull(shadowOf(list).findItemContainingText("Bella"));
        assertNotNull(anna.findViewById(R.id.ivProfile).getBackground());
        shadowOf(list).clickFirstItemContainingText("Anna");
        Intent chat = shadowOf(a).getNextStartedActivity();
        assertEquals(GirlPrivateChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("girl1", chat.getStringExtra("autherid"));
        assertEquals("Anna", chat.getStringExtra("person"));

        // array form: a numeric partner uid makes Firebase answer [null,{...}]
        Stubs.post("userprofile", "uid", "1");
        a = open("mc" + System.nanoTime(), "1");
        list = a.findViewById(R.id.usersList);
        assertEquals(1, list.getAdapter().getCount());
        shadowOf(list).performItemClick(0);
        assertEquals("1", shadowOf(a).getNextStartedActivity().getStringExtra("autherid"));

        // a partner the backend doesn't know gets no row, and the rows after it open their own chat
        String uid = "mc" + System.nanoTime();
        // The ghost entry is written directly rather than passed to open, so open waits for
        // exactly one row (girl2), and the ghost must add none.
        Stubs.firebase.put("messages/user_chat_list/" + uid + "/ghost", entry("ghost"));
        a = open(uid, "girl2");
        shadowOf((ListView) a.findViewById(R.id.usersList)).clickFirstItemContainingText("Bella");
        assertEquals("girl2", shadowOf(a).getNextStartedActivity().getStringExtra("autherid"));

        // an entry missing its fields, or a database that doesn't answer, ends the loading
        Stubs.firebase.put("messages/user_chat_list/" + uid + "/girl3", Collections.singletonMap("userid", "girl3"));
        // The uid from the ghost case is still signed in, so this screen reads ghost, girl2 and
        // the field-less girl3 entry. The check is only that the loading dialog closes.
        Robolectric.buildActivity(MyChatActivity.class).setup();
        Stubs.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        String saved = Constant.firebase_url;
        // ServerSocket(0) binds a free port and try-with-resources closes it before use. The URL
        // then points at a port nothing listens on, so the request is refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            Constant.firebase_url = "http://127.0.0.1:" + closed.getLocalPort() + "/messages/";
        }
        try {
            Robolectric.buildActivity(MyChatActivity.class).setup();
            Stubs.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        } finally {
            // Restored in finally so that a failed wait does not leave later steps and tests
            // pointed at the dead port.
            Constant.firebase_url = saved;
        }

        // no chats
        MyChatActivity none = open("mc" + System.nanoTime());
        assertEquals(View.VISIBLE, none.findViewById(R.id.noUsersText).getVisibility());
        assertEquals("No chats yet", ((TextView) none.findViewById(R.id.noUsersText)).getText().toString());
    }
}
