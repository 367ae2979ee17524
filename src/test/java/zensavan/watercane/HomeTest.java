/*
 * Checks the home screen and its bottom navigation. The launcher must resolve to HomeActivity with
 * a titled toolbar, three navigation items and two visible cards. The payment item only opens the
 * payment screen once the user_signindone preference is set. Each resume subscribes Firebase
 * topics, counting up to three in fire_subscribe_count, and moves them to a new user when
 * USER_DATA changes.
 */
package zensavan.watercane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.Toolbar;

import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.Set;

import zensavan.watercane.Firebase.MyFirebaseInstanceIDService;
import zensavan.watercane.Utility.SharePreferenceUtils;
import zensavan.watercane.home.CoffeeActivity;
import zensavan.watercane.home.HomeActivity;
import zensavan.watercane.login.SigninActivity;
import zensavan.watercane.payment.Paytm_pay;

public class HomeTest extends AppTestBase {

    @Test
    public void launcherOpensHomeWithToolbarNavigationAndCards() {
        // Resolving the launcher intent through the package manager proves the manifest declares
        // HomeActivity as the entry point.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("zensavan.watercane");
        assertEquals(HomeActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0).activityInfo.name);
        HomeActivity home = home();
        assertEquals("Water Cane", ((Toolbar) home.findViewById(R.id.toolbar)).getTitle());
        assertEquals(3, ((BottomNavigationView) home.findViewById(R.id.navigation)).getMenu().size());
        assertTrue(home.findViewById(R.id.waterbottle_lay).isShown());
        assertTrue(home.findViewById(R.id.coffee_lay).isShown());
    }

    @Test
    public void coffeeCardOpensCoffee() {
        HomeActivity home = home();
        home.findViewById(R.id.coffee_lay).performClick();
        assertNotNull(follow(home, CoffeeActivity.class));
    }

    @Test
    public void paymentWarnsUntilSignedInAndMyAccountOpensSignIn() {
        HomeActivity home = home();
        // Also confirms that my-account opens sign-in before payment is tried.
        navigate(home, R.id.navigation_myaccount, SigninActivity.class);
        ((BottomNavigationView) home.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_payment);
        assertEquals("Please register with us first", dialogText(R.id.content));

        // Any stored value counts here; a fresh home then opens the payment screen directly.
        SharePreferenceUtils.getInstance().saveString("user_signindone", "done");
        navigate(home(), R.id.navigation_payment, Paytm_pay.class);
    }

    @Test
    public void resumeSubscribesTopicsThenMovesThemToTheNextUser() {
        SharePreferenceUtils prefs = SharePreferenceUtils.getInstance();
        prefs.saveString("USER_DATA", "101");
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        // There is no token yet, so the resume inside setup subscribes nothing and the count stays
        // 0.
        assertEquals(0, prefs.getInteger("fire_subscribe_count"));

        // A token refresh stores a token, which the following resumes need before they subscribe.
        Robolectric.setupService(MyFirebaseInstanceIDService.class).onTokenRefresh();
        // Resumes 1, 2 and 3 raise the count to 1, 2 and 3; the fourth leaves it at 3, the cap.
        for (int i = 1; i <= 4; i++) {
            home.pause().resume();
            assertEquals(Math.min(i, 3), prefs.getInteger("fire_subscribe_count"));
        }
        assertTrue(FirebaseMessaging.getInstance().getTopics().containsAll(Arrays.asList("101", "USER_All")));

        // With a new user id, the next resume must drop topic 101, subscribe 103 and record 103 as
        // Fire_topic.
        prefs.saveString("USER_DATA", "103");
        home.pause().resume();
        Set<String> topics = FirebaseMessaging.getInstance().getTopics();
        assertTrue(topics.containsAll(Arrays.asList("103", "USER_All")));
        assertFalse(topics.contains("101"));
        assertEquals("103", prefs.getString("Fire_topic"));
    }
}
