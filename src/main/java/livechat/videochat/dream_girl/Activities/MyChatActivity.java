/*
 * Shows the signed-in user's chat partners as a list of names and photos. onCreate reads the
 * stored user and fetches that user's chat-list node from the Firebase REST endpoint, then parses
 * it as either an array or a keyed object into userObjectModelsArray. getAllChatUser then sends
 * one profile POST per entry through getNameList, and each reply appends a name and its id and
 * rebuilds the list adapter. Tapping a row opens GirlPrivateChatActivity with that row's id, name
 * and photo, which works only because names and ids are always appended as a pair.
 */
package livechat.videochat.dream_girl.Activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.firebase.client.Firebase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import livechat.videochat.dream_girl.Adapters.MyListAdapter;
import livechat.videochat.dream_girl.Classes.MyController;
import livechat.videochat.dream_girl.Model.UserNameModel;
import livechat.videochat.dream_girl.Model.UserObjectModel;
import livechat.videochat.dream_girl.R;
import livechat.videochat.dream_girl.Services.DataContext;
import livechat.videochat.dream_girl.Utils.Constant;
import livechat.videochat.dream_girl.Utils.Message;
import livechat.videochat.dream_girl.Utils.SharedPrefManager;
import livechat.videochat.dream_girl.Utils.User;
import livechat.videochat.dream_girl.Utils.UserNew;
import livechat.videochat.dream_girl.Utils.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyChatActivity extends AppCompatActivity {
    Typeface tf_regular, tf_medium, font;
    private SharedPrefManager prefManager;
    private User user;
    private UserNew user1;
    private UserNew usernew;
    private List<UserNew> userFriednList;
    private DataContext db;
    private List<Message> userLastChatList;
    ListView usersList;
    TextView noUsersText, tvMyChat;
    /**
     * Holds the two headers so one call can give them the regular font.
     */
    ArrayList<TextView> arrayList = new ArrayList<>();

    String UserID, UserName;
    Firebase refUser;
    String paraID = "";
    /**
     * Holds one id per shown row, in the order profile replies arrived, so it can differ from the
     * order of userObjectModelsArray.
     */
    ArrayList<String> userIdList = new ArrayList<>();
    ArrayList<String> names = new ArrayList<>();
    MyListAdapter adapter;
    private ProgressDialog pd;
    /**
     * Counts the entries parsed from the chat-list reply and decides between the empty text and
     * the list.
     */
    int totalUsers = 0;
    String author;
    MyListAdapter myListAdapter;
    /**
     * One entry per chat partner, in the order the chat-list reply lists them; getAllChatUser
     * walks it to request each profile.
     */
    private List<UserObjectModel> userObjectModelsArray = new ArrayList<>();
    private List<UserNameModel> userNameList = new ArrayList<>();
    /**
     * Loop index kept as a field so getParams can log it.
     */
    int i1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_chat);
        Log.e("enter", "enter>>>");
        prefManager = new SharedPrefManager(this);
        user = prefManager.getUserData();
        tf_regular = Utils.getFontNormal(this);
        tf_medium = Utils.getFontMedium(this);
        // The Firebase client library needs an Android context set before any Firebase object is
        // used.
        Firebase.setAndroidContext(this);
        UserID = user.getUserId();
        UserName = user.getFirstName();
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        usersList = findViewById(R.id.usersList);
        noUsersText = findViewById(R.id.noUsersText);
        tvMyChat = findViewById(R.id.tvMyChat);
        arrayList.add(noUsersText);
        arrayList.add(tvMyChat);
        Utils.setFontStyleTV(arrayList,tf_regular);
        usersList.setAdapter(myListAdapter);
        // The dialog cannot be cancelled by the user and stays up until one of the chat-list
        // callbacks dismisses it.
        pd = new ProgressDialog(this);
        pd.setCancelable(false);
        pd.setMessage("Loading...");
        pd.show();
        // Appending ".json" to a Realtime Database path asks the REST API for that node as JSON; a
        // node that does not exist comes back as the literal text null.
        String url = Constant.firebase_url + "user_chat_list/" + UserID + ".json";

        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("Response", "" + response);

                try {
                    // The text "null" means the user has no chat-list node, which is handled by
                    // the else branch below.
                    if (response != null && !response.equals("null") && response != "null") {
                        noUsersText.setVisibility(View.GONE);
                        // Firebase returns an array when child keys are small integers, with null
                        // in each missing index. Removing "null," drops those holes before
                        // parsing, e.g. [null,{a},{b}] becomes [{a},{b}].
                        if (response.contains("[")) {
                            String str = response.replaceAll("null,", "");
                            JSONArray jsonChatArray = new JSONArray(str);
                            Log.e("Response>>>", "" + str);
                            for (int i = 0; i < jsonChatArray.length(); i++) {
                                JSONObject userData = jsonChatArray.getJSONObject(i);
                                // Each entry must carry isread, timestamp and userid; a missing
                                // key throws, and the whole parse stops in the catch below. The
                                // third argument is always passed empty.
                                userObjectModelsArray.add(new UserObjectModel(userData.getString("isread"), userData.getString("timestamp"), "", userData.getString("userid")));
                                Log.e("sizedd", "" + userObjectModelsArray.size());
                                totalUsers = totalUsers + 1;
                                Log.e("totals", "" + totalUsers);
                            }
                            // Zero only when the array holds no entries, e.g. the body "[]".
                            if (totalUsers == 0) {
                                noUsersText.setVisibility(View.VISIBLE);
                                usersList.setVisibility(View.GONE);
                                pd.dismiss();
                            } else {
                                noUsersText.setVisibility(View.GONE);
                                usersList.setVisibility(View.VISIBLE);
                                pd.dismiss();
                                // Profile lookups start after the dialog is closed, so rows appear
                                // one by one as their replies come in.
                                getAllChatUser();
                            }
                        } else {
                            // Otherwise the node is an object keyed by child name, and each value
                            // is one chat entry.
                            JSONObject obj = new JSONObject(response);
                            Log.e("FResponse>>>", "" + obj);
                            Iterator i = obj.keys();
                            String keyName = "";

                            while (i.hasNext()) {
                                keyName = i.next().toString();
                                Log.e("FResponseKey>>>", "" + keyName);
                                JSONObject userData = obj.getJSONObject(keyName);
                                Log.e("FResponseKey>>>", "" + userData);
                                userObjectModelsArray.add(new UserObjectModel(userData.getString("isread"), userData.getString("timestamp"), "", userData.getString("userid")));
                                Log.e("sizedd", "" + userObjectModelsArray.size());
                                totalUsers = totalUsers + 1;
                                Log.e("totals", "" + totalUsers);
                            }
                            if (totalUsers == 0) {
                                noUsersText.setVisibility(View.VISIBLE);
                                usersList.setVisibility(View.GONE);
                                pd.dismiss();
                            } else {
                                noUsersText.setVisibility(View.GONE);
                                usersList.setVisibility(View.VISIBLE);
                                pd.dismiss();
                                getAllChatUser();
                                // Only the keyed-object branch shows this toast.
                                Toast.makeText(MyChatActivity.this, "Contact list is updated", Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else if (response == null || response.equals("null") || response == "null") {
                        pd.dismiss();
                        noUsersText.setVisibility(View.VISIBLE);
                    }

                } catch (JSONException e) {
                    // A parse failure closes the dialog and leaves the views unchanged. Entries
                    // parsed before the bad one stay in userObjectModelsArray, but no profile
                    // lookup starts.
                    e.getStackTrace();
                    Log.e("Error.Responce", e.toString());
                    pd.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and HTTP failures close the dialog and show a generic toast, and the
                // empty text keeps its visibility.
                Log.e("Error.Responce", error.toString());
                pd.dismiss();
                Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_SHORT).show();
            }
        });
        // The request goes on the app-wide Volley queue, which delivers both callbacks on the main
        // thread, so they may touch the views directly.
        MyController.getInstance().addToRequestQueue(request);
        usersList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The same position indexes both userIdList and userNameList, which get each
                // answered user's id and name together, so a row opens the chat of the name it
                // shows.
                author = userIdList.get(position);
                String PersonName = userNameList.get(position).getUserName();
                String ProfilePic = userNameList.get(position).getProfilePic();
                Intent intent = new Intent(MyChatActivity.this, GirlPrivateChatActivity.class);
                intent.putExtra("autherid", author);
                intent.putExtra("person", PersonName);
                intent.putExtra("ProfilePic", ProfilePic);
                intent.putExtra("mychat", "mychat");
                Log.e("author", "" + author);
                startActivity(intent);
            }
        });

    }

    /**
     * Sends one profile request per chat entry without waiting for replies. For three entries
     * there are three POSTs, and the list grows to one, two, then three rows as they answer.
     */
    public void getAllChatUser() {
        for (i1 = 0; i1 < userObjectModelsArray.size(); i1++) {
            Log.e("ResponseUserData", "" + userObjectModelsArray.get(i1).getUserid());
            paraID = userObjectModelsArray.get(i1).getUserid();
            getNameList(paraID);
        }
    }

    /**
     * Both lists are emptied before the request is queued. The loop in getAllChatUser runs on the
     * main thread, where Volley delivers replies, so every clear happens before any reply is
     * added.
     */
    public void getNameList(String paraID) {
        userNameList.clear();
        userIdList.clear();
        String url = Constant.BASE_URL + "UserGetDataById";
        // Copied into a final local so the callbacks and getParams can use the id this call was
        // made for.
        final String finalpara_uid = paraID;
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("ResponseUserData>>>", response);
                try {
                    JSONObject jobjuserdata = new JSONObject(response);
                    // The body is expected to be {"information":{"firstName":...,"photo":...}}. If
                    // a key is missing, that entry adds no row.
                    JSONObject jobjInfo = jobjuserdata.getJSONObject("information");
                    String fname = jobjInfo.getString("firstName");
                    String fPic = jobjInfo.getString("photo");
                    UserNameModel userNameModel = new UserNameModel(fname, fPic);
                    // Names are appended in the order the responses arrive, each with its user's id.
                    // The adapter is rebuilt on each one, so the list grows row by row.
                    userNameList.add(userNameModel);
                    userIdList.add(finalpara_uid);
                    adapter = new MyListAdapter(MyChatActivity.this, userNameList);
                    usersList.setAdapter(adapter);
                } catch (JSONException e) {
                    e.getStackTrace();
                    // This user gets no row, and the other lookups carry on.
                    pd.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Error.Responce", error.toString());
                // A failed lookup closes the dialog if it is still up and shows a toast. That user
                // simply has no row.
                pd.dismiss();
                Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_SHORT).show();

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                Log.e("para", "" + i1);
                // Sent as a form field named uid in the POST body.
                params.put("uid", finalpara_uid);
                Log.e("para", params.toString());
                return params;
            }
        };
        // The first attempt waits 17000 ms. Volley's defaults allow one retry, and with a
        // multiplier of 1 that retry waits 17000 + 17000 × 1 = 34000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(
                17000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MyController.getInstance().addToRequestQueue(request);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow closes this screen, and the item is still passed on to the
        // superclass.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
