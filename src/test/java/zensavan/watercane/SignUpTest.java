/*
 * Robolectric tests of account creation: the sign-up form reached through the account tab and the
 * user-type choice, its input checks, the backend's refusal of a phone that is already registered,
 * and OTP confirmation. openSignUp walks the real navigation, so the GST field's visibility shows
 * which user-type button was pressed. fill types every field and presses create account in one
 * step, so a test can resubmit with one field changed and read the resulting dialog. The OTP test
 * builds OTP_varify directly from an intent that carries the sign-up fields and a starting code.
 */
package zensavan.watercane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import zensavan.watercane.home.HomeActivity;
import zensavan.watercane.login.OTP_varify;
import zensavan.watercane.login.SelectUserType;
import zensavan.watercane.login.SignUpActivity;
import zensavan.watercane.login.SigninActivity;

public class SignUpTest extends AppTestBase {

    /**
     * type is the view id of the user-type button to press, R.id.company or R.id.single in these
     * tests.
     */
    private SignUpActivity openSignUp(int type) {
        SigninActivity signin = navigate(home(), R.id.navigation_myaccount, SigninActivity.class);
        signin.findViewById(R.id.layout_signup_here).performClick();
        SelectUserType select = follow(signin, SelectUserType.class);
        select.findViewById(type).performClick();
        return follow(select, SignUpActivity.class);
    }

    /**
     * Address, password and GST are fixed values, so only name, phone and email vary between
     * calls. GST is typed even when the field is hidden.
     */
    private void fill(SignUpActivity signup, String name, String phone, String email) {
        type(signup, R.id.fullname, name);
        type(signup, R.id.phone_number, phone);
        type(signup, R.id.email, email);
        type(signup, R.id.address, "5 River Road");
        type(signup, R.id.password, "pass1");
        type(signup, R.id.gst, "27ABCDE1234F1Z5");
        signup.findViewById(R.id.create_account).performClick();
    }

    @Test
    public void companySignUpRegistersAndThanksThenOpensHome() throws Exception {
        SignUpActivity signup = openSignUp(R.id.company);
        assertEquals(View.VISIBLE, signup.findViewById(R.id.gst).getVisibility());
        fill(signup, "Kiran Traders", "9000000001", "kiran@example.com");
        waitForReply();
        assertEquals("Thank you", dialogText(R.id.title));
        assertEquals("Your account has been created", dialogText(R.id.content));
        // For a company account, the GST typed by fill must reach the stored customer record.
        assertEquals("27ABCDE1234F1Z5", backend.byPhone("9000000001").gst);

        ShadowDialog.getLatestDialog().findViewById(R.id.bt_close).performClick();
        follow(signup, HomeActivity.class);
    }

    @Test
    public void checksAndTakenPhoneAreRefused() throws Exception {
        SignUpActivity signup = openSignUp(R.id.single);
        assertEquals(View.GONE, signup.findViewById(R.id.gst).getVisibility());
        // These calls show the order of the checks. A name of one space fails first. The next call
        // fixes the name but breaks the email, and the one after fixes the email but breaks the
        // phone. So each message also proves that the checks before it passed.
        fill(signup, " ", "9000000002", "a@example.com");
        assertEquals("Full name is invalid", dialogText(R.id.content));
        fill(signup, "Anu", "9000000002", "not-an-email");
        assertEquals("Email is invalid", dialogText(R.id.content));
        fill(signup, "Anu", "900000", "a@example.com");
        assertEquals("Phone number is invalid", dialogText(R.id.content));

        // This phone passes the local checks but belongs to an existing customer. The refusal
        // therefore comes from the backend, and no screen is started.
        fill(signup, "Anu", "9876543210", "a@example.com");
        waitForReply();
        assertEquals("This phone number is already registered", dialogText(R.id.content));
        assertNull(shadowOf(signup).getNextStartedActivity());
    }

    @Test
    public void otpMatchingRegistersAndResendIssuesANewCode() throws Exception {
        Intent intent = new Intent().putExtra("fullname", "Lata").putExtra("otp", "123456").putExtra("phoneno", "9000000003")
                .putExtra("email", "lata@example.com").putExtra("password", "pass3").putExtra("address", "9 Bay Road")
                .putExtra("type", "single");
        OTP_varify otp = Robolectric.buildActivity(OTP_varify.class, intent).setup().get();
        // Resending replaces the code, so the 123456 from the intent may no longer be the valid
        // one.
        otp.findViewById(R.id.resend_otp).performClick();
        waitForReply();
        String code = backend.otp("9000000003");
        // The wrong code is chosen so it always differs from the issued one: if the backend
        // happened to issue 123456, 000000 is typed instead.
        typeCode(otp, code.equals("123456") ? "000000" : "123456");
        assertEquals("OTP does not match", ShadowToast.getTextOfLatestToast());

        typeCode(otp, code);
        waitForNextActivity(otp);
        follow(otp, HomeActivity.class);
        // On the way to HomeActivity the OTP screen must set result code 202, and the fields
        // carried in the intent must become the new customer's record.
        assertEquals(202, shadowOf(otp).getResultCode());
        assertEquals("Lata", backend.byPhone("9000000003").name);
        assertEquals("9 Bay Road", backend.byPhone("9000000003").address);
    }
}
