/*
 * Runs a one-to-one chat screen between the signed-in user and one other party, keeping messages
 * in a Firebase realtime database and checking each paid send against a backend HTTP service.
 * onCreate loads the saved user and the intent extras to settle the two ids, builds references to
 * two mirrored message paths and a chat-list node, and listens on one message path to draw
 * bubbles. The send button either writes straight away (in-house users with a chat marker) or
 * first asks the server whether the time span is still open, using a minute value fetched from the
 * accepted-requests list. Each sent message also goes out as an FCM notification to a receiver
 * token that a value listener keeps current, and lifecycle callbacks flag the screen as open and
 * detach the listeners.
 */
package livechat.videochat.dream_girl.Activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.firebase.client.ChildEventListener;
import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.squareup.picasso.Picasso;

import hani.momanii.supernova_emoji_library.Actions.EmojIconActions;
import hani.momanii.supernova_emoji_library.Helper.EmojiconEditText;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import livechat.videochat.dream_girl.Classes.MyController;
import livechat.videochat.dream_girl.FCM.FcmNotificationBuilder;
import livechat.videochat.dream_girl.FCM.FirebaseChatMainApp;
import livechat.videochat.dream_girl.Model.HttpHandler;
import livechat.videochat.dream_girl.R;
import livechat.videochat.dream_girl.Services.DataContext;
import livechat.videochat.dream_girl.Utils.Constant;
import livechat.videochat.dream_girl.Utils.SessionManager;
import livechat.videochat.dream_girl.Utils.SharedPrefManager;
import livechat.videochat.dream_girl.Utils.User;
import livechat.videochat.dream_girl.Utils.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GirlPrivateChatActivity extends AppCompatActivity {
    DataContext db = new DataContext(this, null, null, 1);

    /**
     * Messages path keyed UserID_GirlID; this is the only message path the screen reads, and every
     * send writes to it.
     */
    Firebase reference1;
    // The database listeners this screen adds, removed again in onDestroy.
    ChildEventListener messagesListener;
    /**
     * Node tokenlist/GirlID/firebasetoken, assigned only once the device token has arrived, so it
     * stays null until then.
     */
    Firebase tokenReference;
    ValueEventListener tokenListener;
    /**
     * The user_chat_list root; entries under UserID/GirlID and GirlID/UserID hold the other id, an
     * isread flag and a timestamp.
     */
    Firebase reference2;
    /**
     * Mirror messages path keyed GirlID_UserID; it is written on every send but never read here.
     */
    Firebase reference3;
    ImageView ivProfile1, emojiImageView;
    TextView tvTitleName;
    ProgressDialog progressDialog;
    Typeface tf_regular, tf_medium;
    /**
     * Scratch list handed to Utils.setFontStyleTV; addMessageBox and JsonCallForPackageList clear
     * it before reuse, so it does not keep the views added in onCreate.
     */
    ArrayList<TextView> arrayList = new ArrayList<>();
    ScrollView scrollView;
    EmojiconEditText messageArea;
    LinearLayout layout;
    private Button submit_btn;
    CircularImageView ivProfile;
    String java_date;
    private int i = 1;
    public int counter;
    private User user;
    private static final long START_TIME_IN_MILLIS = 900000L;
    private boolean mTimerRunning;
    private String mychat;
    private String GirlFullName = "";
    public static TextView textView;
    static long elapsedMinutes;
    private SharedPrefManager prefManager;
    private long mTimeLeftInMillies = START_TIME_IN_MILLIS;
    private int pageNo = 2;
    String min, java_date1, SSender;
    private String recivername;
    /**
     * Only packagetime gets an initial value here; it stays "" until the Acceptedlist response
     * sets it, and that value is what jsonCallForTimer posts as minutepackege. GirlID is always
     * the other party's id.
     */
    String autherId, GirlID, GirlName, diamonds_count, firebasetoken, GirlUID, URL,
            UserID, UserName, Url, ProfilePic, timeNew, name, friendEmail, packagetime = "";
    Firebase referencetoken;
    /**
     * Only receivertoken starts as ""; it keeps that value until the token listener in
     * firebasetokensave first fires.
     */
    String notSenderId, notReceiverId, notSenderName, notSenderPhoto, receivertoken = "";
    private ChildEventListener reference1Listener;
    private ChildEventListener refFriendListener;
    Firebase refFriend, refUser, refNotMess;
    SessionManager sessionManager;
    Typeface font;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_girl_private_chat);


        // The token comes back asynchronously on the main thread, so firebasetokensave runs only
        // after onCreate has returned and UserID and GirlID are set.
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnSuccessListener(GirlPrivateChatActivity.this, new OnSuccessListener<InstanceIdResult>() {
                    @Override
                    public void onSuccess(InstanceIdResult instanceIdResult) {
                        firebasetoken = instanceIdResult.getToken();
                        firebasetokensave();
                    }
                });

        Log.e("enter", "enter");
        // init must run before the next lines, since it loads user from preferences and binds
        // messageArea, ivProfile and the other views.
        init();
        Toolbar toolbar = findViewById(R.id.toolbarChatActivity);
        setSupportActionBar(toolbar);
        tvTitleName = findViewById(R.id.tvTitleName);
        // UserName is the saved first name; it is written as the "user" field of every message and
        // used to decide which side a bubble is drawn on.
        GirlName = user.getGirlName();
        UserID = user.getUserId();
        UserName = user.getFirstName();
        Log.e("MyProfile", user.getMyphoto());



        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait..");
        progressDialog.setCancelable(false);

        if (getIntent().getExtras() != null) {
            notSenderId = getIntent().getExtras().getString("senderId");
            notReceiverId = getIntent().getExtras().getString("receiverId");
            notSenderPhoto = getIntent().getExtras().getString("senderphoto");
            notSenderName = getIntent().getExtras().getString("sendername");
            SSender = getIntent().getExtras().getString("SSender");
            recivername = getIntent().getExtras().getString("person");
            autherId = getIntent().getExtras().getString("autherid");
            ProfilePic = getIntent().getExtras().getString("ProfilePic");
            mychat = getIntent().getExtras().getString("mychat");
            diamonds_count = getIntent().getExtras().getString("DIAMONDS_COUNT");
            min = getIntent().getExtras().getString("MIN");

            Log.e("MIN0011", "" + min);

            Log.e("recivername", "" + recivername);
            Log.e("SSender", "" + SSender);
            Log.e("notSenderName", "" + notSenderName);
            Log.e("MIN0011", "" + min);
            Log.e("autherId", "" + autherId);
            Log.e("ProfilePic", "" + ProfilePic);
        } else {
            Log.e("body", "body");
        }


        // When a receiverId extra is present, the ids come from the extras: GirlID becomes the
        // receiver, and UserID is replaced by the sender id, overriding the saved user's id.
        // Otherwise GirlID comes from autherid and mychat is forced to "mychat", which lets the
        // in-house send path apply.
        if (notReceiverId != null) {
            Log.e("demo", "demo");
            GirlID = notReceiverId;
            UserID = notSenderId;
            ProfilePic = notSenderPhoto;
            recivername = notSenderName;
        } else {
            Log.e("demo else", "demo else");
            GirlID = autherId;
            mychat = "mychat";
        }


        // "Sender" (any case) loads the profile of the receiver id; any other value loads the
        // sender id. A null SSender skips the lookup, so the title stays at recivername.
        if (SSender != null) {
            if (SSender.equalsIgnoreCase("Sender")) {
                Log.e("SSenderdemo", "demo");
                jsonCallforProfileInfo(notReceiverId);
            } else {
                Log.e("SSenderdemo>>>", "demo");
                jsonCallforProfileInfo(notSenderId);
            }
        }


        tf_regular = Utils.getFontNormal(this);
        tf_medium = Utils.getFontMedium(this);
        // messageArea is already bound by init at this point, so both views get the regular font.
        arrayList.add(tvTitleName);
        arrayList.add(messageArea);
        Utils.setFontStyleTV(arrayList, tf_regular);

        tvTitleName.setText(recivername);

        // A non-null autherid wins over the receiverId chosen above, even when both extras were
        // passed.
        if (autherId != null) {
            GirlID = autherId;

        }
        // An empty photo string shows the placeholder icon instead. In either case, once
        // ProfilePic is non-null, the second profile image is hidden.
        if (ProfilePic != null) {
            if (!ProfilePic.equals("") && ProfilePic != "") {
                Picasso.get().load(ProfilePic).into(ivProfile);
            } else {
                ivProfile.setBackgroundResource(R.drawable.ic_person_black_24dp);
            }
            ivProfile1.setVisibility(View.GONE);
        }

        // Url is read by GetUserName in the background; its result lands in the name field.
        Url = Constant.firebase_url + UserID;
        new GetUserName().execute();


        // The legacy Firebase client needs its Android context before any Firebase reference is
        // built, and the references are created further down.
        Firebase.setAndroidContext(this);


        View rootView = findViewById(R.id.rootLayout);

        final EmojIconActions emojIcon = new EmojIconActions(this, rootView, messageArea, emojiImageView, "#1c2764", "#e8e8e8", "#f4f4f4");
        emojIcon.ShowEmojIcon();
        emojIcon.setKeyboardListener(new EmojIconActions.KeyboardListener() {
            @Override
            public void onKeyboardOpen() {

                // Posting the scroll lets it run after the keyboard has resized the layout, so the
                // view reaches the real bottom.
                scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                });

            }

            @Override
            public void onKeyboardClose() {

            }
        });


        Log.e("girlid", GirlID + "userid" + UserID + "title" + recivername);

        messageArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                emojIcon.closeEmojIcon();
            }
        });


        // Example: UserID "12" and GirlID "34" give messages/12_34 for reference1 and
        // messages/34_12 for reference3, so each side reads its own copy of the same conversation.
        reference1 = new Firebase(Constant.firebase_url + "messages/" + UserID + "_" + GirlID);
        reference3 = new Firebase(Constant.firebase_url + "messages/" + GirlID + "_" + UserID);
        reference2 = new Firebase(Constant.firebase_url + "user_chat_list");

        // Just opening the screen overwrites this user's chat-list entry for the other party with
        // isread "0" and the current time, because setValue replaces the whole node.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("userid", GirlID);
        map.put("isread", "0");
        map.put("timestamp", System.currentTimeMillis());
        reference2.child(UserID).child(GirlID).setValue(map);

        // Non in-house users get a blocking progress dialog while the package minutes load; both
        // callbacks of that request dismiss it.
        if (!user.getIsInhouseUser().equalsIgnoreCase("yes")) {
            progressDialog.show();
            JsonCallForPackageList();
        }


        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // In-house users with a mychat value send without a server check; everyone else
                // goes through checktimespan2 first.
                if (mychat != null && user.getIsInhouseUser().equalsIgnoreCase("yes"))
                {
                    Log.e("chat", "timer1");
                    jsonCallForTimer1();
                } else {
                    Log.e("chat", "timer");
                    jsonCallForTimer();
                }
            }
        });

        // A child listener gets onChildAdded once for every stored message and then for each new
        // one, so history and live messages share this path. It is kept in a field so onDestroy
        // can remove it.
        messagesListener = reference1.addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String s) {

                Map<String, Object> map = dataSnapshot.getValue(Map.class);
                // Each child is expected to hold message, user and timestamp, as the send methods
                // write them.
                String message = map.get("message").toString().trim();
                String userName = map.get("user").toString();
                Long time = Long.valueOf(map.get("timestamp").toString());
                Calendar mCalendar = Calendar.getInstance();
                mCalendar.setTimeInMillis(time);
                int activityYear = mCalendar.get(Calendar.YEAR);
                int currentYear = Calendar.getInstance().get(Calendar.YEAR);
                SimpleDateFormat sfdDate;
                // Today's messages show only the time; messages from earlier this year show day
                // and month above the time, for example "05-Mar \n10:15 PM"; older ones add the
                // year. isToday checks the device zone, while the text is always formatted in the
                // fixed GMT+5:30 offset.
                if (DateUtils.isToday(time)) {
                    sfdDate = new SimpleDateFormat("hh:mm a");

                } else if (activityYear == currentYear) {

                    sfdDate = new SimpleDateFormat("dd-MMM \n" + "hh:mm a");
                } else {
                    sfdDate = new SimpleDateFormat("dd-MMM-yyyy \n" + " hh:mm a");
                }
                sfdDate.setTimeZone(TimeZone.getTimeZone("GMT+5:30"));
                java_date = sfdDate.format(time);

                // Authorship is matched on the first name, not the id. A match gives a type 2 sent
                // bubble labelled "You"; anything else gives a type 1 received bubble.
                if (userName.equals(UserName)) {

                    addMessageBox(message, 2, java_date, "You");
                } else {

                    addMessageBox(message, 1, java_date, GirlName);
                }
                scrollView.post(new Runnable() {
                    @Override
                    public void run() {

                        scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                });
            }


            @Override
            public void onChildChanged(DataSnapshot dataSnapshot, String s) {

            }

            @Override
            public void onChildRemoved(DataSnapshot dataSnapshot) {

            }

            @Override
            public void onChildMoved(DataSnapshot dataSnapshot, String s) {

            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {
            }
        });


        toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (user.getIsInhouseUser().equalsIgnoreCase("no")) {
                    Intent intent = new Intent(GirlPrivateChatActivity.this, GirlProfileActivity.class);
                    intent.putExtra("Email", GirlID);
                    intent.putExtra("msg", "GirlProfile");
                    startActivity(intent);
                }
            }
        });


    }

    /**
     * Publishes this device's token under tokenlist/UserID, then listens to the other party's
     * token node so that receivertoken always holds the latest value for notifications.
     */
    private void firebasetokensave() {

        final Firebase referencetoken;

        referencetoken = new Firebase(Constant.firebase_url + "tokenlist");
        Map<String, Object> map = new HashMap<String, Object>();

        map.put("firebasetoken", firebasetoken);

        referencetoken.child(UserID).setValue(map);

        Log.e("GirlID", GirlID);

        // Kept in fields so onDestroy can detach the listener.
        tokenReference = referencetoken.child(GirlID).child("firebasetoken");
        tokenListener = tokenReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                // Concatenation turns a missing value into the text "null" rather than a null
                // reference.
                receivertoken = "" + dataSnapshot.getValue();

            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {

                Log.e("firebaseError", "" + firebaseError);
            }
        });

    }


    /**
     * Posts sender, receiver and the package minutes to checktimespan2. A status of "1" marks the
     * chat as active and then sends the typed text, and any other status goes to the
     * request-denied call. The server is asked before the text is checked, so an empty message
     * still costs a request.
     */
    public void jsonCallForTimer() {

        URL = Constant.BASE_URL + "checktimespan2";
        StringRequest strReq = new StringRequest(Request.Method.POST, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("Response000999>>>", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String sta = jsonObject.getString("status");

                    if (sta.equals("1")) {
                        // The static flag on GirlProfileActivity and the saved user both record
                        // that the chat is active; prefManager persists the change.
                        GirlProfileActivity.ISS1 = "true";
                        user.setIss("true");
                        prefManager.setUserData(user);


                        String message = messageArea.getText().toString();
                        if (!message.trim().equals("")) {
                            Map<String, Object> map = new HashMap<String, Object>();
                            map.put("message", message.trim());
                            map.put("user", UserName);
                            map.put("timestamp", System.currentTimeMillis());
                            // The same map is pushed to both mirror paths, and push() generates a
                            // separate key in each.
                            reference1.push().setValue(map);
                            reference3.push().setValue(map);

                            // Both chat-list entries are refreshed so that each side's list shows
                            // the conversation as unread with the new time.
                            Map<String, Object> map1 = new HashMap<String, Object>();
                            map1.put("userid", GirlID);
                            map1.put("isread", "0");
                            map1.put("timestamp", System.currentTimeMillis());
                            Log.e("Map2", "" + map1);
                            reference2.child(UserID).child(GirlID).setValue(map1);

                            Map<String, Object> map2 = new HashMap<String, Object>();
                            map2.put("userid", UserID);
                            map2.put("isread", "0");
                            map2.put("timestamp", System.currentTimeMillis());
                            Log.e("Map3", "" + map2);
                            reference2.child(GirlID).child(UserID).setValue(map2);

                            // The input is cleared only after the local message string has
                            // captured the text, so the notification still carries it.
                            messageArea.setText("");
                            Log.e("UserID", UserID);
                            Log.e("UserName", UserName);
                            // If the receiver's token has not arrived yet, receiverFirebaseToken
                            // is "" (or "null" when the node is empty). Both title and
                            // receivername carry the sender's own first name.
                            FcmNotificationBuilder.initialize()
                                    .title(UserName)
                                    .message(message)
                                    .uid(UserID)
                                    .privatechat("true")
                                    .profileimage(user.getMyphoto())
                                    .firebaseToken(firebasetoken)
                                    .receivername(UserName)
                                    .receiverFirebaseToken(receivertoken)
                                    .send();

                            scrollView.post(new Runnable() {
                                @Override
                                public void run() {

                                    scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                                }
                            });

                            Log.e("ISChat11", user.getIss());
                        } else {
                            Toast.makeText(GirlPrivateChatActivity.this, "Enter some text to chat", Toast.LENGTH_LONG).show();
                        }
                    } else {

                        // A missing status makes getString throw, which lands in the catch block
                        // rather than here.
                        JsonCallForAcccesDenied();
                    }
                } catch (JSONException e) {
                    Log.e("JSONException", e.toString());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Error.Responce", error.toString());
                Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> MyData = new HashMap<String, String>();
                MyData.put("sender", UserID);
                MyData.put("receiver", GirlID);
                MyData.put("minutepackege", packagetime);
                Log.e("paraMIN", MyData.toString());
                Log.e("paraMIN01", "" + user.getUserId());
                return MyData;
            }
        };


        // Ten-second timeout per attempt, with Volley's default retry count and backoff.
        strReq.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MyController.getInstance().addToRequestQueue(strReq);


    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is true only while this screen is in the foreground, because onPause clears it
        // again.
        FirebaseChatMainApp.setChatActivityOpen(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        FirebaseChatMainApp.setChatActivityOpen(false);
    }

    @Override
    protected void onDestroy() {
        // messagesListener is always set in onCreate, so it can be removed without a null check.
        reference1.removeEventListener(messagesListener);
        // The token listener is only added once the token has come.
        if (tokenListener != null) {
            tokenReference.removeEventListener(tokenListener);
        }
        super.onDestroy();
    }

    /**
     * Posts to updaterequestAsRequestDenied with this user as sender. On status "1" it resets the
     * active and payment flags to "false", saves them and shows the time-out dialog. Any other
     * status changes nothing.
     */
    public void JsonCallForAcccesDenied() {
        String URL = Constant.BASE_URL + "updaterequestAsRequestDenied";
        StringRequest strReq = new StringRequest(Request.Method.POST, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("ResponseUserData>>>", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String sta = jsonObject.getString("status");
                    if (sta.equalsIgnoreCase("1")) {
                        GirlProfileActivity.ISS1 = "false";
                        user.setIss("false");
                        user.setIsPayment("false");
                        prefManager.setUserData(user);

                        Log.e("ISChat11", user.getIss());
                        TimeOutPopup();
                    }

                } catch (JSONException e) {
                    e.getStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Error.Responce", error.toString());
                Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> MyData = new HashMap<String, String>();
                MyData.put("sender", UserID);
                MyData.put("receiver", GirlID);
                Log.e("para>>", MyData.toString());
                return MyData;
            }
        };

        MyController.getInstance().addToRequestQueue(strReq);


    }

    /**
     * Both buttons only dismiss the dialog; neither one starts a new request.
     */
    public void TimeOutPopup() {
        new SweetAlertDialog(GirlPrivateChatActivity.this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("Time Out")
                .setContentText("Please send request again.")
                .setConfirmText("Ok")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismissWithAnimation();
                    }
                })
                .setCancelButton("Cancel", new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismissWithAnimation();
                    }
                })
                .show();
    }

    /**
     * Appends one bubble to the bottom of the message layout, so bubbles appear in arrival order.
     * Type 1 uses the received layout, and any other type uses the sent layout.
     */
    public void addMessageBox(String message, int type, String time, String name) {
        TextView textView;
        TextView timetextView;
        View lp;
        if (type == 1) {
            lp = getLayoutInflater().inflate(R.layout.received_messages, null);
            textView = lp.findViewById(R.id.text_message_body);
            timetextView = lp.findViewById(R.id.text_message_time);
            TextView namTV = lp.findViewById(R.id.text_message_name);

            // Clearing the list first makes the font call touch only this bubble's two views.
            arrayList.clear();
            arrayList.add(textView);
            arrayList.add(timetextView);
            Utils.setFontStyleTV(arrayList, tf_regular);
            textView.setText(message);

            timetextView.setText(time);

            layout.addView(lp);
        } else {
            lp = getLayoutInflater().inflate(R.layout.sent_messages, null);
            textView = lp.findViewById(R.id.text_message_body);
            timetextView = lp.findViewById(R.id.text_message_time);

            arrayList.clear();
            arrayList.add(textView);
            arrayList.add(timetextView);
            Utils.setFontStyleTV(arrayList, tf_regular);

            textView.setText(message);

            timetextView.setText(time);


            layout.addView(lp);
        }
    }

    /**
     * Posts the given uid to UserGetDataById and fills the header from the information object,
     * loading the photo or the placeholder icon. A missing field throws JSONException, which
     * leaves the header unchanged.
     */
    public void jsonCallforProfileInfo(final String GirlUID) {
        String URL = Constant.BASE_URL + "UserGetDataById";
        StringRequest strReq = new StringRequest(Request.Method.POST, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("ResponseUserData>>>", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    jsonObject = jsonObject.getJSONObject("information");
                    String firstName = jsonObject.getString("firstName");
                    final String lastName = jsonObject.getString("lastName");
                    String photo = jsonObject.getString("photo");
                    if (!photo.equals("") && photo != "") {
                        Picasso.get().load(photo).into(ivProfile);
                    } else {
                        ivProfile.setBackgroundResource(R.drawable.ic_person_black_24dp);
                    }
                    // Title shows the first name and the initial of the last name
                    tvTitleName.setText(firstName + " " + (lastName.isEmpty() ? "" : String.valueOf(lastName.charAt(0))));

                } catch (JSONException e) {
                    Log.e("JSONException", e.toString());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Error.Responce", error.toString());
                Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> MyData = new HashMap<String, String>();
                MyData.put("uid", GirlUID);
                Log.e("para", MyData.toString());
                return MyData;
            }
        };

        MyController.getInstance().addToRequestQueue(strReq);
    }


    /**
     * Sends without asking the server. The chat is marked active and saved before the text is
     * checked, so even an empty input updates those flags.
     */
    public void jsonCallForTimer1() {



        GirlProfileActivity.ISS1 = "true";
        user.setIss("true");
        prefManager.setUserData(user);


        String message = messageArea.getText().toString();
        if (!message.trim().equals("")) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("message", message.trim());
            map.put("user", UserName);
            map.put("timestamp", System.currentTimeMillis());
            reference1.push().setValue(map);
            reference3.push().setValue(map);

            Map<String, Object> map1 = new HashMap<String, Object>();
            map1.put("userid", GirlID);
            map1.put("isread", "0");
            map1.put("timestamp", System.currentTimeMillis());
            Log.e("Map2", "" + map1);
            reference2.child(UserID).child(GirlID).setValue(map1);

            Map<String, Object> map2 = new HashMap<String, Object>();
            map2.put("userid", UserID);
            map2.put("isread", "0");
            map2.put("timestamp", System.currentTimeMillis());
            Log.e("Map3", "" + map2);
            reference2.child(GirlID).child(UserID).setValue(map2);

            messageArea.setText("");
            Log.e("UserName", "" + UserName);
            FcmNotificationBuilder.initialize()
                    .title(UserName)
                    .message(message)
                    .uid(UserID)
                    .privatechat("true")
                    .profileimage(user.getMyphoto())
                    .firebaseToken(firebasetoken)
                    .receivername(UserName)
                    .receiverFirebaseToken(receivertoken)
                    .send();


            scrollView.post(new Runnable() {
                @Override
                public void run() {

                    scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                }
            });

            Log.e("ISChat11", user.getIss());
        } else {
            Toast.makeText(GirlPrivateChatActivity.this, "Enter some text to chat", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Same endpoint as JsonCallForAcccesDenied, but with sender and receiver swapped; on status
     * "1" it resets the same flags and shows a toast instead of a dialog.
     */
    public void JsonCallForAcccesDenied1() {
        String URL = Constant.BASE_URL + "updaterequestAsRequestDenied";
        StringRequest strReq = new StringRequest(Request.Method.POST, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("ResponseUserData>>>", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String sta = jsonObject.getString("status");
                    if (sta.equalsIgnoreCase("1")) {
                        GirlProfileActivity.ISS1 = "false";
                        user.setIss("false");
                        user.setIsPayment("false");
                        prefManager.setUserData(user);

                        Log.e("ISChat11", user.getIss());
                        Toast.makeText(GirlPrivateChatActivity.this, "Your time is up", Toast.LENGTH_LONG).show();
                    }

                } catch (JSONException e) {
                    e.getStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Error.Responce", error.toString());
                Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> MyData = new HashMap<String, String>();
                MyData.put("sender", GirlID);
                MyData.put("receiver", UserID);
                Log.e("para>>accessdenied", MyData.toString());
                return MyData;
            }
        };

        MyController.getInstance().addToRequestQueue(strReq);


    }


    /**
     * Must run after setContentView, because every findViewById here reads the inflated layout; it
     * also loads the saved user the rest of onCreate relies on.
     */
    public void init() {
        prefManager = new SharedPrefManager(this);
        user = prefManager.getUserData();
        messageArea = findViewById(R.id.et_Message);
        scrollView = findViewById(R.id.scrollView);
        layout = findViewById(R.id.layout1);
        submit_btn = findViewById(R.id.submit_btn);

        ivProfile = findViewById(R.id.ivProfile);
        ivProfile1 = findViewById(R.id.ivProfile1);
        emojiImageView = findViewById(R.id.emoji_btn);

    }

    /**
     * Posts this user as rsenderid with rstatus "Accepted" and scans requestStatusInfo for entries
     * whose rreceiverid equals GirlID. Each match overwrites packagetime, so the last one wins:
     * matches with minit "10" and then "30" leave "30". A status other than "1" leaves packagetime
     * at "".
     */
    public void JsonCallForPackageList() {
        arrayList.clear();
        String URL = Constant.BASE_URL + "Acceptedlist";

        StringRequest sr = new StringRequest(Request.Method.POST, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("Acceptedlist>>>", response);
                try {
                    // Dismissing before parsing closes the dialog even when the JSON is malformed;
                    // the catch block dismisses it again.
                    progressDialog.dismiss();
                    JSONObject jsonObject = new JSONObject(response);

                    String status = jsonObject.getString("status");

                    if (status.equalsIgnoreCase("1")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("requestStatusInfo");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            if (object.get("rreceiverid").equals(GirlID)) {

                                Log.e("package", object.getString("minit"));

                                packagetime = object.getString("minit");
                            }
                        }

                    }

                } catch (JSONException e) {
                    Log.d("exce", e.toString());
                    e.getStackTrace();
                    progressDialog.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // For a ServerError that has a body, the body is decoded with its declared charset
                // (UTF-8 if none is given) and parsed, and only a failure to parse is printed.
                // packagetime is left unchanged either way.
                progressDialog.dismiss();
                NetworkResponse response = error.networkResponse;
                if (error instanceof ServerError && response != null) {
                    try {
                        String res = new String(response.data,
                                HttpHeaderParser.parseCharset(response.headers, "utf-8"));
                        JSONObject obj = new JSONObject(res);
                    } catch (UnsupportedEncodingException e1) {
                        // Couldn't properly decode data to string
                        e1.printStackTrace();
                    } catch (JSONException e2) {
                        // returned data is not JSONObject?
                        e2.printStackTrace();
                    }
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> MyData = new HashMap<String, String>();
                MyData.put("rsenderid", UserID);
                MyData.put("rstatus", "Accepted");
                Log.e("para12_aceeptedlist", MyData.toString());
                return MyData;
            }
        };

        MyController.getInstance().addToRequestQueue(sr);
    }

    /**
     * Async task class to get json by making HTTP call
     */
    private class GetUserName extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // Runs off the main thread. A null reply or a parse failure leaves the name field
            // unchanged, and the empty runOnUiThread blocks do nothing visible.
            HttpHandler sh = new HttpHandler();

            // Making a request to url and getting response
            String jsonStr = sh.makeServiceCall(Url, "Post");

            Log.e("XXXXXX", "Response from url: " + jsonStr);

            if (jsonStr != null) {
                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);

                    // Only user_name is read; name is set but nothing in this class reads it
                    // afterwards.
                    name = jsonObj.getString("user_name");

                } catch (final JSONException e) {
                    Log.e("XXXXX", "Json parsing error: " + e.getMessage());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                        }
                    });

                }
            } else {
                Log.e("XXXXX", "Couldn't get json from server.");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });

            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

        }

    }
}
