/*
 * Stand-in for Firebase's FirebaseInstanceIdService (no served version fits this app): an Android
 * Service that the host starts, and whose onTokenRefresh the host calls when a token is issued.
 */
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {

    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
