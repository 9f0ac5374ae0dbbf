/*
 * Drives NonMandatory_Activity for a signed-in user whose stored profile is marked "no", then
 * reads back what the userprofile post saved by querying UserGetDataById for the same uid. Choices
 * made in the screen's dialogs and interest sheet are posted on Continue. Skip's post carries "No
 * Answer" for those fields while gender still comes from the stored user.
 * InterestAdapter.item_list is static and outlives each activity, so setUp empties it first. The
 * error paths use an empty uid and an unreachable BASE_URL.
 */
package livechat.videochat.dream_girl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

import livechat.videochat.dream_girl.Activities.Dashboard_Activity;
import livechat.videochat.dream_girl.Activities.NonMandatory_Activity;
import livechat.videochat.dream_girl.Adapters.InterestAdapter;
import livechat.videochat.dream_girl.Utils.Constant;
import livechat.videochat.dream_girl.Utils.SharedPrefManager;
import livechat.videochat.dream_girl.Utils.User;

/** Job 6: the optional profile's Continue and Skip, and the error paths of its userprofile post. */
@RunWith(RobolectricTestRunner.class)
public class OptionalProfileTest {

    /**
     * Works on the application's preferences, so the test can store the user before launch and
     * check profileUpdated afterwards.
     */
    private SharedPrefManager prefs;

    @Before
    public void setUp() throws Exception {
        Stubs.start();
        prefs = new SharedPrefManager(RuntimeEnvironment.getApplication());
        // Without this clear, interests chosen in an earlier test would still be listed, and the
        // count of 1 asserted below would fail.
        InterestAdapter.item_list.clear();
    }

    /**
     * Stores a user with profileUpdated "no" and fixed gender, birth date and about-me before the
     * activity is built, so that the later posts can echo these values.
     */
    private NonMandatory_Activity open(String uid) {
        User user = Stubs.signIn(uid, "Nina", false);
        user.setProfileUpdated("no");
        user.setGender("Female");
        user.setBirthdate("01/02/1999");
        user.setAboutMe("Hello");
        prefs.setUserData(user);
        return Robolectric.buildActivity(NonMandatory_Activity.class).setup().get();
    }

    /**
     * Waits until the activity has started something, then consumes that intent so the next call
     * sees only the following start.
     */
    private String dashboard(NonMandatory_Activity a) throws Exception {
        Stubs.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void continuePostsTheScreenAndSkipTheNoAnswerSet() throws Exception {
        String uid = "np" + System.nanoTime();
        NonMandatory_Activity a = open(uid);
        // Tapping the body row opens a dialog, and the radio button is clicked inside it as the
        // latest dialog shown.
        a.findViewById(R.id.linBody).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rbSlim).performClick();
        a.findViewById(R.id.rbSomeday).performClick();
        a.findViewById(R.id.linHeight).performClick();
        // Picks row 3 of the height list. Its label is asserted further down as the stored height.
        Stubs.row(ShadowDialog.getLatestDialog().findViewById(R.id.rvHeight), 3).findViewById(R.id.rbHeight).performClick();
        a.findViewById(R.id.tvAddInt).performClick();
        // Idling the main looper runs the fragment transaction that shows the interest sheet
        // before it is looked up by its "TAG".
        shadowOf(Looper.getMainLooper()).idle();
        Dialog sheet = ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag("TAG")).getDialog();
        TextView interest = Stubs.row(sheet.findViewById(R.id.rvInterest), 2).findViewById(R.id.tvInterestItem);
        interest.performClick();
        assertEquals(1, NonMandatory_Activity.rvAddedInterest.getAdapter().getItemCount());
        // the highlight follows the chosen interest, not the recycled row
        RecyclerView interests = sheet.findViewById(R.id.rvInterest);
        RecyclerView.ViewHolder h = interests.findContainingViewHolder(interest);
        // Binding position 3 into the same holder must clear its background, and binding 2 again
        // must restore it.
        interests.getAdapter().bindViewHolder(h, 3);
        assertNull(h.itemView.getBackground());
        interests.getAdapter().bindViewHolder(h, 2);
        assertNotNull(h.itemView.getBackground());

        a.findViewById(R.id.btContinue).performClick();
        assertEquals(Dashboard_Activity.class.getName(), dashboard(a));
        // A successful post changes the stored profileUpdated from "no" to "yes".
        assertEquals("yes", prefs.getUserData().getProfileUpdated());
        JSONObject info = Stubs.post("UserGetDataById", "uid", uid).getJSONObject("information");
        assertEquals("Slim", info.getString("bodyType"));
        assertEquals("Someday", info.getString("kids"));
        assertEquals(interest.getText().toString(), info.getString("interests"));
        assertEquals("94 cm (3'1\")", info.getString("height"));
        // Weight was never chosen, so the post carries the "No Answer" default.
        assertEquals("No Answer", info.getString("weight"));
        assertEquals("Hello", info.getString("aboutMe"));
        assertEquals("01/02/1999", info.getString("dob"));

        // Skip on the same activity posts again for the same uid, replacing the fields that
        // Continue stored.
        a.findViewById(R.id.tvSkip).performClick();
        assertEquals(Dashboard_Activity.class.getName(), dashboard(a));
        info = Stubs.post("UserGetDataById", "uid", uid).getJSONObject("information");
        assertEquals("No Answer", info.getString("bodyType"));
        assertEquals("No Answer", info.getString("kids"));
        assertEquals("No Answer", info.getString("interests"));
        assertEquals("Female", info.getString("gender"));
    }

    @Test
    public void otherStatusStoresNoAndDeadServerShowsError() throws Exception {
        // With an empty uid the post does not succeed. The screen then shows its error toast,
        // keeps profileUpdated at "no" and starts nothing.
        NonMandatory_Activity a = open("");
        a.findViewById(R.id.btContinue).performClick();
        Stubs.waitFor(() -> "Something wen't Wrong!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("no", prefs.getUserData().getProfileUpdated());
        assertNull(shadowOf(a).getNextStartedActivity());

        String saved = Constant.BASE_URL;
        try (ServerSocket closed = new ServerSocket(0)) {
            // Same dead-port address as elsewhere. The failed connection must give an "Error"
            // toast and no navigation.
            Constant.BASE_URL = "http://127.0.0.1:" + closed.getLocalPort() + "/DreamGirls/";
        }
        try {
            a.findViewById(R.id.tvSkip).performClick();
            Stubs.waitFor(() -> "Error".equals(ShadowToast.getTextOfLatestToast()));
            assertNull(shadowOf(a).getNextStartedActivity());
        } finally {
            // Restored in finally so later tests reach the running stub backend again.
            Constant.BASE_URL = saved;
        }
    }
}
