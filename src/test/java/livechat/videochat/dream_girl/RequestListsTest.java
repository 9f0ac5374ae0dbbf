/*
 * Seeds the backend through Stubs.post with fresh uids: a receiving girl, a funded sender and an
 * unfunded one, each sender requesting her. It then drives NotificationList as her and
 * NotificationList1 as a sender. Each answer click is followed by a wait for a new
 * "ResponseUserData>>>" log line as the sign that the reply was handled. Results are checked on
 * screen and by querying the backend again. The second test points BASE_URL at a closed port to
 * check refresh and reopen behaviour when nothing answers.
 */
package livechat.videochat.dream_girl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.Arrays;

import livechat.videochat.dream_girl.Activities.GirlPrivateChatActivity;
import livechat.videochat.dream_girl.Activities.NotificationList;
import livechat.videochat.dream_girl.Activities.NotificationList1;
import livechat.videochat.dream_girl.Utils.Constant;
import livechat.videochat.dream_girl.Utils.SharedPrefManager;

/** Jobs 13 and 14: a girl accepts or rejects received requests; the sender then chats from his accepted ones. */
@RunWith(RobolectricTestRunner.class)
public class RequestListsTest {

    @Before
    public void setUp() throws Exception {
        Stubs.start();
    }

    /**
     * Waits for the adapter to be set, which marks the list request as handled.
     */
    private static RecyclerView list(android.app.Activity a) throws Exception {
        RecyclerView rv = a.findViewById(R.id.rvNotification);
        Stubs.waitFor(() -> rv.getAdapter() != null);
        return rv;
    }

    private static void answer(RecyclerView rv, int row, int button) throws Exception {
        // Counts the lines already logged under the tag, so that the wait below can tell a new
        // reply from an earlier one.
        int answered = ShadowLog.getLogsForTag("ResponseUserData>>>").size();
        Stubs.row(rv, row).findViewById(button).performClick();
        Stubs.waitFor(() -> ShadowLog.getLogsForTag("ResponseUserData>>>").size() > answered);
    }

