/*
 * Wraps one private preferences file in a lazily created singleton. init must run before the first
 * getInstance, because the constructor reads the stored context. init also drops any existing
 * instance, so the next getInstance is built against the new context. A missing key reads as an
 * empty string or zero, and writes are applied asynchronously.
 */
package zensavan.watercane.Utility;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one preferences file. WaterCaneApplication hands it the context at start.
 */
public class SharePreferenceUtils {
    private static SharePreferenceUtils mInstance;
    private static Context mContext;
    private SharedPreferences mPreferences;

    private SharePreferenceUtils() {
        mPreferences = mContext.getSharedPreferences("watercane_pref", Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        mContext = context;
        mInstance = null;
    }

    public static synchronized SharePreferenceUtils getInstance() {
        if (mInstance == null) {
            mInstance = new SharePreferenceUtils();
        }
        return mInstance;
    }

    public String getString(String key) {
        return mPreferences.getString(key, "");
    }

    public String getString(String key, String defaultValue) {
        return mPreferences.getString(key, defaultValue);
    }

    public void saveString(String key, String value) {
        mPreferences.edit().putString(key, value).apply();
    }

    /**
     * A key that was never saved reads as 0, the same as a stored 0.
     */
    public int getInteger(String key) {
        return mPreferences.getInt(key, 0);
    }

    public void saveInt(String key, int value) {
        mPreferences.edit().putInt(key, value).apply();
    }

    public void clear() {
        mPreferences.edit().clear().apply();
    }
}
