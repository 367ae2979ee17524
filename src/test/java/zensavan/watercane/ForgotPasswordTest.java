/*
 * Walks through the forgot-password screen, reached from sign-in, against the test backend. Typing
 * a phone number shows the done icon and starts a code request. A matching six-digit code hides
 * the code fields and shows the password field. Saving then returns to sign-in, and the backend
 * holds the new password.
 */
package zensavan.watercane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import org.junit.Test;

import zensavan.watercane.login.ForgotPasswordActivity;
import zensavan.watercane.login.SigninActivity;

public class ForgotPasswordTest extends AppTestBase {

    /**
     * Leaves the screen with the code request already answered, so callers can read its message or
     * dialog straight away.
     */
    private ForgotPasswordActivity openAndAskCode(String phone) throws Exception {
        SigninActivity signin = navigate(home(), R.id.navigation_myaccount, SigninActivity.class);
        signin.findViewById(R.id.forgotpassword).performClick();
        ForgotPasswordActivity forgot = follow(signin, ForgotPasswordActivity.class);
        // The done icon is invisible until a phone number is typed.
        assertEquals(View.INVISIBLE, forgot.findViewById(R.id.done_img).getVisibility());
        type(forgot, R.id.phone_number, phone);
        assertEquals(View.VISIBLE, forgot.findViewById(R.id.done_img).getVisibility());
        // Nothing is clicked here, so typing the number alone must start the request this waits
        // for.
        waitForReply();
        return forgot;
    }

    @Test
    public void matchingCodeLetsTheUserSaveANewPassword() throws Exception {
        ForgotPasswordActivity forgot = openAndAskCode("9988776655");
        assertEquals("OTP has been sent to your phone", text(forgot, R.id.txt_msg));
        // Reads back the code the backend issued for this phone, so the typed code always matches.
        typeCode(forgot, backend.otp("9988776655"));
        assertEquals(View.GONE, forgot.findViewById(R.id.layout_code).getVisibility());
        assertEquals(View.VISIBLE, forgot.findViewById(R.id.password).getVisibility());

        type(forgot, R.id.password, "newsecret");
        forgot.findViewById(R.id.save_password).performClick();
        waitForNextActivity(forgot);
        follow(forgot, SigninActivity.class);
        assertEquals("newsecret", backend.byPhone("9988776655").password);
    }

    @Test
    public void wrongCodeAndUnknownPhoneAreRefused() throws Exception {
        ForgotPasswordActivity forgot = openAndAskCode("9123456780");
        String code = backend.otp("9123456780");
        // Picks a code that is sure to differ from the one issued.
        typeCode(forgot, code.equals("111111") ? "222222" : "111111");
        assertEquals("OTP does not match", dialogText(R.id.content));
        assertEquals(View.GONE, forgot.findViewById(R.id.password).getVisibility());

        // Starts again from a new home screen with an unregistered number; the refusal comes as a
        // dialog and no screen is started.
        forgot = openAndAskCode("9000000000");
        assertEquals("This phone number is not registered", dialogText(R.id.content));
        assertNull(shadowOf(forgot).getNextStartedActivity());
    }
}
