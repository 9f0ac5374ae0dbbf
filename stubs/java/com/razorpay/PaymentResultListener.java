// Stand-in for com.razorpay.PaymentResultListener (billing is not rebuilt here: the served
// checkout SDK needs a key and Razorpay's servers).
package com.razorpay;

public interface PaymentResultListener {

    void onPaymentSuccess(String razorpayPaymentID);

    void onPaymentError(int code, String response);
}
