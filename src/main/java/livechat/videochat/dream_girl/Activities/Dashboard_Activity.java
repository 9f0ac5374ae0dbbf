package livechat.videochat.dream_girl.Activities;

import androidx.appcompat.app.AppCompatActivity;

public class Dashboard_Activity extends AppCompatActivity {
}
