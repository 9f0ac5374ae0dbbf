/*
 * Walks the sign-up screens one activity at a time. Each test builds one activity, fills its
 * fields or dialogs and clicks, then reads the started intent and the user stored through
 * SharedPrefManager. Login goes to the stub backend and is waited on until it either shows a toast
 * or starts a screen. Dialogs are reached through ShadowDialog.getLatestDialog(), so the click
 * that opens one must come just before it is read. The dashboard test maps each button to the
 * screen it starts, and the "Request" extra to the notifications list.
 */
package livechat.videochat.dream_girl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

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
import livechat.videochat.dream_girl.Activities.Gender_Activity;
import livechat.videochat.dream_girl.Activities.Group;
import livechat.videochat.dream_girl.Activities.GroupChatActivity;
import livechat.videochat.dream_girl.Activities.Login_Activity;
import livechat.videochat.dream_girl.Activities.Mandatory_Activity;
import livechat.videochat.dream_girl.Activities.MyChatActivity;
import livechat.videochat.dream_girl.Activities.NonMandatory_Activity;
import livechat.videochat.dream_girl.Activities.NotificationList;
import livechat.videochat.dream_girl.Activities.NotificationList1;
import livechat.videochat.dream_girl.Activities.PopularGirlsActivity;
import livechat.videochat.dream_girl.Activities.UploadPic;
import livechat.videochat.dream_girl.Utils.Constant;
import livechat.videochat.dream_girl.Utils.SharedPrefManager;
import livechat.videochat.dream_girl.Utils.User;