    /**
     * Checks a chat intent: GirlPrivateChatActivity, senderId and receiverId, and the role passed
     * in SSender.
     */
    private static void assertChat(Intent chat, String sender, String receiver, String as) {
        assertEquals(GirlPrivateChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(sender, chat.getStringExtra("senderId"));
        assertEquals(receiver, chat.getStringExtra("receiverId"));
        assertEquals(as, chat.getStringExtra("SSender"));
    }

    @Test
    public void acceptOrRejectReceivedThenChatFromAccepted() throws Exception {
        // One nanoTime suffix shared by three prefixed uids keeps this run's users apart from
        // those of any earlier run.
        String n = String.valueOf(System.nanoTime()), her = "rg" + n, rich = "rr" + n, poor = "rp" + n;
        for (String uid : new String[]{her, rich, poor}) Stubs.post("userprofile", "uid", uid);
        // Only the rich sender is given 20 diamonds, exactly the price of each request below.
        Stubs.post("payment", "uid", rich, "dimands", "20");
        for (String from : new String[]{rich, poor})
            Stubs.post("sendrequestafterpayment", "senderid", from, "receiverid", her, "diamond", "20",
                    "minits", "5", "requeststatus", "Requested", "paymentStatus", "paid");

        Stubs.signIn(her, "Hana", true);
        NotificationList received = Robolectric.buildActivity(NotificationList.class).setup().get();
        RecyclerView rv = list(received);
        // Both requests are listed. Row 1 turns out to be the unfunded sender and row 0 the funded
        // one.
        assertEquals(2, rv.getAdapter().getItemCount());
        answer(rv, 1, R.id.btAccept);
        // Accepting a request whose sender lacks the diamonds fails with this toast and leaves the
        // row in place, so it can then be rejected.
        assertEquals("Sender dosenot have sufficient balance", ShadowToast.getTextOfLatestToast());
        // Cleared so that the null check below shows a reject gives no toast.
        ShadowToast.reset();
        answer(rv, 1, R.id.btReject);
        assertNull(ShadowToast.getTextOfLatestToast());
        // After the reject, only one request is still "Requested" for her.
        assertEquals(1, Stubs.post("Requestedlist", "recevierid", her, "rstatus", "Requested")
                .getJSONArray("requestStatusInfo").length());
        answer(rv, 0, R.id.btAccept);
        assertChat(shadowOf(received).getNextStartedActivity(), rich, her, "Receiver");
        // Accepting opens the chat as Receiver and finishes the list screen.
        assertTrue(received.isFinishing());
        // Accepting took the 20 diamonds, leaving the sender's wallet at "0".
        assertEquals("0", Stubs.post("UserGetDataById", "uid", rich).getJSONObject("information").getString("wallet"));

        Stubs.signIn(rich, "Rick", false);
        NotificationList1 accepted = Robolectric.buildActivity(NotificationList1.class).setup().get();
        rv = list(accepted);
        assertEquals(1, rv.getAdapter().getItemCount());
        Stubs.row(rv, 0).findViewById(R.id.btchat).performClick();
        assertChat(shadowOf(accepted).getNextStartedActivity(), rich, her, "Sender");
        // Opening the chat stores the requested 5 minutes as min01.
        assertEquals("5", new SharedPrefManager(RuntimeEnvironment.getApplication()).getUserData().getMin01());

        Stubs.signIn(poor, "Pete", false);
        NotificationList1 none = Robolectric.buildActivity(NotificationList1.class).setup().get();
        // The unfunded sender has no accepted request, so tvNotYet shows and the list is hidden.
        Stubs.waitFor(() -> none.findViewById(R.id.tvNotYet).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, none.findViewById(R.id.rvNotification).getVisibility());
    }

    @Test
    public void aSilentServerUnblocksBothListsAndARefreshKeepsTheirRows() throws Exception {
        String n = String.valueOf(System.nanoTime()), her = "sg" + n, him = "ss" + n;
        for (String uid : new String[]{her, him}) Stubs.post("userprofile", "uid", uid);
        // 20 diamonds, two 10-diamond requests and one of them accepted leave one row in each
        // list: one still requested for her, one accepted for him.
        Stubs.post("payment", "uid", him, "dimands", "20");
        for (int i = 0; i < 2; i++)
            Stubs.post("sendrequestafterpayment", "senderid", him, "receiverid", her, "diamond", "10",
                    "minits", "5", "requeststatus", "Requested", "paymentStatus", "paid");
        Stubs.post("responceNotification", "sender", him, "recever", her, "requeststatus", "Accepted", "minit", "5", "dimndsfromui", "10");

        String saved = Constant.BASE_URL;
        // Runs the same steps for both screens, signing in whichever uid gives that screen its
        // single row.
        for (Class<? extends Activity> screen : Arrays.asList(NotificationList.class, NotificationList1.class)) {
            Stubs.signIn(screen == NotificationList.class ? her : him, "Sam", false);
            Activity a = Robolectric.buildActivity(screen).setup().get();
            RecyclerView rv = list(a);
            SwipeRefreshLayout swipe = a.findViewById(R.id.swipRefresh);
            // Binds a free port and closes it at once, so the refresh below reaches nothing.
            try (ServerSocket closed = new ServerSocket(0)) {
                Constant.BASE_URL = "http://127.0.0.1:" + closed.getLocalPort() + "/DreamGirls/";
            }
            try {
                swipe.setRefreshing(true);
                // Called by reflection so that one loop covers both classes. getMethod finds only
                // public methods, so the method must stay public.
                a.getClass().getMethod("JsonCallForNotification").invoke(a);
                // The failed refresh must still stop the spinner, and the earlier row must stay
                // both in the adapter and laid out.
                Stubs.waitFor(() -> !swipe.isRefreshing());
                assertEquals(1, rv.getAdapter().getItemCount());
                assertEquals(1, Stubs.layout(rv).getChildCount());
                // A new screen built against the dead server must still close its loading dialog.
                Robolectric.buildActivity(screen).setup();
                Stubs.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
            } finally {
                Constant.BASE_URL = saved;
            }
        }
    }
}
