/*
 * Runs PopularGirlsActivity against the stub backend and against its own BackendServer instances
 * read from a temporary users file. Constant.BASE_URL is pointed at each server and restored in
 * finally. populateItems creates the grid's child views from its adapter so that getChildAt can
 * read the names and statuses. A tap is checked both through the started profile intent and
 * through the girl uid stored in preferences.
 */
package livechat.videochat.dream_girl;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import livechat.videochat.dream_girl.Activities.GirlProfileActivity;
import livechat.videochat.dream_girl.Activities.PopularGirlsActivity;
import livechat.videochat.dream_girl.Utils.Constant;
import livechat.videochat.dream_girl.Utils.SharedPrefManager;
import stubs.backend.BackendServer;

/** Job 8: the popular girls grid, its empty case, and a backend that does not answer. */
@RunWith(RobolectricTestRunner.class)
public class PopularGirlsTest {

    @Before
    public void setUp() throws Exception {
        Stubs.start();
        // Each test signs in under a fresh uid.
        Stubs.signIn("pg" + System.nanoTime(), "Pat", false);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void gridShowsTheGirlsAndTapOpensHerProfile() throws Exception {
        PopularGirlsActivity a = Robolectric.buildActivity(PopularGirlsActivity.class).setup().get();
        GridView grid = a.findViewById(R.id.griview);
        Stubs.waitFor(() -> grid.getAdapter() != null);
        shadowOf(grid).populateItems();
        // The default stub data gives three girls, so three child views.
        assertEquals(3, grid.getChildCount());
        assertEquals("Anna R", text(grid.getChildAt(0), R.id.textview));
        assertEquals("online", text(grid.getChildAt(0), R.id.text_status));
        assertEquals("Bella S", text(grid.getChildAt(1), R.id.textview));
        assertEquals("offline", text(grid.getChildAt(1), R.id.text_status));

        grid.getChildAt(1).performClick();
        assertEquals(GirlProfileActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals("girl2", new SharedPrefManager(RuntimeEnvironment.getApplication()).getUserData().getGirlUID());
    }

    @Test
    public void noGirlsShowsTvNoPopularDeadServerShowsErrorAndNoLastNameIsShown() throws Exception {
        Path users = Files.createTempFile("users", ".txt");
        // A header row of pipe-separated columns and a single user with isInhouseUser "no", so
        // this server has no girl to list.
        Files.write(users, Arrays.asList("uid|firstName|lastName|isInhouseUser", "user9|Sid|Lee|no"));
        // Started on port 0, and its address is read back through baseUrl().
        BackendServer noGirls = BackendServer.start(0, users.toString());
        BackendServer noLastName = null;
        String saved = Constant.BASE_URL;
        try {
            Constant.BASE_URL = noGirls.baseUrl();
            PopularGirlsActivity a = Robolectric.buildActivity(PopularGirlsActivity.class).setup().get();
            // With no girls the grid is hidden and tvNoPopular is shown in its place.
            Stubs.waitFor(() -> a.findViewById(R.id.griview).getVisibility() == View.GONE);
            assertEquals(View.VISIBLE, a.findViewById(R.id.tvNoPopular).getVisibility());

            // Stopping the server before the next activity makes that activity's request fail,
            // which the screen reports with an "Error" toast.
            noGirls.stop();
            Robolectric.buildActivity(PopularGirlsActivity.class).setup();
            Stubs.waitFor(() -> "Error".equals(ShadowToast.getTextOfLatestToast()));

            // a girl with no last name shows her first name alone
            Files.write(users, Arrays.asList("uid|firstName|lastName|isInhouseUser", "girl9|Zoe||yes"));
            // The same file, now holding a girl with an empty lastName field, is read by a second
            // server.
            noLastName = BackendServer.start(0, users.toString());
            Constant.BASE_URL = noLastName.baseUrl();
            GridView grid = Robolectric.buildActivity(PopularGirlsActivity.class).setup().get().findViewById(R.id.griview);
            Stubs.waitFor(() -> grid.getAdapter() != null);
            shadowOf(grid).populateItems();
            // The first name, a space and the empty last name give the trailing space.
            assertEquals("Zoe ", text(grid.getChildAt(0), R.id.textview));
        } finally {
            Constant.BASE_URL = saved;
            // noGirls is stopped here as well as above, and the file is deleted, so cleanup also
            // runs when an assertion fails before the first stop.
            noGirls.stop();
            if (noLastName != null) noLastName.stop();
            Files.delete(users);
        }
    }
}
