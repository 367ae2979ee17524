/*
 * Central constants: language codes and values, preference key names, server folder names, the
 * service base URL, network timeouts and a shared date format. ServiceWrapper reads the URL, the
 * timeouts and the language values from here when it builds its client and its requests.
 */
package zensavan.watercane.Utility;

import java.text.SimpleDateFormat;

public class Constant {

    public static final String ENGLISH_xml = "en";
    /**
     * ServiceWrapper sends this as the language part of a request when no LANGUAGE preference is
     * stored.
     */
    public static final String ENGLISH = "default";

    public static final String HINDI_xml = "hi";
    public static final String HINDI = "hindi";

    public static final String LANGUAGE = "LANGUAGE";

    public static final String FIRE_subscribe_count = "fire_subscribe_count";
    public static final String FIRE_topic = "Fire_topic";
    public static final String FIRE_token = "Fire_token";

    public static final String USER_DATA = "USER_DATA";
    public static final String USER_All = "USER_All";

    public static final String APP_VERSION = "appversion";
    public static final String Logout_VERSION = "logoutversion";


    public static final String User_SigninDone = "user_signindone";
    public static final String USER_id = "USER_id";
    public static final String USER_name = "USER_name";
    public static final String USER_email = "USER_email";
    public static final String USER_phone = "USER_phone";
    public static final String USER_address = "USER_address";
    public static final String USER_planname = "USER_planname";
    public static final String USER_plansno = "USER_plansno";
    public static final String USER_wallet = "USER_wallet";
    public static final String USER_phoneid = "USER_phoneid";


    public static final String SERVER_main_folder = "waterboy/";
    public static final String SERVER_media_folder = "media/";


    /**
     * Read once when the class loads. The watercane.base_url system property wins if it is set,
     * and every relative endpoint path resolves against the result.
     */
    public static final String BASE_URL = System.getProperty("watercane.base_url", "http://www.service-host.example/");


    /**
     * ServiceWrapper applies both values in seconds, so connecting may take up to 1201 s and
     * reading up to 901 s.
     */
    public static final long API_CONNECTION_TIMEOUT = 1200 + 1;
    public static final long API_READ_TIMEOUT = 900 + 1;

    /**
     * Gives a two-digit day, a short month name and a four-digit year, separated by hyphens.
     */
    public static final SimpleDateFormat dateFormatUser = new SimpleDateFormat("dd-MMM-yyyy");

}
