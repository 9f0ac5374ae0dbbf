/*
 * Tests adapters and the preference store directly, with no backend and no activity. Each adapter
 * is built on the application context, and rows are created or bound against a throwaway
 * FrameLayout parent. Results are read from the row views, from the Mypreference file, or from the
 * intent the application started. There is no setUp, so each test creates all the data it uses.
 */
package livechat.videochat.dream_girl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import livechat.videochat.dream_girl.Activities.GirlProfileActivity;
import livechat.videochat.dream_girl.Adapters.AdapterLastChat;
import livechat.videochat.dream_girl.Adapters.FriendListAdapter;
import livechat.videochat.dream_girl.Adapters.LanguageAdapter;
import livechat.videochat.dream_girl.Adapters.PopularGirlsAdapter;
import livechat.videochat.dream_girl.Model.GirlsModel;
import livechat.videochat.dream_girl.Model.LangModel;
import livechat.videochat.dream_girl.Utils.Message;
import livechat.videochat.dream_girl.Utils.SharedPrefManager;
import livechat.videochat.dream_girl.Utils.User;
import livechat.videochat.dream_girl.Utils.UserNew;

@RunWith(RobolectricTestRunner.class)
public class PartsTest {
    /**
     * The application serves as the Context for every adapter and view built here.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Parent used only for inflating rows. It is never attached to a window or laid out.
     */
    private final FrameLayout parent = new FrameLayout(app);

    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Reads the ticked language names straight from the Mypreference file. Null means the set was
     * never written, which would fail the equality checks.
     */
    private Set<String> ticked() {
        return app.getSharedPreferences("Mypreference", 0).getStringSet("checkedCountryArray", null);
    }

    @Test
    public void languageTicksAreKept() {
        LangModel english = new LangModel("English");
        // English starts selected, so binding it alone must already store its name.
        english.setSelected(true);
        LanguageAdapter adapter = new LanguageAdapter(app, new ArrayList<>(Arrays.asList(english, new LangModel("Hindi"))));
        LanguageAdapter.My_ViewHolder en = adapter.onCreateViewHolder(parent, 0), hi = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(en, 0);
        adapter.onBindViewHolder(hi, 1);
        // Binding the preselected row recorded it before any click.
        assertEquals(new HashSet<>(Arrays.asList("English")), ticked());
        hi.itemView.findViewById(R.id.cb1).performClick();
        assertEquals(new HashSet<>(Arrays.asList("English", "Hindi")), ticked());
        // bound again (as on scrolling back), then unticked: the name goes
        adapter.onBindViewHolder(hi, 1);
        hi.itemView.findViewById(R.id.cb1).performClick();
        // After Hindi is unticked, unticking English leaves an empty stored set, not null.
        en.itemView.findViewById(R.id.cb1).performClick();
        assertEquals(new HashSet<String>(), ticked());
        // Exactly one toast is shown across all the binds and taps above.
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void storedUserKeepsItsInterest() {
        SharedPrefManager prefs = new SharedPrefManager(app);
        User user = prefs.getUserData();
        // Both fields are set on the user read from preferences and written back, checking that
        // each survives the round trip.
        user.setInterest("Music,Travel");
        user.setDrinking("Never");
        prefs.setUserData(user);
        assertEquals("Music,Travel", prefs.getUserData().getInterest());
        assertEquals("Never", prefs.getUserData().getDrinking());
    }

    @Test
    public void lastChatRowShowsTheMessage() {
        Message m = new Message();
        m.FromMail = "ann@example.com";
        m.FriendFullName = "Ann Lee";
        // An old timestamp must show as a day-month-year date, while the message sent now (checked
        // below) shows as a clock time such as "09:05 AM".
        m.SentDate = "1577880000000";
        m.Message = "Hello, how are you doing today?";
        Message now = new Message();
        now.SentDate = String.valueOf(System.currentTimeMillis());
        now.Message = "Hi";
        AdapterLastChat adapter = new AdapterLastChat(app, Arrays.asList(m, now));
        View row = adapter.getView(0, null, parent);
        assertEquals("ann@example.com", text(row, R.id.tv_lastChat_HiddenEmail));
        assertEquals(View.GONE, row.findViewById(R.id.tv_lastChat_HiddenEmail).getVisibility());
        assertEquals("Ann Lee", text(row, R.id.tv_lastChat_FriendFullName));
        assertEquals("01-Jan-2020", text(row, R.id.tv_lastChat_MessageDate));
        // The long message is cut to its first 20 characters: "Hello, how are you d" is exactly
        // 20.
        assertEquals("Hello, how are you d", text(row, R.id.tv_lastChat_Message));
        assertTrue(text(adapter.getView(1, null, parent), R.id.tv_lastChat_MessageDate).matches("\\d\\d:\\d\\d [AP]M"));
    }

    @Test
    public void friendRowShowsTheProperName() {
        UserNew u = new UserNew();
        u.setEmail("ann@example.com");
        // Mixed-case names are shown with the first letter upper-case and the rest lower-case:
        // "aNN" and "lee" become "Ann Lee".
        u.setFirstName("aNN");
        u.setLastName("lee");
        View row = new FriendListAdapter(app, Arrays.asList(u)).getView(0, null, parent);
        assertEquals("Ann Lee", text(row, R.id.tv_FriendFullName));
        assertEquals("ann@example.com", text(row, R.id.tv_HiddenEmail));
    }

    @Test
    public void tappedGirlIsStoredAndHerProfileOpens() {
        GirlsModel girl = new GirlsModel();
        girl.setGirlName("Anna");
        girl.setGirlUID("girl1");
        girl.setGirlEmail("anna@example.com");
        PopularGirlsAdapter adapter = new PopularGirlsAdapter(app, new ArrayList<>(Arrays.asList(girl)));
        PopularGirlsAdapter.My_ViewHolder holder = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(holder, 0);
        assertEquals("Anna", text(holder.itemView, R.id.textview));
        // Clicking the row stores the girl's uid, name and email in the user preferences and
        // starts her profile from the application context.
        holder.itemView.performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(GirlProfileActivity.class.getName(), started.getComponent().getClassName());
        SharedPrefManager prefs = new SharedPrefManager(app);
        assertEquals("girl1", prefs.getUserData().getGirlUID());
        assertEquals("Anna", prefs.getUserData().getGirlName());
        assertEquals("anna@example.com", prefs.getUserData().getGirlEmail());
    }
}
