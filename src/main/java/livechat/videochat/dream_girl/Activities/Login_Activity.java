/*
 * Checks three text fields, posts them with a uid derived from the email to the backend "login"
 * call, and on status "1" saves the returned account as the logged-in user before routing on.
 * Routing depends on two returned flags: profileUpdated "yes" goes to Dashboard_Activity, with the
 * "Request" extra when isInhouseUser is also "yes"; anything else goes to Gender_Activity to begin
 * profile setup. A non-"1" status or a network error shows a toast. A reply missing an expected
 * key is caught, and then nothing is stored or opened.
 */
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

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import livechat.videochat.dream_girl.Classes.MyController;
import livechat.videochat.dream_girl.R;
import livechat.videochat.dream_girl.Utils.Constant;
import livechat.videochat.dream_girl.Utils.SharedPrefManager;
import livechat.videochat.dream_girl.Utils.User;
import livechat.videochat.dream_girl.Utils.Utils;

/**
 * Sign-in stand-in (the sign-in service is not rebuilt): first name, last name and email, signed
 * in through the backend's "login". A new email's user id is derived from the lower-cased email,
 * so the same email always gets the same id.
 */
public class Login_Activity extends AppCompatActivity {

    TextView tvLogin;
    EditText etFirstName, etLastName, etEmail;
    Button btLogin;
    Typeface tf_regular, tf_bold;
    ArrayList<TextView> arrayList = new ArrayList<>();
    ArrayList<EditText> arrayListEditTextRegualr = new ArrayList<>();
    ArrayList<Button> arrayListButtonRegualr = new ArrayList<>();
    /**
     * Set in init, before any click can reach the response handler that writes through it.
     */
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
                // All three fields are required; the email's format is not checked here.
                if (firstName.equals("") || lastName.equals("") || email.equals("")) {
                    Toast.makeText(Login_Activity.this, "Please fill in all fields", Toast.LENGTH_LONG).show();
                } else {
                    jsonCallForLogin(firstName, lastName, email);
                }
            }
        });
    }

    /** The backend answers the account of the email (a new email becomes one), which is stored. */
    public void jsonCallForLogin(final String firstName, final String lastName, final String email) {
        // Form POST. The reply is expected as JSON with "status", plus "information" on success or
        // "message" otherwise.
        String URL = Constant.BASE_URL + "login";
        StringRequest jsonObjectRequest = new StringRequest(Request.Method.POST, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("ResponseLogin", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // getString also turns a JSON number 1 into "1", so either form
                            // passes.
                            if (jsonObject.getString("status").equals("1")) {
                                // If any of these keys is missing, JSONException skips both
                                // storing and navigation.
                                JSONObject information = jsonObject.getJSONObject("information");
                                // A fresh User rather than the stored one, so the saved record
                                // holds only these fields.
                                User user = new User();
                                user.setLogin(true);
                                user.setUserId(information.getString("uid"));
                                user.setFirstName(information.getString("firstName"));
                                user.setLastNAme(information.getString("lastName"));
                                user.setGoogleEmail(information.getString("email_mobile"));
                                user.setIsInhouseUser(information.getString("isInhouseUser"));
                                user.setProfileUpdated(information.getString("profileUpdated"));
                                prefManager.setUserData(user);

                                // On as Splash_Screen goes: a girl's Dashboard opens her requests
                                Intent intent = new Intent(Login_Activity.this, Gender_Activity.class);
                                // equalsIgnoreCase accepts "YES" or "Yes" as well; any other
                                // value, "no" included, keeps the Gender_Activity intent.
                                if (user.getProfileUpdated().equalsIgnoreCase("yes")) {
                                    intent = new Intent(Login_Activity.this, Dashboard_Activity.class);
                                    if (user.getIsInhouseUser().equalsIgnoreCase("yes")) {
                                        intent.putExtra("Request", "request");
                                    }
                                }
                                startActivity(intent);
                            } else {
                                // Shows the server's own message text.
                                Toast.makeText(Login_Activity.this, jsonObject.getString("message"), Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.getStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError Error) {
                Log.e("Error.Responce", Error.toString());
                // Volley reports timeouts, no connection and non-2xx replies here.
                Toast.makeText(Login_Activity.this, "The server is not answering, please try again", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley calls this while building the body and reads the final arguments captured
                // from the click. nameUUIDFromBytes hashes the bytes with MD5 into a version 3
                // UUID, so one email always yields the same 36-character id; getBytes uses the
                // platform charset, which on Android is UTF-8.
                Map<String, String> parameters = new HashMap<String, String>();
                // A name-based UUID: letters, digits and '-', a valid Firebase key; a new email keeps it
                parameters.put("uid", UUID.nameUUIDFromBytes(email.getBytes()).toString());
                parameters.put("firstName", firstName);
                parameters.put("lastName", lastName);
                parameters.put("email", email);
                Log.e("paraLogin", parameters.toString());
                return parameters;
            }
        };
        MyController.getInstance().addToRequestQueue(jsonObjectRequest);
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
