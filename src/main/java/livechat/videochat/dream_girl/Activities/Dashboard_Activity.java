/*
 * Wires the six home buttons to their screens and applies the app fonts, then opens the request
 * list on top at once when started with the "Request" extra. init must run before the open calls,
 * because open attaches listeners to the button fields that init fills from the layout. Fonts are
 * applied by collecting views into lists and passing each list to Utils: the bold face for the
 * title, the regular face for every button. Each click starts a new instance of its target and
 * leaves this screen in the back stack.
 */
package livechat.videochat.dream_girl.Activities;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import livechat.videochat.dream_girl.R;
import livechat.videochat.dream_girl.Utils.Utils;

/**
 * The home screen: one button for each screen nothing else opens. Opened by Splash_Screen with
 * the "Request" extra (a request notification), it goes on to NotificationList.
 */
public class Dashboard_Activity extends AppCompatActivity {

    TextView tvDashboard;
    Button btPopular, btRequests, btAccepted, btMyChats, btGroup, btGroupStickers;
    Typeface tf_regular, tf_bold;
    ArrayList<TextView> arrayList = new ArrayList<>();
    ArrayList<Button> arrayListButtonRegualr = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        init();

        // Each call binds one button to one target, so their order does not matter; a missing view
        // id would leave the field null and throw here.
        open(btPopular, PopularGirlsActivity.class);
        open(btRequests, NotificationList.class);
        open(btAccepted, NotificationList1.class);
        open(btMyChats, MyChatActivity.class);
        open(btGroup, Group.class);
        open(btGroupStickers, GroupChatActivity.class);

        // Only the extra's presence is checked, so any non-null value works; Login_Activity passes
        // "request". The dashboard stays under the list, so Back returns here.
        if (getIntent().getStringExtra("Request") != null) {
            startActivity(new Intent(Dashboard_Activity.this, NotificationList.class));
        }
    }

    /**
     * screen is final so the anonymous listener can capture it; nothing is finished when the
     * target starts.
     */
    private void open(Button button, final Class<?> screen) {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Dashboard_Activity.this, screen));
            }
        });
    }

    public void init() {
        tvDashboard = findViewById(R.id.tvDashboard);
        btPopular = findViewById(R.id.btPopular);
        btRequests = findViewById(R.id.btRequests);
        btAccepted = findViewById(R.id.btAccepted);
        btMyChats = findViewById(R.id.btMyChats);
        btGroup = findViewById(R.id.btGroup);
        btGroupStickers = findViewById(R.id.btGroupStickers);

        tf_regular = Utils.getFontNormal(this);
        tf_bold = Utils.getFontMedium(this);

        arrayList.add(tvDashboard);
        Utils.setFontStyleBTV(arrayList, tf_bold);

        arrayListButtonRegualr.add(btPopular);
        arrayListButtonRegualr.add(btRequests);
        arrayListButtonRegualr.add(btAccepted);
        arrayListButtonRegualr.add(btMyChats);
        arrayListButtonRegualr.add(btGroup);
        arrayListButtonRegualr.add(btGroupStickers);
        Utils.setFontStyleButtontv(arrayListButtonRegualr, tf_regular);
    }
}
