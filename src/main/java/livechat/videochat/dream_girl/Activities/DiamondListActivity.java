package livechat.videochat.dream_girl.Activities;

import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class DiamondListActivity extends AppCompatActivity {
    public static TextView diamondsTxt;
}
