/*
 * Hands the application context to the preferences helper when the process starts, before any
 * screen reads preferences.
 */
package zensavan.watercane;

import android.app.Application;

import zensavan.watercane.Utility.SharePreferenceUtils;

public class WaterCaneApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        SharePreferenceUtils.init(this);
    }
}
