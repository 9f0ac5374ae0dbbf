package livechat.videochat.dream_girl.Activities;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

/**
 * Pays a diamond pack the wallet covers: Payment_Gateway_Pay's own calls after the gateway
 * (transactionapi, then sendrequestafterpayment, then GirlProfileActivity), with the pack's
 * diamonds and minutes and nothing paid in INR.
 */
public class WalletPay extends Payment_Gateway_Pay {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        diamond_value = getIntent().getStringExtra("Diamond_value");
        minutes_value = getIntent().getStringExtra("Minutes_value");
        diamond_value1 = "0";
        Log.e("WalletPay", diamond_value + " " + minutes_value);
        sessionManager.add_packagetime(minutes_value);

        tvBal.setText("Diamonds from your wallet");
        diamondsTxt.setText(diamond_value);
        tvPay.setText("Minutes");
        tvAmount.setText(minutes_value);

        btPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jsonCallForTransaction();
            }
        });
    }
}
