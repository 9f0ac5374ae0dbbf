/*
 * Charges the user through Razorpay Checkout for a package whose price, diamond values and minutes
 * arrive as intent extras, then records the purchase on the server in three chained Volley POSTs.
 * The pay button opens checkout. On success the callback posts to the payment endpoint, whose
 * status "1" starts the transaction call, whose status "1" in turn starts the send-request call,
 * which opens GirlProfileActivity. All three requests build their form fields from values set in
 * onCreate (user and girl ids, diamond values, minutes, today's date). A status other than "1"
 * stops the chain at that step.
 */
package livechat.videochat.dream_girl.Activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.razorpay.Checkout;
import com.razorpay.PaymentResultListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import livechat.videochat.dream_girl.Classes.MyController;
import livechat.videochat.dream_girl.R;
import livechat.videochat.dream_girl.Utils.Constant;
import livechat.videochat.dream_girl.Utils.SessionManager;
import livechat.videochat.dream_girl.Utils.SharedPrefManager;
import livechat.videochat.dream_girl.Utils.User;
import livechat.videochat.dream_girl.Utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class Payment_Gateway_Pay extends AppCompatActivity implements PaymentResultListener {
    Button btPay;
    TextView diamondsTxt,tvPayTitle, tvPay,tvAmount, tvBal;
    Typeface tf_medium,tf_regular,tf_bold;

    SessionManager sessionManager;
    /**
     * Filled in onCreate from the stored user and the launching intent, and read again inside each
     * request's getParams when that request builds its body.
     */
    String UserID,diamond_value1,diamond_value,GirlUID,minutes_value;
    /**
     * Formatted once in onCreate, so a payment finished after midnight still sends the day the
     * screen was opened.
     */
    String dateToday;

    /**
     * Both lists exist only to hand the views to the Utils font helpers in init.
     */
    ArrayList<TextView> arrayListRegualr = new ArrayList<>();
    ArrayList<Button> arrayListButtonRegualr = new ArrayList<>();

    /**
     * Shared by addDiamondsToWalletAPI and jsonCallForPaymentGateway; each one replaces it with a
     * new dialog before showing it, and its listeners dismiss that one.
     */
    ProgressDialog pd;

    //Shared Preferences
    private SharedPrefManager prefManager;
    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment__gateway__pay);

        // Must run first: it loads user from SharedPrefManager, which the next lines dereference,
        // and it binds the views that are filled below.
        init();

        sessionManager = new SessionManager(this);

        GirlUID = user.getGirlUID();
        UserID  = user.getUserId();

        Intent intent = getIntent();
        if (intent != null) {
            // getStringExtra returns null for a missing key; diamond_value1 is both the displayed
            // price and the amount charged.
            diamond_value1 = intent.getStringExtra("Diamond_value1");
            diamond_value  = intent.getStringExtra("Diamond_value11");
            minutes_value  = intent.getStringExtra("Minutes_value1");
            Log.e("minutes_value",""+ minutes_value);
            // The minutes are handed to the session as soon as the screen opens, before any
            // payment has been attempted.
            sessionManager.add_packagetime(minutes_value);
        }


        tvAmount.setText(diamond_value1);


        diamondsTxt.setText(diamond_value1);

        Date date = Calendar.getInstance().getTime();
        System.out.println("Current time => " + date);
        // The pattern gives a two-digit day, the short month name and a four-digit year, using the
        // device's default locale.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MMM/yyyy");
        dateToday = simpleDateFormat.format(date);
        Log.e("TodaysDate",""+dateToday);

        btPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // parseLong throws NumberFormatException if the extra is null, has a decimal point
                // or holds any other non-digit text. The exception is not caught here, so checkout
                // never opens.
                startPayment(Long.parseLong( diamond_value1));
            }
        });
    }
    /**
     * Builds the checkout options and opens the Razorpay overlay. The result comes back
     * asynchronously through onPaymentSuccess or onPaymentError on this activity, which is why the
     * class implements PaymentResultListener. For example, a value of 250 is sent as amount 25000.
     * Any exception from building the JSON or opening checkout is only printed, and no payment
     * starts.
     */
    private void startPayment(long AMTToPay) {
        Checkout checkout = new Checkout();
        try {
            JSONObject options = new JSONObject();
            // Passes the drawable's integer resource id, not an image URL.
            options.put("image",   R.drawable.girl_icon);
            options.put("name", "");
            options.put("description", "");
            options.put("order_id", "");
            options.put("currency", "INR");
            // Razorpay expects the amount in paise
            options.put("amount", AMTToPay * 100);

            JSONObject preFill = new JSONObject();
            preFill.put("email", "");
            preFill.put("contact", "");

            // The prefill object is nested under the "prefill" key of the main options.
            options.put("prefill", preFill);

            checkout.open(this, options);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPaymentSuccess(String s) {
        try {
            Toast.makeText(this, "Payment Successful: ", Toast.LENGTH_LONG).show();
            // This is the entry point of the server chain; nothing is recorded server-side when
            // checkout fails.
            addDiamondsToWalletAPI();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPaymentError(int i, String s) {
        try {
            Toast.makeText(this, "Payment failed: " + i + " " + s, Toast.LENGTH_LONG).show();        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * First step of the chain: reports the purchase for UserID, then continues to
     * jsonCallForTransaction only on status "1".
     */
    public void addDiamondsToWalletAPI() {
        pd = new ProgressDialog(Payment_Gateway_Pay.this);
        pd.setCancelable(false);
        pd.setMessage("Loading..."); pd.show();

        String URL = Constant.BASE_URL + "payment";
        StringRequest jsonObjectRequest = new StringRequest(Request.Method.POST, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("ResponseUserData>>>", response);
                        try {
                            // The dialog is dismissed before parsing so it closes even if the body
                            // is not valid JSON; the catch dismisses it again.
                            pd.dismiss();
                            JSONObject jsonObject = new JSONObject(response);
                            // getString throws JSONException when the key is absent. Any status
                            // other than "1" ends the flow here with no message.
                            if (jsonObject.getString("status").equals("1")) {
                                jsonCallForTransaction();
                            }
                        } catch (JSONException e) {
                            pd.dismiss();
                            e.getStackTrace();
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
                parameters.put("uid", UserID);
                parameters.put("dimands",  diamond_value1);
                Log.e("para", parameters.toString());
                return parameters;

            }
        };
        // No retry policy is set, so Volley's default timeout and retry count apply to this call.
        MyController.getInstance().addToRequestQueue(jsonObjectRequest);
    }

    /**
     * Last step of the chain: files a request from UserID to GirlUID with the purchased diamonds
     * and minutes, then opens the profile on status "1".
     */
    public void jsonCallForPaymentGateway() { //used for send request after Payment done
        pd = new ProgressDialog(Payment_Gateway_Pay.this);
        pd.setCancelable(false);
        pd.setMessage("Loading..."); pd.show();

        String URL = Constant.BASE_URL + "sendrequestafterpayment";
        StringRequest jsonObjectRequest = new StringRequest(Request.Method.POST, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("ResponseAfterPay", response);
                        try {
                            pd.dismiss();
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getString("status").equals("1")) {
                                Intent callDetailsIntent = new Intent(Payment_Gateway_Pay.this, GirlProfileActivity.class);
                                // With CLEAR_TOP, if GirlProfileActivity is already in the task,
                                // the activities above it, this one included, are finished.
                                callDetailsIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(callDetailsIntent);
                            } else {
                                Toast.makeText(Payment_Gateway_Pay.this,"Something went wrong",Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            pd.dismiss();
                            e.getStackTrace();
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
                parameters.put("senderid",  UserID);
                parameters.put("receiverid",  GirlUID);
                parameters.put("diamond", diamond_value);
                parameters.put("minits", minutes_value);
                // Both status fields are fixed strings; this call is reached only after the
                // earlier steps returned status "1".
                parameters.put("requeststatus", "Requested");
                parameters.put("paymentStatus", "Success");
                Log.e("para11", parameters.toString());
                return parameters;
            }
        };
        // Each attempt waits up to 10000 ms with Volley's default retry count. A backoff
        // multiplier of 1.0 keeps the timeout the same on every retry.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f));
        MyController.getInstance().addToRequestQueue(jsonObjectRequest);
    }

    /**
     * Middle step of the chain. It shows no progress dialog of its own, so nothing blocks the
     * screen between step one's dialog closing and step three's dialog opening.
     */
    public void jsonCallForTransaction() {
        String URL = Constant.BASE_URL + "transactionapi";
        StringRequest jsonObjectRequest = new StringRequest(Request.Method.POST, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("Responsetransaction", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getString("status").equals("1")) {
                                jsonCallForPaymentGateway();

                            } else {
                                Toast.makeText(Payment_Gateway_Pay.this,"Something went wrong",Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.getStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError Error) {
                Log.e("Error.Responce", Error.toString());
                Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> parameters = new HashMap<String, String>();
                parameters.put("senderid",  UserID);
                parameters.put("receiverid", GirlUID);
                parameters.put("dimands",  diamond_value);
                parameters.put("minutes", minutes_value);
                // dateToday is the day string formatted in onCreate, not the time the request is
                // sent.
                parameters.put("transactiondate", dateToday);
                parameters.put("dimandinr", diamond_value1);
                Log.e("para22", parameters.toString());
                return parameters;
            }
        };
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f));
        MyController.getInstance().addToRequestQueue(jsonObjectRequest);
    }


    /**
     * Reads the stored user and binds the views; onCreate depends on both right after this
     * returns.
     */
    public void init() {
        //Shared Pref
        prefManager = new SharedPrefManager(this);
        user = prefManager.getUserData();

        tvPayTitle =  findViewById(R.id.tvPayTitle);
        tvPay =  findViewById(R.id.tvPay);
        tvAmount =  findViewById(R.id.tvAmount);
        btPay =   findViewById(R.id.btPay);
        tvBal =  findViewById(R.id.tvBal);
        diamondsTxt =   findViewById(R.id.diamondsTxt);

        tf_regular = Utils.getFontNormal(this);
        tf_medium = Utils.getFontMedium(this);
        tf_bold =  Utils.getFontMedium(this);

        arrayListRegualr.add(tvPayTitle);
        arrayListRegualr.add(tvPay);
        arrayListRegualr.add(tvAmount);
        arrayListRegualr.add(tvBal);
        arrayListRegualr.add(diamondsTxt);
        // Applies the regular typeface to every text view in the list.
        Utils.setFontStyleTV(arrayListRegualr, tf_regular);

        arrayListButtonRegualr.add(btPay);
        Utils.setFontStyleButtontv(arrayListButtonRegualr,tf_regular);
    }

}
