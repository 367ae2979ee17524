package zensavan.watercane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import waterboy.BackendServer;
import zensavan.watercane.home.HomeActivity;
import zensavan.watercane.login.SigninActivity;

/**
 * Runs the app under Robolectric against one backend replacement on 127.0.0.1 for the whole run,
 * and follows it from screen to screen as the user would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws IOException {
        // Retrofit hands its callbacks to the main looper only on Android, which it knows by this.
        System.setProperty("java.vm.name", "Dalvik");
        if (backend == null) {
            backend = BackendServer.start();
            System.setProperty("watercane.base_url", backend.url());
        }
    }

    /** Runs the main looper until the condition holds, while replies come back. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }

    /** Waits until no progress dialog shows: the call has come back. */
    protected static void waitForReply() throws InterruptedException {
        waitFor(() -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog) || !ShadowDialog.getLatestDialog().isShowing());
    }

    protected static void waitForNextActivity(Activity from) throws InterruptedException {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
    }

    /** Opens the activity that {@code from} started last, checking which one it is. */
    protected static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    protected static HomeActivity home() {
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    protected static <T extends Activity> T navigate(HomeActivity home, int item, Class<T> expected) {
        ((BottomNavigationView) home.findViewById(R.id.navigation)).setSelectedItemId(item);
        return follow(home, expected);
    }

    /** Signs in from home's my-account item; the reply is still on its way. */
    protected static SigninActivity signIn(String phone, String password) {
        SigninActivity signin = navigate(home(), R.id.navigation_myaccount, SigninActivity.class);
        type(signin, R.id.phone_number, phone);
        type(signin, R.id.password, password);
        signin.findViewById(R.id.login).performClick();
        return signin;
    }

    /**
     * Types a six-digit code one digit a field, each into the field that has the focus, as a user
     * would, then taps verify.
     */
    protected static void typeCode(Activity screen, String code) {
        int[] fields = {R.id.otp_value1, R.id.otp_value2, R.id.otp_value3, R.id.otp_value4, R.id.otp_value5, R.id.otp_value6};
        screen.findViewById(fields[0]).requestFocus();
        for (int i = 0; i < 6; i++) {
            EditText field = screen.findViewById(fields[i]);
            assertTrue(field.isFocused());
            shadowOf(screen).setCurrentFocus(field);
            field.setText(code.substring(i, i + 1));
        }
        screen.findViewById(R.id.verify_otp).performClick();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The message of the dialog shown last (AppUtilits.showCustomDialog's or a popup's). */
    protected static String dialogText(int id) {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }
}