/** Jobs 2-5 and 7: sign-in, gender and birth date, mandatory profile, photo, dashboard. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Before
    public void setUp() throws Exception {
        Stubs.start();
    }

    /**
     * A new manager on each call returns the user as last written by any activity.
     */
    private static User stored() {
        return new SharedPrefManager(RuntimeEnvironment.getApplication()).getUserData();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /**
     * Consumes the next started intent and returns its class name, or null when nothing was
     * started.
     */
    private static String next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** Signs in through Login_Activity; the screen it goes on to, or null where it stays. */
    private static Intent login(String first, String last, String email) throws InterruptedException {
        final Login_Activity login = Robolectric.buildActivity(Login_Activity.class).setup().get();
        ((EditText) login.findViewById(R.id.etFirstName)).setText(first);
        ((EditText) login.findViewById(R.id.etLastName)).setText(last);
        ((EditText) login.findViewById(R.id.etEmail)).setText(email);
        // The toast count taken before the click lets the wait stop on a new toast as well as on
        // navigation, since a refused login starts nothing.
        final int toasts = ShadowToast.shownToastCount();
        click(login, R.id.btLogin);
        Stubs.waitFor(() -> ShadowToast.shownToastCount() > toasts || shadowOf(login).peekNextStartedActivity() != null);
        // Null when the wait ended on a toast.
        return shadowOf(login).getNextStartedActivity();
    }

    @Test
    public void loginSignsInAsTheBackendsAccountAndGoesOnAsSplash() throws Exception {
        // A blank last name is refused before sign-in, and nothing is stored.
        assertNull(login("Sam", "", "sam@example.com"));
        assertEquals("Please fill in all fields", ShadowToast.getTextOfLatestToast());
        assertFalse(stored().isLogin());

        // A seeded girl signs in as herself, whatever names are typed, and goes on to her requests
        Intent girl = login("Ann", "X", "Anna@Example.com");
        assertEquals(Dashboard_Activity.class.getName(), girl.getComponent().getClassName());
        assertEquals("request", girl.getStringExtra("Request"));
        // The typed names are ignored: the stored id and first name are the backend's seeded ones.
        assertEquals("girl1", stored().getUserId());
        assertEquals("Anna", stored().getFirstName());
        assertEquals("yes", stored().getIsInhouseUser());

        // A new email becomes an account the backend knows by its names
        assertEquals(Gender_Activity.class.getName(), login("Tom", "Baker", "Tom.Baker@Mail.test").getComponent().getClassName());
        User user = stored();
        assertTrue(user.isLogin());
        assertEquals("Baker", user.getLastNAme());
        // The email is stored lower-cased.
        assertEquals("tom.baker@mail.test", user.getEmail());
        assertEquals("no", user.getIsInhouseUser());
        assertEquals("no", user.getProfileUpdated());
        // The generated id holds none of . # $ [ ] /, which Firebase database keys cannot contain.
        assertTrue(user.getUserId().matches("[^.#$\\[\\]/]+"));
        assertEquals("Tom", Stubs.post("UserGetDataById", "uid", user.getUserId()).getJSONObject("information").getString("firstName"));
        // A later login with a leading space and different letter case reaches the same account
        // and the same stored id.
        login("T", "B", " tom.baker@MAIL.test");
        assertEquals(user.getUserId(), stored().getUserId());

        // The server not answering: the screen says so and stays
        String backend = Constant.BASE_URL;
        // Closed by hand before its port is used, so the URL points at a port nothing listens on.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        Constant.BASE_URL = "http://127.0.0.1:" + closed.getLocalPort() + "/DreamGirls/";
        try {
            assertNull(login("Tom", "Baker", "tom.baker@mail.test"));
        } finally {
            Constant.BASE_URL = backend;
        }
        assertEquals("The server is not answering, please try again", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void genderStoresGenderAndBirthDate() {
        Gender_Activity gender = Robolectric.buildActivity(Gender_Activity.class).setup().get();
        // Continue with neither gender nor date chosen is refused and starts nothing.
        click(gender, R.id.btContinue);
        assertEquals("Please select your gender and birth date", ShadowToast.getTextOfLatestToast());
        assertNull(next(gender));

        ((RadioGroup) gender.findViewById(R.id.rgGender)).check(R.id.rbFemale);
        click(gender, R.id.tvDob);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month 5 is June, and the stored date reads
        // "05/06/1995" as day/month/year.
        dialog.updateDate(1995, 5, 5);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs any main-thread work left by the button before Continue reads the date.
        shadowOf(Looper.getMainLooper()).idle();
        click(gender, R.id.btContinue);
        assertEquals(Mandatory_Activity.class.getName(), next(gender));
        assertEquals("Female", stored().getGender());
        assertEquals("05/06/1995", stored().getBirthdate());
    }

    /**
     * Opens the dialog behind a row, checks one radio button in it and returns the dialog, so
     * callers can see whether it has closed.
     */
    private static Dialog pick(Activity activity, int row, int group, int choice) {
        click(activity, row);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((RadioGroup) dialog.findViewById(group)).check(choice);
        return dialog;
    }

    @Test
    public void mandatoryNeedsAboutMeAndStoresTheAnswers() {
        Mandatory_Activity mandatory = Robolectric.buildActivity(Mandatory_Activity.class).setup().get();
        // Checking a choice closes the I-am-here dialog without any other tap.
        assertFalse(pick(mandatory, R.id.linIamHere, R.id.rgIamHere, R.id.rbJstToChat).isShowing());
        pick(mandatory, R.id.linLangISpeak, R.id.rgIamHere, R.id.rbspanish);
        pick(mandatory, R.id.linInterestedIn, R.id.rgInterested, R.id.rbFemale);
        // The chosen language is shown on the screen.
        assertEquals("Spanish", ((TextView) mandatory.findViewById(R.id.tvLangSelected)).getText().toString());
        click(mandatory, R.id.btContinue);
        // Every choice is made but about-me is empty, so Continue is refused.
        assertEquals("Please enter about you", ShadowToast.getTextOfLatestToast());
        assertNull(next(mandatory));

        click(mandatory, R.id.linAboutMe);
        Dialog about = ShadowDialog.getLatestDialog();
        ((EditText) about.findViewById(R.id.etAbutMe)).setText("Likes long walks");
        // OK on the about-me dialog keeps the typed text for Continue.
        about.findViewById(R.id.btOK).performClick();
        click(mandatory, R.id.btContinue);
        assertEquals(UploadPic.class.getName(), next(mandatory));
        User user = stored();
        assertEquals("Just to chat", user.getiAMHere());
        assertEquals("Spanish", user.getLanguages());
        assertEquals("Female", user.getInteresetedIn());
        assertEquals("Likes long walks", user.getAboutMe());
    }

    @Test
    public void uploadPicStoresThePickedPhoto() {
        UploadPic upload = Robolectric.buildActivity(UploadPic.class).setup().get();
        click(upload, R.id.btChoose);
        Intent pick = shadowOf(upload).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        Uri photo = Uri.parse("content://media/external/images/media/7");
        // Delivering a result with a content Uri stores that Uri's string as the user's photo.
        shadowOf(upload).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        assertEquals(photo.toString(), stored().getMyphoto());
        click(upload, R.id.btContinue);
        assertEquals(NonMandatory_Activity.class.getName(), next(upload));
    }

    @Test
    public void dashboardOpensEachScreenAndARequestGoesToNotifications() {
        Dashboard_Activity dashboard = Robolectric.buildActivity(Dashboard_Activity.class).setup().get();
        // The two arrays are parallel: button i must start screens[i].
        int[] buttons = {R.id.btPopular, R.id.btRequests, R.id.btAccepted, R.id.btMyChats, R.id.btGroup, R.id.btGroupStickers};
        Class<?>[] screens = {PopularGirlsActivity.class, NotificationList.class, NotificationList1.class,
                MyChatActivity.class, Group.class, GroupChatActivity.class};
        // Without the extra, the dashboard starts nothing by itself.
        assertNull(next(dashboard));
        for (int i = 0; i < buttons.length; i++) {
            click(dashboard, buttons[i]);
            assertEquals(screens[i].getName(), next(dashboard));
        }
        // With Request set to "request", the dashboard opens the notifications list as soon as it
        // is launched.
        Intent request = new Intent(RuntimeEnvironment.getApplication(), Dashboard_Activity.class).putExtra("Request", "request");
        assertEquals(NotificationList.class.getName(),
                next(Robolectric.buildActivity(Dashboard_Activity.class, request).setup().get()));
    }
}
