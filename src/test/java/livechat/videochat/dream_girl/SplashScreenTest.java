package livechat.videochat.dream_girl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import static java.util.concurrent.TimeUnit.MILLISECONDS;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;


import livechat.videochat.dream_girl.Activities.Dashboard_Activity;
import livechat.videochat.dream_girl.Activities.Gender_Activity;
import livechat.videochat.dream_girl.Activities.Login_Activity;
import livechat.videochat.dream_girl.Activities.Splash_Screen;
import livechat.videochat.dream_girl.Utils.SharedPrefManager;
import livechat.videochat.dream_girl.Utils.User;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    private Intent launch(boolean login, String profileUpdated, String inHouse) {
        User user = new User();
        user.setLogin(login);
        user.setProfileUpdated(profileUpdated);
        user.setIsInhouseUser(inHouse);
        new SharedPrefManager(RuntimeEnvironment.getApplication()).setUserData(user);
        Splash_Screen splash = Robolectric.buildActivity(Splash_Screen.class).setup().get();
        ShadowLooper.idleMainLooper(3900, MILLISECONDS);
        assertNull(shadowOf(splash).peekNextStartedActivity());
        ShadowLooper.idleMainLooper(100, MILLISECONDS);
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void splashGoesOnByTheStoredUser() {
        assertEquals(Login_Activity.class.getName(), launch(false, "", "").getComponent().getClassName());
        assertEquals(Gender_Activity.class.getName(), launch(true, "no", "").getComponent().getClassName());
        Intent dashboard = launch(true, "yes", "no");
        assertEquals(Dashboard_Activity.class.getName(), dashboard.getComponent().getClassName());
        assertNull(dashboard.getStringExtra("Request"));
        assertEquals("request", launch(true, "yes", "yes").getStringExtra("Request"));
    }
}
