/*
 * Collects optional profile details: relationship, height, weight, body type, eye and hair color,
 * living situation, kids, smoking, drinking and interests. Choices reach the request in three
 * ways: radio groups on the page update string fields, pop-up dialogs write the picked label into
 * a value TextView, and other classes hold static state such as InterestAdapter.AllInterest.
 * Continue posts all of these, together with required fields from the stored user, to the
 * userprofile endpoint. Skip posts to the same endpoint with every optional field set to "No
 * Answer". When the server answers with status "1", either path marks the stored user as
 * profile-updated and opens the dashboard.
 */
package livechat.videochat.dream_girl.Activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import livechat.videochat.dream_girl.Adapters.Heightadapter;
import livechat.videochat.dream_girl.Adapters.InterestAdapter;
import livechat.videochat.dream_girl.Adapters.InterestItemAdapter;
import livechat.videochat.dream_girl.Adapters.Weightadapter;
import livechat.videochat.dream_girl.Classes.MyController;
import livechat.videochat.dream_girl.Fragments.BottomSheetInterest;
import livechat.videochat.dream_girl.R;
import livechat.videochat.dream_girl.Utils.Constant;
import livechat.videochat.dream_girl.Utils.SharedPrefManager;
import livechat.videochat.dream_girl.Utils.User;
import livechat.videochat.dream_girl.Utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen with no custom lifecycle beyond onCreate. All selections live in fields or view text
 * until one of the two request builders reads them.
 */
public class NonMandatory_Activity extends AppCompatActivity {

    /**
     * Each profile row has up to three TextViews: a caption, a value and an arrow. The value views
     * tvBodyType, tvEyeColor, tvHairColor, tvLivingText and tvSmokingText also store the answer,
     * because their text is what gets posted.
     */
    TextView tvPersonalInfo,tvSkip,tvRelation,tvHeight,tvHeightArrow,tvWeight,tvWeightArrow,tvBody,tvBodyArrow,tvBodyType;
    TextView tvEye,tvEyeColor,tvEyeArrow,tvHair,tvHairArrow,tvHairColor,tvLiving,tvLivingText,tvLivingArrow,tvKids,tvKidsText,tvKidsArrow;
    TextView tvSmoking,tvSmokingText,tvSmokingArrow,tvDrinking,tvMyInterest,tvAddInt;
    Button btContinue;
    /**
     * Groups placed directly on the page. rgRelation, rgKids and rgDrinking feed the string fields
     * below. The dialog handlers use local variables named rgEye, so those dialogs do not use this
     * field.
     */
    RadioGroup rgEye,rgKids,rgDrinking,rgRelation;
    RadioButton rbNoAnswer,rbSingle,rbInA,rbMarried,rbDivorced,rbWidow,rbAlready,rbNo,rbSomeday,rbNoKids,rbDrinkalot,rbDont,rbHateDrinking,rbSocially,rbNoAnsDrinking;

    /**
     * This field is reassigned every time a list dialog opens, so it holds whichever LayoutManager
     * was created last.
     */
    RecyclerView.LayoutManager layoutManager;

    Heightadapter adapterHeight;
    Weightadapter adapterWeight;

    LinearLayout linHeight,linWeight,linBody,linEye,linHair,linLiving,linKids,linSmoking;

    /**
     * Public and static, so other classes can reach these without an instance. This class only
     * gives the list a layout manager and never assigns it an adapter.
     */
    public static RecyclerView rvAddedInterest;
    public static InterestItemAdapter adapter;

    /**
     * Lists that pass groups of views to the Utils font helpers. arrayList is filled once in init;
     * arrayListRegualr is cleared and refilled for each dialog.
     */
    ArrayList<TextView> arrayList=new ArrayList<>();
    ArrayList<TextView> arrayListRegualr=new ArrayList<>();
    ArrayList<Button> arrayListButtonRegualr=new ArrayList<>();
    ArrayList<EditText> arrayListEditTextRegualr=new ArrayList<>();

    private SharedPrefManager prefManager;
    private User user;
    private ProgressDialog pd;
    /**
     * Shared by the height and weight dialogs. It holds whichever list of labels was built most
     * recently.
     */
    ArrayList<String> arrayHeight = new ArrayList<>();

    /**
     * Relationship, kids and drinking start as "No Answer", so Continue sends that string for any
     * group the user never touches. URL is rebuilt on every request.
     */
    String URL,kidsSelected="No Answer",drinkingSelected="No Answer",relationSelected="No Answer";

    SharedPreferences.Editor editor;
    SharedPreferences sharedPreferences;

    Typeface tf_regular;
    Typeface tf_medium;
    Typeface tf_bold;

    /**
     * Public and static so code outside this class can reach them. This class only reads their
     * text, in the Continue request's parameters; nothing shown here writes to them.
     */
    public static TextView tvHeightNo,tvWeightNo;
    /**
     * Hold the most recently opened height and weight dialogs. They are public and static, so they
     * can be reached from elsewhere; this class only creates and shows them.
     */
    public static AlertDialog alertDialog1, alertDialog2;

    private String MY_PREFS_NAME = "Mypreference" ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before init runs, because init looks up every view with
        // findViewById.
        setContentView(R.layout.activity_non_mandatory_);

        sharedPreferences = getSharedPreferences(MY_PREFS_NAME , MODE_PRIVATE);

        // Must come before any listener is attached, since all view fields are null until init
        // binds them.
        init();

        layoutManager = new LinearLayoutManager(getApplicationContext());
        // rvAddedInterest was bound inside init, so its layout manager can only be set after that
        // call.
        rvAddedInterest.setLayoutManager(layoutManager);
        rvAddedInterest.setHasFixedSize(true);

        tvSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skip ignores everything selected on the page and sends the fixed "No Answer"
                // payload.
                jsonCallForPersonalInfo1();
            }
        });

        btContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Continue sends whatever is currently selected, including the labels written by
                // the dialogs.
                jsonCallForPersonalInfo();
            }
        });

        tvAddInt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new bottom sheet is created on every tap and shown under the tag "TAG". It
                // reads no state back into this activity directly.
                BottomSheetInterest bottomSheetInterest=new BottomSheetInterest();
                bottomSheetInterest.show(getSupportFragmentManager(),"TAG");
            }
        });

        rgRelation.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // Reads the checked id rather than trusting checkedId. It then resolves the button
                // through its index in the group and stores that button's label, so the posted
                // value is the displayed text, not an id.
                int selecteId = rgRelation.getCheckedRadioButtonId();
                if(selecteId != -1) {
                    RadioButton radioButton = rgRelation.findViewById(selecteId);
                    int ll = rgRelation.indexOfChild(radioButton);
                    RadioButton r2 = (RadioButton) rgRelation.getChildAt(ll);
                    relationSelected = r2.getText().toString();
                    Log.e("relationSelected", ""+relationSelected);
                }else{
                    // getCheckedRadioButtonId returns -1 when the group has been cleared. The
                    // relationship then falls back to the default "No Answer".
                    relationSelected = "No Answer";
                    Log.e("KidSelected1", ""+kidsSelected);
                }
            }
        });

        linHeight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cleared first so that each tap rebuilds the list from scratch instead of
                // appending another 130 entries to the previous ones.
                arrayHeight.clear();
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(NonMandatory_Activity.this);
                final View inflater = LayoutInflater.from(NonMandatory_Activity.this).inflate(R.layout.height_dialog, null);
                RecyclerView rvHeight = inflater.findViewById(R.id.rvHeight);

                // A new LayoutManager is needed because one instance can be attached to only one
                // RecyclerView, and each dialog inflates a fresh RecyclerView.
                layoutManager = new LinearLayoutManager(getApplicationContext());
                rvHeight.setLayoutManager(layoutManager);
                rvHeight.setHasFixedSize(true);

                // 130 labels in ascending order. The first and last are open-ended ("<91" and
                // ">220"), and some labels carry a feet-and-inches equivalent.
                arrayHeight.add("<91 cm(<3'0\")");
                arrayHeight.add("92 cm");
                arrayHeight.add("93 cm");
                arrayHeight.add("94 cm (3'1\")");
                arrayHeight.add("95 cm");
                arrayHeight.add("96 cm");
                arrayHeight.add("97 cm (3'2\")");
                arrayHeight.add("98 cm");
                arrayHeight.add("99 cm (3'3\")");
                arrayHeight.add("100 cm");
                arrayHeight.add("101 cm");
                arrayHeight.add("102 cm");
                arrayHeight.add("103 cm");
                arrayHeight.add("104 cm (3'5\")");
                arrayHeight.add("105 cm");
                arrayHeight.add("106 cm");
                arrayHeight.add("107 cm");
                arrayHeight.add("108 cm");
                arrayHeight.add("109 cm (3'7\")");
                arrayHeight.add("110 cm");
                arrayHeight.add("111 cm");
                arrayHeight.add("112 cm");
                arrayHeight.add("113 cm");
                arrayHeight.add("114 cm");
                arrayHeight.add("115 cm");
                arrayHeight.add("116 cm");
                arrayHeight.add("117 cm(3'10\")");
                arrayHeight.add("118 cm");
                arrayHeight.add("119 cm");
                arrayHeight.add("120 cm");
                arrayHeight.add("121 cm");
                arrayHeight.add("122 cm (4'0\")");
                arrayHeight.add("123 cm");
                arrayHeight.add("124 cm");
                arrayHeight.add("125 cm");
                arrayHeight.add("126 cm");
                arrayHeight.add("127 cm (4'2\")");
                arrayHeight.add("128 cm");
                arrayHeight.add("129 cm");
                arrayHeight.add("130 cm");
                arrayHeight.add("131 cm");
                arrayHeight.add("132 cm (4'4\")");
                arrayHeight.add("133 cm");
                arrayHeight.add("134 cm");
                arrayHeight.add("135 cm");
                arrayHeight.add("136 cm");
                arrayHeight.add("137 cm (4'6\")");
                arrayHeight.add("138 cm");
                arrayHeight.add("139 cm");
                arrayHeight.add("140 cm");
                arrayHeight.add("141 cm");
                arrayHeight.add("142 cm (4'8\")");
                arrayHeight.add("143 cm");
                arrayHeight.add("144 cm");
                arrayHeight.add("145 cm");
                arrayHeight.add("146 cm");
                arrayHeight.add("147 cm (4'10\")");
                arrayHeight.add("148 cm");
                arrayHeight.add("149 cm");
                arrayHeight.add("150 cm");
                arrayHeight.add("151 cm");
                arrayHeight.add("152 cm (5'0\")");
                arrayHeight.add("153 cm");
                arrayHeight.add("154 cm");
                arrayHeight.add("155 cm");
                arrayHeight.add("156 cm");
                arrayHeight.add("157 cm (5'2\")");
                arrayHeight.add("158 cm");
                arrayHeight.add("159 cm");
                arrayHeight.add("160 cm");
                arrayHeight.add("161 cm");
                arrayHeight.add("162 cm");
                arrayHeight.add("163 cm (5'4\")");
                arrayHeight.add("164 cm");
                arrayHeight.add("165 cm");
                arrayHeight.add("166 cm");
                arrayHeight.add("167 cm");
                arrayHeight.add("168 cm (5'6\")");
                arrayHeight.add("169 cm");
                arrayHeight.add("170 cm");
                arrayHeight.add("171 cm");
                arrayHeight.add("172 cm");
                arrayHeight.add("173 cm (5'8\")");
                arrayHeight.add("174 cm");
                arrayHeight.add("175 cm");
                arrayHeight.add("176 cm");
                arrayHeight.add("177 cm");
                arrayHeight.add("178 cm (5'10\")");
                arrayHeight.add("179 cm");
                arrayHeight.add("180 cm");
                arrayHeight.add("181 cm");
                arrayHeight.add("182 cm");
                arrayHeight.add("183 cm (6'0\")");
                arrayHeight.add("184 cm");
                arrayHeight.add("185 cm");
                arrayHeight.add("186 cm");
                arrayHeight.add("187 cm");
                arrayHeight.add("188 cm (6'2\")");
                arrayHeight.add("189 cm");
                arrayHeight.add("190 cm");
                arrayHeight.add("191 cm");
                arrayHeight.add("192 cm");
                arrayHeight.add("193 cm (6'4\")");
                arrayHeight.add("194 cm");
                arrayHeight.add("195 cm");
                arrayHeight.add("196 cm");
                arrayHeight.add("197 cm");
                arrayHeight.add("198 cm (6'6\")");
                arrayHeight.add("199 cm");
                arrayHeight.add("200 cm");
                arrayHeight.add("201 cm");
                arrayHeight.add("202 cm");
                arrayHeight.add("203 cm (6'8\")");
                arrayHeight.add("204 cm");
                arrayHeight.add("205 cm");
                arrayHeight.add("206 cm");
                arrayHeight.add("207 cm");
                arrayHeight.add("208 cm (6'10\")");
                arrayHeight.add("209 cm");
                arrayHeight.add("210 cm");
                arrayHeight.add("211 cm");
                arrayHeight.add("212 cm");
                arrayHeight.add("213 cm (7'0\")");
                arrayHeight.add("214 cm");
                arrayHeight.add("215 cm");
                arrayHeight.add("216 cm");
                arrayHeight.add("217 cm");
                arrayHeight.add("218 cm (7'2\")");
                arrayHeight.add("219 cm");
                arrayHeight.add(">220 cm (>7'3\")");

                // The adapter receives the shared arrayHeight list. Any choice made inside the
                // dialog is handled by the adapter class, not by this listener.
                adapterHeight = new Heightadapter(getApplicationContext(), arrayHeight);
                rvHeight.setAdapter(adapterHeight);

                dialogBuilder.setView(inflater);
                // Stored in the static field, not a local variable, so the dialog stays reachable
                // after this click handler returns.
                alertDialog1 = dialogBuilder.create();
                alertDialog1.show();
            }
        });

        linWeight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reuses the height list. Clearing it here replaces any height labels with the
                // weight labels built below.
                arrayHeight.clear();

                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(NonMandatory_Activity.this);
                final View inflater = LayoutInflater.from(NonMandatory_Activity.this).inflate(R.layout.weight_dialog, null);
                RecyclerView rvWeight = inflater.findViewById(R.id.rvWeight);

                layoutManager = new LinearLayoutManager(getApplicationContext());
                rvWeight.setLayoutManager(layoutManager);
                rvWeight.setHasFixedSize(true);

                // 112 labels from "<39kg" to ">150kg", in steps of one kilogram between the two
                // open-ended entries.
                arrayHeight.add("<39kg");
                arrayHeight.add("40kg");
                arrayHeight.add("41kg");
                arrayHeight.add("42kg");
                arrayHeight.add("43kg");
                arrayHeight.add("44kg");
                arrayHeight.add("45kg");
                arrayHeight.add("46kg");
                arrayHeight.add("47kg");
                arrayHeight.add("48kg");
                arrayHeight.add("49kg");
                arrayHeight.add("50kg");
                arrayHeight.add("51kg");
                arrayHeight.add("52kg");
                arrayHeight.add("53kg");
                arrayHeight.add("54kg");
                arrayHeight.add("55kg");
                arrayHeight.add("56kg");
                arrayHeight.add("57kg");
                arrayHeight.add("58kg");
                arrayHeight.add("59kg");
                arrayHeight.add("60kg");
                arrayHeight.add("61kg");
                arrayHeight.add("62kg");
                arrayHeight.add("63kg");
                arrayHeight.add("64kg");
                arrayHeight.add("65kg");
                arrayHeight.add("66kg");
                arrayHeight.add("67kg");
                arrayHeight.add("68kg");
                arrayHeight.add("69kg");
                arrayHeight.add("70kg");
                arrayHeight.add("71kg");
                arrayHeight.add("72kg");
                arrayHeight.add("73kg");
                arrayHeight.add("74kg");
                arrayHeight.add("75kg");
                arrayHeight.add("76kg");
                arrayHeight.add("77kg");
                arrayHeight.add("78kg");
                arrayHeight.add("79kg");
                arrayHeight.add("80kg");
                arrayHeight.add("81kg");
                arrayHeight.add("82kg");
                arrayHeight.add("83kg");
                arrayHeight.add("84kg");
                arrayHeight.add("85kg");
                arrayHeight.add("86kg");
                arrayHeight.add("87kg");
                arrayHeight.add("88kg");
                arrayHeight.add("89kg");
                arrayHeight.add("90kg");
                arrayHeight.add("91kg");
                arrayHeight.add("92kg");
                arrayHeight.add("93kg");
                arrayHeight.add("94kg");
                arrayHeight.add("95kg");
                arrayHeight.add("96kg");
                arrayHeight.add("97kg");
                arrayHeight.add("98kg");
                arrayHeight.add("99kg");
                arrayHeight.add("100kg");
                arrayHeight.add("101kg");
                arrayHeight.add("102kg");
                arrayHeight.add("103kg");
                arrayHeight.add("104kg");
                arrayHeight.add("105kg");
                arrayHeight.add("106kg");
                arrayHeight.add("107kg");
                arrayHeight.add("108kg");
                arrayHeight.add("109kg");
                arrayHeight.add("110kg");
                arrayHeight.add("111kg");
                arrayHeight.add("112kg");
                arrayHeight.add("113kg");
                arrayHeight.add("114kg");
                arrayHeight.add("115kg");
                arrayHeight.add("116kg");
                arrayHeight.add("117kg");
                arrayHeight.add("118kg");
                arrayHeight.add("119kg");
                arrayHeight.add("120kg");
                arrayHeight.add("121kg");
                arrayHeight.add("122kg");
                arrayHeight.add("123kg");
                arrayHeight.add("124kg");
                arrayHeight.add("125kg");
                arrayHeight.add("126kg");
                arrayHeight.add("127kg");
                arrayHeight.add("128kg");
                arrayHeight.add("129kg");
                arrayHeight.add("130kg");
                arrayHeight.add("131kg");
                arrayHeight.add("132kg");
                arrayHeight.add("133kg");
                arrayHeight.add("134kg");
                arrayHeight.add("135kg");
                arrayHeight.add("136kg");
                arrayHeight.add("137kg");
                arrayHeight.add("138kg");
                arrayHeight.add("139kg");
                arrayHeight.add("140kg");
                arrayHeight.add("141kg");
                arrayHeight.add("142kg");
                arrayHeight.add("143kg");
                arrayHeight.add("144kg");
                arrayHeight.add("145kg");
                arrayHeight.add("146kg");
                arrayHeight.add("147kg");
                arrayHeight.add("148kg");
                arrayHeight.add("149kg");
                arrayHeight.add(">150kg");

                // The weight adapter gets the same list object that the height dialog used, now
                // holding weight labels.
                adapterWeight = new Weightadapter(getApplicationContext(), arrayHeight);
                rvWeight.setAdapter(adapterWeight);

                dialogBuilder.setView(inflater);

                // Kept in the second static slot, so the height and weight dialogs can each be
                // referenced separately.
                alertDialog2 = dialogBuilder.create();
                alertDialog2.show();
            }
        });

        linBody.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(NonMandatory_Activity.this);
                final View inflater = LayoutInflater.from(NonMandatory_Activity.this).inflate(R.layout.body_dialog, null);

                // All these views come from the inflated dialog layout, not from the activity.
                // Each tap therefore gets new, unchecked buttons.
                RadioGroup rgBody = inflater.findViewById(R.id.rgBody);
                RadioButton rbNoAnswer = inflater.findViewById(R.id.rbNoAnswer);
                RadioButton rbAthletic = inflater.findViewById(R.id.rbAthletic);
                RadioButton rbAverage = inflater.findViewById(R.id.rbAverage);
                RadioButton rbAFew = inflater.findViewById(R.id.rbAFew);
                RadioButton rbMuscular = inflater.findViewById(R.id.rbMuscular);
                RadioButton rbBigBold = inflater.findViewById(R.id.rbBigBold);
                RadioButton rbSlim = inflater.findViewById(R.id.rbSlim);

                // Only this dialog's views are styled, so the list is started again each time.
                arrayListRegualr.clear();
                arrayListRegualr.add(rbNoAnswer);
                arrayListRegualr.add(rbAthletic);
                arrayListRegualr.add(rbAverage);
                arrayListRegualr.add(rbAFew);
                arrayListRegualr.add(rbMuscular);
                arrayListRegualr.add(rbBigBold);
                arrayListRegualr.add(rbSlim);

                Utils.setFontStyleTV(arrayListRegualr,tf_regular);

                dialogBuilder.setView(inflater);
                // Declared final so the anonymous listener below can dismiss this particular
                // dialog.
                final AlertDialog alertDialog = dialogBuilder.create();
                alertDialog.show();

                // Attached after show(). Checking any button writes its label into the page and
                // closes the dialog at once, so a single tap completes the choice.
                rgBody.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        int selecteId = rgBody.getCheckedRadioButtonId();
                        if(selecteId != -1) {
                            RadioButton radioButton = rgBody.findViewById(selecteId);
                            int ll = rgBody.indexOfChild(radioButton);
                            RadioButton r2 = (RadioButton) rgBody.getChildAt(ll);
                            String selection = r2.getText().toString();
                            // The label text becomes the stored answer that the Continue request
                            // later posts as bodyType.
                            tvBodyType.setText(selection);
                            alertDialog.dismiss();
                        }else {
                            // This branch runs only if the group reports no checked button, which
                            // a fresh dialog reaches only through clearCheck.
                            Toast.makeText(getApplicationContext(), "Not selected", Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }
        });

        linEye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(NonMandatory_Activity.this);
                final View inflater = LayoutInflater.from(NonMandatory_Activity.this).inflate(R.layout.eye_dialog, null);

                // This local variable hides the field with the same name, so the listener below is
                // bound to the dialog's group and not to the page's.
                RadioGroup rgEye = inflater.findViewById(R.id.rgEye);
                RadioButton rbNoAnswer = inflater.findViewById(R.id.rbNoAnswer);
                RadioButton rbAthletic = inflater.findViewById(R.id.rbAthletic);
                RadioButton rbAverage = inflater.findViewById(R.id.rbAverage);
                RadioButton rbAFew = inflater.findViewById(R.id.rbAFew);
                RadioButton rbMuscular = inflater.findViewById(R.id.rbMuscular);
                RadioButton rbBigBold = inflater.findViewById(R.id.rbBigBold);
                RadioButton rbSlim = inflater.findViewById(R.id.rbSlim);
                RadioButton rbOther = inflater.findViewById(R.id.rbOther);

                // The list is cleared and refilled with this dialog's eight buttons before
                // applying the regular typeface.
                arrayListRegualr.clear();
                arrayListRegualr.add(rbNoAnswer);
                arrayListRegualr.add(rbAthletic);
                arrayListRegualr.add(rbAverage);
                arrayListRegualr.add(rbAFew);
                arrayListRegualr.add(rbMuscular);
                arrayListRegualr.add(rbBigBold);
                arrayListRegualr.add(rbSlim);
                arrayListRegualr.add(rbOther);

                Utils.setFontStyleTV(arrayListRegualr,tf_regular);

                dialogBuilder.setView(inflater);
                final AlertDialog alertDialog = dialogBuilder.create();
                alertDialog.show();

                rgEye.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        int selecteId = rgEye.getCheckedRadioButtonId();
                        if(selecteId != -1) {
                            RadioButton radioButton = rgEye.findViewById(selecteId);
                            int ll = rgEye.indexOfChild(radioButton);
                            RadioButton r2 = (RadioButton) rgEye.getChildAt(ll);
                            String selection = r2.getText().toString();
                            // The chosen label is written into tvEyeColor; the Continue request
                            // reads it back as eyeColor.
                            tvEyeColor.setText(selection);
                            alertDialog.dismiss();
                        }else{
                            Toast.makeText(getApplicationContext(), "Not selected", Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }
        });

        linHair.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(NonMandatory_Activity.this);
                final View inflater = LayoutInflater.from(NonMandatory_Activity.this).inflate(R.layout.hair_dialog, null);

                // The hair layout reuses the same id names as the other dialogs. Only each
                // button's text is posted, so the id names do not decide the stored value.
                RadioGroup rgEye = inflater.findViewById(R.id.rgEye);
                RadioButton rbNoAnswer = inflater.findViewById(R.id.rbNoAnswer);
                RadioButton rbAthletic = inflater.findViewById(R.id.rbAthletic);
                RadioButton rbAverage = inflater.findViewById(R.id.rbAverage);
                RadioButton rbAFew = inflater.findViewById(R.id.rbAFew);
                RadioButton rbMuscular = inflater.findViewById(R.id.rbMuscular);
                RadioButton rbBigBold = inflater.findViewById(R.id.rbBigBold);
                RadioButton rbSlim = inflater.findViewById(R.id.rbSlim);
                RadioButton rbOther = inflater.findViewById(R.id.rbOther);
                RadioButton rbWhite = inflater.findViewById(R.id.rbWhite);
                RadioButton rbBald = inflater.findViewById(R.id.rbBald);

                arrayListRegualr.clear();
                arrayListRegualr.add(rbNoAnswer);
                arrayListRegualr.add(rbAthletic);
                arrayListRegualr.add(rbAverage);
                arrayListRegualr.add(rbAFew);
                arrayListRegualr.add(rbMuscular);
                arrayListRegualr.add(rbBigBold);
                arrayListRegualr.add(rbSlim);
                arrayListRegualr.add(rbOther);
                arrayListRegualr.add(rbWhite);
                // Ten buttons are styled here, two more than in the eye dialog.
                arrayListRegualr.add(rbBald);

                Utils.setFontStyleTV(arrayListRegualr,tf_regular);

                dialogBuilder.setView(inflater);
                final AlertDialog alertDialog = dialogBuilder.create();
                alertDialog.show();

                rgEye.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        int selecteId = rgEye.getCheckedRadioButtonId();
                        if(selecteId != -1) {
                            RadioButton radioButton = rgEye.findViewById(selecteId);
                            int ll = rgEye.indexOfChild(radioButton);
                            RadioButton r2 = (RadioButton) rgEye.getChildAt(ll);
                            String selection = r2.getText().toString();
                            // The chosen label is sent as hairColor.
                            tvHairColor.setText(selection);
                            alertDialog.dismiss();
                        }else{
                            Toast.makeText(getApplicationContext(), "Not selected", Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }
        });

        linLiving.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(NonMandatory_Activity.this);
                final View inflater = LayoutInflater.from(NonMandatory_Activity.this).inflate(R.layout.living_dialog, null);

                // Living dialog. The same id pattern is used with six buttons; the local rgEye
                // again refers to this dialog's group.
                RadioGroup rgEye = inflater.findViewById(R.id.rgEye);
                RadioButton rbNoAnswer = inflater.findViewById(R.id.rbNoAnswer);
                RadioButton rbAthletic = inflater.findViewById(R.id.rbAthletic);
                RadioButton rbAverage = inflater.findViewById(R.id.rbAverage);
                RadioButton rbAFew = inflater.findViewById(R.id.rbAFew);
                RadioButton rbMuscular = inflater.findViewById(R.id.rbMuscular);
                RadioButton rbBigBold = inflater.findViewById(R.id.rbBigBold);

                arrayListRegualr.clear();
                arrayListRegualr.add(rbNoAnswer);
                arrayListRegualr.add(rbAthletic);
                arrayListRegualr.add(rbAverage);
                arrayListRegualr.add(rbAFew);
                arrayListRegualr.add(rbMuscular);
                arrayListRegualr.add(rbBigBold);

                Utils.setFontStyleTV(arrayListRegualr,tf_regular);

                dialogBuilder.setView(inflater);
                final AlertDialog alertDialog = dialogBuilder.create();
                alertDialog.show();

                rgEye.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        int selecteId = rgEye.getCheckedRadioButtonId();
                        if(selecteId != -1) {
                            RadioButton radioButton = rgEye.findViewById(selecteId);
                            int ll = rgEye.indexOfChild(radioButton);
                            RadioButton r2 = (RadioButton) rgEye.getChildAt(ll);
                            String selection = r2.getText().toString();
                            // The chosen label is written to tvLivingText and posted as living.
                            tvLivingText.setText(selection);
                            alertDialog.dismiss();
                        }else{
                            Toast.makeText(getApplicationContext(), "Not selected", Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }
        });

        linSmoking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(NonMandatory_Activity.this);
                final View inflater = LayoutInflater.from(NonMandatory_Activity.this).inflate(R.layout.smoking_dialog, null);

                // Smoking dialog. It has the same structure as the living dialog, with six buttons
                // taken from its own layout.
                RadioGroup rgEye = inflater.findViewById(R.id.rgEye);
                RadioButton rbNoAnswer = inflater.findViewById(R.id.rbNoAnswer);
                RadioButton rbAthletic = inflater.findViewById(R.id.rbAthletic);
                RadioButton rbAverage = inflater.findViewById(R.id.rbAverage);
                RadioButton rbAFew = inflater.findViewById(R.id.rbAFew);
                RadioButton rbMuscular = inflater.findViewById(R.id.rbMuscular);
                RadioButton rbBigBold = inflater.findViewById(R.id.rbBigBold);

                arrayListRegualr.clear();
                arrayListRegualr.add(rbNoAnswer);
                arrayListRegualr.add(rbAthletic);
                arrayListRegualr.add(rbAverage);
                arrayListRegualr.add(rbAFew);
                arrayListRegualr.add(rbMuscular);
                arrayListRegualr.add(rbBigBold);

                Utils.setFontStyleTV(arrayListRegualr,tf_regular);

                dialogBuilder.setView(inflater);
                final AlertDialog alertDialog = dialogBuilder.create();
                alertDialog.show();

                rgEye.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        int selecteId = rgEye.getCheckedRadioButtonId();
                        if(selecteId != -1) {
                            RadioButton radioButton = rgEye.findViewById(selecteId);
                            int ll = rgEye.indexOfChild(radioButton);
                            RadioButton r2 = (RadioButton) rgEye.getChildAt(ll);
                            String selection = r2.getText().toString();
                            // The chosen label is written to tvSmokingText and posted as smoking.
                            tvSmokingText.setText(selection);
                            alertDialog.dismiss();
                        }else{
                            Toast.makeText(getApplicationContext(), "Not selected", Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }
        });

        // Kids is answered directly on the page, so its value is kept in kidsSelected rather than
        // in a TextView.
        rgKids.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                int selecteId = rgKids.getCheckedRadioButtonId();
                if(selecteId != -1) {
                    RadioButton radioButton = rgKids.findViewById(selecteId);
                    int ll = rgKids.indexOfChild(radioButton);
                    RadioButton r2 = (RadioButton) rgKids.getChildAt(ll);
                    kidsSelected = r2.getText().toString();
                    Log.e("KidSelected", ""+kidsSelected);
                }else{
                    // If the group is cleared, the field goes back to the default "No Answer".
                    kidsSelected = "No Answer";
                    Log.e("KidSelected1", ""+kidsSelected);
                }
            }
        });

        rgDrinking.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                int selecteId = rgDrinking.getCheckedRadioButtonId();
                if(selecteId != -1) {
                    RadioButton radioButton = rgDrinking.findViewById(selecteId);
                    int ll = rgDrinking.indexOfChild(radioButton);
                    RadioButton r2 = (RadioButton) rgDrinking.getChildAt(ll);
                    // The drinking answer is taken from the checked button's label, in the same
                    // way as relationship and kids.
                    drinkingSelected = r2.getText().toString();
                }else{
                    // If the group reports nothing checked, only a toast appears. drinkingSelected
                    // keeps its previous value, which is "No Answer" if nothing was ever picked.
                    Toast.makeText(getApplicationContext(), "Not selected", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Loads the stored user and binds every page view to its field. It then applies typefaces
     * through the Utils helpers. onCreate calls it before attaching any listener.
     */
    public void init(){
        prefManager = new SharedPrefManager(this);
        // Read once per screen creation. The request builders take the required fields (user id,
        // purpose, languages, interest, about text, birthdate and gender) from this object, and
        // the response handlers save the updated flag back through prefManager.
        user = prefManager.getUserData();

        tvPersonalInfo = findViewById(R.id.tvPersonalInfo);
        tvSkip = findViewById(R.id.tvSkip);
        tvRelation = findViewById(R.id.tvRelation);
        tvHeight = findViewById(R.id.tvHeight);
        tvHeightNo = findViewById(R.id.tvHeightNo);
        tvHeightArrow = findViewById(R.id.tvHeightArrow);
        tvWeight = findViewById(R.id.tvWeight);
        tvWeightNo = findViewById(R.id.tvWeightNo);
        tvWeightArrow = findViewById(R.id.tvWeightArrow);
        tvBody = findViewById(R.id.tvBody);
        tvBodyType = findViewById(R.id.tvBodyType);
        tvBodyArrow = findViewById(R.id.tvBodyArrow);

        tvEye = findViewById(R.id.tvEye);
        tvEyeColor = findViewById(R.id.tvEyeColor);
        tvEyeArrow = findViewById(R.id.tvEyeArrow);
        tvHair = findViewById(R.id.tvHair);
        tvHairColor = findViewById(R.id.tvHairColor);
        tvHairArrow = findViewById(R.id.tvHairArrow);
        tvLiving = findViewById(R.id.tvLiving);
        tvLivingArrow = findViewById(R.id.tvLivingArrow);
        tvLivingText = findViewById(R.id.tvLivingText);
        tvKids = findViewById(R.id.tvKids);

        tvSmoking = findViewById(R.id.tvSmoking);
        tvSmokingText = findViewById(R.id.tvSmokingText);
        tvSmokingArrow = findViewById(R.id.tvSmokingArrow);
        tvDrinking = findViewById(R.id.tvDrinking);
        tvMyInterest = findViewById(R.id.tvMyInterest);
        tvAddInt = findViewById(R.id.tvAddInt);
        btContinue = findViewById(R.id.btContinue);

        rgEye = findViewById(R.id.rgEye);
        rgKids = findViewById(R.id.rgKids);
        rgDrinking = findViewById(R.id.rgDrinking);
        rgRelation = findViewById(R.id.rgRelation);

        rbNoAnswer = findViewById(R.id.rbNoAnswer);
        rbSingle = findViewById(R.id.rbSingle);
        rbInA = findViewById(R.id.rbInA);
        rbMarried = findViewById(R.id.rbMarried);
        rbDivorced = findViewById(R.id.rbDivorced);
        rbWidow = findViewById(R.id.rbWidow);

        rbNoKids = findViewById(R.id.rbNoKids);
        rbAlready = findViewById(R.id.rbAlready);
        rbNo = findViewById(R.id.rbNo);
        rbSomeday = findViewById(R.id.rbSomeday);

        rbSocially = findViewById(R.id.rbSocially);
        rbDont = findViewById(R.id.rbDont);
        rbHateDrinking = findViewById(R.id.rbHateDrinking);
        rbDrinkalot = findViewById(R.id.rbDrinkalot);
        rbNoAnsDrinking = findViewById(R.id.rbNoAnsDrinking);

        linHeight = findViewById(R.id.linHeight);
        linWeight = findViewById(R.id.linWeight);
        linBody = findViewById(R.id.linBody);
        linEye = findViewById(R.id.linEye);
        linHair = findViewById(R.id.linHair);
        linLiving = findViewById(R.id.linLiving);
        linSmoking = findViewById(R.id.linSmoking);

        rvAddedInterest = findViewById(R.id.rvAddedInterest);

        // Typefaces are loaded once here, and the dialogs reuse tf_regular whenever they style
        // their buttons.
        tf_regular= Utils.getFontNormal(this);
        tf_medium=Utils.getFontMedium(this);
        tf_bold=Utils.getFontMedium(this);

        // The title and the skip link get the bold typeface first. The same list then grows with
        // the remaining labels and radio buttons.
        arrayList.add(tvPersonalInfo);
        arrayList.add(tvSkip);
        Utils.setFontStyleBTV(arrayList,tf_bold);

        arrayList.add(tvRelation);
        arrayList.add(rbNoAnswer);
        arrayList.add(rbSingle);
        arrayList.add(rbInA);
        arrayList.add(rbMarried);
        arrayList.add(rbDivorced);
        arrayList.add(rbWidow);

        arrayList.add(tvHeight);
        arrayList.add(tvHeightNo);
        arrayList.add(tvHeightArrow);

        arrayList.add(tvWeight);
        arrayList.add(tvWeightNo);
        arrayList.add(tvWeightArrow);
        arrayList.add(tvBody);
        arrayList.add(tvBodyArrow);
        arrayList.add(tvBodyType);

        arrayList.add(tvEye);
        arrayList.add(tvEyeColor);
        arrayList.add(tvEyeArrow);

        arrayList.add(tvHair);
        arrayList.add(tvHairArrow);
        arrayList.add(tvHairColor);

        arrayList.add(tvLiving);
        arrayList.add(tvLivingText);
        arrayList.add(tvLivingArrow);

        // The kids radio buttons are added to the font list, while the rgKids group itself is
        // styled by nothing here.
        arrayList.add(rbAlready);
        arrayList.add(rbNo);
        arrayList.add(rbSomeday);
        arrayList.add(rbNoKids);

        arrayList.add(tvKids);

        arrayList.add(tvSmoking);
        arrayList.add(tvSmokingText);
        arrayList.add(tvSmokingArrow);

        arrayList.add(tvDrinking);
        arrayList.add(rbDrinkalot);
        arrayList.add(rbDont);
        arrayList.add(rbHateDrinking);
        arrayList.add(rbSocially);
        arrayList.add(rbNoAnsDrinking);

        arrayList.add(tvMyInterest);
        arrayList.add(tvAddInt);

        // Applies the regular typeface to every view now gathered in arrayList, including the two
        // added first.
        Utils.setFontStyleTV(arrayList,tf_regular);

        // The Continue button goes through the button-specific helper, because the TextView helper
        // takes a TextView list.
        arrayListButtonRegualr.add(btContinue);
        Utils.setFontStyleButtontv(arrayListButtonRegualr,tf_regular);
    }

    /**
     * Posts the current selections to the userprofile endpoint. A non-cancelable progress dialog
     * blocks input until Volley calls one of the two listeners, and each listener dismisses it.
     */
    public void jsonCallForPersonalInfo(){
        pd = new ProgressDialog(this);
        pd.setCancelable(false);
        pd.setMessage("Loading...");
        pd.show();

        // Built from Constant.BASE_URL plus the "userprofile" path; the Skip request uses the same
        // endpoint.
        URL = Constant.BASE_URL+"userprofile";

        final StringRequest sr = new StringRequest(Request.Method.POST, URL,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        Log.e("Response", response);

                        try {
                            // Dismissed before parsing, so the dialog closes even if the body is
                            // not valid JSON.
                            pd.dismiss();
                            JSONObject jObj = new JSONObject(response);
                            // getString throws JSONException when "status" is missing, and that
                            // case goes to the catch below. Any value other than "1", such as "0",
                            // counts as a failure.
                            String msg = jObj.getString("status");

                            if(msg.equals("1")){
                                // The flag is saved with prefManager before navigating, so the
                                // stored user records the completed profile.
                                user.setProfileUpdated("yes");
                                prefManager.setUserData(user);

                                Intent i = new Intent(NonMandatory_Activity.this, Dashboard_Activity.class);
                                // finish() is not called, so this activity stays beneath the
                                // dashboard on the back stack.
                                startActivity(i);
                            }else{
                                // A non-"1" status stores "no" in the user's flag and keeps the
                                // user on this screen with a toast.
                                user.setProfileUpdated("no");
                                prefManager.setUserData(user);

                                Toast.makeText(getApplicationContext(),"Something wen't Wrong!", Toast.LENGTH_SHORT).show();
                            }
                        }catch(JSONException e){
                            // On a parse failure the progress dialog closes and no message is
                            // shown. The stored user is left as it was.
                            pd.dismiss();
                            e.getStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // error
                pd.dismiss();
                // On network errors or timeouts the stored profile flag is not changed; only a log
                // line and a toast are produced.
                Log.e("Error.Responce", error.toString());
                Toast.makeText(getApplicationContext(),"Error", Toast.LENGTH_SHORT).show();
            }
        }
        ){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley calls getParams when it builds the POST body, not when the request object
                // is created. The TextView texts and selection fields are therefore read as they
                // stand when the request is sent.
                Map<String, String> params = new HashMap<String, String>();
                params.put("uid",user.getUserId());
                params.put("iamHereFor",user.getiAMHere());
                params.put("languagesISpeak",user.getLanguages());
                params.put("interestedIn",user.getInteresetedIn());
                params.put("aboutMe",user.getAboutMe());
                // Height and weight are read from the static TextViews, whose text is set outside
                // this class.
                params.put("height",tvHeightNo.getText().toString());
                params.put("weight",tvWeightNo.getText().toString());
                params.put("bodyType",tvBodyType.getText().toString());
                params.put("eyeColor",tvEyeColor.getText().toString());
                params.put("hairColor",tvHairColor.getText().toString());
                // Interests come from a static string on InterestAdapter and are read as they
                // stand at send time.
                params.put("interests",InterestAdapter.AllInterest);
                // These three strings come from the page radio groups, or are "No Answer" if the
                // user never chose.
                params.put("relationship",relationSelected);
                params.put("living",tvLivingText.getText().toString());
                params.put("kids",kidsSelected);
                params.put("smoking",tvSmokingText.getText().toString());
                params.put("drinking",drinkingSelected);
                params.put("dob",user.getBirthdate());
                params.put("gender",user.getGender());

                Log.e("para", params.toString());
                return params;
            }
        };
        // A 10000 ms initial timeout, with Volley's default retry count and backoff multiplier.
        sr.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // The request is queued on the app-wide queue obtained from MyController, so the listeners
        // run later, after this method returns.
        MyController.getInstance().addToRequestQueue(sr);
    }

    /**
     * The Skip path. It mirrors jsonCallForPersonalInfo and differs only in the log tag and in
     * sending fixed values for the optional fields.
     */
    public void jsonCallForPersonalInfo1(){
        pd = new ProgressDialog(this);
        pd.setCancelable(false);
        pd.setMessage("Loading...");
        pd.show();
        URL = Constant.BASE_URL+"userprofile";

        final StringRequest sr = new StringRequest(Request.Method.POST, URL,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        // The response handling matches Continue exactly: "1" marks the profile
                        // updated and opens the dashboard.
                        Log.e("Response>>mandatory", response);

                        try {
                            pd.dismiss();
                            JSONObject jObj = new JSONObject(response);
                            String msg = jObj.getString("status");

                            if(msg.equals("1")){
                                user.setProfileUpdated("yes");
                                prefManager.setUserData(user);

                                Intent i = new Intent(NonMandatory_Activity.this, Dashboard_Activity.class);
                                startActivity(i);
                            }else{
                                user.setProfileUpdated("no");
                                prefManager.setUserData(user);
                                Toast.makeText(getApplicationContext(),"Something wen't Wrong!", Toast.LENGTH_SHORT).show();
                            }

                        }catch(JSONException e){
                            pd.dismiss();
                            e.getStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // error
                pd.dismiss();
                Log.e("Error.Responce", error.toString());
                Toast.makeText(getApplicationContext(),"Error", Toast.LENGTH_SHORT).show();
            }
        }
        ){

            @Override
            protected Map<String, String> getParams() throws AuthFailureError{
                Map<String, String> params = new HashMap<String, String>();
                params.put("uid",user.getUserId());
                params.put("iamHereFor",user.getiAMHere());
                params.put("languagesISpeak",user.getLanguages());
                params.put("interestedIn",user.getInteresetedIn());
                params.put("aboutMe",user.getAboutMe());
                // Every optional field, including interests, is sent as the literal "No Answer".
                // Selections made on the page before tapping Skip are therefore not posted.
                params.put("height","No Answer");
                params.put("weight","No Answer");
                params.put("bodyType","No Answer");
                params.put("eyeColor","No Answer");
                params.put("hairColor","No Answer");
                params.put("interests","No Answer");
                params.put("relationship","No Answer");
                params.put("living","No Answer");
                params.put("kids","No Answer");
                params.put("smoking","No Answer");
                params.put("drinking","No Answer");
                // The birthdate and gender still come from the stored user, so the required part
                // of the profile is sent unchanged.
                params.put("dob",user.getBirthdate());
                params.put("gender",user.getGender());

                Log.e("para", params.toString());
                return params;
            }
        };
        // Same timeout and retry settings as the Continue request.
        sr.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Queued on the same shared queue. Tapping both buttons sends two independent requests,
        // and each reuses the pd field for its progress dialog.
        MyController.getInstance().addToRequestQueue(sr);
    }
}
