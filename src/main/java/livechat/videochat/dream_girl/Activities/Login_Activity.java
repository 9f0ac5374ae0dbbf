package livechat.videochat.dream_girl.Activities;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.UUID;

import livechat.videochat.dream_girl.R;
import livechat.videochat.dream_girl.Utils.SharedPrefManager;
import livechat.videochat.dream_girl.Utils.User;
import livechat.videochat.dream_girl.Utils.Utils;

/**
 * Sign-in stand-in (the sign-in service is not rebuilt): first name, last name and email. The
 * user id is derived from the lower-cased email, so the same email always gets the same id.
 */
public class Login_Activity extends AppCompatActivity {

    TextView tvLogin;
    EditText etFirstName, etLastName, etEmail;
    Button btLogin;
    Typeface tf_regular, tf_bold;
    ArrayList<TextView> arrayList = new ArrayList<>();
    ArrayList<EditText> arrayListEditTextRegualr = new ArrayList<>();
    ArrayList<Button> arrayListButtonRegualr = new ArrayList<>();
    private SharedPrefManager prefManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        init();

        btLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String firstName = etFirstName.getText().toString().trim();
                String lastName = etLastName.getText().toString().trim();
                String email = etEmail.getText().toString().trim().toLowerCase();
                if (firstName.equals("") || lastName.equals("") || email.equals("")) {
                    Toast.makeText(Login_Activity.this, "Please fill in all fields", Toast.LENGTH_LONG).show();
                } else {
                    User user = new User();
                    user.setLogin(true);
                    // A name-based UUID: letters, digits and '-', a valid Firebase key
                    user.setUserId(UUID.nameUUIDFromBytes(email.getBytes()).toString());
                    user.setFirstName(firstName);
                    user.setLastNAme(lastName);
                    user.setGoogleEmail(email);
                    prefManager.setUserData(user);
                    Log.e("Login", user.getUserId() + " " + email);

                    // A new sign-in has no profile yet: Splash_Screen would open Gender_Activity
                    Intent intent = new Intent(Login_Activity.this, Gender_Activity.class);
                    startActivity(intent);
                }
            }
        });
    }

    public void init() {
        prefManager = new SharedPrefManager(this);
        tvLogin = findViewById(R.id.tvLogin);
        etFirstName = findViewById(R.id.etFirstName);
        etLastName = findViewById(R.id.etLastName);
        etEmail = findViewById(R.id.etEmail);
        btLogin = findViewById(R.id.btLogin);

        tf_regular = Utils.getFontNormal(this);
        tf_bold = Utils.getFontMedium(this);

        arrayList.add(tvLogin);
        Utils.setFontStyleBTV(arrayList, tf_bold);

        arrayListEditTextRegualr.add(etFirstName);
        arrayListEditTextRegualr.add(etLastName);
        arrayListEditTextRegualr.add(etEmail);
        Utils.setFontStyleEdittextv(arrayListEditTextRegualr, tf_regular);

        arrayListButtonRegualr.add(btLogin);
        Utils.setFontStyleButtontv(arrayListButtonRegualr, tf_regular);
    }
}
