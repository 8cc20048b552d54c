/*
 * Process-wide static configuration and shared state: the server base URL and the endpoint file
 * names appended to it, preference keys, timing values, SDK and ad ids, and runtime data such as
 * SETTINGS. Requests build their address as BASE_URL plus an endpoint; MyTeamFragment, for
 * example, uses BASE_URL + GET_TEAM_END_POINT. Every field except ONESIGNAL_APP_ID is a non-final
 * public static, so any code can overwrite it at runtime, and later readers see the new value.
 */
package com.zennerio.krypton.utils;

import com.zennerio.krypton.models.Setting;

import java.util.List;

public class Constant {

    //Base URL of the api
    public static String BASE_URL = "http://192.168.100.65/krypton/api/";//put your api url here
    public static String SERVER_LINK = "https://api.example/mobile/app/server_link.php";
    public static String UPLOAD_URL = "https://uploads.example/wp-content/media/krypton/upload.php/";
    public static String ALL_SETTINGS_END_POINT = "other_settings.php";
    public static String TOKEN_END_POINT = "start_coin.php";
    public static String BONUS_HISTORY_END_POINT = "bonus_history.php";
    public static String CLAIM_BONUS_END_POINT = "claim_bonus.php";
    public static String START_MINING_END_POINT = "start_mining.php";
    public static String GET_TEAM_END_POINT = "get_team.php";
    public static String CURRENCY_END_POINT = "get_currencies.php";
    public static String LOGIN_ACCOUNT_END_POINT = "login.php";
    public static String CREATE_ACCOUNT_END_POINT = "create_account.php";
    public static String DELETE_ACCOUNT_END_POINT = "delete_account_request.php";
    public static String REACTIVATE_ACCOUNT_END_POINT = "reactivate_account.php";
    public static String CHANGE_USERNAME_END_POINT = "setup_username.php";
    public static String CHANGE_PROFILE_POINT = "edit_profile.php";
    public static String OTP_REQUEST_POINT = "otp_request.php";
    public static String INVITE_SETUP_END_POINT = "setup_invite.php";
    public static String VERIFY_OTP_AND_SET_PASSWORD_POINT = "verify_otp_and_set_password.php";
    public static String CHANGE_PASSWORD_POINT = "change_password.php";
    public static String UPDATE_PROFILE_END_POINT = "update_profile.php";
    public static String MYSTERY_BOX_GET = "mystery_boxes.php";
    public static String MYSTERY_BOX_CLAIM = "open_mystery_boxes.php";
    public static String UPDATE_TOUR_GUIDE_END_POINT = "update_tour_guide.php";
    public final static String ONESIGNAL_APP_ID = "YOUR_ONESIGNAL_APP_ID";
    public static String PROFILE_PICTURE = "";
    public static String TOKEN_COIN_BUTTON = "";
    public static String REWARD_BUTTON = "";
    public static String MINING_BUTTON = "";
    public static String MINING_TITLE = "Mining";
    public static double MAX_TIME_ALLOWED_IN_SEC = 43200;// 12 hours
    /**
     * Has no initializer, so it reads 0.0 until some code assigns it.
     */
    public static double MAX_COIN_CLAIM_ALLOW;
    public static double TOKEN_PRICE = 0.0; //how much is the token
    public static double SECONDS_PER_COIN = 3600;// 1 hour
    public static double CLAIM_TIME_IN_SEC = 3600;// 1 hour
    public static String APPLOVIN_SDK_KEY = ""; //applovin sdk key
    public static String APPLOVIN_INTERSTITIAL_ID = ""; //applovin interstitial id
    public static String APPLOVIN_REWARD_ID = ""; //applovin reward id
    public static String FB_INTERSTITIAL_ID = ""; //facebook interstitial id
    public static String FB_REWARD_ID = ""; //facebook reward id
    public static String MY_DATA_PREFERENCE = "PRIVATE_DATA";
    /**
     * EMAIL and PASSWORD are keys into the map returned by CustomSharedPreferences.getPrefData,
     * from which MyTeamFragment reads the login sent with team requests.
     */
    public static String EMAIL = "EMAIL";
    public static String PASSWORD = "PASSWORD";
    public static String AC_1 = "user786@mail.example";
    public static String AC_2 = "user456@mail.example";
    public static int LOADING = 1;
    public static int RUNNING = 2;
    /**
     * RateLimitUtil waits this long before allowing another request: 6000 ms, or 6 seconds.
     */
    public static int REFRESH_TIMEOUT = 6000;// to stop excessive refreshing in milliseconds
    public static int SLEEP = 0;
    public static double TOKEN = 2.3148148148e-05;
    /**
     * Null until assigned.
     */
    public static List<Setting> SETTINGS;
    /**
     * Shown through IMessage when a request fails, as in MyTeamFragment.
     */
    public static String TOAST_ERROR_MESSAGE = "Sorry, something went wrong.";
}
