package livechat.videochat.dream_girl;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Its class name is GroupChatActivity's log tag. Not a screen the app opens.
 */
public class MainActivity extends AppCompatActivity {
}
