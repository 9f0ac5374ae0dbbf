/*
 * Runs a live group chat backed by the Firebase Realtime Database node dailymessage/userChat,
 * where every message is a FriendlyMessage holding the sender's email, text, first name and send
 * time in milliseconds as a string. onCreate calls init to look up views and fonts before it wires
 * the send and sticker buttons, and it calls liveChat last, which builds a FirebaseRecyclerAdapter
 * over that node. Sending never adds rows locally: the activity only pushes a new child, and the
 * adapter's database listener then delivers it for binding. Text and sticker messages share one
 * shape, and a sticker is a message whose text is an image URL. The adapter receives data only
 * between startListening in onStart or onResume and stopListening in onStop.
 */
package livechat.videochat.dream_girl.Activities;

import android.app.ProgressDialog;
import android.content.Context;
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
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.firebase.client.Firebase;
import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.firebase.ui.database.paging.DatabasePagingOptions;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import livechat.videochat.dream_girl.Adapters.CustomGiftGrid;
import livechat.videochat.dream_girl.MainActivity;
import livechat.videochat.dream_girl.R;
import livechat.videochat.dream_girl.Services.DataContext;
import livechat.videochat.dream_girl.Utils.FriendlyMessage;
import livechat.videochat.dream_girl.Utils.SharedPrefManager;
import livechat.videochat.dream_girl.Utils.User;
import livechat.videochat.dream_girl.Utils.User1;
import livechat.videochat.dream_girl.Utils.Utils;

/**
 * Expects activity_group_chat to contain every id looked up in init; a missing one leaves a null
 * field that fails when first used in onCreate.
 */
public class GroupChatActivity extends AppCompatActivity {
    private static final String TITLE = "Sample Article";
    private final static String TAG = MainActivity.class.getName();
    /**
     * Holds the URL of the last sticker tapped; being static, its value is shared by every
     * instance of this activity.
     */
    public static String IMAGE_URL = "";
    /**
     * Static so that the static MessageViewHolder constructor can read it; init assigns it before
     * liveChat creates any holder.
     */
    static Typeface tf_regular;
    ArrayList<TextView> arrayListRegualr = new ArrayList<>();
    Button btnSend;
    EditText editWriteMessage;
    RecyclerView rv_chatmsg;
    LinearLayout layout;
    ScrollView scrollView;
    ImageView emojiImageView;
    String java_date, recivername;
    Typeface tf_bold, tf_medium;
    Button stickerButton;
    Firebase reference1, reference2;
    GridView gvStickers;
    LinearLayout linGift;
    FriendlyMessage friendlyMessage;
    PagedList.Config config;
    TextView tvGrpChat;
    DataContext db = new DataContext(this, null, null, 1);
    ArrayList<Button> arrayListButtonRegualr = new ArrayList<>();
    ArrayList<EditText> arrayListEditTextRegualr = new ArrayList<>();
    private ProgressDialog pd;
    private ArrayList<String> images;
    private User user;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Keeps the layout listener currently registered on the list so the next insert can remove it
     * before adding its replacement.
     */
    private View.OnLayoutChangeListener scrollOnLayout;
    private SharedPrefManager prefManager;
    private ShimmerFrameLayout mShimmerViewContainer;
    private DatabaseReference mFirebaseDatabaseReference;
    /**
     * Stays null until liveChat runs, which is why the lifecycle methods check it before starting
     * or stopping listening.
     */
    private FirebaseRecyclerAdapter<FriendlyMessage, MessageViewHolder> mFirebaseAdapter;
    private String articleId;
    private FirebaseRecyclerAdapter<FriendlyMessage, MessageViewHolder> mFirebaseAdapter1;
    private int index = 1;
    private int pageNo = 2;

    String email = null;
    String name, userName;

