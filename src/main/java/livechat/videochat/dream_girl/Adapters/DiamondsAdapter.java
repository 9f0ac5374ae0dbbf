/*
 * Lists diamond packs, each with its diamond count and minutes, and sends a tap to one of two
 * payment screens. onBindViewHolder fills a row from a DiamondsWallet and attaches the click
 * handler. The handler reads the pack size back from the row's text and the user's balance from
 * the static DiamondListActivity.diamondsTxt, so that screen's TextView must exist and hold a
 * number when a row is tapped. A pack the balance covers opens WalletPay; any other pack opens
 * Payment_Gateway_Pay with the shortfall.
 */
package livechat.videochat.dream_girl.Adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.razorpay.Checkout;

import java.util.ArrayList;
import java.util.List;

import livechat.videochat.dream_girl.Activities.DiamondListActivity;
import livechat.videochat.dream_girl.Activities.Payment_Gateway_Pay;
import livechat.videochat.dream_girl.Activities.WalletPay;
import livechat.videochat.dream_girl.Model.DiamondsWallet;
import livechat.videochat.dream_girl.R;
import livechat.videochat.dream_girl.Utils.SharedPrefManager;
import livechat.videochat.dream_girl.Utils.User;
import livechat.videochat.dream_girl.Utils.Utils;

import org.json.JSONObject;

public class DiamondsAdapter extends RecyclerView.Adapter<DiamondsAdapter.MyViewHolder> {

    private List<DiamondsWallet> diamondsWalletListList;
    private Context mContext;

    /**
     * The constructor reads the stored user id and auth token from this preferences file, with an
     * empty string when a key is missing.
     */
    private String MY_PREFS_NAME = "Mypreference";
    private String userId, auth_token;
    private SharedPreferences prefs;
    private SharedPrefManager prefManager;
    private User user;


    Typeface tf_regular, tf_medium, tf_bold;
    ArrayList<TextView> arrayListRegualr = new ArrayList<>();
    ArrayList<Button> arrayListButtonRegualr = new ArrayList<>();
    public static int DIAMONDS_COUNT;
    public static float DIAMONDS_PRICE;
    public static int MIN;
    long totalDiamonds;
    float diamondsPrice;


    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView diamondsTxt, minitTxt;
        private Button inrBtn;
        LinearLayout rvlay;

        private MyViewHolder(View itemView) {
            super(itemView);

            diamondsTxt = itemView.findViewById(R.id.diamondsTxt);
            minitTxt = itemView.findViewById(R.id.minitTxt);
            rvlay=itemView.findViewById(R.id.rvlay);

        }
    }


    public DiamondsAdapter(Context mContext, List<DiamondsWallet> diamondsWallet) {
        this.mContext = mContext;
        this.diamondsWalletListList = diamondsWallet;

        prefs = mContext.getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE);

        userId = prefs.getString("usersId", "");
        auth_token = prefs.getString("auth_token", "");
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_diamonds_price, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // A SharedPrefManager is built and the user data reloaded on every bind, so the user field
        // holds whatever was stored when the latest row was bound.
        prefManager = new SharedPrefManager(mContext);
        user = prefManager.getUserData();

        final DiamondsWallet diamondsWallet = diamondsWalletListList.get(position);

        diamondsPrice = 0;
        // The field is shared by all rows and ends up holding the price of the row bound most
        // recently.
        diamondsPrice = (diamondsWallet.getDiamondsPrice());

        // These texts are what the click handler later parses with Long.parseLong, so they must
        // stay plain integers.
        holder.diamondsTxt.setText(String.valueOf(diamondsWallet.getDiamonds()));
        holder.minitTxt.setText(String.valueOf(diamondsWallet.getMinutes()));

        tf_regular = Utils.getFontNormal(mContext);
        tf_medium = Utils.getFontMedium(mContext);
        tf_bold = Utils.getFontMedium(mContext);

        // Each bind styles only this row's two views.
        arrayListRegualr.clear();
        arrayListRegualr.add(holder.diamondsTxt);
        arrayListRegualr.add(holder.minitTxt);
        Utils.setFontStyleTV(arrayListRegualr, tf_regular);

        holder.rvlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Pay from the wallet when the balance covers the pack, otherwise pay the difference
                if (Long.parseLong(holder.diamondsTxt.getText().toString()) <= Long.parseLong(DiamondListActivity.diamondsTxt.getText().toString())) {
                    Intent in = new Intent(mContext, WalletPay.class);
                    in.putExtra("Diamond_value", holder.diamondsTxt.getText().toString());
                    in.putExtra("Minutes_value", holder.minitTxt.getText().toString());
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity run when mContext is not an
                    // Activity.
                    in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(in);


                } else {

                    // The shortfall is the pack size minus the balance; for a 500-diamond pack and
                    // a balance of 200, totalDiamonds is 300.
                    totalDiamonds = Long.parseLong(holder.diamondsTxt.getText().toString()) - Long.parseLong(DiamondListActivity.diamondsTxt.getText().toString());
                    Log.e("minitext","" + holder.minitTxt.getText().toString());
                    Intent in = new Intent(mContext, Payment_Gateway_Pay.class);
                    // Diamond_value1 carries the shortfall (300 in the example), while
                    // Diamond_value11 carries the full pack size (500) and Minutes_value1 the
                    // pack's minutes.
                    in.putExtra("Diamond_value1",String.valueOf(totalDiamonds));
                    in.putExtra("Diamond_value11", holder.diamondsTxt.getText().toString());
                    in.putExtra("Minutes_value1", holder.minitTxt.getText().toString());
                    in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(in);

                }
            }
        });
    }


    /**
     * Builds Razorpay Checkout options as JSON, nests the prefill object inside them and opens the
     * checkout. mContext is cast to Activity, so a non-Activity context raises ClassCastException,
     * and the catch only prints it.
     */
    private void startPayment(float price) {
        final Checkout checkout = new Checkout();

        try {
            JSONObject options = new JSONObject();
            options.put("image", R.drawable.girl_icon);
            options.put("name", "");
            options.put("description", "");
            options.put("order_id", "");
            options.put("currency", "INR");
            options.put("amount", 100);

            JSONObject preFill = new JSONObject();
            preFill.put("email", "customer@mail.example");
            preFill.put("contact", "9999999999");

            options.put("prefill", preFill);

            checkout.open((Activity) mContext, options);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * One row per DiamondsWallet entry in the list passed to the constructor.
     */
    @Override
    public int getItemCount() {
        return diamondsWalletListList.size();
    }


}
