/*
 * Stand-in for Firebase's FirebaseMessagingService: an Android Service that the host starts, and
 * whose onMessageReceived the host calls with each push message.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
