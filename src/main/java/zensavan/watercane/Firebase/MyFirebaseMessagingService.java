/*
 * Turns incoming Firebase Cloud Messaging messages into system notifications that open the sign-in
 * screen. onMessageReceived reads title and body from either the data payload or the notification
 * payload and passes them to showNotification. showNotification builds the tap intent, registers a
 * notification channel on Android O and later, and builds the notification. It skips posting when
 * the stored user id appears in a JSON list of excluded ids. Each notification is posted under the
 * same fixed id, so a newer one replaces the one on screen.
 */
package zensavan.watercane.Firebase;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import zensavan.watercane.R;
import zensavan.watercane.Utility.SharePreferenceUtils;
import zensavan.watercane.login.SigninActivity;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Calendar;

import org.json.JSONArray;

public class MyFirebaseMessagingService extends FirebaseMessagingService {



    private String TAG = "Fire_MSG";




    /**
     * A message can carry both a data payload and a notification payload, and each present part
     * calls showNotification. Both use notification id 1, so the second call replaces the first.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {


        // Data messages supply the keys "title", "body", "exceptionid" and "type". Any exception
        // thrown while showing the notification is swallowed, so a bad payload is dropped
        // silently.
        if (remoteMessage.getData().size() > 0) {

            try {
                showNotification(remoteMessage.getData().get("title"), remoteMessage.getData().get("body"), remoteMessage.getData().get("exceptionid"), remoteMessage.getData().get("type"));
            } catch (Exception e) {

            }

        }


        if (remoteMessage.getNotification() != null) {

            // Notification payloads carry no exclusion list. The empty exceptid fails to parse as
            // a JSON array, the catch below leaves showniti true, and the notification is always
            // shown.
            showNotification(remoteMessage.getNotification().getTitle(), remoteMessage.getNotification().getBody(), "", "");
        }

    }


    /**
     * subtitle becomes the notification text and exceptid is a JSON array of user ids that must
     * not see this message. intenttype is accepted but not read here.
     */
    private void showNotification(String title, String subtitle, String exceptid, String intenttype) {

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Intent notificationIntent = new Intent();
        Boolean isbirthday = false;
        try {


            notificationIntent = new Intent(this, SigninActivity.class);


        } catch (Exception e) {

        }
        notificationIntent.putExtra("newMessagetitle", title);
        notificationIntent.putExtra("newMessage", subtitle);
        // With CLEAR_TOP and SINGLE_TOP, an existing SigninActivity is reused and its activities
        // above are cleared. A new instance is not stacked, and the extras arrive through the
        // reused activity.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Request code 0 and FLAG_UPDATE_CURRENT make every notification share one PendingIntent.
        // Its extras are replaced by the latest title and message, so tapping an older
        // notification still carries the newest text.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        String NOTIFICATION_CHANNEL_ID = "my_channel_id_01";
        Uri sound = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + getPackageName() + "/" + R.raw.sound);

        // Android O and later ignore per-notification sound and vibration and require a channel.
        // Creating a channel whose id already exists does not change that channel's sound or
        // importance once it is registered.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "WaterBoy App", NotificationManager.IMPORTANCE_DEFAULT);

            AudioAttributes audioAttributes = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).build();
            notificationChannel.setDescription("WaterBoy App");

            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            // Pattern in milliseconds: no initial delay, vibrate 1000, pause 500, vibrate 1000.
            notificationChannel.setVibrationPattern(new long[]{0, 1000, 500, 1000});
            notificationChannel.enableVibration(true);
            notificationChannel.setShowBadge(true);

            notificationChannel.setSound(sound, audioAttributes);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        // Below Android O the channel id is ignored and the builder's own settings apply.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID);

        if (isbirthday) {

            NotificationCompat.MessagingStyle notstyle = new NotificationCompat.MessagingStyle("wish");
            NotificationCompat.MessagingStyle.Message message;

            try {
                String[] split = subtitle.split(",");
                for (int i = 0; i < split.length - 1; ++i) {
                    String[] splittwo = split[i].split("--");
                    if (splittwo.length == 2) {
                        message = new NotificationCompat.MessagingStyle.Message(splittwo[1], Calendar.getInstance().getTimeInMillis(), splittwo[0]);
                        notstyle.addMessage(message);
                    } else {
                        message = new NotificationCompat.MessagingStyle.Message("", Calendar.getInstance().getTimeInMillis(), split[i]);
                        notstyle.addMessage(message);
                    }
                }

            } catch (Exception e) {
                Log.e(TAG, "array error " + e.toString());
            }
            notificationBuilder
                    .setAutoCancel(true)
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setWhen(System.currentTimeMillis())
                    .setSmallIcon(R.mipmap.statusbar)
                    .setStyle(notstyle)
                    .setSound(sound)
                    .setContentIntent(pendingIntent);

        } else {
            // Standard single-line notification. Auto-cancel removes it once the user taps it.
            notificationBuilder.setAutoCancel(true)
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setWhen(System.currentTimeMillis())
                    .setSmallIcon(R.mipmap.statusbar)
                    .setContentTitle(title)
                    .setContentText(subtitle)
                    .setContentInfo("See")
                    .setSound(sound)
                    .setContentIntent(pendingIntent);
        }


        // Defaults to showing. Only a parsed exclusion list that contains the current user turns
        // it off.
        Boolean showniti = true;

        // users listed in exceptid do not get the notification
        try {
            // Compares each id case-insensitively with the logged-in user id stored as
            // "USER_DATA". For example, with ["12","34"] and a stored "34", the second entry
            // matches and the notification is suppressed.
            JSONArray exceptids = new JSONArray(exceptid);
            for (int i = 0; i < exceptids.length(); i++) {
                String userid = exceptids.getString(i);
                if (SharePreferenceUtils.getInstance().getString("USER_DATA").equalsIgnoreCase(userid)) {
                    showniti = false;
                }
            }
        } catch (Exception e) {

        }

        if (showniti) {
            // The fixed id 1 means at most one notification from this service is visible at a
            // time.
            notificationManager.notify(1, notificationBuilder.build());
        }


    }


}
