/*
 * Listens for Firebase registration-token refreshes and stores the newest token in shared
 * preferences under "Fire_token", overwriting the previous value, so other code can read it later.
 */
package zensavan.watercane.Firebase;

import zensavan.watercane.Utility.SharePreferenceUtils;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {


    private String TAG = "fire_instantID";

    @Override
    public void onTokenRefresh() {

        //Getting registration token
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();



        SharePreferenceUtils.getInstance().saveString("Fire_token", refreshedToken);

    }


    public void createTopic(){


    }

}
