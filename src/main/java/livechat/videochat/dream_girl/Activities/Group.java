/*
 * Shows a group chat stored under the Firebase Realtime Database node dailymessage/userChat and
 * lets the signed-in user post to it. onCreate reads the user's first name and email from
 * preferences, sets fonts, and wires the emoji popup and send button. It then calls liveChat,
 * which builds a FirebaseRecyclerAdapter over that node; onStart and onResume start its listening
 * and onStop stops it, so the adapter must exist before onStart runs. Each bound row is placed
 * right or left by comparing its username with the local first name, and its stored millisecond
 * time is shown as a clock time for today or as a full date otherwise. A shimmer placeholder runs
 * until the first row binds.
 */
package livechat.videochat.dream_girl.Activities;

import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.firebase.ui.database.FirebaseListAdapter;
import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import hani.momanii.supernova_emoji_library.Actions.EmojIconActions;
import hani.momanii.supernova_emoji_library.Helper.EmojiconEditText;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import livechat.videochat.dream_girl.R;
import livechat.videochat.dream_girl.Utils.FriendlyMessage;
import livechat.videochat.dream_girl.Utils.SharedPrefManager;
import livechat.videochat.dream_girl.Utils.User;
import livechat.videochat.dream_girl.Utils.Utils;

public class Group extends AppCompatActivity {



    /**
     * Both come from the stored user in onCreate; userName is written into every sent message and
     * is also compared with each row's username to decide which side the row sits on.
     */
    String userName,email;
    private User user;
    private SharedPrefManager prefManager;
    FriendlyMessage friendlyMessage;
    TextView tvGrpChat;
    ArrayList<Button> arrayListButtonRegualr = new ArrayList<>();

    /**
     * This screen's own title view, styled once in onCreate. Message rows style their views in
     * MessageViewHolder.
     */
    ArrayList<TextView> arrayListRegualr = new ArrayList<>();

    ArrayList<EditText> arrayListEditTextRegualr = new ArrayList<>();


    private RewardedVideoAd mRewardedVideoAd;

    /**
     * Listening lets the adapter load the node's current children and receive later changes; by
     * the time this runs, onCreate has already built the adapter through liveChat.
     */
    @Override
    protected void onStart() {
        super.onStart();

        if (mFirebaseAdapter != null) {
            mFirebaseAdapter.startListening();
        }
    }


    /**
     * The shimmer restarts on every resume, and onBindViewHolder hides its container again at the
     * next bind; startListening is requested here as well as in onStart.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mShimmerViewContainer.startShimmerAnimation();

        if (mFirebaseAdapter != null) {
            mFirebaseAdapter.startListening();
        }
    }



    /**
     * Pairs with the start in onStart, so database updates stop reaching the list while the screen
     * is not visible.
     */
    @Override
    protected void onStop() {
        super.onStop();

        if (mFirebaseAdapter != null) {
            mFirebaseAdapter.stopListening();
        }
    }
    private FirebaseAuth mAuth;

    GoogleSignInClient googleSignInClient;
    ImageButton btnSend ;
    EmojiconEditText editWriteMessage ;
    ImageView emojiImageView ;

    Toolbar toolbar;



    private DatabaseReference mFirebaseDatabaseReference;
    RecyclerView rv_chatmsg;
    private LinearLayoutManager mLinearLayoutManager;
    private View.OnLayoutChangeListener scrollOnLayout;
    int chatCount = 0;
    int i = 0;


    private FirebaseRecyclerAdapter<FriendlyMessage,
            MessageViewHolder> mFirebaseAdapter;
    private FirebaseListAdapter<FriendlyMessage> adapter;

    private ShimmerFrameLayout mShimmerViewContainer;



    /**
     * Static so the static MessageViewHolder can read it; it must be set before the RecyclerView
     * creates any holder, which holds because onCreate assigns it before calling liveChat, which
     * attaches the adapter.
     */
    static Typeface tf_regular;
    Typeface tf_medium, tf_bold;



