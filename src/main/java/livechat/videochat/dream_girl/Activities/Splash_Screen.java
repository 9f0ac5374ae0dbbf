/*
 * A splash screen that waits 4000 ms and then routes on the stored user state. Logged-out users go
 * to Login_Activity. Logged-in users whose profile flag is not "yes" go to Gender_Activity, and
 * the rest go to Dashboard_Activity. Notification fields from the launching intent's extras are
 * forwarded to the dashboard only for in-house users. The screen also logs a Base64 SHA digest of
 * each signing certificate of a fixed package.
 */
package livechat.videochat.dream_girl.Activities;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import livechat.videochat.dream_girl.FCM.FcmNotification;
import livechat.videochat.dream_girl.R;
import livechat.videochat.dream_girl.Utils.SharedPrefManager;
import livechat.videochat.dream_girl.Utils.User;

public class Splash_Screen extends AppCompatActivity {

    Handler handler;
    TextView tvAppName;
    Typeface font;
    String isProfileUpdated, notifcationbody,notSenderId,notReceiverId,notTime,notPriId,notSenderName, notSenderPhoto,notDiamond;
    Boolean isLogin;

    //Shared Preferences
    private SharedPrefManager prefManager;
    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash__screen);
        FcmNotification notification = new FcmNotification();
        // Must load before init, because init applies this typeface to the app name.
        font = Typeface.createFromAsset(getAssets(), "font/FredokaOne-Regular.ttf");
        init();

        prefManager = new SharedPrefManager(this);
        user = prefManager.getUserData();

        // Both flags are read once here; the delayed runnable uses these copies, not fresh values
        // from preferences.
        isLogin = user.isLogin();
        isProfileUpdated = user.getProfileUpdated();

        PackageInfo info;
        try {
            // If the package is not installed, NameNotFoundException skips the logging, and the
            // exception is ignored.
            info = getPackageManager().getPackageInfo(
                    "com.dating.dream_girl",
                    PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {

                // A new digest is created for each signature, so each logged hash covers a single
                // certificate.
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.d("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException ignored) {

        }

        // With no extras, all notification fields stay null, and those nulls are what the in-house
        // branch forwards.
        if (getIntent().getExtras() != null) {
            notifcationbody = getIntent().getExtras().getString("Request");
            notSenderId = getIntent().getExtras().getString("senderId");
            notReceiverId = getIntent().getExtras().getString("receiverId");
            notTime = getIntent().getExtras().getString("time");
            notPriId = getIntent().getExtras().getString("priId");
            notSenderPhoto = getIntent().getExtras().getString("senderphoto");
            notSenderName = getIntent().getExtras().getString("sendername");
            notDiamond = getIntent().getExtras().getString("diamond");


        } else {
            Log.e("", "");
        }

        handler = new Handler();
        // Runs on the main thread after 4000 ms. Each branch starts exactly one activity.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(isLogin) {
                    if(isProfileUpdated.equalsIgnoreCase("yes")){

                        // Only this branch passes the notification data. The "Request" extra is
                        // set to a fixed value instead of the received body.
                        if(user.getIsInhouseUser().equalsIgnoreCase("yes")) {
                            Intent intent = new Intent(Splash_Screen.this, Dashboard_Activity.class);
                            intent.putExtra("Request", "request");
                            intent.putExtra("senderId", notSenderId );
                            intent.putExtra("receiverId", notReceiverId);
                            intent.putExtra("time", notTime);
                            intent.putExtra("priId", notPriId);
                            intent.putExtra("senderphoto", notSenderPhoto);
                            intent.putExtra("sendername", notSenderName);
                            intent.putExtra("diamond", notDiamond);
                            startActivity(intent);
                        }else {
                            Intent intent = new Intent(Splash_Screen.this, Dashboard_Activity.class);
                            startActivity(intent);
                        }
                    }else {
                        Intent intent = new Intent(Splash_Screen.this, Gender_Activity.class);
                        startActivity(intent);
                    }

                }else {
                    Intent intent =new Intent(Splash_Screen.this,Login_Activity.class);
                    startActivity(intent);
                }

            }
        }, 4000);
    }
    /**
     * Binds the app name view and sets the typeface loaded in onCreate.
     */
    public void init(){
        tvAppName=findViewById(R.id.tvAppName);
        tvAppName.setTypeface(font);
    }
}
