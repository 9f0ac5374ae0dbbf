/*
 * Lets the user pick an image through the system content picker, saves the returned content URI
 * string on the stored user and previews it; Continue moves on whether or not a picture was
 * chosen. The choice comes back through onActivityResult under PICK_IMAGE. The user record loaded
 * in init is updated there and written back whole, and only the URI is kept, not the image bytes.
 */
package livechat.videochat.dream_girl.Activities;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import livechat.videochat.dream_girl.R;
import livechat.videochat.dream_girl.Utils.SharedPrefManager;
import livechat.videochat.dream_girl.Utils.User;
import livechat.videochat.dream_girl.Utils.Utils;

/**
 * The photo step: the picked picture's URI is stored as MYPHOTO (the private chat sends it). The
 * photo is optional, as nothing else reads it; Continue opens NonMandatory_Activity.
 */
public class UploadPic extends AppCompatActivity {

    /**
     * Request code that onActivityResult checks; a result under any other code is ignored.
     */
    static final int PICK_IMAGE = 1;
    TextView tvUploadPic;
    ImageView ivPhoto;
    Button btChoose, btContinue;
    Typeface tf_regular, tf_bold;
    ArrayList<TextView> arrayList = new ArrayList<>();
    ArrayList<Button> arrayListButtonRegualr = new ArrayList<>();
    private SharedPrefManager prefManager;
    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_pic);
        init();

        btChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, PICK_IMAGE);
            }
        });

        btContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UploadPic.this, NonMandatory_Activity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or a result without a URI leaves the stored photo unchanged.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Log.e("MyPhoto", data.getData().toString());
            user.setMyphoto(data.getData().toString());
            prefManager.setUserData(user);
            // Picasso loads the content URI off the main thread and fills ivPhoto once the image
            // is ready.
            Picasso.get().load(data.getData()).into(ivPhoto);
        }
    }

    public void init() {
        prefManager = new SharedPrefManager(this);
        user = prefManager.getUserData();
        tvUploadPic = findViewById(R.id.tvUploadPic);
        ivPhoto = findViewById(R.id.ivPhoto);
        btChoose = findViewById(R.id.btChoose);
        btContinue = findViewById(R.id.btContinue);

        tf_regular = Utils.getFontNormal(this);
        tf_bold = Utils.getFontMedium(this);

        arrayList.add(tvUploadPic);
        Utils.setFontStyleBTV(arrayList, tf_bold);

        arrayListButtonRegualr.add(btChoose);
        arrayListButtonRegualr.add(btContinue);
        Utils.setFontStyleButtontv(arrayListButtonRegualr, tf_regular);
    }
}