    AdView mAdView;

    InterstitialAd mInterstitial_Ad;
    int adstime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group);
        tvGrpChat = findViewById(R.id.tvGrpChat);
        emojiImageView = findViewById(R.id.emoji_btn);
        mShimmerViewContainer = findViewById(R.id.shimmer_view_container);

        editWriteMessage =  findViewById(R.id.editWriteMessage);

        btnSend = findViewById(R.id.btnSend);
        // The button starts disabled, and only the TextWatcher added in liveChat enables it, once
        // the field holds non-blank text.
        btnSend.setEnabled(false);
        mLinearLayoutManager = new LinearLayoutManager(this);
        rv_chatmsg = findViewById(R.id.recyclerChat);
        // Stacking from the end fills the list from the bottom, so a short chat sits next to the
        // input field and new messages appear at the bottom.
        mLinearLayoutManager.setStackFromEnd(true);



        prefManager = new SharedPrefManager(this);
        //get user data from preferences
        user = prefManager.getUserData();
        // The user record is read once here, so later changes to the stored profile are not seen
        // until the activity is created again.
        userName = user.getFirstName();
        email = user.getEmail();


        tf_regular = Utils.getFontNormal(Group.this);
        tf_medium = Utils.getFontMedium(Group.this);
        tf_bold = Utils.getFontMedium(Group.this);

        arrayListRegualr.add(tvGrpChat);

        Utils.setFontStyleTV(arrayListRegualr, tf_regular);

        arrayListEditTextRegualr.add(editWriteMessage);

        Utils.setFontStyleEdittextv(arrayListEditTextRegualr, tf_regular);





        // Get firebase helper instance
        mFirebaseDatabaseReference = FirebaseDatabase.getInstance().getReference();

        // Google Sign In
        GoogleSignInOptions googleSignInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build();
        googleSignInClient = GoogleSignIn.getClient(getApplicationContext(), googleSignInOptions);


        View contentView = findViewById(R.id.rootLayout);
        // Emoji popup attached to the message field; keyboard events are ignored
        final EmojIconActions emojIcon=new EmojIconActions(this,contentView,editWriteMessage,emojiImageView, "#1c2764", "#e8e8e8", "#f4f4f4");
        emojIcon.ShowEmojIcon();
        emojIcon.setKeyboardListener(new EmojIconActions.KeyboardListener()
        {
            @Override
            public void onKeyboardOpen()
            {
            }

            @Override
            public void onKeyboardClose()
            {
            }
        });

        // Tapping the text field closes the emoji popup so typing goes back to the system
        // keyboard.
        editWriteMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                emojIcon.closeEmojIcon();
            }
        });

        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Milliseconds since the epoch, sent as a decimal string; parseMessageTime reads
                // it back with Long.parseLong when the row is bound.
                long unixTime = System.currentTimeMillis();

                // The check uses the untrimmed text, so only a completely empty field shows the
                // toast; whitespace-only text would pass here, though the TextWatcher keeps the
                // button disabled for it.
                if (editWriteMessage.getText().toString().equalsIgnoreCase("")) {
                    Toast.makeText(Group.this, "Please type message", Toast.LENGTH_LONG).show();
                }else {
                    friendlyMessage = new FriendlyMessage(email, editWriteMessage.getText().toString(), userName, Long.toString(unixTime));

                    Log.e("timeas", "" + Long.toString(unixTime));
                    // push creates a child with a generated key that sorts after earlier pushes,
                    // and the adapter's query reads children in key order, so messages are listed
                    // in sending order.
                    mFirebaseDatabaseReference.child("dailymessage").child("userChat").push().setValue(friendlyMessage);
                    // Clearing the field also fires the TextWatcher, which disables and re-tints
                    // the send button.
                    editWriteMessage.setText("");


                }

            }
        });

        // Runs last so that tf_regular, userName and the views it uses are already set.
        liveChat();

    }

    @Override
    protected void onPause() {
        mShimmerViewContainer.stopShimmerAnimation();

        super.onPause();
    }

    private void liveChat()
    {
        // The send handler writes to this same path, so a sent message comes back into the list
        // through the adapter rather than being added locally.
        DatabaseReference userSearch = mFirebaseDatabaseReference.child("dailymessage").child("userChat");

        FirebaseRecyclerOptions<FriendlyMessage> options =
                new FirebaseRecyclerOptions.Builder<FriendlyMessage>()
                        .setQuery(userSearch, FriendlyMessage.class)
                        .build();

        Log.e("options", "" + options.getSnapshots());

        // While listening, the adapter keeps its snapshot list in step with the node and converts
        // each child to a FriendlyMessage before binding.
        mFirebaseAdapter = new FirebaseRecyclerAdapter<FriendlyMessage,
                MessageViewHolder>(options) {
            @Override
            protected void onBindViewHolder(MessageViewHolder holder, int position, FriendlyMessage messpri) {


                // The first bind means data has arrived, so the placeholder is stopped and removed
                // from the layout; later binds repeat these calls with no visible change.
                mShimmerViewContainer.stopShimmerAnimation();
                mShimmerViewContainer.setVisibility(View.GONE);

                String userss = messpri.getUsername();

                // A row counts as the user's own when its username equals the local first name
                // ignoring case, e.g. "anna" against "Anna"; a null username falls to the
                // other-user branch.
                if (userss != null && userss.equalsIgnoreCase(userName)) {

                    Log.e("email>>>>>", "" + userName);
                    Log.e("email11>>>>>", "" + messpri.getUsername());

                    holder.row.setGravity(Gravity.END);
                    // setBackground exists only from API 16 (JELLY_BEAN), so older devices use
                    // setBackgroundDrawable instead.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                        holder.llayout_main.setBackgroundDrawable(ContextCompat.getDrawable(Group.this, R.drawable.editorchat));
                    } else
                        holder.llayout_main.setBackground(ContextCompat.getDrawable(Group.this, R.drawable.editorchat));
                } else {
                    // other user's message
                    holder.row.setGravity(Gravity.START);

                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                        holder.llayout_main.setBackgroundDrawable(ContextCompat.getDrawable(Group.this, R.drawable.personalchatbg));
                    } else
                        holder.llayout_main.setBackground(ContextCompat.getDrawable(Group.this, R.drawable.personalchatbg));
                }
                    Date currentTime = Calendar.getInstance().getTime();
                    System.out.println("Current time => " + currentTime);

                    // Both dates are formatted in the device's default time zone, so "today" means
                    // the same calendar day on this device; a message sent at 23:59 the day before
                    // shows its full date.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    String formattedDate = sdf.format(currentTime);

                    Log.e("date", formattedDate);
                    // A null or non-numeric time gives null and an empty timestamp; e.g. "abc"
                    // fails to parse, while "12345" becomes a Date 12345 ms after the epoch.
                    Date messageTime = parseMessageTime(messpri.getTime());
                    // Messages from today show only the time, older ones the full date
                    if (messageTime == null) {
                        holder.messagetimestamp.setText("");
                    } else if (formattedDate.equals(sdf.format(messageTime))) {

                        // "HH" is the 24-hour clock, so 15:04:05 and 03:04:05 stay apart.
                        String dateString = new SimpleDateFormat("HH:mm:ss").format(messageTime);
                        holder.messagetimestamp.setText(dateString);
                    } else {
                        String dateString = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(messageTime);
                        holder.messagetimestamp.setText(dateString);
                    }

                // Every view is written on every bind, with gravity and background set in both
                // branches above, because holders are recycled and would otherwise keep another
                // row's values.
                holder.messageTextView.setText(messpri.getText());
                holder.tv_username.setText(userss);


            }

            @Override
            public MessageViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
                LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
                // attachToRoot is false because RecyclerView adds the row itself; passing the
                // parent still lets the row's layout params resolve against it.
                return new MessageViewHolder(inflater.inflate(R.layout.item_message, viewGroup, false));

            }
        };

        mFirebaseAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                super.onItemRangeInserted(positionStart, itemCount);
                // Read after the insert, so the count already includes the new rows.
                final int friendlyMessageCount = mFirebaseAdapter.getItemCount();
                // findLastCompletelyVisibleItemPosition returns -1 when no row is fully visible,
                // as on first load. With 10 rows after one insert at 9 and row 8 as the last fully
                // visible row, 9 >= 9 and 8 == 8, so the list scrolls to 9; if the user had
                // scrolled up so that row 5 was last visible, it stays put.
                int lastVisiblePosition =
                        mLinearLayoutManager.findLastCompletelyVisibleItemPosition();

                // If the recycler view is initially being loaded or the
                // user is at the bottom of the list, scroll to the bottom
                // of the list to show the newly added message.
                if (lastVisiblePosition == -1 ||
                        (positionStart >= (friendlyMessageCount - 1) &&
                                lastVisiblePosition == (positionStart - 1))) {
                    rv_chatmsg.scrollToPosition(positionStart);

                }
                // Each insert replaces the listener of the insert before, so a layout change
                // scrolls to the last position counted at the latest insert.
                rv_chatmsg.removeOnLayoutChangeListener(scrollOnLayout);
                // The listener fires on any change of the list's bounds, such as the keyboard
                // opening. It then scrolls to the last row counted at the latest insert, even when
                // the check above chose not to scroll.
                scrollOnLayout = new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View view, int i, int i1, int i2, int i3, int i4, int i5, int i6, int i7) {
                        rv_chatmsg.scrollToPosition(friendlyMessageCount - 1);
                    }
                };
                rv_chatmsg.addOnLayoutChangeListener(scrollOnLayout);
            }
        });

        rv_chatmsg.setLayoutManager(mLinearLayoutManager);
        rv_chatmsg.setAdapter(mFirebaseAdapter);
        // enable and tint the send button depending on whether there is text
        editWriteMessage.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Trimming keeps whitespace-only text from enabling the button: "  " has length 0
                // and " hi " has length 2. SRC_IN replaces the icon's color with the tint,
                // colorAccent while enabled and colorPrimary while disabled.
                if (s.toString().trim().length() > 0) {
                    btnSend.setEnabled(true);
                    btnSend.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent), PorterDuff.Mode.SRC_IN);
                } else {
                    // There's no text, so there's no reason to enable the button.
                    btnSend.setEnabled(false);
                    btnSend.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
                }
            }
        });

    }
    /**
     * Converts the stored millisecond string back into a Date, returning null instead of throwing
     * for a null or non-numeric value, so a malformed message still binds with an empty timestamp.
     */
    private static Date parseMessageTime(String time) {
        if (time == null) {
            return null;
        }
        try {
            return new Date(Long.parseLong(time));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Holds one chat row. Creating it applies tf_regular to its three TextViews.
     */
    public static class MessageViewHolder extends RecyclerView.ViewHolder {
        LinearLayout row;
        TextView messageTextView;

        TextView tv_username;
        TextView messagetimestamp;
        LinearLayout llayout_main;

        /**
         * The views are looked up once here and reused across binds. The font is also applied here
         * rather than in onBindViewHolder, so each holder is styled once, using the tf_regular
         * that onCreate has already set.
         */
        MessageViewHolder(View v) {
            super(v);

            row = itemView.findViewById(R.id.row);
            messageTextView =  itemView.findViewById(R.id.messageTextView);
            tv_username = itemView.findViewById(R.id.tv_username);
            messagetimestamp =  itemView.findViewById(R.id.messagetimestamp);
            llayout_main =  itemView.findViewById(R.id.llayout_main);

            ArrayList<TextView> rowViews = new ArrayList<>();
            rowViews.add(messageTextView);
            rowViews.add(tv_username);
            rowViews.add(messagetimestamp);

            Utils.setFontStyleTV(rowViews, tf_regular);
        }
    }
}