    boolean isLoading = false;
    int mPageSize = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_chat);
        init();

        images = new ArrayList<>();

        Firebase.setAndroidContext(this);
        // Firebase database reference
        mFirebaseDatabaseReference = FirebaseDatabase.getInstance().getReference();


        // Pages of 10 items, with the next page requested once the view is within 5 items of the
        // loaded end, and no null placeholders for items not yet loaded.
        config = new PagedList.Config.Builder()
                .setEnablePlaceholders(false)
                .setPrefetchDistance(5)
                .setPageSize(10)
                .build();

        // Linear layout manager
        mLinearLayoutManager = new LinearLayoutManager(this);

        prefManager = new SharedPrefManager(this);
        // The stored profile supplies both the sender fields written into each message and the
        // name used to spot own messages.
        user = prefManager.getUserData();


        // onBindViewHolder compares each message's username with this value, so any message
        // carrying the same first name is drawn as an own message.
        userName = user.getFirstName();
        email = user.getEmail();

        Log.e("email", "" + email);
        Log.e("userName", "" + userName);


        View rootLayout = findViewById(R.id.rootLayout);


        if (!userName.isEmpty()) {
            User1 user = new User1(email, "", userName, "");
        } else {
            User1 user = new User1(email, "", userName, "");
        }

        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only an exactly empty string is rejected here; whitespace-only input never
                // reaches this point, because the text watcher in liveChat disables the button for
                // it.
                if (editWriteMessage.getText().toString().equals("")) {
                    Toast.makeText(getApplicationContext(), "Please enter message", Toast.LENGTH_LONG).show();
                } else {

                    // Milliseconds since the epoch, stored as a decimal string; onBindViewHolder
                    // turns it back into a Date with Long.parseLong.
                    long unixTime = System.currentTimeMillis();
                    // Send Messages
                    friendlyMessage = new FriendlyMessage(email, editWriteMessage.getText().toString(), userName, Long.toString(unixTime));
                    Log.e("timeas", "" + Long.toString(unixTime));
                    // push() creates a new child under a key generated by Firebase, and the keys
                    // sort in creation order. setValue writes asynchronously, and the adapter's
                    // listener shows the message once the child arrives.
                    mFirebaseDatabaseReference.child("dailymessage").child("userChat")
                            .push().setValue(friendlyMessage);
                    // Clearing the field fires the text watcher with empty text, which disables
                    // the send button until the user types again.
                    editWriteMessage.setText("");

                    editWriteMessage.requestFocus();
                    //To scroll down at last message on click on send button
                    scrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                        }
                    });
                }
            }
        });


        stickerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The panel stays open until back is pressed; onBackPressed hides it again.
                linGift.setVisibility(View.VISIBLE);

                //Hide keyboard
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);

                // The list is cleared and refilled on every tap so repeated taps keep exactly five
                // entries and do not grow the list.
                images.clear();

                images.add("https://png.pngtree.com/png-clipart/20190611/original/pngtree-colored-watercolor-flowers-png-image_2379320.jpg");
                images.add("https://png.pngtree.com/png-clipart/20190611/original/pngtree-colored-watercolor-flowers-png-image_2379320.jpg");
                images.add("https://png.pngtree.com/png-clipart/20190611/original/pngtree-colored-watercolor-flowers-png-image_2379320.jpg");
                images.add("https://png.pngtree.com/png-clipart/20190611/original/pngtree-colored-watercolor-flowers-png-image_2379320.jpg");
                images.add("https://png.pngtree.com/png-clipart/20190611/original/pngtree-colored-watercolor-flowers-png-image_2379320.jpg");

                // The grid adapter is built from the same list the item click handler indexes, so
                // a tapped position maps to the matching URL.
                CustomGiftGrid adapter = new CustomGiftGrid(GroupChatActivity.this, images);
                gvStickers.setAdapter(adapter);

            }
        });


        liveChat();

    }// end of create


    public void init() {

        gvStickers = findViewById(R.id.gvStickers);
        linGift = findViewById(R.id.linGift);
        gvStickers.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

                LinearLayout linearLayout = (LinearLayout) view;

                // position comes from the grid built on images, so this lookup is valid only after
                // the sticker button has filled the list.
                IMAGE_URL = images.get(position);

                Log.e("Image", "" + IMAGE_URL);

                long unixTime = System.currentTimeMillis();
                // Send Messages
                friendlyMessage = new FriendlyMessage(email, IMAGE_URL, userName, Long.toString(unixTime));
                Log.e("timeas", "" + Long.toString(unixTime));
                mFirebaseDatabaseReference.child("dailymessage").child("userChat")
                        .push().setValue(friendlyMessage);

                ImageView imageView = new ImageView(GroupChatActivity.this);
                LinearLayout layoutChild = new LinearLayout(GroupChatActivity.this);
                layoutChild.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                ));
                layoutChild.setOrientation(LinearLayout.VERTICAL);
                layoutChild.setGravity(Gravity.CENTER);


                Picasso.get()
                        .load(IMAGE_URL)
                        .into(imageView);

            }
        });

        tvGrpChat = findViewById(R.id.tvGrpChat);
        btnSend = findViewById(R.id.sendButton);
        stickerButton = findViewById(R.id.stickerButton);
        editWriteMessage = findViewById(R.id.messageArea);
        rv_chatmsg = findViewById(R.id.recyclerChat);
        emojiImageView = findViewById(R.id.emoji_btn);
        scrollView = findViewById(R.id.scrollView);
        mShimmerViewContainer = findViewById(R.id.shimmer_view_container);

        // tf_regular is written to the static field here, and each MessageViewHolder constructor
        // reads it afterwards.
        tf_regular = Utils.getFontNormal(this);
        tf_medium = Utils.getFontMedium(this);
        tf_bold = Utils.getFontMedium(this);

        arrayListRegualr.add(tvGrpChat);
        Utils.setFontStyleTV(arrayListRegualr, tf_regular);

        arrayListButtonRegualr.add(btnSend);
        Utils.setFontStyleButtontv(arrayListButtonRegualr, tf_regular);

        arrayListEditTextRegualr.add(editWriteMessage);
        Utils.setFontStyleEdittextv(arrayListEditTextRegualr, tf_regular);


    }

    /**
     * Builds the adapter over the whole message node, with no query limit or ordering beyond the
     * default. It then registers the auto-scroll observer, attaches the adapter to the list, and
     * installs the watcher that enables the send button.
     */
    private void liveChat() {
        DatabaseReference messagesRef = mFirebaseDatabaseReference.child("dailymessage").child("userChat");
        // Query the group chat messages for the RecyclerView adapter

        FirebaseRecyclerOptions<FriendlyMessage> options =
                new FirebaseRecyclerOptions.Builder<FriendlyMessage>()
                        .setQuery(messagesRef, FriendlyMessage.class)
                        .build();
        Log.e("options", "" + options.getSnapshots());

        DatabasePagingOptions<FriendlyMessage> options1 = new DatabasePagingOptions.Builder<FriendlyMessage>()
                .setLifecycleOwner(this)
                .setQuery(messagesRef, config, FriendlyMessage.class)
                .build();

        // Binds rows in the order the query delivers children, which for pushed keys is the order
        // they were sent.
        mFirebaseAdapter = new FirebaseRecyclerAdapter<FriendlyMessage, MessageViewHolder>(options) {
            @Override
            public MessageViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
                LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
                return new MessageViewHolder(inflater.inflate(R.layout.item_message, viewGroup, false));

            }

            @Override
            protected void onBindViewHolder(final MessageViewHolder viewHolder,
                                            int position, final FriendlyMessage
                                                    friendlyMessage) {
                // The first bound row replaces the loading shimmer; later calls repeat the same
                // stop and hide with no further effect.
                mShimmerViewContainer.stopShimmerAnimation();
                mShimmerViewContainer.setVisibility(View.GONE);
                String reciverusername = friendlyMessage.getUsername();
                Log.e("chatusername>>>>>", reciverusername);


                // Own messages are recognised by username, not email. Rows from other users get
                // the layout's default gravity and background back, as a recycled row may have
                // shown an own message.
                if (friendlyMessage.getUsername().equals(userName)) {
                    viewHolder.row.setGravity(Gravity.END);
                    // setBackground exists only from API 16, so older devices use the older
                    // setBackgroundDrawable call for the own-message bubble.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                        viewHolder.llayout_main.setBackgroundDrawable(ContextCompat.getDrawable(GroupChatActivity.this, R.drawable.editorchat));
                    } else {
                        viewHolder.llayout_main.setBackground(ContextCompat.getDrawable(GroupChatActivity.this, R.drawable.editorchat));
                    }
                } else {
                    viewHolder.row.setGravity(Gravity.START);
                    viewHolder.llayout_main.setBackground(ContextCompat.getDrawable(GroupChatActivity.this, R.drawable.personalchatbg));
                }

                // Today's date is taken at bind time in the device's default time zone, so a row
                // bound just before midnight keeps its short time format until it is bound again.
                Date date = Calendar.getInstance().getTime();
                System.out.println("Current time => " + date);
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                String formattedDate = df.format(date);
                Log.e("date", formattedDate);


                // HH is the 24-hour clock, so a message sent at 21:05 shows as "21:05". Messages
                // from earlier days also get the date in front.
                String friendlydate = df.format(new Date(Long.parseLong(friendlyMessage.getTime())));
                // Compares only the yyyy-MM-dd strings, so a match means same calendar day
                // regardless of clock time. A time string that is not a decimal number makes
                // Long.parseLong throw here.
                if (formattedDate.equals(friendlydate)) {
                    SimpleDateFormat my_date = new SimpleDateFormat("HH:mm");
                    String my_time_str = my_date.format(new Date(Long.parseLong(friendlyMessage.getTime())));
                    viewHolder.messagetimestamp.setText(my_time_str);
                } else {
                    SimpleDateFormat my_date = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    String my_time_str = my_date.format(new Date(Long.parseLong(friendlyMessage.getTime())));
                    viewHolder.messagetimestamp.setText(my_time_str);
                }

                // A text that is only a web address, as a sticker is, is loaded as an image, not
                // shown as text.
                if (friendlyMessage.getText().matches("https?://\\S+")) {
                    viewHolder.giftImageView.setVisibility(View.VISIBLE);
                    viewHolder.messageTextView.setVisibility(View.GONE);

                    Picasso.get()
                            .load(friendlyMessage.getText())
                            .into(viewHolder.giftImageView);

                } else {
                    // Both visibilities are set on every bind because a recycled row may last have
                    // shown the opposite kind of message.
                    viewHolder.giftImageView.setVisibility(View.GONE);
                    viewHolder.messageTextView.setVisibility(View.VISIBLE);

                    viewHolder.messageTextView.setText(friendlyMessage.getText());
                }
                viewHolder.tv_username.setText(reciverusername);

                //To scroll down at last message
                scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                });
            }
        };


        mFirebaseAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                super.onItemRangeInserted(positionStart, itemCount);
                // Read after the insert, so it already counts the new rows.
                int friendlyMessageCount = mFirebaseAdapter.getItemCount();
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


                // On each later relayout, such as the keyboard opening, this jumps to the last
                // position counted at the latest insert; the listener of the insert before goes.
                rv_chatmsg.removeOnLayoutChangeListener(scrollOnLayout);
                scrollOnLayout = new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        // Uses the count captured when this listener was made, so it targets the
                        // last row as of that insert.
                        rv_chatmsg.scrollToPosition(friendlyMessageCount - 1);
                    }
                };
                rv_chatmsg.addOnLayoutChangeListener(scrollOnLayout);
            }
        });


        // Must be the same manager the observer queries; setting a different one would make
        // findLastCompletelyVisibleItemPosition report on a manager detached from this list.
        rv_chatmsg.setLayoutManager(mLinearLayoutManager);
        rv_chatmsg.setAdapter(mFirebaseAdapter);

        //To scroll down at last message
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });


        // Enable Send button when there's text to send
        editWriteMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Trimming makes input of only spaces or newlines count as empty, which keeps the
                // button disabled.
                if (charSequence.toString().trim().length() > 0) {
                    btnSend.setEnabled(true);
                } else {
                    btnSend.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    protected void onStart() {
        // Attaches the adapter's database listeners; the adapter receives no rows until this runs.
        super.onStart();
        // Start listening for database changes
        if (mFirebaseAdapter != null) {
            mFirebaseAdapter.startListening();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mShimmerViewContainer.startShimmerAnimation();
        if (mFirebaseAdapter != null) {
            mFirebaseAdapter.startListening();
        }
    }


    @Override
    protected void onStop() {
        // Detaches the database listeners while the screen is not visible; onStart attaches them
        // again.
        super.onStop();
        if (mFirebaseAdapter != null) {
            mFirebaseAdapter.stopListening();
        }
    }

    @Override
    protected void onPause() {
        // Stopping the animation before super.onPause keeps the shimmer from running while the
        // activity is not in front.
        mShimmerViewContainer.stopShimmerAnimation();
        super.onPause();
    }


    @Override//Hide the sticker panel on back; with no panel open, back closes the screen
    public void onBackPressed() {
        // super.onBackPressed finishes the activity only when the panel is already hidden; the
        // hide on the next line runs in both cases.
        if (linGift.getVisibility() != View.VISIBLE) {
            super.onBackPressed();
        }
        linGift.setVisibility(View.GONE);

    }

    /**
     * Holds the views of one item_message row so onBindViewHolder can fill them without looking
     * them up again. Being static, it keeps no reference to the activity.
     */
    public static class MessageViewHolder extends RecyclerView.ViewHolder {

        LinearLayout row;
        TextView messageTextView, tv_username, messagetimestamp;
        LinearLayout llayout_main;
        ImageView giftImageView;


        MessageViewHolder(View v) {
            super(v);
            row = itemView.findViewById(R.id.row);
            messageTextView = itemView.findViewById(R.id.messageTextView);

            tv_username = itemView.findViewById(R.id.tv_username);

            messagetimestamp = itemView.findViewById(R.id.messagetimestamp);
            llayout_main = itemView.findViewById(R.id.llayout_main);
            giftImageView = itemView.findViewById(R.id.giftImageView);

            // Only this row's views are styled with tf_regular. init must already have set that
            // font.
            ArrayList<TextView> rowViews = new ArrayList<>();
            rowViews.add(messageTextView);
            rowViews.add(tv_username);
            rowViews.add(messagetimestamp);
            Utils.setFontStyleTV(rowViews, tf_regular);
        }
    }

}
