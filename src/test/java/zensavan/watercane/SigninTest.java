/*
 * Robolectric tests of phone-and-password sign-in. On success, the profile is stored in
 * SharePreferenceUtils and Customerdetails opens. Local checks stop bad input, and the backend's
 * refusals show up as dialogs. While the request is out a ProgressDialog is showing, and it must
 * be closed by the time the next screen starts.
 */
package zensavan.watercane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import zensavan.watercane.Profile.Customerdetails;
import zensavan.watercane.Utility.SharePreferenceUtils;
import zensavan.watercane.home.WaterBottleActivity;
import zensavan.watercane.login.SigninActivity;

public class SigninTest extends AppTestBase {

    @Test
    public void signInStoresProfileAndOpensCustomerDetails() throws Exception {
        SigninActivity signin = signIn("9876543210", "secret1");
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog && progress.isShowing());
        waitForNextActivity(signin);
        assertFalse(progress.isShowing());
        follow(signin, Customerdetails.class);
        SharePreferenceUtils prefs = SharePreferenceUtils.getInstance();
        assertEquals("101", prefs.getString("USER_DATA"));
        assertEquals("Asha Kumar", prefs.getString("USER_name"));
        assertEquals("2", prefs.getString("USER_plansno"));
        // The wallet is compared with the backend record, so the test does not depend on the
        // seeded amount.
        assertEquals(backend.byPhone("9876543210").wallet, prefs.getString("USER_wallet"));
        assertEquals("done", prefs.getString("user_signindone"));

        // signed in: sign-in goes straight to the profile
        SigninActivity again = Robolectric.buildActivity(SigninActivity.class).setup().get();
        assertTrue(again.isFinishing());
        assertEquals(Customerdetails.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void checksStopBadInputBeforeTheServer() {
        // A five-digit phone number fails the local check.
        SigninActivity signin = signIn("98765", "secret1");
        assertEquals("Phone number is invalid", dialogText(R.id.content));
        type(signin, R.id.phone_number, "9876543210");
        type(signin, R.id.password, " ");
        signin.findViewById(R.id.login).performClick();
        assertEquals("Password is invalid", dialogText(R.id.content));
        // No progress dialog was shown, so neither bad input got as far as a request.
        assertFalse(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        SigninActivity signin = signIn("9876543210", "wrong");
        waitForReply();
        assertEquals("Wrong phone number or password", dialogText(R.id.content));
        assertNull(shadowOf(signin).getNextStartedActivity());
        // A failed sign-in leaves the done flag unset, which reads back as an empty string.
        assertEquals("", SharePreferenceUtils.getInstance().getString("user_signindone"));
    }

    @Test
    public void userWithoutPlanIsOfferedThePlans() throws Exception {
        SigninActivity signin = signIn("9123456780", "secret2");
        waitForReply();
        assertEquals("Please choose a water plan first", dialogText(R.id.txt_msg));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        follow(signin, WaterBottleActivity.class);
    }
}
