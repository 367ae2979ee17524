/*
 * Home screen that sends taps to other screens and keeps push-notification topic subscriptions in
 * line with the stored user. onCreate wires the bottom navigation listener and the two cards,
 * which open WaterBottleActivity and CoffeeActivity. The navigation listener opens sign-in, or
 * opens payment only when a stored sign-in value is present. Each onResume runs checksubscriber,
 * which reads and writes SharePreferenceUtils keys to subscribe to a per-user topic and a shared
 * topic, counting attempts across resumes.
 */
package zensavan.watercane.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import zensavan.watercane.R;
import zensavan.watercane.Utility.AppUtilits;
import zensavan.watercane.Utility.SharePreferenceUtils;
import zensavan.watercane.login.SigninActivity;
import zensavan.watercane.payment.Paytm_pay;

import com.google.firebase.messaging.FirebaseMessaging;

public class HomeActivity extends AppCompatActivity {
    private String TAG = "HOme";
    private CardView waterbottle, coffee;

    /**
     * Handles bottom navigation taps; returning true for every item marks the tapped item as
     * selected, including the home item, which only logs.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            int id = item.getItemId();
            if (id == R.id.navigation_home) {
                Log.e(TAG, " home clcic");

            } else if (id == R.id.navigation_myaccount) {
                Intent intent = new Intent(HomeActivity.this, SigninActivity.class);
                startActivity(intent);
            } else if (id == R.id.navigation_payment) {
                // Payment is gated on the stored "user_signindone" string being non-empty; with an
                // empty value the user gets a warning dialog and stays on this screen.
                if (!SharePreferenceUtils.getInstance().getString("user_signindone").equalsIgnoreCase("")) {
                    Intent intent = new Intent(HomeActivity.this, Paytm_pay.class);
                    startActivity(intent);
                } else {
                    AppUtilits.showCustomDialog(HomeActivity.this, getString(R.string.warning), getString(R.string.please_first_registered_withus), getString(R.string.ok));
                }
            }
            return true;
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        BottomNavigationView navigation = findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);

        waterbottle = findViewById(R.id.waterbottle_lay);
        coffee = findViewById(R.id.coffee_lay);
        waterbottle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) { // watter bottle
                Intent intent = new Intent(HomeActivity.this, WaterBottleActivity.class);
                startActivity(intent);
            }
        });

        coffee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) { // coffee
                Intent intent = new Intent(HomeActivity.this, CoffeeActivity.class);
                startActivity(intent);
            }
        });


    }

    // Check and subscribe the firebase topic
    private void checksubscriber() {
        // Acts only when both a stored messaging token and a stored user id are non-empty; with
        // either missing nothing is subscribed and the counter is left unchanged.
        if (!SharePreferenceUtils.getInstance().getString("Fire_token").equals("") &&
                !SharePreferenceUtils.getInstance().getString("USER_DATA").equalsIgnoreCase("")) {
            // The first three qualifying calls each subscribe again and bump the counter, e.g.
            // starting from 0 the count reaches 3 after three resumes; later calls act only when
            // the user id has changed.
            if (SharePreferenceUtils.getInstance().getInteger("fire_subscribe_count") < 3) {
                try {
                    FirebaseMessaging.getInstance().subscribeToTopic(SharePreferenceUtils.getInstance().getString("USER_DATA"));   // user id
                    // Remembers which per-user topic is active so a later call can detect a
                    // changed user id and drop the old topic.
                    SharePreferenceUtils.getInstance().saveString("Fire_topic", SharePreferenceUtils.getInstance().getString("USER_DATA"));
                    FirebaseMessaging.getInstance().subscribeToTopic("USER_All");  // all users
                    int getcount = SharePreferenceUtils.getInstance().getInteger("fire_subscribe_count");
                    SharePreferenceUtils.getInstance().saveInt("fire_subscribe_count", getcount + 1);

                } catch (Exception ex) {
                    Log.e(TAG, "firebase topic error " + ex.toString());
                }
            } else {
                try {
                    // Re-subscribes only when the saved topic no longer equals the current user
                    // id; the unsubscribe reads the old Fire_topic before the save below
                    // overwrites it, so the order of these steps matters.
                    if (!SharePreferenceUtils.getInstance().getString("Fire_topic").equalsIgnoreCase(SharePreferenceUtils.getInstance().getString("USER_DATA"))) {
                        FirebaseMessaging.getInstance().subscribeToTopic(SharePreferenceUtils.getInstance().getString("USER_DATA"));   // user id
                        FirebaseMessaging.getInstance().unsubscribeFromTopic(SharePreferenceUtils.getInstance().getString("Fire_topic"));  // remove previous subscrib id
                        SharePreferenceUtils.getInstance().saveString("Fire_topic", SharePreferenceUtils.getInstance().getString("USER_DATA"));
                        FirebaseMessaging.getInstance().subscribeToTopic("USER_All");  // all users
                    }
                } catch (Exception ex) {
                    Log.e(TAG, " again subscribe error " + ex.toString());
                }
            }
        }
    }

    /**
     * Launcher so callers need only a Context to open this screen.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, HomeActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Running this on every resume, not just in onCreate, lets the subscription counter
        // advance and picks up a user id that changed while this screen was in the background.
        checksubscriber();
    }
}
