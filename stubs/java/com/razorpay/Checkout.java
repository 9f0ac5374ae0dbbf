// Stand-in for com.razorpay.Checkout (billing is not rebuilt here: the served checkout SDK needs a
// key and Razorpay's servers). It never takes a payment: open() answers unpaid, as a user who
// cancels the checkout would.
package com.razorpay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public class Checkout {

    public void open(final Activity activity, JSONObject options) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // 0 is Checkout.PAYMENT_CANCELED in the real SDK
                ((PaymentResultListener) activity).onPaymentError(0, "Payment cancelled");
            }
        });
    }
}
