/*
 * Shows popular profiles in a grid. onCreate puts up a non-cancelable progress dialog and sends
 * one Volley POST with no form fields. On status "1" (compared ignoring case), the listener
 * dismisses the dialog, parses the PopularUser array into GirlsModel items appended to girlsList
 * and binds a GridAdapter. Any other status hides the grid and shows the no-popular text. Network
 * errors dismiss the dialog and show a toast.
 */
package livechat.videochat.dream_girl.Activities;

import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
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

import livechat.videochat.dream_girl.Adapters.GridAdapter;
import livechat.videochat.dream_girl.Classes.MyController;
import livechat.videochat.dream_girl.Model.GirlsModel;
import livechat.videochat.dream_girl.R;
import livechat.videochat.dream_girl.Utils.Constant;
import livechat.videochat.dream_girl.Utils.SharedPrefManager;
import livechat.videochat.dream_girl.Utils.User;
import livechat.videochat.dream_girl.Utils.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PopularGirlsActivity extends AppCompatActivity {
    GridView gridView;
    GridAdapter adapterPopular;
    RecyclerView rvPopularGirls;
    RecyclerView.LayoutManager layoutManager;
    Typeface tf_medium;
    Typeface tf_regular;
    Typeface tf_bold;
    TextView tvGrpChat,tvNoPopular;

    /**
     * Entries are appended, never replaced, so every successful response adds its rows to whatever
     * the list already holds.
     */
    ArrayList<GirlsModel>  girlsList = new ArrayList<>();
    ArrayList<TextView> arrayListRegualr = new ArrayList<>();
    private ProgressDialog pd;
    String URL;

    //Shared Preferences
    private SharedPrefManager prefManager;
    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_popular_girls);
        // Runs before the request is sent because the response listener uses tvNoPopular and
        // gridView, which init binds.
        init();

        // Created before the request so the listeners can dismiss it; being non-cancelable, it
        // stays up until a response or an error arrives.
        pd = new ProgressDialog(PopularGirlsActivity.this);
        pd.setCancelable(false); pd.setMessage("Loading..."); pd.show();
        jsonCallForPopularGirls();

        layoutManager = new LinearLayoutManager(getApplicationContext());
    }

    public void jsonCallForPopularGirls() {
        URL = Constant.BASE_URL + "GetpopularUser";
        StringRequest jsonObjectRequest = new StringRequest(Request.Method.POST, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("Response", response);
                        try {
                            // Dismissed first so a parse failure below cannot leave the dialog
                            // open.
                            pd.dismiss();

                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getString("status").equalsIgnoreCase("1")) {
                                tvNoPopular.setVisibility(View.GONE);
                                gridView.setVisibility(View.VISIBLE);

                                // A missing PopularUser key throws JSONException after the grid
                                // was already made visible, leaving it shown with no adapter.
                                JSONArray dataArray = jsonObject.getJSONArray("PopularUser");
                                for (int i = 0; i < dataArray.length(); i++) {
                                    GirlsModel model = new GirlsModel();
                                    JSONObject object = dataArray.getJSONObject(i);

                                    model.setGirlUID(object.getString("uid"));
                                    // The display name is the first name, a space, and the initial
                                    // of the last name. For example, "Ann" and "Lee" give "Ann L";
                                    // an empty last name gives "Ann " with a trailing space.
                                    model.setGirlName(object.getString("firstName")+" "+ (object.getString("lastName").isEmpty() ? "" : object.getString("lastName").charAt(0)));
                                    model.setGirlEmail(object.getString("email_mobile"));
                                    model.setPhoto(object.getString("photo"));
                                    model.setStatus(object.getString("onlinestatus"));
                                    girlsList.add(model);
                                }
                                // The adapter is built once, after the loop, over the whole list,
                                // using the application context.
                                adapterPopular = new GridAdapter(getApplicationContext(), girlsList);
                                gridView.setAdapter(adapterPopular);

                            }else {
                                tvNoPopular.setVisibility(View.VISIBLE);
                                gridView.setVisibility(View.GONE);
                            }
                        } catch (JSONException e) {
                            pd.dismiss();
                            Log.e("JSONException", e.toString());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError Error) {
                pd.dismiss();
                Log.e("Error.Responce", Error.toString());
                Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_SHORT).show();

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> parameters = new HashMap<String, String>();
                return parameters;
            }
        };
        // Allows 10000 ms per attempt and uses Volley's default retry count and backoff
        // multiplier.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MyController.getInstance().addToRequestQueue(jsonObjectRequest);
    }
    public void init(){
        gridView = findViewById(R.id.griview);
        tvGrpChat = findViewById(R.id.tvGrpChat);
        tvNoPopular = findViewById(R.id.tvNoPopular);

        tf_regular = Utils.getFontNormal(this);
        tf_medium = Utils.getFontMedium(this);
        tf_bold = Utils.getFontMedium(this);
        arrayListRegualr.add(tvGrpChat);
        arrayListRegualr.add(tvNoPopular);
        Utils.setFontStyleTV(arrayListRegualr, tf_regular);
    }
}
