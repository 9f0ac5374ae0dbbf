/*
 * Collects four profile answers on a signup screen and saves them to the stored user before
 * opening the photo upload screen. onCreate sets the layout, calls init to bind views, load fonts
 * and load the saved user, then attaches a click listener to each answer row. Each row opens a
 * fresh dialog: three use radio groups that copy the picked label into the row's text view, and
 * one takes free text into aboutMe. The continue button is gated only on aboutMe. It copies the
 * shown labels and aboutMe into the user, writes it through SharedPrefManager, and starts
 * UploadPic.
 */
package livechat.videochat.dream_girl.Activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import livechat.videochat.dream_girl.Adapters.LanguageAdapter;
import livechat.videochat.dream_girl.Model.LangModel;
import livechat.videochat.dream_girl.R;
import livechat.videochat.dream_girl.Utils.SharedPrefManager;
import livechat.videochat.dream_girl.Utils.User;
import livechat.videochat.dream_girl.Utils.Utils;

/**
 * Holds the answers only in view text and in aboutMe until continue is pressed, so nothing is
 * saved while the user moves between dialogs.
 */
public class Mandatory_Activity extends AppCompatActivity {

    RecyclerView.LayoutManager layoutManager;
    LanguageAdapter customAdapter;
    TextView tvPersonalInfo, tvArrow, tvIam, tvArrow1, tvLang, tvArrow2, tvInterestedIn, tvArrow3, tvAboutMe;
    Button btContinue;
    LinearLayout linIamHere, linLangISpeak, linInterestedIn, linAboutMe;
    TextView tvIamselected, tvLangSelected, tvInterestSelected, tvAboutMeSelected;
    Typeface tf_regular, tf_medium, tf_bold;
    /**
     * Holds only the header view, which init styles with tf_bold.
     */
    ArrayList<TextView> arrayList = new ArrayList<>();
    /**
     * Shared by init and the three radio dialogs; each dialog empties it before refilling, so it
     * ends up holding whichever views were styled last.
     */
    ArrayList<TextView> arrayListRegualr = new ArrayList<>();
    ArrayList<Button> arrayListButtonRegualr = new ArrayList<>();
    ArrayList<EditText> arrayListEditTextRegualr = new ArrayList<>();
    private String MY_PREFS_NAME = "Dream-Girl";
    SharedPreferences prefs;
    /**
     * Set only from a non-empty about-me entry, so an empty string here means nothing has been
     * entered yet and continue is refused.
     */
    String aboutMe = "";
    String strCountry = "N0 Answer";
    ArrayList<LangModel> langList = new ArrayList<>();
    /**
     * Reads and writes the stored user; created in init, before any listener can run.
     */
    private SharedPrefManager prefManager;
    /**
     * Loaded in init and changed in place by the continue button, then written back whole, so
     * fields this screen doesn't set keep their stored values.
     */
    private User user;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mandatory_);

        // Opens the private preferences file named by MY_PREFS_NAME.
        prefs = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
        // Must run after setContentView, since its findViewById calls search the layout that call
        // set; the listeners below need the views it binds.
        init();
        linIamHere.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(Mandatory_Activity.this);
                // A new view is inflated on each click, so the dialog never shows the earlier pick
                // as checked and each dialog has its own listener.
                View view = LayoutInflater.from(Mandatory_Activity.this).inflate(R.layout.i_am_here_for_dialog, null);

                RadioGroup rgIamHere = view.findViewById(R.id.rgIamHere);
                RadioButton rbNoAnswer = view.findViewById(R.id.rbNoAnswer);
                RadioButton rbJstToChat = view.findViewById(R.id.rbJstToChat);
                RadioButton rbLifePartner = view.findViewById(R.id.rbLifePartner);
                RadioButton rbSomethingCasual = view.findViewById(R.id.rbSomethingCasual);
                RadioButton rbIDontKnow = view.findViewById(R.id.rbIDontKnow);

                // Only this dialog's views are styled, so the list is started again each time.
                arrayListRegualr.clear();
                arrayListRegualr.add(rbNoAnswer);
                arrayListRegualr.add(rbJstToChat);
                arrayListRegualr.add(rbLifePartner);
                arrayListRegualr.add(rbSomethingCasual);
                arrayListRegualr.add(rbIDontKnow);
                Utils.setFontStyleTV(arrayListRegualr, tf_regular);

                builder.setView(view);
                final AlertDialog alertDialog = builder.create();
                alertDialog.show();
                // Fires once per pick; the first pick fills tvIamselected and closes the dialog,
                // so a change of answer means opening the row again.
                rgIamHere.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {

                        // Reads the group's state again rather than using checkedId; the two agree
                        // when a button is checked, and -1 means no button in the group is
                        // checked.
                        int selectedId = rgIamHere.getCheckedRadioButtonId();

                        if (selectedId != -1) {

                            RadioButton radioButton = rgIamHere.findViewById(selectedId);

                            // The index found here leads back to the same button, so r below is
                            // radioButton itself and its label becomes the answer.
                            int idx = rgIamHere.indexOfChild(radioButton);

                            RadioButton r = (RadioButton) rgIamHere.getChildAt(idx);

                            String selectedtext = r.getText().toString();

                            // The shown label is the stored answer: continue reads this text view,
                            // so whatever text sits here, including the layout's own initial text,
                            // is what gets saved.
                            tvIamselected.setText(selectedtext);
                            alertDialog.dismiss();
                        } else {
                            Toast.makeText(Mandatory_Activity.this.getApplicationContext(), "Not selected", Toast.LENGTH_LONG).show();
                        }

                    }
                });
            }
        });

        linLangISpeak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder builder = new AlertDialog.Builder(Mandatory_Activity.this);
                // Uses its own layout, but that layout reuses the group and button ids of the
                // first dialog, plus three more buttons.
                View view = LayoutInflater.from(Mandatory_Activity.this).inflate(R.layout.lang_dialog1, null);

                RadioGroup rgIamHere = view.findViewById(R.id.rgIamHere);
                RadioButton rbNoAnswer = view.findViewById(R.id.rbNoAnswer);
                RadioButton rbJstToChat = view.findViewById(R.id.rbJstToChat);
                RadioButton rbLifePartner = view.findViewById(R.id.rbLifePartner);
                RadioButton rbSomethingCasual = view.findViewById(R.id.rbSomethingCasual);
                RadioButton rbIDontKnow = view.findViewById(R.id.rbIDontKnow);
                RadioButton rbguj = view.findViewById(R.id.rbguj);
                RadioButton rbSpanish = view.findViewById(R.id.rbspanish);
                RadioButton rbfrench = view.findViewById(R.id.rbfrench);

                // Only this dialog's views are styled, so the list is started again each time.
                arrayListRegualr.clear();
                arrayListRegualr.add(rbNoAnswer);
                arrayListRegualr.add(rbJstToChat);
                arrayListRegualr.add(rbLifePartner);
                arrayListRegualr.add(rbSomethingCasual);
                arrayListRegualr.add(rbIDontKnow);
                arrayListRegualr.add(rbguj);
                arrayListRegualr.add(rbSpanish);
                arrayListRegualr.add(rbfrench);
                Utils.setFontStyleTV(arrayListRegualr, tf_regular);


                builder.setView(view);
                final AlertDialog alertDialog = builder.create();
                alertDialog.show();

                rgIamHere.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {

                        int selectedId = rgIamHere.getCheckedRadioButtonId();

                        if (selectedId != -1) {

                            RadioButton radioButton = rgIamHere.findViewById(selectedId);

                            int idx = rgIamHere.indexOfChild(radioButton);

                            RadioButton r = (RadioButton) rgIamHere.getChildAt(idx);

                            String selectedtext = r.getText().toString();

                            // Only one language can be picked, since a radio group allows one
                            // checked button; the saved languages value is this single label.
                            tvLangSelected.setText(selectedtext);
                            alertDialog.dismiss();

                        } else {
                            Toast.makeText(Mandatory_Activity.this.getApplicationContext(), "Not selected", Toast.LENGTH_LONG).show();
                        }

                    }
                });
            }


        });


        linInterestedIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder builder = new AlertDialog.Builder(Mandatory_Activity.this);
                // Same flow as the other radio dialogs, with a group id of its own.
                View view = LayoutInflater.from(Mandatory_Activity.this).inflate(R.layout.interested_in_dialog, null);

                RadioGroup rgInterested = view.findViewById(R.id.rgInterested);
                RadioButton rbNoAnswer = view.findViewById(R.id.rbNoAnswer);
                RadioButton rbMale = view.findViewById(R.id.rbMale);
                RadioButton rbFemale = view.findViewById(R.id.rbFemale);
                RadioButton rbBoth = view.findViewById(R.id.rbBoth);


                // Only this dialog's views are styled, so the list is started again each time.
                arrayListRegualr.clear();
                arrayListRegualr.add(rbNoAnswer);
                arrayListRegualr.add(rbMale);
                arrayListRegualr.add(rbFemale);
                arrayListRegualr.add(rbBoth);

                Utils.setFontStyleTV(arrayListRegualr, tf_regular);

                builder.setView(view);
                final AlertDialog alertDialog = builder.create();
                alertDialog.show();

                rgInterested.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {

                        int selectedId = rgInterested.getCheckedRadioButtonId();

                        if (selectedId != -1) {

                            RadioButton radioButton = rgInterested.findViewById(selectedId);

                            int idx = rgInterested.indexOfChild(radioButton);

                            RadioButton r = (RadioButton) rgInterested.getChildAt(idx);

                            String selectedtext = r.getText().toString();

                            // The picked label is shown and later saved as the interested-in
                            // value.
                            tvInterestSelected.setText(selectedtext);
                            alertDialog.dismiss();
                        } else {
                            Toast.makeText(Mandatory_Activity.this.getApplicationContext(), "Not selected", Toast.LENGTH_LONG).show();
                        }
                    }
                });

            }
        });

        linAboutMe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder builder = new AlertDialog.Builder(Mandatory_Activity.this);
                View view = LayoutInflater.from(Mandatory_Activity.this).inflate(R.layout.about_me_dialog, null);

                // Starts empty each time, since the dialog view is inflated again.
                EditText etAbutMe = view.findViewById(R.id.etAbutMe);
                Button btOK = view.findViewById(R.id.btOK);

                builder.setView(view);

                // Cleared like the radio lists so only this dialog's field is styled; the button
                // list below also drops btContinue, which init already styled.
                arrayListEditTextRegualr.clear();
                arrayListEditTextRegualr.add(etAbutMe);
                Utils.setFontStyleEdittextv(arrayListEditTextRegualr, tf_regular);

                arrayListButtonRegualr.clear();
                arrayListButtonRegualr.add(btOK);
                Utils.setFontStyleButtontv(arrayListButtonRegualr, tf_regular);

                final AlertDialog alertDialog = builder.create();
                alertDialog.show();
                btOK.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog closes before the entry is checked, so an empty entry closes
                        // it too and shows a toast; the user must open the row again to retry.
                        alertDialog.dismiss();
                        // An empty entry keeps the earlier answer that tvAboutMeSelected shows.
                        String text = etAbutMe.getText().toString();
                        if (text.equals("")) {
                            Toast.makeText(Mandatory_Activity.this, "Please enter about you", Toast.LENGTH_LONG).show();
                        } else {
                            aboutMe = text;
                            // The row's text view is made visible here, on the first non-empty
                            // entry.
                            tvAboutMeSelected.setVisibility(View.VISIBLE);
                            tvAboutMeSelected.setText(aboutMe);
                        }
                    }
                });
            }
        });

        btContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only aboutMe is checked. Example: with aboutMe "" a toast is shown and nothing
                // is saved; after entering "Hi" it is "Hi", and the other three rows are saved as
                // whatever their text views show, picked or not.
                if (aboutMe.equals("")) {
                    Toast.makeText(Mandatory_Activity.this.getApplicationContext(), "Please enter about you", Toast.LENGTH_LONG).show();
                } else {
                    // Store the chosen answers in the user profile before moving on
                    Intent intent = new Intent(Mandatory_Activity.this, UploadPic.class);
                    user.setiAMHere(tvIamselected.getText().toString());
                    user.setLanguages(tvLangSelected.getText().toString());
                    user.setInteresetedIn(tvInterestSelected.getText().toString());
                    user.setAboutMe(aboutMe);
                    // Written before startActivity, so the saved user already holds these answers
                    // when the next screen starts.
                    prefManager.setUserData(user);

                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Binds views by id, loads the stored user and fonts, and styles the main screen; every field
     * the listeners use is set here.
     */
    public void init() {
        prefManager = new SharedPrefManager(this);
        // The listeners change this instance, and continue saves it back, so it must be loaded
        // before any button can be pressed.
        user = prefManager.getUserData();
        tvPersonalInfo = findViewById(R.id.tvPersonalInfo);
        tvIam = findViewById(R.id.tvIam);
        tvArrow = findViewById(R.id.tvArrow);
        tvIamselected = findViewById(R.id.tvIamselected);
        tvLang = findViewById(R.id.tvLang);
        tvArrow1 = findViewById(R.id.tvArrow1);
        tvLangSelected = findViewById(R.id.tvLangSelected);
        tvInterestedIn = findViewById(R.id.tvInterestedIn);
        tvArrow2 = findViewById(R.id.tvArrow2);
        tvInterestSelected = findViewById(R.id.tvInterestSelected);
        tvAboutMe = findViewById(R.id.tvAboutMe);
        tvArrow3 = findViewById(R.id.tvArrow3);
        tvAboutMeSelected = findViewById(R.id.tvAboutMeSelected);
        btContinue = findViewById(R.id.btContinue);
        linIamHere = findViewById(R.id.linIamHere);
        linLangISpeak = findViewById(R.id.linLangISpeak);
        linInterestedIn = findViewById(R.id.linInterestedIn);
        linAboutMe = findViewById(R.id.linAboutMe);

        // Loaded once and reused by every dialog, which styles its fresh views with tf_regular.
        tf_regular = Utils.getFontNormal(this);
        tf_medium = Utils.getFontMedium(this);
        tf_bold = Utils.getFontMedium(this);


        // The header is the only view given tf_bold.
        arrayList.add(tvPersonalInfo);
        Utils.setFontStyleBTV(arrayList, tf_bold);

        // The four row labels, arrows and answer views share one regular style; the dialogs later
        // clear this list and reuse it.
        arrayListRegualr.add(tvIam);
        arrayListRegualr.add(tvArrow);
        arrayListRegualr.add(tvIamselected);
        arrayListRegualr.add(tvLang);
        arrayListRegualr.add(tvArrow1);
        arrayListRegualr.add(tvLangSelected);
        arrayListRegualr.add(tvInterestedIn);
        arrayListRegualr.add(tvArrow2);
        arrayListRegualr.add(tvInterestSelected);
        arrayListRegualr.add(tvAboutMe);
        arrayListRegualr.add(tvArrow3);
        arrayListRegualr.add(tvAboutMeSelected);
        Utils.setFontStyleTV(arrayListRegualr, tf_regular);


        // The continue button is styled here; the about-me dialog later clears this list and
        // reuses it for its own button.
        arrayListButtonRegualr.add(btContinue);
        Utils.setFontStyleButtontv(arrayListButtonRegualr, tf_regular);

    }

}
