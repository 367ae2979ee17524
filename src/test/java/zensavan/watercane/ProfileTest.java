/*
 * Robolectric tests of the customer profile screens: the details and delivery list after sign-in,
 * logout, the prompt shown to a customer with no plan, and topping up the wallet through
 * Paytm_pay. Each flow clicks real views, and follow hands over to the activity that the previous
 * one started. waitForReply waits for the backend's answer before assertions read the screen. The
 * wallet test checks the screen and the payment result against the backend's own customer record
 * rather than fixed amounts.
 */
package zensavan.watercane;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.paytm.pgsdk.PaytmPayment;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import zensavan.watercane.Profile.Customer_wallet;
import zensavan.watercane.Profile.Customerdetails;
import zensavan.watercane.Utility.SharePreferenceUtils;
import zensavan.watercane.home.HomeActivity;
import zensavan.watercane.home.WaterBottleActivity;
import zensavan.watercane.login.SigninActivity;
import zensavan.watercane.payment.Paytm_pay;

public class ProfileTest extends AppTestBase {

    /**
     * Signs in and returns the Customerdetails screen with its first server reply already applied.
     * The two waits are needed because sign-in opens the profile only after its own request
     * returns, and the profile then makes a request of its own.
     */
    private Customerdetails signInAs101() throws Exception {
        SigninActivity signin = signIn("9876543210", "secret1");
        waitForNextActivity(signin);
        Customerdetails details = follow(signin, Customerdetails.class);
        waitForReply();
        return details;
    }

    @After
    public void unpaid() {
        // PaytmPayment keeps its pay switch in a static field, and walletAddsMoneyOnlyOncePaid
        // turns it on. Without this reset, every test run after that one would see payments
        // succeed.
        PaytmPayment.setPays(false);
    }

    @Test
    public void profileShowsDetailsAndDeliveriesAndLogsOut() throws Exception {
        Customerdetails details = signInAs101();
        assertEquals("Asha Kumar", text(details, R.id.name));
        assertEquals("9876543210", text(details, R.id.phone));
        // The plan label puts the plan name and the bottle count on two lines, so the expected
        // text contains a newline.
        assertEquals("Weekly\nBottles : 4", text(details, R.id.planname));
        RecyclerView list = details.findViewById(R.id.recycler_view);
        assertEquals(2, list.getAdapter().getItemCount());
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so this line
        // relies on both delivery rows fitting on the test screen.
        TextView collected = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.collected);
        assertEquals("4", collected.getText().toString());

        details.findViewById(R.id.logout).performClick();
        follow(details, HomeActivity.class);
        // USER_DATA holds the signed-in customer id ("101" after signInAs101). Logout must leave
        // it empty.
        assertEquals("", SharePreferenceUtils.getInstance().getString("USER_DATA"));
    }

    @Test
    public void customerWithoutPlanIsOfferedThePlans() throws Exception {
        // Storing only the id of customer 102, who has no plan, makes Customerdetails load as that
        // customer without going through the sign-in screen.
        SharePreferenceUtils.getInstance().saveString("USER_DATA", "102");
        Customerdetails details = Robolectric.buildActivity(Customerdetails.class).setup().get();
        waitForReply();
        assertEquals("Please choose a water plan first", dialogText(R.id.txt_msg));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        follow(details, WaterBottleActivity.class);
    }

    @Test
    public void walletAddsMoneyOnlyOncePaid() throws Exception {
        Customerdetails details = signInAs101();
        details.findViewById(R.id.fab).performClick();
        Customer_wallet wallet = follow(details, Customer_wallet.class);
        waitForReply();
        // The starting balance is read from the backend record, so the test holds whatever balance
        // customer 101 is seeded with.
        String before = backend.byPhone("9876543210").wallet;
        assertEquals(before, text(wallet, R.id.cust_wallet));

        wallet.findViewById(R.id.add_money).performClick();
        Paytm_pay pay = follow(wallet, Paytm_pay.class);
        // Empty text, zero, a lone dot and non-numeric text must each be refused with the same
        // message.
        for (String invalid : new String[]{"", "0", ".", "ten"}) {
            type(pay, R.id.amount, invalid);
            pay.findViewById(R.id.pay).performClick();
            assertEquals("Amount is invalid", dialogText(R.id.content));
        }
        type(pay, R.id.amount, "250");
        pay.findViewById(R.id.pay).performClick();
        // With payments still off, a valid amount of 250 reaches the payment step but is declined,
        // and the backend balance must not change.
        assertEquals("Payment not completed", dialogText(R.id.content));
        assertEquals(before, backend.byPhone("9876543210").wallet);

        PaytmPayment.setPays(true);
        pay.findViewById(R.id.pay).performClick();
        // waitFor polls until the payment screen is finishing; only after that are the toast and
        // the new balance checked.
        waitFor(pay::isFinishing);
        assertEquals("Money added to your wallet", ShadowToast.getTextOfLatestToast());
        // Worked example: a seeded balance of 500 must become 750. parseInt means this expects the
        // stored balance to be a whole number.
        String after = String.valueOf(Integer.parseInt(before) + 250);
        assertEquals(after, backend.byPhone("9876543210").wallet);

        // the stored wallet shows first, then the server's
        wallet = Robolectric.buildActivity(Customer_wallet.class).setup().get();
        waitForReply();
        assertEquals(after, text(wallet, R.id.cust_wallet));
    }
}
