/*
 * Drives the two Firebase services directly and checks their effects. A token refresh must store
 * the token under Fire_token. An incoming message must post notification id 1, with title and text
 * taken from either the data map or the notification payload. No notification is posted when the
 * stored user id appears in the message's exceptionid list.
 */
package zensavan.watercane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import zensavan.watercane.Firebase.MyFirebaseInstanceIDService;
import zensavan.watercane.Firebase.MyFirebaseMessagingService;
import zensavan.watercane.Utility.SharePreferenceUtils;
import zensavan.watercane.login.SigninActivity;

public class FirebaseTest extends AppTestBase {

    /**
     * Returns null when nothing was posted under id 1; the exception test relies on this.
     */
    private Notification receive(Map<String, String> data, RemoteMessage.Notification notification) {
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(data, notification));
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getNotification(1);
    }

    @Test
    public void tokenRefreshStoresTheToken() {
        Robolectric.setupService(MyFirebaseInstanceIDService.class).onTokenRefresh();
        assertEquals(FirebaseInstanceId.getInstance().getToken(), SharePreferenceUtils.getInstance().getString("Fire_token"));
    }

    @Test
    public void dataMessagePostsNotificationThatOpensSignIn() {
        Map<String, String> data = new HashMap<>();
        data.put("title", "Delivery today");
        data.put("body", "Your cans arrive at 10");
        // Passing no notification payload forces the title and body to come from the data map.
        Notification posted = receive(data, null);
        assertEquals("Delivery today", posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Your cans arrive at 10", posted.extras.getString(Notification.EXTRA_TEXT));
        // Tapping the posted notification must open the sign-in screen.
        assertEquals(SigninActivity.class.getName(), shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void notificationMessagePostsItsTitleAndBody() {
        // An empty data map leaves the notification payload as the only source of title and body.
        Notification posted = receive(new HashMap<>(), new RemoteMessage.Notification("Offer", "Two cans free"));
        assertEquals("Offer", posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Two cans free", posted.extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void userListedInExceptionidGetsNoNotification() {
        // USER_DATA holds the current user's id, which the service looks for in the exceptionid
        // array.
        SharePreferenceUtils.getInstance().saveString("USER_DATA", "101");
        Map<String, String> data = new HashMap<>();
        data.put("title", "Price change");
        data.put("body", "For the others");
        // A JSON array of user ids to skip; "101" is in it, so nothing may be posted.
        data.put("exceptionid", "[\"100\",\"101\"]");
        assertNull(receive(data, null));
    }
}
