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
import livechat.videochat.dream_girl.Utils.SharedPrefManager;
import livechat.videochat.dream_girl.Utils.User;

/** Jobs 2-5 and 7: sign-in, gender and birth date, mandatory profile, photo, dashboard. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Before
    public void setUp() throws Exception {
        Stubs.start();
    }

    private static User stored() {
        return new SharedPrefManager(RuntimeEnvironment.getApplication()).getUserData();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    private static String next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private static String login(String first, String last, String email) {
        Login_Activity login = Robolectric.buildActivity(Login_Activity.class).setup().get();
        ((EditText) login.findViewById(R.id.etFirstName)).setText(first);
        ((EditText) login.findViewById(R.id.etLastName)).setText(last);
        ((EditText) login.findViewById(R.id.etEmail)).setText(email);
        click(login, R.id.btLogin);
        return next(login);
    }

    @Test
    public void loginStoresTheUserAndGoesOnToGender() {
        assertNull(login("Sam", "", "sam@example.com"));
        assertEquals("Please fill in all fields", ShadowToast.getTextOfLatestToast());
        assertFalse(stored().isLogin());

        assertEquals(Gender_Activity.class.getName(), login("Sam", "Carter", "Sam.Carter@Example.com"));
        User user = stored();
        assertTrue(user.isLogin());
        assertEquals("Sam", user.getFirstName());
        assertEquals("Carter", user.getLastNAme());
        assertEquals("sam.carter@example.com", user.getEmail());
        assertTrue(user.getUserId().matches("[^.#$\\[\\]/]+"));
        login("Sam", "Carter", " sam.carter@EXAMPLE.com");
        assertEquals(user.getUserId(), stored().getUserId());
    }

    @Test
    public void genderStoresGenderAndBirthDate() {
        Gender_Activity gender = Robolectric.buildActivity(Gender_Activity.class).setup().get();
        click(gender, R.id.btContinue);
        assertEquals("Please select your gender and birth date", ShadowToast.getTextOfLatestToast());
        assertNull(next(gender));

        ((RadioGroup) gender.findViewById(R.id.rgGender)).check(R.id.rbFemale);
        click(gender, R.id.tvDob);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(1995, 5, 5);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        click(gender, R.id.btContinue);
        assertEquals(Mandatory_Activity.class.getName(), next(gender));
        assertEquals("Female", stored().getGender());
        assertEquals("05/06/1995", stored().getBirthdate());
    }

    private static Dialog pick(Activity activity, int row, int group, int choice) {
        click(activity, row);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((RadioGroup) dialog.findViewById(group)).check(choice);
        return dialog;
    }

    @Test
    public void mandatoryNeedsAboutMeAndStoresTheAnswers() {
        Mandatory_Activity mandatory = Robolectric.buildActivity(Mandatory_Activity.class).setup().get();
        assertFalse(pick(mandatory, R.id.linIamHere, R.id.rgIamHere, R.id.rbJstToChat).isShowing());
        pick(mandatory, R.id.linLangISpeak, R.id.rgIamHere, R.id.rbspanish);
        pick(mandatory, R.id.linInterestedIn, R.id.rgInterested, R.id.rbFemale);
        assertEquals("Spanish", ((TextView) mandatory.findViewById(R.id.tvLangSelected)).getText().toString());
        click(mandatory, R.id.btContinue);
        assertEquals("Please enter about you", ShadowToast.getTextOfLatestToast());
        assertNull(next(mandatory));

        click(mandatory, R.id.linAboutMe);
        Dialog about = ShadowDialog.getLatestDialog();
        ((EditText) about.findViewById(R.id.etAbutMe)).setText("Likes long walks");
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
        shadowOf(upload).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        assertEquals(photo.toString(), stored().getMyphoto());
        click(upload, R.id.btContinue);
        assertEquals(NonMandatory_Activity.class.getName(), next(upload));
    }

    @Test
    public void dashboardOpensEachScreenAndARequestGoesToNotifications() {
        Dashboard_Activity dashboard = Robolectric.buildActivity(Dashboard_Activity.class).setup().get();
        int[] buttons = {R.id.btPopular, R.id.btRequests, R.id.btAccepted, R.id.btMyChats, R.id.btGroup, R.id.btGroupStickers};
        Class<?>[] screens = {PopularGirlsActivity.class, NotificationList.class, NotificationList1.class,
                MyChatActivity.class, Group.class, GroupChatActivity.class};
        assertNull(next(dashboard));
        for (int i = 0; i < buttons.length; i++) {
            click(dashboard, buttons[i]);
            assertEquals(screens[i].getName(), next(dashboard));
        }
        Intent request = new Intent(RuntimeEnvironment.getApplication(), Dashboard_Activity.class).putExtra("Request", "request");
        assertEquals(NotificationList.class.getName(),
                next(Robolectric.buildActivity(Dashboard_Activity.class, request).setup().get()));
    }
}
