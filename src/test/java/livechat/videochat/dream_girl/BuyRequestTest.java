/*
 * Each test makes a fresh backend user through Stubs, signs in, picks girl1 and stores that user.
 * It then drives one of the buying screens and checks three results: the screen started next with
 * its extras, the wallet balance, and the user's pending request to girl1. wallet() and request()
 * read those results back from the backend with Stubs.post, so each check runs only after waitFor
 * or waitForStart shows the screen has finished.
 */
package livechat.videochat.dream_girl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import livechat.videochat.dream_girl.Activities.DiamondListActivity;
import livechat.videochat.dream_girl.Activities.GirlProfileActivity;
import livechat.videochat.dream_girl.Activities.Payment_Gateway_Pay;
import livechat.videochat.dream_girl.Activities.WalletPay;
import livechat.videochat.dream_girl.Utils.SharedPrefManager;
import livechat.videochat.dream_girl.Utils.User;

/** Jobs 10-12: the diamond packs, the gateway payment and the wallet payment of a chat request. */
@RunWith(RobolectricTestRunner.class)
public class BuyRequestTest {

    /**
     * A nanoTime suffix keeps each test's user apart, so request() never matches a request left by
     * another test.
     */
    private String uid;

    /** A fresh backend user with the given wallet, signed in, who has chosen girl1. */
    @Before
    public void setUp() throws Exception {
        Stubs.start();
        uid = "buyer" + System.nanoTime();
        Stubs.post("userprofile", "uid", uid);
        // The girl UID is set after sign-in and the user is stored again, so the screens read
        // girl1 from SharedPrefManager.
        User user = Stubs.signIn(uid, "Buyer", false);
        user.setGirlUID("girl1");
        new SharedPrefManager(RuntimeEnvironment.getApplication()).setUserData(user);
    }

    private String wallet() throws Exception {
        // The balance comes back as text, which is why the tests compare it with strings such as
        // "0" or "250".
        return Stubs.post("UserGetDataById", "uid", uid).getJSONObject("information").getString("wallet");
    }

    /** This user's "Requested" request to girl1, as girl1's Requestedlist shows it. */
    private JSONObject request() throws Exception {
        // girl1's list holds requests from every sender, so the loop keeps the one whose rsenderid
        // is this test's uid; null means none is pending.
        JSONArray list = Stubs.post("Requestedlist", "recevierid", "girl1", "rstatus", "Requested").getJSONArray("requestStatusInfo");
        for (int i = 0; i < list.length(); i++)
            if (list.getJSONObject(i).getString("rsenderid").equals(uid)) return list.getJSONObject(i);
        return null;
    }

    private static void waitForStart(Activity activity, Class<?> screen) throws InterruptedException {
        // peekNextStartedActivity leaves the intent in place, so polling can repeat until the
        // wanted screen appears.
        Stubs.waitFor(() -> {
            Intent next = shadowOf(activity).peekNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(screen.getName());
        });
    }

    @Test
    public void aPackWithinTheWalletGoesToWalletPayALargerOneToTheGateway() throws Exception {
        // With 250 diamonds in the wallet, the pack at position 1 (250 diamonds, 15 minutes) fits
        // and goes to WalletPay. The pack at position 2 (500 diamonds, 30 minutes) does not fit
        // and goes to the gateway.
        Stubs.post("payment", "uid", uid, "dimands", "250");
        DiamondListActivity list = Robolectric.buildActivity(DiamondListActivity.class).setup().get();
        // The clicks wait until the screen shows the balance of 250, so the choice between the two
        // screens is made with it.
        Stubs.waitFor(() -> DiamondListActivity.diamondsTxt.getText().toString().equals("250"));
        RecyclerView packs = list.findViewById(R.id.rvDiamonds);

        packs.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent wallet = shadowOf(list).getNextStartedActivity();
        assertEquals(WalletPay.class.getName(), wallet.getComponent().getClassName());
        assertEquals("250", wallet.getStringExtra("Diamond_value"));
        assertEquals("15", wallet.getStringExtra("Minutes_value"));

        packs.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent gateway = shadowOf(list).getNextStartedActivity();
        assertEquals(Payment_Gateway_Pay.class.getName(), gateway.getComponent().getClassName());
        // Here Diamond_value1 equals the wallet's 250 and Diamond_value11 the pack's 500.
        assertEquals("250", gateway.getStringExtra("Diamond_value1"));
        assertEquals("500", gateway.getStringExtra("Diamond_value11"));
        assertEquals("30", gateway.getStringExtra("Minutes_value1"));
    }

    @Test
    public void gatewayUnpaidFailsAndPaidBuysTheRequest() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Payment_Gateway_Pay.class)
                .putExtra("Diamond_value1", "100").putExtra("Diamond_value11", "100").putExtra("Minutes_value1", "5");
        Payment_Gateway_Pay pay = Robolectric.buildActivity(Payment_Gateway_Pay.class, intent).setup().get();
        // In this setup the pay button ends in the cancelled-payment toast; the wallet stays at 0
        // and no request is made.
        pay.findViewById(R.id.btPay).performClick();
        Stubs.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Payment failed: 0 Payment cancelled", ShadowToast.getTextOfLatestToast());
        assertEquals("0", wallet());
        assertNull(request());

        // Calling the success callback directly, as after a payment, adds 100 diamonds to the
        // wallet and sends a request of 100 diamonds for 5 minutes.
        pay.onPaymentSuccess("pay_test");
        // The backend is read only once GirlProfileActivity starts, which comes after the screen's
        // writes.
        waitForStart(pay, GirlProfileActivity.class);
        assertEquals("100", wallet());
        assertEquals("100", request().getString("diamond"));
        assertEquals("5", request().getString("minit"));
    }

    @Test
    public void walletPaySendsTheRequest() throws Exception {
        Stubs.post("payment", "uid", uid, "dimands", "250");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WalletPay.class)
                .putExtra("Diamond_value", "250").putExtra("Minutes_value", "15");
        WalletPay pay = Robolectric.buildActivity(WalletPay.class, intent).setup().get();
        pay.findViewById(R.id.btPay).performClick();
        waitForStart(pay, GirlProfileActivity.class);
        assertEquals("250", request().getString("diamond"));
        assertEquals("15", request().getString("minit"));
        assertEquals("250", wallet());
    }
}
