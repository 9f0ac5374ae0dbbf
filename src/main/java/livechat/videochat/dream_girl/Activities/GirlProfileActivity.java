/*
 * Shows one user's profile and drives a single button whose label picks what a tap does. onCreate
 * calls init to load the stored logged-in user and the views, then posts UserGetDataById requests
 * through MyController's queue: one for the profile shown and, when no extras were passed, one for
 * the logged-in user's wallet. onResume sets the label from the static ISS1 and, for users who are
 * not in-house, asks checksenderrequest, whose message replaces the label. The click handler
 * compares the label text with "Chat" and "Request sent" to choose between chat, a toast and
 * DiamondListActivity.
 */
package livechat.videochat.dream_girl.Activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import livechat.videochat.dream_girl.Adapters.InterestAdapter1;
import livechat.videochat.dream_girl.Classes.MyController;
import livechat.videochat.dream_girl.R;
import livechat.videochat.dream_girl.Utils.Constant;
import livechat.videochat.dream_girl.Utils.SharedPrefManager;
import livechat.videochat.dream_girl.Utils.User;
import livechat.videochat.dream_girl.Utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class GirlProfileActivity extends AppCompatActivity
{
    /**
     * Its label is the only state the click handler reads, so whatever text the server sends here
     * decides the action.
     */
    Button btnSendRequest;
    TextView tvDob, tvUserName, tvHereFor, tvBio, tvInterests, tvContact, tvInterestedIn, tvInterestsset;
    ImageView ivProfilePic;
    GridView rvSetInterest;
    Typeface tf_regular, tf_medium, tf_bold;
    RecyclerView.LayoutManager layoutManager;
    private SharedPrefManager prefManager;
    private User user;
    String UserID;
    String GirlUID, GirlUID1;
    private ProgressDialog pd;
    ArrayList<TextView> arrayListRegualr = new ArrayList<>();
    ArrayList<Button> arrayListButtonRegualr = new ArrayList<>();
   /**
    * Static, so one value is shared by every instance of this screen for the life of the process.
    */
   public static String ISS1 = "";
    String isChat, isRequestSend, msg, diamonds_count, min, wallet;
    /**
     * Filled from the wallet field of the logged-in user's record once that response arrives; it
     * stays 0 until then or when the field is empty.
     */
    int wallet1 = 0;
    int diamonds_count1 = 0;
    int min1 = 0;
    InterestAdapter1 adapter;
    /**
     * 90000 * 10 gives 900000 ms, which is 15 minutes.
     */
    private final static long START_TIME_IN_MILLIS = 90000 * 10;
    private long mTimeLeftInMillies = START_TIME_IN_MILLIS;
    private boolean mTimerRunning;
    /**
     * Cleared and refilled on each profile response and handed to a new adapter, so it holds only
     * the latest profile's interests.
     */
    ArrayList<String> interestList = new ArrayList<>();

    @Override
    protected void onResume()
    {
        super.onResume();

        // ISS1 is static, so its value outlives this screen. It starts as "", which gives "Send
        // Request". A user the server checks gets its answer again on each return, which
        // overwrites the label set here.
        if (ISS1.equals("true"))
        {
            btnSendRequest.setText("Chat");
        }
        else
        {
            btnSendRequest.setText("Send Request");
        }
        isChat = user.getIss();
        Log.e("ISChat", isChat);
        // onResume follows onCreate, so this is also the first check. In-house users skip it, so
        // their label comes only from ISS1 above.
        if (!user.getIsInhouseUser().equals("yes"))
        {
            jsonCallForCheckStatus();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.girlprofile);
        // Must run first: it loads user and the views that every later line reads.
        init();
        GirlUID = user.getGirlUID();
        UserID = user.getUserId();
        isChat = user.getIss();
        diamonds_count = user.getDiamond_count(); // user details of the user logged in..
        isRequestSend = user.getIsRequestSend();
        min = user.getMinit();
        Log.e("DCount,DMin22", diamonds_count + min);
        // Not cancelable, so the screen stays blocked until a response or error callback dismisses
        // it. Without extras two requests are queued, and whichever finishes first dismisses it.
        pd = new ProgressDialog(this);
        pd.setCancelable(false);
        pd.setMessage("Loading...");
        pd.show();
        Log.e("ISChat", isChat);

        // With extras, only the profile named by "Email" is shown and no wallet is fetched. The
        // status check and the chat receiver still use the stored GirlUID, not GirlUID1.
        if (getIntent().getExtras() != null)
        {
            GirlUID1 = getIntent().getExtras().getString("Email");
            Log.e("msg", GirlUID1 + "");
            jsonCallforProfileInfo(GirlUID1);
        }
        else
        {
            jsonCallforProfileInfo(GirlUID);
            jsonCallforProfileInfo1(UserID);
        }

        // An empty string gives 0, and "25" gives 25. A value that is not a number makes parseInt
        // throw NumberFormatException, which nothing here catches.
        if (diamonds_count != "" && !diamonds_count.equals(""))
        {
            diamonds_count1 = Integer.parseInt(diamonds_count);
        }
        else
        {
            diamonds_count1 = 0;
        }
        if (min != "" && !min.equals(""))
        {
            min1 = Integer.parseInt(min);
        }
        else
        {
            min1 = 0;
        }

        // The label may be server text, so routing depends on that text matching "Chat" or
        // "Request sent", ignoring case. Any other label, including "Send Request", opens the
        // diamond list.
        btnSendRequest.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (btnSendRequest.getText().toString().equalsIgnoreCase("Chat"))
                {
                    // The logged-in user is the sender and the stored GirlUID the receiver;
                    // "SSender" marks this side as the one that opened the chat.
                    Intent i = new Intent(GirlProfileActivity.this, GirlPrivateChatActivity.class);
                    i.putExtra("senderId", UserID);
                    i.putExtra("receiverId", GirlUID);
                    i.putExtra("SSender", "Sender");

                    startActivity(i);
                }
                else
                {
                    if (btnSendRequest.getText().toString().equalsIgnoreCase("Request sent"))
                    {
                        Toast.makeText(GirlProfileActivity.this, "You have already sent the request...wait for the response", Toast.LENGTH_LONG).show();
                    }

                    else
                        {
                        Intent i = new Intent(GirlProfileActivity.this, DiamondListActivity.class);
                        startActivity(i);
                    }
                }
            }
        });
    }

    /**
     * Posts the sender and receiver ids and, on status "1", puts the server's message on the
     * button, which sets what the next tap does. Any other status only shows a toast and keeps the
     * current label. A malformed reply is only logged.
     */
    public void jsonCallForCheckStatus()
    {
        String url = Constant.BASE_URL + "checksenderrequest";
        StringRequest stringReq1 = new StringRequest(Request.Method.POST, url, new Response.Listener<String>()
        {
            @Override
            public void onResponse(String response)
            {
                Log.e("Response", response);
                try
                {
                    JSONObject obj = new JSONObject(response);
                    String status = obj.getString("status");

                    if (status.equals("1"))
                    {
                        btnSendRequest.setText(obj.getString("message"));
                    }
                    else
                    {
                        Toast.makeText(GirlProfileActivity.this, "Something went wrong", Toast.LENGTH_LONG).show();
                    }
                }
                catch (JSONException e1)
                {
                    Log.e("JSONException", e1.toString());
                }
            }
        }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                Log.e("Error.Responce", error.toString());
                Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_SHORT).show();
            }
        })
        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError
            {
                Map<String, String> params = new HashMap<String, String>();

                params.put("senderid", UserID);
                params.put("receiverid", GirlUID);
                Log.e("para", params.toString());
                return params;
            }
        };
        // Timeout 10000 ms, one retry, multiplier 1.0. Volley adds timeout times multiplier before
        // retrying, so the retry waits 20000 ms. The other requests here keep the queue's default
        // policy.
        stringReq1.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));
        MyController.getInstance().addToRequestQueue(stringReq1);
    }

    /**
     * The parameter shadows the GirlUID field, so getParams sends whichever id the caller passed.
     */
    public void jsonCallforProfileInfo(final String GirlUID)
    {
        String url = Constant.BASE_URL + "UserGetDataById";
        StringRequest stringReq1 = new StringRequest(Request.Method.POST, url, new Response.Listener<String>()
        {
            @Override
            public void onResponse(String response)
            {
                Log.e("ResponseUserData>>>", response);
                try
                {
                    // Dismissed before parsing, so a malformed reply still unblocks the screen;
                    // the catch dismisses it again.
                    pd.dismiss();
                    JSONObject obj = new JSONObject(response);

                    // getString throws JSONException when a key is missing. All fields are read
                    // before any view changes, so a missing key leaves the screen as it was.
                    JSONObject information = obj.getJSONObject("information");
                    String firstName = information.getString("firstName");
                    String lastName = information.getString("lastName");

                    String gender = information.getString("gender");

                    String hereFor = information.getString("iamHereFor");
                    String aboutMe = information.getString("aboutMe");
                    String Photo = information.getString("photo");
                    String interests = information.getString("interests");
                    String interedin = information.getString("interestedIn");

                    if (Photo.equalsIgnoreCase(""))
                    {
                        ivProfilePic.setImageResource(R.drawable.ic_person_black_24dp);
                    }
                    else
                    {
                        Picasso.get().load(Photo)
                                .into(ivProfilePic);
                    }
                    // Shows the first name and the last initial. "Anna" and "Smith" give "Anna S";
                    // an empty last name gives "Anna " with a trailing space.
                    tvUserName.setText(firstName + " " + (lastName.isEmpty() ? "" : lastName.charAt(0)));

                    // tvDob is filled with the gender value.
                    tvDob.setText(gender);

                    // The server sends "No Answer" in any case for an unset field, and these
                    // checks hide the matching views instead of showing that text.
                    if (hereFor.equalsIgnoreCase("No Answer"))
                    {
                        tvHereFor.setVisibility(View.GONE);
                    }
                    else
                    {
                        tvHereFor.setVisibility(View.VISIBLE);
                        tvHereFor.setText(hereFor);
                    }

                    if (aboutMe.equalsIgnoreCase("No Answer"))
                    {
                        tvBio.setVisibility(View.GONE);
                    }
                    else
                    {
                        tvBio.setVisibility(View.VISIBLE);
                        tvBio.setText("Bio: " + aboutMe);
                    }

                    // Both the label and its value are hidden or shown together, so the label
                    // never appears without a value.
                    if (interedin.equalsIgnoreCase("No Answer"))
                    {
                        tvInterestedIn.setVisibility(View.GONE);
                        tvInterestsset.setVisibility(View.GONE);
                    }
                    else
                    {
                        tvInterestedIn.setVisibility(View.VISIBLE);
                        tvInterestsset.setVisibility(View.VISIBLE);
                        tvInterestsset.setText(interedin);
                    }

                    // "music,,travel," splits to music, an empty string and travel; split drops
                    // trailing empty parts. The empty one is skipped below, leaving two interests.
                    // An empty interests string gives one empty part and so an empty list.
                    String[] inList = interests.split(",");
                    Log.d("aaaaa", inList[0] + "");

                    interestList.clear();

                    for (int i = 0; i < inList.length; i++)
                    {
                        if (!inList[i].isEmpty())
                        {
                            Log.d("aaaaa", inList[i] + "");
                            interestList.add(inList[i]);
                        }
                    }
                    // A new adapter is built on each response over the shared interestList, so the
                    // grid always shows the latest list.
                    adapter = new InterestAdapter1(GirlProfileActivity.this, interestList);
                    rvSetInterest.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }

                catch (JSONException e1)
                {
                    pd.dismiss();
                    Log.e("JSONException", e1.toString());
                }
            }
        }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                Log.e("Error.Responce", error.toString());
                pd.dismiss();
                Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_SHORT).show();
            }
        })
        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError
            {
                Map<String, String> params = new HashMap<String, String>();
                params.put("uid", GirlUID);
                Log.e("para", params.toString());
                return params;
            }
        };
        MyController.getInstance().addToRequestQueue(stringReq1);
    }

    /**
     * Fetches the logged-in user's own record only to read the wallet balance into wallet and
     * wallet1.
     */
    public void jsonCallforProfileInfo1(final String UserId)
    {
        String url = Constant.BASE_URL + "UserGetDataById";
        StringRequest stringReq1 = new StringRequest(Request.Method.POST, url, new Response.Listener<String>()
        {
            @Override
            public void onResponse(String response)
            {
                Log.e("ResponseUserData>>>", response);
                try
                {
                    // Like the profile request, this also dismisses the shared dialog, so
                    // whichever of the two replies first unblocks the screen.
                    pd.dismiss();
                    JSONObject obj = new JSONObject(response);

                    JSONObject information = obj.getJSONObject("information");
                    wallet = information.getString("wallet");

                    Log.e("wallet", wallet + "");

                    // Same rule as the diamond count: empty gives 0, digits are parsed, and
                    // anything else throws from parseInt.
                    if (wallet != "" && !wallet.equals(""))
                    {
                        wallet1 = Integer.parseInt(wallet);
                    }
                    else
                    {
                        wallet1 = 0;
                    }
                }
                catch (JSONException e1)
                {
                    pd.dismiss();
                    // A malformed reply leaves wallet1 at its previous value, 0 on first load, and
                    // logs nothing.
                    e1.getStackTrace();
                }
            }
        }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                Log.e("Error.Responce", error.toString());
                pd.dismiss();
                Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_SHORT).show();
            }
        })
        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError
            {
                Map<String, String> params = new HashMap<String, String>();
                params.put("uid", UserId);
                Log.e("para", params.toString());
                return params;
            }
        };
        MyController.getInstance().addToRequestQueue(stringReq1);
    }

    /**
     * Reads the stored user before finding views, since onCreate and onResume both dereference
     * user right after this returns.
     */
    public void init()
    {
        prefManager = new SharedPrefManager(this);
        user = prefManager.getUserData();

        btnSendRequest = findViewById(R.id.btnSendRequest);
        tvDob = findViewById(R.id.tvDob);
        tvUserName = findViewById(R.id.tvUserName);
        tvHereFor = findViewById(R.id.tvHereFor);
        tvBio = findViewById(R.id.tvBio);
        tvInterests = findViewById(R.id.tvInterests);
        ivProfilePic = findViewById(R.id.ivProfilePic);
        rvSetInterest = findViewById(R.id.rvSetInterest);
        tvInterestsset = findViewById(R.id.tvInterestsset);
        tvInterestedIn = findViewById(R.id.tvInterestedIn);

        tf_regular = Utils.getFontNormal(GirlProfileActivity.this);
        tf_medium = Utils.getFontMedium(GirlProfileActivity.this);
        tf_bold = Utils.getFontMedium(GirlProfileActivity.this);


        // Every listed text view and the button get the regular typeface. Views missing from these
        // lists keep the layout's font.
        arrayListRegualr.add(tvHereFor);
        arrayListRegualr.add(tvBio);
        arrayListRegualr.add(tvUserName);
        arrayListRegualr.add(tvDob);
        arrayListRegualr.add(tvInterests);
        arrayListRegualr.add(tvInterestedIn);
        arrayListRegualr.add(tvInterestsset);
        Utils.setFontStyleTV(arrayListRegualr, tf_regular);

        arrayListButtonRegualr.add(btnSendRequest);
        Utils.setFontStyleButtontv(arrayListButtonRegualr, tf_regular);
    }
}
