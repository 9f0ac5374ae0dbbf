/*
 * Drives the group chat screen as one signed-in user. It covers the send button's empty-field
 * rule, a plain text, a text holding http, a sticker from the panel, and a message another user
 * writes straight into the dailymessage/userChat node. Rows are found with newest, which allows
 * for messages already in the shared node, so each check is made against before plus the number
 * sent. The end checks that back closes the sticker panel before it closes the screen.
 */
package livechat.videochat.dream_girl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import livechat.videochat.dream_girl.Activities.GroupChatActivity;

@RunWith(RobolectricTestRunner.class)
public class GroupChatActivityTest {

    @Before
    public void setUp() throws Exception {
        Stubs.start();
    }

    /** The row of the list's newest message, once the list has laid it out. */
    private static View newest(RecyclerView list, int count) {
        // The holder is looked up after Stubs.layout, and null is returned until the adapter has
        // exactly count items and that row exists, so waitFor can poll on it.
        RecyclerView.ViewHolder h = Stubs.layout(list).findViewHolderForAdapterPosition(count - 1);
        return list.getAdapter().getItemCount() == count && h != null ? h.itemView : null;
    }

    private static String node() {
        // The whole node as its map text, in which each message shows as text=..., which the
        // contains checks rely on.
        return String.valueOf(Stubs.firebase.get("dailymessage/userChat"));
    }

    @Test
    public void textAndStickersReachTheNode() throws Exception {
        // A nanoTime in the name keeps this run's messages apart from others in the shared node.
        String name = "Cara" + System.nanoTime();
        Stubs.signIn("gc" + System.nanoTime(), name, false);
        GroupChatActivity a = Robolectric.buildActivity(GroupChatActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.recyclerChat);
        EditText field = a.findViewById(R.id.messageArea);
        View send = a.findViewById(R.id.sendButton);
        assertFalse(send.isEnabled());
        // performClick still runs the handler while the button is disabled, and with no text the
        // handler only shows a toast.
        send.performClick();
        assertEquals("Please enter message", ShadowToast.getTextOfLatestToast());

        // text: shown as text; a text holding "http": shown as a picture
        Stubs.waitFor(() -> list.getAdapter().getItemCount() > 0 || Stubs.firebase.get("dailymessage/userChat") == null);
        int before = list.getAdapter().getItemCount();
        field.setText("Hi from " + name);
        assertTrue(send.isEnabled());
        send.performClick();
        Stubs.waitFor(() -> newest(list, before + 1) != null);
        View row = newest(list, before + 1);
        assertEquals("Hi from " + name, ((TextView) row.findViewById(R.id.messageTextView)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.giftImageView).getVisibility());
        // A link on Stubs.firebase's own port, made unique by the name.
        String picture = "http://127.0.0.1:" + Stubs.firebase.port() + "/" + name + ".png";
        field.setText(picture);
        send.performClick();
        Stubs.waitFor(() -> newest(list, before + 2) != null);
        assertEquals(View.VISIBLE, newest(list, before + 2).findViewById(R.id.giftImageView).getVisibility());
        assertEquals(View.GONE, newest(list, before + 2).findViewById(R.id.messageTextView).getVisibility());

        // a sticker from the panel
        a.findViewById(R.id.stickerButton).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.linGift).getVisibility());
        GridView stickers = a.findViewById(R.id.gvStickers);
        assertEquals(5, stickers.getAdapter().getCount());
        // The first sticker is sent as a message whose text is that grid item.
        shadowOf(stickers).performItemClick(0);
        Stubs.waitFor(() -> newest(list, before + 3) != null);
        assertTrue(node().contains("text=Hi from " + name));
        assertTrue(node().contains("text=" + picture));
        assertTrue(node().contains("text=" + stickers.getAdapter().getItem(0)));


        // with the panel open, another user's text that holds a link shows as text, on the left,
        // also in a row that showed an own message before
        Map<String, Object> other = new HashMap<>();
        other.put("email", "");
        other.put("text", "See http://example.org");
        other.put("username", "Other" + name);
        other.put("time", String.valueOf(System.currentTimeMillis()));
        Stubs.firebase.put("dailymessage/userChat/zz" + System.nanoTime(), other);
        Stubs.waitFor(() -> newest(list, before + 4) != null);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        // One holder is bound first to this run's own text and then to the other user's message,
        // so binding must reset the visibility and gravity left by the earlier row.
        RecyclerView.ViewHolder h = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(h, before);
        adapter.bindViewHolder(h, before + 3);
        assertEquals(View.VISIBLE, h.itemView.findViewById(R.id.messageTextView).getVisibility());
        assertEquals(View.GONE, h.itemView.findViewById(R.id.giftImageView).getVisibility());
        // The mask keeps only the horizontal part of the row's gravity.
        assertEquals(Gravity.START, ((LinearLayout) h.itemView.findViewById(R.id.row)).getGravity() & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK);

        // back first closes the panel, then the screen
        a.onBackPressed();
        assertEquals(View.GONE, a.findViewById(R.id.linGift).getVisibility());
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }
}
