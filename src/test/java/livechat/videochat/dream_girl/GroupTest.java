/*
 * Drives the Group screen for two users, each signed in under a new uid and a nanoTime name. It
 * covers the send button's enabled state, the emoji popup, and one message each way. rowGravity
 * finds a row by its text and reports which side it sits on, END for one's own messages and START
 * for others, on both screens.
 */
package livechat.videochat.dream_girl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import livechat.videochat.dream_girl.Activities.Group;

@RunWith(RobolectricTestRunner.class)
public class GroupTest {

    @Before
    public void setUp() throws Exception {
        Stubs.start();
    }

    /** The gravity of the row showing text once the list has laid it out, or -1 while there is none. */
    private static int rowGravity(RecyclerView list, String text) {
        // Only laid-out children are scanned, so the list is laid out first.
        Stubs.layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.messageTextView)).getText().toString().equals(text)) {
                return ((LinearLayout) row.findViewById(R.id.row)).getGravity() & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK;
            }
        }
        // Returning -1 keeps waitFor polling until the row shows.
        return -1;
    }

    private static Group open(String name) {
        // A new uid is used each time, so the second open is a different user while the first
        // screen stays live.
        Stubs.signIn("gr" + System.nanoTime(), name, false);
        return Robolectric.buildActivity(Group.class).setup().get();
    }

    @Test
    public void messagesReachBothUsersOwnRowsAtTheEnd() throws Exception {
        String amy = "Amy" + System.nanoTime(), ben = "Ben" + System.nanoTime();
        Group a = open(amy);
        View send = a.findViewById(R.id.btnSend);
        EditText field = a.findViewById(R.id.editWriteMessage);
        assertFalse(send.isEnabled());
        send.performClick();
        assertEquals("Please type message", ShadowToast.getTextOfLatestToast());
        field.setText("   ");
        // Spaces alone keep the button disabled.
        assertFalse(send.isEnabled());

        // the emoji popup puts an emoji in the field, which enables sending
        field.setText("");
        a.findViewById(R.id.emoji_btn).performClick();
        PopupWindow emoji = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(emoji.isShowing());
        ((ViewGroup) emoji.getContentView()).getChildAt(0).performClick();
        // The field holds exactly the emoji's two chars and nothing else.
        assertEquals("\uD83D\uDE00", field.getText().toString());
        assertTrue(send.isEnabled());

        field.setText("Hello from " + amy);
        send.performClick();
        // Sending clears the field.
        assertEquals("", field.getText().toString());
        RecyclerView aList = a.findViewById(R.id.recyclerChat);
        Stubs.waitFor(() -> rowGravity(aList, "Hello from " + amy) == Gravity.END);

        Group b = open(ben);
        RecyclerView bList = b.findViewById(R.id.recyclerChat);
        // Ben's screen loads Amy's earlier message and places it on the left.
        Stubs.waitFor(() -> rowGravity(bList, "Hello from " + amy) == Gravity.START);
        ((EditText) b.findViewById(R.id.editWriteMessage)).setText("Hi " + amy);
        b.findViewById(R.id.btnSend).performClick();
        // The reply sits on the right for Ben and on the left for Amy.
        Stubs.waitFor(() -> rowGravity(bList, "Hi " + amy) == Gravity.END && rowGravity(aList, "Hi " + amy) == Gravity.START);
    }
}
