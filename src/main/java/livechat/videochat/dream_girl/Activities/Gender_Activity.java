/*
 * Collects gender from a radio group and a birth date from a date picker, writes both onto the
 * stored user, then opens Mandatory_Activity. The picked date is held in the dob field between the
 * picker callback and the Continue click, and Continue will not go on while no radio is checked or
 * dob is still empty. The user is read once in init and written back whole through
 * SharedPrefManager, so the saved record keeps the other fields it already held.
 */
package livechat.videochat.dream_girl.Activities;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Locale;

import livechat.videochat.dream_girl.R;
import livechat.videochat.dream_girl.Utils.SharedPrefManager;
import livechat.videochat.dream_girl.Utils.User;
import livechat.videochat.dream_girl.Utils.Utils;

/**
 * Gender and birth date (dd/MM/yyyy), stored as GENDER and DOB for NonMandatory_Activity to send,
 * then Mandatory_Activity.
 */
public class Gender_Activity extends AppCompatActivity {

    TextView tvGender, tvBirthDate, tvDob;
    RadioGroup rgGender;
    RadioButton rbMale, rbFemale;
    Button btContinue;
    Typeface tf_regular, tf_bold;
    ArrayList<TextView> arrayList = new ArrayList<>();
    ArrayList<TextView> arrayListRegualr = new ArrayList<>();
    ArrayList<Button> arrayListButtonRegualr = new ArrayList<>();
    /**
     * Stays empty until a date is picked; the Continue check relies on that.
     */
    String dob = "";
    private SharedPrefManager prefManager;
    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gender);
        init();

        tvDob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker always opens on 1 January 2000 (month is zero-based, so 0 is
                // January), not on a date picked earlier.
                new DatePickerDialog(Gender_Activity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // month is zero-based, hence the +1: picking 5 March 1998 gives month 2
                        // and dob "05/03/1998". Locale.US keeps the digits ASCII whatever the
                        // device locale.
                        dob = String.format(Locale.US, "%02d/%02d/%04d", dayOfMonth, month + 1, year);
                        tvDob.setText(dob);
                    }
                }, 2000, 0, 1).show();
            }
        });

        btContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // RadioGroup returns -1 when no button is checked.
                int selectedId = rgGender.getCheckedRadioButtonId();
                if (selectedId == -1 || dob.equals("")) {
                    Toast.makeText(Gender_Activity.this, "Please select your gender and birth date", Toast.LENGTH_LONG).show();
                } else {
                    // The stored gender is the radio button's visible label, so changing that
                    // label text in the layout changes the saved value.
                    RadioButton r = findViewById(selectedId);
                    user.setGender(r.getText().toString());
                    user.setBirthdate(dob);
                    // Saved before the next screen starts, so that screen reads the updated
                    // record.
                    prefManager.setUserData(user);

                    Intent intent = new Intent(Gender_Activity.this, Mandatory_Activity.class);
                    startActivity(intent);
                }
            }
        });
    }

    public void init() {
        prefManager = new SharedPrefManager(this);
        user = prefManager.getUserData();
        tvGender = findViewById(R.id.tvGender);
        tvBirthDate = findViewById(R.id.tvBirthDate);
        tvDob = findViewById(R.id.tvDob);
        rgGender = findViewById(R.id.rgGender);
        rbMale = findViewById(R.id.rbMale);
        rbFemale = findViewById(R.id.rbFemale);
        btContinue = findViewById(R.id.btContinue);

        tf_regular = Utils.getFontNormal(this);
        tf_bold = Utils.getFontMedium(this);

        arrayList.add(tvGender);
        Utils.setFontStyleBTV(arrayList, tf_bold);

        arrayListRegualr.add(tvBirthDate);
        arrayListRegualr.add(tvDob);
        arrayListRegualr.add(rbMale);
        arrayListRegualr.add(rbFemale);
        Utils.setFontStyleTV(arrayListRegualr, tf_regular);

        arrayListButtonRegualr.add(btContinue);
        Utils.setFontStyleButtontv(arrayListButtonRegualr, tf_regular);
    }
}
