/*
 * Builds the pack list from a string resource, shows it, and asks the backend for the signed-in
 * user's wallet balance to fill diamondsTxt. init runs first because it loads the stored user
 * whose id the request posts, and it sets diamondsTxt, which both the response handler and
 * DiamondsAdapter use. The balance arrives later on Volley's main-thread callback; until then
 * diamondsTxt shows whatever the layout holds.
 */
package livechat.videochat.dream_girl.Activities;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import livechat.videochat.dream_girl.Adapters.DiamondsAdapter;
import livechat.videochat.dream_girl.Classes.MyController;
import livechat.videochat.dream_girl.Model.DiamondsWallet;
import livechat.videochat.dream_girl.R;
import livechat.videochat.dream_girl.Utils.Constant;
import livechat.videochat.dream_girl.Utils.SharedPrefManager;
import livechat.videochat.dream_girl.Utils.User;
import livechat.videochat.dream_girl.Utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The wallet balance (static diamondsTxt, which DiamondsAdapter reads) and the diamond packs of
 * R.array.diamond_packs ("diamonds,price,minutes"); a tap on a pack goes to WalletPay or
 * Payment_Gateway_Pay.
 */
public class DiamondListActivity extends AppCompatActivity {
    /**
     * Static so DiamondsAdapter can reach it without a reference to the activity; it points at the
     * view of the most recently created instance.
     */
    public static TextView diamondsTxt;
    TextView tvWallet, tvPacks;
    RecyclerView rvDiamonds;
    Typeface tf_regular, tf_bold;
    ArrayList<TextView> arrayList = new ArrayList<>();
    ArrayList<TextView> arrayListRegualr = new ArrayList<>();
    ArrayList<DiamondsWallet> packs = new ArrayList<>();
    private SharedPrefManager prefManager;
    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diamond_list);
        init();

        // Each entry needs at least three comma-separated fields: "100,49.99,10" gives 100
        // diamonds, price 49.99 and minutes "10". A non-number in either of the first two fields
        // throws NumberFormatException, and fewer than three fields throws
        // ArrayIndexOutOfBoundsException, either one inside onCreate.
        for (String pack : getResources().getStringArray(R.array.diamond_packs)) {
            String[] f = pack.split(",");
            packs.add(new DiamondsWallet(Integer.parseInt(f[0]), Float.parseFloat(f[1]), f[2]));
        }
        rvDiamonds.setLayoutManager(new LinearLayoutManager(this));
        rvDiamonds.setAdapter(new DiamondsAdapter(this, packs));

        jsonCallForWallet();
    }

    public void jsonCallForWallet() {
        // Form POST carrying uid from getParams; the reply is expected as JSON holding an
        // "information" object with a "wallet" string.
        String url = Constant.BASE_URL + "UserGetDataById";
        StringRequest stringReq = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("ResponseWallet", response);
                try {
                    JSONObject obj = new JSONObject(response);
                    JSONObject information = obj.getJSONObject("information");
                    String wallet = information.getString("wallet");
                    // An empty wallet keeps the current text. A missing "information" or "wallet"
                    // key lands in the catch block and also leaves it unchanged.
                    if (!wallet.equals("")) {
                        diamondsTxt.setText(wallet);
                    }
                } catch (JSONException e1) {
                    e1.getStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and HTTP errors are only logged, and the balance shown stays as it was.
                Log.e("Error.Responce", error.toString());
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("uid", user.getUserId());
                Log.e("para", params.toString());
                return params;
            }
        };
        // Sent through the app-wide queue, which MyController creates on first use.
        MyController.getInstance().addToRequestQueue(stringReq);
    }

    public void init() {
        prefManager = new SharedPrefManager(this);
        user = prefManager.getUserData();
        tvWallet = findViewById(R.id.tvWallet);
        diamondsTxt = findViewById(R.id.diamondsTxt);
        tvPacks = findViewById(R.id.tvPacks);
        rvDiamonds = findViewById(R.id.rvDiamonds);

        tf_regular = Utils.getFontNormal(this);
        tf_bold = Utils.getFontMedium(this);

        arrayList.add(tvWallet);
        Utils.setFontStyleBTV(arrayList, tf_bold);

        arrayListRegualr.add(diamondsTxt);
        arrayListRegualr.add(tvPacks);
        Utils.setFontStyleTV(arrayListRegualr, tf_regular);
    }
}
