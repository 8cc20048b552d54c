/*
 * Runs the app's one-activity shell. On create it binds views and builds one instance of each
 * screen fragment. It then fetches a server link, then the remote settings, and only then logs in
 * with stored credentials, each step starting from the previous response. Screens are switched by
 * open_fragment, which hides every attached fragment and shows or adds the next one, while helpers
 * keep the header, bottom bar, token strip and claim button in step with last_open_fragment. The
 * team-reward claim can first run an interstitial or rewarded ad picked by a "type|network"
 * setting; the pending-press flag rewardButton is cleared by the ad callbacks just before they
 * send the claim request. A guided tour stores per-step flags as JSON in shared preferences.
 */
package com.zennerio.krypton.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.model.KeyPath;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.google.gson.Gson;
import com.hjq.toast.Toaster;
import com.kongzue.dialogx.DialogX;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.dialogs.GuideDialog;
import com.kongzue.dialogx.dialogs.MessageDialog;
import com.kongzue.dialogx.interfaces.DialogLifecycleCallback;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.kongzue.dialogx.style.KongzueStyle;
import com.kongzue.dialogx.util.TextInfo;
import com.onesignal.OneSignal;
import com.zennerio.krypton.R;
import com.zennerio.krypton.apis.AccountAction;
import com.zennerio.krypton.apis.BonusApi;
import com.zennerio.krypton.database.CustomSharedPreferences;
import com.zennerio.krypton.interfaces.FragmentCallBack;
import com.zennerio.krypton.interfaces.GuidedCallBack;
import com.zennerio.krypton.interfaces.OpenFragmentByTagCallback;
import com.zennerio.krypton.interfaces.OpenTokenFragmentCallBack;
import com.zennerio.krypton.interfaces.TokenCallBack;
import com.zennerio.krypton.models.AdsSetting;
import com.zennerio.krypton.models.CoinSetting;
import com.zennerio.krypton.models.OtherSettings;
import com.zennerio.krypton.models.UserData;
import com.zennerio.krypton.ui.dialogs.LoadingDialog;
import com.zennerio.krypton.ui.fragments.DashboardFragment;
import com.zennerio.krypton.ui.fragments.LoginFragment;
import com.zennerio.krypton.ui.fragments.ProfileFragment;
import com.zennerio.krypton.ui.fragments.ReferralFragment;
import com.zennerio.krypton.ui.fragments.RegisterFragment;
import com.zennerio.krypton.ui.fragments.TokenFragment;
import com.zennerio.krypton.ui.fragments.WalletFragment;
import com.zennerio.krypton.ui.fragments.mysterybox.MysteryBoxOpenFragment;
import com.zennerio.krypton.ui.fragments.mysterybox.MystryBoxFragment;
import com.zennerio.krypton.ui.fragments.team.ClaimRefferalRewardsFragment;
import com.zennerio.krypton.ui.fragments.team.MyTeamFragment;
import com.zennerio.krypton.utils.Constant;
import com.zennerio.krypton.utils.IMessage;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragments and screens call back into this activity through these interfaces: onDataPass,
 * updateToken, openTokenFragment, openFragmentByTag and showGuided. Several fragments receive
 * `this` in their constructors in init.
 */
public class MainActivity extends AppCompatActivity implements FragmentCallBack, TokenCallBack, OpenTokenFragmentCallBack, OpenFragmentByTagCallback, GuidedCallBack {
    /**
     * Holds the account parsed from the last successful login response in verifyAccountInfo. It is
     * static so other classes can read it without a reference to this activity, and it is null
     * until that first login succeeds.
     */
    public static UserData userData;
    /**
     * Latest token balance text; updateToken writes it together with token_text.
     */
    public static String token;
    ImageView home_nav_btn, profile_nav_btn, wallet_nav_btn, mystery_box_nav_btn;
    ImageView back_btn, logo_img, main_login_view_logo, bottom_left_shine, main_start, main_start_invisible;
    TextView token_text, fragment_title;
    ScrollView main_login_view;
    AppCompatButton login_btn, register_btn;
    ConstraintLayout back_layout, bottom_navbar;
    FrameLayout fragment_container_view, token_view, btnClaimReward;
    LinearLayout logo_layout;
    LoginFragment loginFragment;
    DashboardFragment dashboardFragment;
    WalletFragment walletFragment;
    ProfileFragment profileFragment;
    ReferralFragment referralFragment;
    RegisterFragment registerFragment;
    TokenFragment tokenFragment;
    /**
     * Layout id of the fragment container, set in init and passed to almost every open_fragment
     * call.
     */
    int containerInt;
    MysteryBoxOpenFragment mysteryBoxOpenFragment;
    MystryBoxFragment mystryBoxFragment;
    MyTeamFragment myTeamFragment;
    ClaimRefferalRewardsFragment claimRefferalRewardsFragment;
    /**
     * The fragment treated as current. open_fragment sets it, and so does the attach listener
     * registered in init. onBackPressed and showOtherScreenSettings read it to pick the header and
     * the back route.
     */
    Fragment last_open_fragment;
    Intent intent;
    private DrawerLayout drawerLayout;
    /**
     * bottomBarSettings sets canExit to true only for the dashboard tab. allowDashboardBack turns
     * true once openDashboardFragment runs. From then on onBackPressed routes back presses to the
     * dashboard instead of using only the default behaviour.
     */
    boolean canExit = false, allowDashboardBack = false;
    /**
     * Single receiver of string keys from sendDataToFragment. It is only set during tour step 2,
     * to the dashboard fragment.
     */
    private OnDataPassListener dataPassListener;
    LinearLayout claimBtnView;
    LottieAnimationView loading_spinner;
    /**
     * Volley queue shared by every request in this activity. Each request method creates it when
     * it is still null, so any of them may run first.
     */
    private RequestQueue requestQueue;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStatusBar also calls setContentView, so it has to run before init; otherwise init's
        // findViewById lookups, and the listeners set in onClick, would find no views.
        setStatusBar();
        init();
        setupOneSignal();
        // DialogX is configured globally here, before any dialog is built, because the dialogs
        // below rely on this style and haptic setting.
        DialogX.init(this);
        DialogX.globalStyle = new KongzueStyle();
        DialogX.useHaptic = true;
        Toaster.init(getApplication());
        logo_layout.setVisibility(View.VISIBLE);
        // The bottom bar and start button stay hidden until a login reaches openDashboardFragment;
        // only the logo shows while settings load.
        showDashboardThing(false);
        onClick();
        // Starts the chain getServerLink, then getAllSettings, then autoLogin. Every later
        // endpoint depends on the BASE_URL this first call stores.
        getServerLink();
        // The dashboard is not the mystery box class, so this call hides the token strip at start.
        timeViewSettings(dashboardFragment);

    }

    /**
     * Draws the layout behind a transparent status bar and stretches the top shine image to the
     * status bar height plus the rest of the screen. For example, a 72 px status bar on a 2400 px
     * display gives 72 + (2400 - 72) = 2400, which is the full heightPixels value.
     */
    private void setStatusBar() {
        Window window = getWindow();

        // Make the status bar transparent
        window.setStatusBarColor(Color.TRANSPARENT);

        // Make the app content fill the space behind the status bar
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        // Set the content view to the activity's layout file
        setContentView(R.layout.activity_main);

        // Find the ImageView by its ID
        ImageView imageView = findViewById(R.id.imageView);

        // Set the background resource to the drawable
        imageView.setBackgroundResource(R.drawable.top_right_shine);

        // Stretch the ImageView over the status bar and the rest of the screen height
        int statusBarHeight = getStatusBarHeight();
        // getImageViewHeight subtracts the status bar height that is added back on the next lines,
        // so the sum equals heightPixels.
        int imageViewHeight = getImageViewHeight();

        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.height = statusBarHeight + imageViewHeight;
        // Assigning the height field alone does not re-measure the view; requestLayout makes the
        // new height take effect.
        imageView.requestLayout();
    }

    /**
     * Looks up the platform dimension "status_bar_height" by name. getIdentifier returns 0 when
     * the resource is absent, so the result stays 0 and the image height falls back to
     * heightPixels alone.
     */
    private int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    private int getImageViewHeight() {
        // Screen height without the status bar
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Subtracts the same lookup result that setStatusBar adds back.
        return displayMetrics.heightPixels - getStatusBarHeight();
    }


    /**
     * Sets up push notifications with the app id from Constant and then asks the user for
     * notification permission. initWithContext comes before setAppId, in the order the OneSignal
     * SDK expects.
     */
    private void setupOneSignal() {
        // The first argument sets logcat output to verbose; the second turns off on-screen debug
        // alerts.
        OneSignal.setLogLevel(OneSignal.LOG_LEVEL.VERBOSE, OneSignal.LOG_LEVEL.NONE);

        OneSignal.initWithContext(this);
        OneSignal.setAppId(Constant.ONESIGNAL_APP_ID);
        OneSignal.promptForPushNotifications();
    }


    /**
     * POSTs to the fixed Constant.SERVER_LINK. The JSON reply supplies server_link, which becomes
     * BASE_URL for every later endpoint, plus refresh_timeout and mining_title. A missing key
     * raises JSONException, which shows the error toast and is rethrown as a RuntimeException. A
     * network error only shows the toast, so the settings and login steps never start and the logo
     * screen stays up.
     */
    private void getServerLink() {
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(MainActivity.this);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constant.SERVER_LINK, response -> {
            try {
                JSONObject jsonObject = new JSONObject(response);
                Constant.BASE_URL = jsonObject.getString("server_link");
                Constant.REFRESH_TIMEOUT = jsonObject.getInt("refresh_timeout");
                Constant.MINING_TITLE = jsonObject.getString("mining_title");
                // Settings are requested only after BASE_URL is stored, because their URL is built
                // from it. The 800 ms delay runs on the main looper.
                new Handler(Looper.getMainLooper()).postDelayed(this::getAllSettings, 800);
            } catch (JSONException e) {
                IMessage.showIMessage(Constant.TOAST_ERROR_MESSAGE);
                throw new RuntimeException(e);
            }
        }, error -> {
            IMessage.showIMessage(Constant.TOAST_ERROR_MESSAGE);
        });
        // Caching is disabled and the queue cache is emptied so that a stored copy of an earlier
        // reply is never used in place of a fresh server link.
        stringRequest.setShouldCache(false);
        requestQueue.getCache().clear();
        requestQueue.add(stringRequest);
    }

    /**
     * Shows the token strip only when the fragment's class name equals MystryBoxFragment's.
     * Because the match is by class, not instance, any MystryBoxFragment qualifies. The method
     * needs mystryBoxFragment to have been created in init.
     */
    private void timeViewSettings(Fragment fragment) {
        if (fragment.getClass().getName().equals(mystryBoxFragment.getClass().getName())) {
            token_view.setVisibility(View.VISIBLE);
        } else {
            token_view.setVisibility(View.GONE);
        }
    }


    /**
     * Same class-name test as timeViewSettings, but it shows the floating claim button only for
     * ClaimRefferalRewardsFragment screens.
     */
    private void btnClaimReward(Fragment fragment) {
        if (fragment.getClass().getName().equals(claimRefferalRewardsFragment.getClass().getName())) {
            btnClaimReward.setVisibility(View.VISIBLE);
        } else {
            btnClaimReward.setVisibility(View.GONE);
        }
    }

    /**
     * POSTs to BASE_URL + ALL_SETTINGS_END_POINT and maps the reply with Gson into OtherSettings.
     * Only the first element of the ads, coin and settings lists is read, so each list must hold
     * at least one entry. Coin values arrive as strings and go through Double.parseDouble; for
     * example "3600" becomes 3600.0, and a non-numeric string throws NumberFormatException inside
     * the response callback.
     */
    private void getAllSettings() {
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(MainActivity.this);
        JsonObjectRequest objectRequest = new JsonObjectRequest(Request.Method.POST, Constant.BASE_URL + Constant.ALL_SETTINGS_END_POINT, null, response -> {
            OtherSettings otherSettings = new Gson().fromJson(response.toString(), OtherSettings.class);
            List<CoinSetting> coinSetting = otherSettings.getCoinSettings();
            List<AdsSetting> adsSetting = otherSettings.getAdsSettings();
            Constant.SETTINGS = otherSettings.getSettings();
            Constant.APPLOVIN_SDK_KEY = adsSetting.get(0).getApplovinSdkKey();
            Constant.APPLOVIN_INTERSTITIAL_ID = adsSetting.get(0).getApplovinInterId();
            Constant.APPLOVIN_REWARD_ID = adsSetting.get(0).getApplovinRewardId();
            Constant.TOKEN_COIN_BUTTON = adsSetting.get(0).getTokenCoinButton();
            Constant.MINING_BUTTON = adsSetting.get(0).getMiningButton();
            Constant.REWARD_BUTTON = adsSetting.get(0).getRewardButton();
            // Runs right after APPLOVIN_SDK_KEY is assigned, because changeAdsKeys reads that
            // value.
            changeAdsKeys();
            Constant.MAX_TIME_ALLOWED_IN_SEC = Double.parseDouble(coinSetting.get(0).getMaxSecondsAllow());
            Constant.SECONDS_PER_COIN = Double.parseDouble(coinSetting.get(0).getSecondsPerCoin());
            Constant.CLAIM_TIME_IN_SEC = Double.parseDouble(coinSetting.get(0).getClaimTimeInSec());
            Constant.MAX_COIN_CLAIM_ALLOW = Double.parseDouble(coinSetting.get(0).getMaxCoinClaimAllow());
            Constant.TOKEN = Double.parseDouble(coinSetting.get(0).getToken());
            Constant.TOKEN_PRICE = Double.parseDouble(coinSetting.get(0).getTokenPrice());
            // Login proceeds directly only when maintenance is not "1", forceUpdate is not "1" and
            // updateVersion parses to exactly 3. Example: "0", "0", "4" fails only the version
            // test, so the else branch shows an update dialog with Skip, because forceUpdate is
            // not "1". A non-numeric updateVersion throws NumberFormatException.
            if (!Objects.equals(Constant.SETTINGS.get(0).getMaintenance(), "1") && !Objects.equals(Constant.SETTINGS.get(0).getForceUpdate(), "1") && Integer.parseInt(Constant.SETTINGS.get(0).getUpdateVersion()) == 3) {
                autoLogin();
            } else {
                // Maintenance is checked before the version, so a server in maintenance never
                // shows the update dialog.
                if (Objects.equals(Constant.SETTINGS.get(0).getMaintenance(), "1")) {
                    // Maintenance dialog: it is cancelable and has only an Exit cancel button.
                    // Because the title is not update_app, Exit finishes the activity.
                    updateAndMaintenance(getResources().getString(R.string.maintenance), Constant.SETTINGS.get(0).getMaintenanceMessage(), true, false, getResources().getString(R.string.exit), "");

                } else if (Integer.parseInt(Constant.SETTINGS.get(0).getUpdateVersion()) != 3) {
                    // showCancel is the negation of the forced flag. With forceUpdate "1" the
                    // dialog cannot be cancelled and has only the Update button; otherwise Skip
                    // calls autoLogin.
                    updateAndMaintenance(getResources().getString(R.string.update_app), Constant.SETTINGS.get(0).getUpdateMessage(), !Objects.equals(Constant.SETTINGS.get(0).getForceUpdate(), "1"), true, getResources().getString(R.string.skip), getResources().getString(R.string.update));
                } else {
                    // a forced update of the version in use: nothing to update
                    autoLogin();
                }
            }
        }, error -> {
            IMessage.showIMessage(Constant.TOAST_ERROR_MESSAGE);
        });
        objectRequest.setShouldCache(false);
        requestQueue.getCache().clear();
        requestQueue.add(objectRequest);
    }

    /**
     * Reads the app's manifest meta-data bundle, logs the stored AppLovin key, writes new values
     * into that bundle and logs the key again. NameNotFoundException only prints the stack trace
     * and shows the error toast; the settings flow carries on either way.
     */
    private void changeAdsKeys() {
        try {
            // Get the app's metadata
            ApplicationInfo ai = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = ai.metaData;

            // Change the metadata keys
            Log.d("APPLOVIN_SDK_KEY", bundle.getString("applovin.sdk.key"));

            ai.metaData.putString("com.google.android.gms.ads.APPLICATION_ID", "ca-app-pub-3940256099942544~3347511713");
            // Writes the key fetched in getAllSettings under the same name the log calls read, so
            // the second log line shows the new value.
            ai.metaData.putString("applovin.sdk.key", Constant.APPLOVIN_SDK_KEY);
            Log.d("APPLOVIN_SDK_KEY", bundle.getString("applovin.sdk.key"));


        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            IMessage.showIMessage(Constant.TOAST_ERROR_MESSAGE);
        }

    }


    /**
     * Reads the stored credentials through CustomSharedPreferences, whose map carries an "isEmpty"
     * flag. When credentials exist it logs in right away. Otherwise it shows the login and
     * register view after 2 s, keeping the logo visible until then. This method is also reached
     * from the update dialog's Skip button and from onDataPass.
     */
    private void autoLogin() {
        CustomSharedPreferences customSharedPreferences = new CustomSharedPreferences(MainActivity.this);
        Map<String, Object> data = customSharedPreferences.getPrefData();
        // The cast unboxes the Boolean stored under "isEmpty" in the preference map.
        if (!(boolean) data.get("isEmpty")) {
            try {
                verifyAccountInfo((String) data.get(Constant.EMAIL), (String) data.get(Constant.PASSWORD));
            } catch (JSONException e) {
                IMessage.showIMessage(Constant.TOAST_ERROR_MESSAGE);
                throw new RuntimeException(e);
            }
        } else {
            new Handler(Looper.getMainLooper()).postDelayed(this::showMainLoginView, 2000);
        }
    }

    private void socialMediaListeners(View bottomSheetView) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        bottomSheetView.findViewById(R.id.twitterBtn).setOnClickListener(v -> {
            intent.setData(Uri.parse(Constant.SETTINGS.get(0).getTwitterLink()));
            startActivity(intent);
        });
        bottomSheetView.findViewById(R.id.telegramBtn).setOnClickListener(v -> {
            intent.setData(Uri.parse(Constant.SETTINGS.get(0).getTelegramLink()));
            startActivity(intent);

        });
    }

    /**
     * Sends the email and password as a JSON POST to the login endpoint. On success it stores
     * userData, routes the user through checkAccountStatus, then syncs the tour. The value "done"
     * in getBanReason marks every step finished locally and on the server through doneAllGuide;
     * any other value clears the local "tourGuide" entry. referralFragment exists only after this
     * succeeds, built with the account's username.
     */
    private void verifyAccountInfo(String email, String password) throws JSONException {
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(MainActivity.this);
        String URL = Constant.BASE_URL + Constant.LOGIN_ACCOUNT_END_POINT;
        JSONObject jsonBody = new JSONObject();
        jsonBody.put("email", email);
        jsonBody.put("password", password);
        JsonObjectRequest objectRequest = new JsonObjectRequest(Request.Method.POST, URL, jsonBody, response -> {
            // The whole reply is mapped with Gson into the static userData, replacing any earlier
            // account.
            userData = new Gson().fromJson(String.valueOf(response), UserData.class);
            Constant.PROFILE_PICTURE = userData.getLastActive();
            // Routing happens before the tour sync and before referralFragment is created, so a
            // screen opened from here cannot yet see a referralFragment from this login.
            checkAccountStatus();
            if (userData.getBanReason().equals("done")) {
                doneAllGuide();
            } else {
                SharedPreferences sharedPreferences = getSharedPreferences(Constant.MY_DATA_PREFERENCE, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                // In SharedPreferences, writing null through putString removes the key, so the
                // tour state is reset rather than set to an empty value.
                editor.putString("tourGuide", null);
                editor.apply();
            }
            referralFragment = new ReferralFragment(userData.getUsername());
        }, error -> {
            // For HTTP 400 or 401 the server's "message" field is shown; other statuses, or a body
            // that is not JSON, show the generic toast. The status is compared as text; for
            // example, 401 becomes "401". Errors with no networkResponse, such as a failed
            // connection, show nothing.
            error.printStackTrace();
            if (error != null && error.networkResponse != null) {
                try {
                    String statusCode = String.valueOf(error.networkResponse.statusCode);
                    String body = new String(error.networkResponse.data, StandardCharsets.UTF_8);
                    JSONObject json = new JSONObject(body);
                    if (statusCode.equals("400") || statusCode.equals("401")) {
                        IMessage.showIMessage(json.getString("message"));
                    } else {
                        IMessage.showIMessage(Constant.TOAST_ERROR_MESSAGE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    IMessage.showIMessage(Constant.TOAST_ERROR_MESSAGE);
                }
            }
        });
        requestQueue.add(objectRequest);
    }

    /**
     * An "active" account must finish two setup steps before the dashboard. A username count of
     * "0" opens UsernameSetup, and an invite status of "not_setup" opens InviteSetup. Only when
     * both are done does it show the coin balance and open the dashboard. "deactivate" offers
     * reactivation, "ban" shows an exit-only dialog with the reason, and any other status leaves
     * the screen as it is.
     */
    private void checkAccountStatus() {
        if (userData.getAccountStatus().equals("active")) {
            if (userData.getUsernameCount().equals("0")) {
                startActivity(new Intent(MainActivity.this, UsernameSetup.class));
            } else if (userData.getInviteSetup().equals("not_setup")) {
                startActivity(new Intent(MainActivity.this, InviteSetup.class));
            } else {
                // Concatenating with "" turns the coin value into text for the token strip,
                // whatever its type in UserData.
                updateToken(userData.getCoin() + "");
                openDashboardFragment(containerInt);
            }
        } else if (userData.getAccountStatus().equals("deactivate")) {
            errorDialog("Deactivated", userData.getBanReason());
        } else if (userData.getAccountStatus().equals("ban")) {
            updateAndMaintenance(getResources().getString(R.string.ban), userData.getBanReason(), true, false, getResources().getString(R.string.exit), "");

        }
    }

    /**
     * Shows a deactivation dialog 100 ms later on the main looper. OK calls reactivateAccount and
     * Cancel finishes the activity. The builder only sets button labels; the click handlers are
     * attached in onShow, once the dialog exists.
     */
    private void errorDialog(String title, String msg) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            MessageDialog messageDialog = MessageDialog.build().setBackgroundColor(getResources().getColor(R.color.dialog_bg)).setStyle(KongzueStyle.style()).setTitle(title).setMaskColor(getResources().getColor(R.color.skin)).setMessage(msg).setOkButton(getString(R.string.activate)).setCancelButton(getString(R.string.cancel)).setTitleTextInfo(new TextInfo().setFontColor(getResources().getColor(R.color.text_color))).setMessageTextInfo(new TextInfo().setFontColor(getResources().getColor(R.color.text_color)).setFontSize(13).setGravity(Gravity.CENTER)).setOtherTextInfo(new TextInfo().setFontColor(getResources().getColor(R.color.text_color))).setOkTextInfo(new TextInfo().setFontColor(getResources().getColor(R.color.red))).setCancelTextInfo(new TextInfo().setFontColor(getResources().getColor(R.color.cancel_color))).setRadius(50).show().setDialogLifecycleCallback(new DialogLifecycleCallback<MessageDialog>() {
                @Override
                public void onShow(MessageDialog dialog) {
                    super.onShow(dialog);
                    dialog.setOkButton((baseDialog, v) -> {
                        reactivateAccount();
                        return false;
                    });
                    dialog.setCancelButton((baseDialog, v) -> {
                        finish();
                        return false;
                    });
                }
            });
            // The button views are reached through getDialogImpl after show() and given
            // transparent backgrounds, so only the coloured text marks the buttons.
            messageDialog.getDialogImpl().btnSelectPositive.setBackgroundColor(getResources().getColor(R.color.transparent));
            messageDialog.getDialogImpl().btnSelectNegative.setBackgroundColor(getResources().getColor(R.color.transparent));
        }, 100);
    }

    /**
     * Shows a message with a single OK button, 100 ms later. OK deletes the stored login data and
     * restarts this activity, so the settings chain runs again from onCreate. The
     * CustomSharedPreferences instance is created before the delay and captured by the click
     * handler.
     */
    private void errorDialogWarning(String title, String msg) {
        CustomSharedPreferences customSharedPreferences = new CustomSharedPreferences(MainActivity.this);
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            MessageDialog messageDialog = MessageDialog.build().setBackgroundColor(getResources().getColor(R.color.dialog_bg)).setStyle(KongzueStyle.style()).setTitle(title).setMaskColor(getResources().getColor(R.color.skin)).setMessage(msg).setOkButton("OK").setTitleTextInfo(new TextInfo().setFontColor(getResources().getColor(R.color.text_color))).setMessageTextInfo(new TextInfo().setFontColor(getResources().getColor(R.color.text_color)).setFontSize(13).setGravity(Gravity.CENTER)).setOtherTextInfo(new TextInfo().setFontColor(getResources().getColor(R.color.text_color))).setOkTextInfo(new TextInfo().setFontColor(getResources().getColor(R.color.red))).setCancelTextInfo(new TextInfo().setFontColor(getResources().getColor(R.color.cancel_color))).setRadius(50).show().setDialogLifecycleCallback(new DialogLifecycleCallback<MessageDialog>() {
                @Override
                public void onShow(MessageDialog dialog) {
                    super.onShow(dialog);
                    dialog.setOkButton((baseDialog, v) -> {
                        customSharedPreferences.deletePrefData();
                        finish();
                        // Zero transition animations around both finish and startActivity hide the
                        // close and the reopen, so the restart looks like a refresh.
                        overridePendingTransition(0, 0);
                        startActivity(getIntent());
                        overridePendingTransition(0, 0);
                        return false;
                    });
                }
            });
            messageDialog.getDialogImpl().btnSelectPositive.setBackgroundColor(getResources().getColor(R.color.transparent));
            messageDialog.getDialogImpl().btnSelectNegative.setBackgroundColor(getResources().getColor(R.color.transparent));
        }, 100);
    }

    /**
     * Shows a loading dialog and sends the stored email and password through AccountAction. Every
     * outcome, whether a success flag, an error flag, unparsable JSON or a Volley error, ends in
     * errorDialogWarning, whose OK restarts the activity. Only a true "success" field gives the
     * "activated" title. The loading dialog is hidden on both paths.
     */
    private void reactivateAccount() {
        LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.initDialog();
        loadingDialog.showDialog();
        CustomSharedPreferences customSharedPreferences = new CustomSharedPreferences(this);
        Map<String, Object> data = customSharedPreferences.getPrefData();
        String email = (String) data.get(Constant.EMAIL);
        String password = (String) data.get(Constant.PASSWORD);
        new AccountAction(this).reactivateAccount(email, password, new AccountAction.ApiCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    boolean success = response.getBoolean("success");
                    String message = response.getString("message");

                    if (success) {
                        errorDialogWarning(getString(R.string.activated), message);
                    } else {
                        errorDialogWarning(getString(R.string.error), message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    errorDialogWarning(getString(R.string.error), e.getMessage());
                }
                loadingDialog.hideDialog();
            }

            @Override
            public void onError(VolleyError error) {
                errorDialogWarning(getString(R.string.error), error.getMessage());
                loadingDialog.hideDialog();
            }
        });


    }

    /**
     * Hides the logo, header and fragment container and shows the login and register scroll view.
     * The bottom bar keeps whatever visibility it had, which is hidden before any login.
     */
    private void showMainLoginView() {
        logo_layout.setVisibility(View.GONE);
        back_layout.setVisibility(View.GONE);
        fragment_container_view.setVisibility(View.GONE);
        main_login_view.setVisibility(View.VISIBLE);
    }


    /**
     * Central screen switch. It acts when the target differs from last_open_fragment, and always
     * for login and register so their buttons can reopen them. An attached fragment is shown after
     * hiding every fragment in the manager. A new fragment either replaces the container content
     * (open_first) or is added with fades onto the back stack. Each hide or show is its own
     * commit, and commits run asynchronously after this method returns.
     */
    private void open_fragment(Fragment next_fragment, int container_view, boolean open_first) {
        if (next_fragment.equals(loginFragment) || next_fragment.equals(registerFragment) || (!next_fragment.equals(last_open_fragment))) {
            setBackLayoutSettings(next_fragment);
            // Any fragment already in the manager, hidden or visible, goes through the show path,
            // so its view and state are kept instead of recreated.
            if (next_fragment.isHidden() || next_fragment.isAdded()) {
                for (int i = 0; i < getSupportFragmentManager().getFragments().size(); i++) {
                    getSupportFragmentManager().beginTransaction().hide(getSupportFragmentManager().getFragments().get(i)).commit();
                }
                getSupportFragmentManager().beginTransaction().show(next_fragment).commit();
                last_open_fragment = next_fragment;
            } else {
                for (int i = 0; i < getSupportFragmentManager().getFragments().size(); i++) {
                    getSupportFragmentManager().beginTransaction().hide(getSupportFragmentManager().getFragments().get(i)).commit();
                }
                if (open_first) {
                    // replace with no back-stack entry is used only by openDashboardFragment,
                    // making the dashboard the base screen that back presses return to.
                    getSupportFragmentManager().beginTransaction().replace(container_view, next_fragment).commit();
                    last_open_fragment = next_fragment;
                } else {
                    // Back-stack entries added here are what getBackStackEntryCount counts in
                    // onBackPressed when it decides whether to return to the dashboard.
                    getSupportFragmentManager().beginTransaction().setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out).add(container_view, next_fragment).addToBackStack(null).commit();
                    last_open_fragment = next_fragment;
                }
            }
            logo_layout.setVisibility(View.GONE);
            main_login_view.setVisibility(View.GONE);
            fragment_container_view.setVisibility(View.VISIBLE);
            // The bottom-left shine decorates only the login and register forms; every other
            // screen hides it.
            if (next_fragment.equals(loginFragment) || next_fragment.equals(registerFragment)) {
                bottom_left_shine.setVisibility(View.VISIBLE);
            } else {
                bottom_left_shine.setVisibility(View.GONE);
            }
            btnClaimReward(next_fragment);
        }
    }


    /**
     * Sets the header per fragment by instance identity, unlike the class-name checks elsewhere.
     * Every known screen gets the back arrow and a title, except the dashboard, which shows the
     * app name without the arrow. Any other fragment, such as tokenFragment, hides the header. The
     * mystery box opening screen keeps the arrow but shows an empty title.
     */
    private void setBackLayoutSettings(Fragment fragment) {
        back_btn.setVisibility(View.VISIBLE);
        if (Objects.equals(fragment, loginFragment)) {
            back_layout.setVisibility(View.VISIBLE);
            fragment_title.setText(getString(R.string.login));
        } else if (Objects.equals(fragment, registerFragment)) {
            back_layout.setVisibility(View.VISIBLE);
            fragment_title.setText(getString(R.string.register));
        } else if (Objects.equals(fragment, referralFragment)) {
            back_layout.setVisibility(View.VISIBLE);
            fragment_title.setText(getString(R.string.referral));
        } else if (Objects.equals(fragment, mysteryBoxOpenFragment)) {
            back_layout.setVisibility(View.VISIBLE);
            fragment_title.setText("");
        } else if (Objects.equals(fragment, mystryBoxFragment)) {
            back_layout.setVisibility(View.VISIBLE);
            fragment_title.setText(getString(R.string.mystery_box));
        } else if (Objects.equals(fragment, walletFragment)) {
            back_layout.setVisibility(View.VISIBLE);
            fragment_title.setText(getString(R.string.wallet));
        } else if (Objects.equals(fragment, profileFragment)) {
            back_layout.setVisibility(View.VISIBLE);
            fragment_title.setText(getString(R.string.profile));
        } else if (Objects.equals(fragment, claimRefferalRewardsFragment)) {
            back_layout.setVisibility(View.VISIBLE);
            fragment_title.setText(getString(R.string.team));
        } else if (Objects.equals(fragment, myTeamFragment)) {
            back_layout.setVisibility(View.VISIBLE);
            fragment_title.setText(getString(R.string.team));
        } else if (Objects.equals(fragment, dashboardFragment)) {
            back_layout.setVisibility(View.VISIBLE);
            back_btn.setVisibility(View.GONE);
            fragment_title.setText(getString(R.string.app_name));
        } else {
            back_layout.setVisibility(View.GONE);
        }
    }


    /**
     * Wires all buttons. Login and register open their forms. Each bottom-bar tab highlights its
     * icon, sets the bars, opens its fragment and gives haptic feedback. The mystery box tab shows
     * the token strip; wallet and profile hide it. The start button and the claim button get the
     * more involved handlers below.
     */
    private void onClick() {
        back_btn.setOnClickListener(v -> onBackPressed());
        login_btn.setOnClickListener(v -> open_fragment(loginFragment, containerInt, false));
        register_btn.setOnClickListener(v -> open_fragment(registerFragment, containerInt, false));
        home_nav_btn.setOnClickListener(v -> {
            bottomBarSettings(dashboardFragment);
            open_fragment(dashboardFragment, containerInt, false);
            getWindow().getDecorView().getRootView().performHapticFeedback(HapticFeedbackConstants.LONG_PRESS, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
        });
        mystery_box_nav_btn.setOnClickListener(v -> {
            bottomBarSettings(mystryBoxFragment);
            // Called before open_fragment, so the header it sets from last_open_fragment still
            // belongs to the previous screen; open_fragment then replaces it with the header for
            // the new screen.
            showOtherScreenSettings(true, true);
            open_fragment(mystryBoxFragment, containerInt, false);
            getWindow().getDecorView().getRootView().performHapticFeedback(HapticFeedbackConstants.LONG_PRESS, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
        });
        wallet_nav_btn.setOnClickListener(v -> {
            bottomBarSettings(walletFragment);
            showOtherScreenSettings(true, false);
            open_fragment(walletFragment, containerInt, false);
            getWindow().getDecorView().getRootView().performHapticFeedback(HapticFeedbackConstants.LONG_PRESS, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
        });

        profile_nav_btn.setOnClickListener(v -> {
            bottomBarSettings(profileFragment);
            showOtherScreenSettings(true, false);
            open_fragment(profileFragment, containerInt, false);
            getWindow().getDecorView().getRootView().performHapticFeedback(HapticFeedbackConstants.LONG_PRESS, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
        });
        // The start button turns 45 degrees and opens a menu anchored to main_start_invisible
        // rather than to the button itself. Closing the menu turns it back to 0 and gives a 1 ms
        // vibration.
        main_start.setOnClickListener(v -> {
            getWindow().getDecorView().getRootView().performHapticFeedback(HapticFeedbackConstants.LONG_PRESS, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
            main_start.animate().rotation(45).start();

            GuideDialog.show(main_start_invisible, R.color.transparent, Gravity.TOP).setStageLightType(GuideDialog.STAGE_LIGHT_TYPE.CIRCLE_INSIDE).setBaseViewMarginBottom(100).setAutoUnsafePlacePadding(true).setCustomView(new OnBindView<CustomDialog>(R.layout.bottom_menu) {
                @Override
                public void onBind(CustomDialog dialog, View v) {
                    LinearLayout team, comingSoon;
                    team=v.findViewById(R.id.item_1);
                    comingSoon=v.findViewById(R.id.item_2);
                    // The team entry opens MyTeamFragment, sets its header and bars, and
                    // highlights no tab, since bottomBarSettings has no branch for that class. It
                    // then closes the menu.
                    team.setOnClickListener(v1 -> {
                        getWindow().getDecorView().getRootView().performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
                        open_fragment(myTeamFragment, containerInt, false);
                        setBackLayoutSettings(myTeamFragment);
                        showOtherScreenSettings(true, false);
                        bottomBarSettings(myTeamFragment);
                        dialog.dismiss();
                    });
                    comingSoon.setOnClickListener(v1 -> {
                        IMessage.showIMessage("Coming Soon");
                        getWindow().getDecorView().getRootView().performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
                        dialog.dismiss();
                    });
                }
            }).setOnBackgroundMaskClickListener((d, v12) -> {
                return true;
            }).setDialogLifecycleCallback(new DialogLifecycleCallback<CustomDialog>() {
                @Override
                public void onDismiss(CustomDialog dialog) {
                    super.onDismiss(dialog);
                    main_start.animate().rotation(0).start();
                    Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                    vibrator.vibrate(1);
                }
            }).setOnStageLightPathClickListener((d, v1) -> {
                main_start.animate().rotation(0).start();
                d.dismiss();
                return false;
            });
        });


        // The claim button's label and Lottie spinner are looked up here, before the click handler
        // that toggles them.
        claimBtnView = findViewById(R.id.claimBtnView);
        loading_spinner = findViewById(R.id.loading_spinner);
        // The "**" key path matches every layer of the animation, so the whole spinner is tinted
        // with text_color using SRC_ATOP.
        loading_spinner.addValueCallback(new KeyPath("**"), LottieProperty.COLOR_FILTER, frameInfo -> new PorterDuffColorFilter(getResources().getColor(R.color.text_color), PorterDuff.Mode.SRC_ATOP));

        // With a total reward of zero it shows a toast and stops. Otherwise it shows the spinner.
        // A REWARD_BUTTON setting of "0" claims at once. Otherwise the two accounts AC_1 and AC_2
        // claim at once, and everyone else gets an ad first: rewardButton is raised, and an ad
        // callback later sends the claim.
        btnClaimReward.setOnClickListener(v -> {
            if (ClaimRefferalRewardsFragment._user_total_reward == 0) {
                IMessage.showIMessage("You currently have no rewards available for claiming.");
                return;
            }
            showClaimLoading(true);
            CustomSharedPreferences customSharedPreferences = new CustomSharedPreferences(MainActivity.this);
            Map<String, Object> data = customSharedPreferences.getPrefData();
            String email = (String) data.get(Constant.EMAIL);
            String showAds = Constant.REWARD_BUTTON;
            if (!showAds.equals("0")) {
                if (email != null && (email.equals(Constant.AC_1) || email.equals(Constant.AC_2))) {
                    claimTeamApi();
                } else {
                    rewardButton = true;
                    showAdForButton(showAds);
                }
            } else {
                claimTeamApi();
            }
        });


    }


    /**
     * Always enters the loading state first (spinner shown, button disabled) and undoes it only
     * when show is false. show(true) therefore starts loading and show(false) restores the button.
     */
    private void showClaimLoading(boolean show) {
        claimBtnView.setVisibility(View.GONE);
        loading_spinner.setVisibility(View.VISIBLE);
        btnClaimReward.setEnabled(false);
        if (!show) {
            claimBtnView.setVisibility(View.VISIBLE);
            loading_spinner.setVisibility(View.GONE);
            btnClaimReward.setEnabled(true);
        }
    }

    /**
     * Sends the stored email and password to the bonus endpoint through BonusApi. Success restores
     * the button and empties the claim fragment's list; the result string is not read. Failure
     * shows the generic toast and restores the button.
     */
    private void claimTeamApi() {
        CustomSharedPreferences customSharedPreferences = new CustomSharedPreferences(MainActivity.this);
        Map<String, Object> data = customSharedPreferences.getPrefData();
        BonusApi.callClaimBonus(this, (String) data.get(Constant.EMAIL), (String) data.get(Constant.PASSWORD), new BonusApi.PhpRequestCallback() {
            @Override
            public void onSuccess(String result) {
                showClaimLoading(false);
                if (claimRefferalRewardsFragment != null) {
                    claimRefferalRewardsFragment.clearList();
                }
            }

            @Override
            public void onFailure(String errorMessage) {
                IMessage.showIMessage(Constant.TOAST_ERROR_MESSAGE);
                showClaimLoading(false);
            }
        });
    }

    /**
     * Pending-press flag. It is raised only by the claim button before an ad. Each ad callback
     * shows a loaded ad only while it is set, and clears it just before calling claimTeamApi, so
     * one press sends one claim.
     */
    boolean rewardButton = false;

    /**
     * Splits a "type|network" setting; the pipe is escaped because it is a regex alternation sign.
     * "reward|applovin" runs an AppLovin rewarded ad and "inter|fb" runs a Facebook interstitial.
     * A two-part value with an unknown network claims at once. A value that does not split into
     * exactly two parts, or a type other than reward or inter, starts no ad and sends no claim.
     */
    void showAdForButton(String showAds) {
        String[] parts = showAds.split("\\|");
        if (parts.length == 2) {
            String network = parts[1];
            String typeOfAd = parts[0];

            if (network.equals("applovin")) {
                // SDK initialisation is requested just before the ad load, and the load does not
                // wait for its completion callback.
                applovinInitializeSdk();
                if (typeOfAd.equals("reward")) {
                    showRewardAd(Constant.APPLOVIN_REWARD_ID);
                } else if (typeOfAd.equals("inter")) {
                    showInterstitialAd(Constant.APPLOVIN_INTERSTITIAL_ID);
                }
            } else if (network.equals("fb")) {
                fbInitializeSDK();
                if (typeOfAd.equals("reward")) {
                    showFbReward(Constant.FB_REWARD_ID);
                } else if (typeOfAd.equals("inter")) {
                    showFbInterstitialAd(Constant.FB_INTERSTITIAL_ID);
                }
            } else {
                if (rewardButton) {
                    rewardButton = false;
                    claimTeamApi();
                }
            }
        }

    }

    /**
     * Resets all four tab icons, then highlights the one whose fragment class matches frag, and
     * updates the token strip through timeViewSettings. TokenFragment and MystryBoxFragment both
     * light the mystery box tab. canExit is true only for the dashboard. A class with no branch,
     * such as MyTeamFragment, leaves every icon unselected and canExit unchanged.
     */
    void bottomBarSettings(Fragment frag) {
        timeViewSettings(frag);
        home_nav_btn.setImageResource(R.drawable.home_icon);
        mystery_box_nav_btn.setImageResource(R.drawable.silver_icon);
        wallet_nav_btn.setImageResource(R.drawable.wallet_icon);
        profile_nav_btn.setImageResource(R.drawable.profile_icon);
        if (dashboardFragment.getClass().getName().equals(frag.getClass().getName())) {
            home_nav_btn.setImageResource(R.drawable.home_selected_icon);
            canExit = true;
        } else if (tokenFragment.getClass().getName().equals(frag.getClass().getName())) {
            mystery_box_nav_btn.setImageResource(R.drawable.silver_selected_icon);
            canExit = false;
        } else if (walletFragment.getClass().getName().equals(frag.getClass().getName())) {
            wallet_nav_btn.setImageResource(R.drawable.wallet_selected_icon);
            canExit = false;
        } else if (profileFragment.getClass().getName().equals(frag.getClass().getName())) {
            profile_nav_btn.setImageResource(R.drawable.profile_selected_icon);
            canExit = false;
        } else if (mystryBoxFragment.getClass().getName().equals(frag.getClass().getName())) {
            mystery_box_nav_btn.setImageResource(R.drawable.silver_selected_icon);
            canExit = false;
        }
    }

    /**
     * Looks up every view and creates each screen fragment once; they are reused for the whole
     * life of the activity, except referralFragment, which each login rebuilds. The dashboard
     * starts with an empty UserData and this activity as its callback.
     */
    void init() {
        back_layout = findViewById(R.id.back_layout);
        fragment_container_view = findViewById(R.id.fragment_container_view);
        containerInt = R.id.fragment_container_view;
        logo_layout = findViewById(R.id.logo_layout);
        back_btn = findViewById(R.id.back_btn);
        bottom_left_shine = findViewById(R.id.bottom_left_shine);
        fragment_title = findViewById(R.id.fragment_title);
        main_login_view = findViewById(R.id.main_login_view);
        login_btn = findViewById(R.id.login_btn);
        register_btn = findViewById(R.id.register_btn);
        bottom_navbar = findViewById(R.id.bottom_navbar);
        drawerLayout = findViewById(R.id.drawer_layout);
        // The mystery box tab uses the view with id coin_nav_btn.
        mystery_box_nav_btn = findViewById(R.id.coin_nav_btn);
        profile_nav_btn = findViewById(R.id.profile_nav_btn);
        home_nav_btn = findViewById(R.id.home_nav_btn);
        wallet_nav_btn = findViewById(R.id.wallet_nav_btn);
        token_view = findViewById(R.id.token_view);
        btnClaimReward = findViewById(R.id.btnClaimReward);
        token_text = findViewById(R.id.token_text);
        logo_img = findViewById(R.id.logo_img);
        main_login_view_logo = findViewById(R.id.main_login_view_logo_img);
        main_start = findViewById(R.id.main_start);
        main_start_invisible = findViewById(R.id.main_start_invisible);

        // object initialization
        loginFragment = new LoginFragment();
        registerFragment = new RegisterFragment();
        dashboardFragment = new DashboardFragment(new UserData(), this);
        tokenFragment = new TokenFragment(this);
        claimRefferalRewardsFragment = new ClaimRefferalRewardsFragment();
        mysteryBoxOpenFragment = new MysteryBoxOpenFragment(this);
        myTeamFragment = new MyTeamFragment();
        mystryBoxFragment = new MystryBoxFragment();
        walletFragment = new WalletFragment();
        profileFragment = new ProfileFragment();
        // Any fragment that attaches overwrites last_open_fragment. This includes fragments
        // attached by the fragment manager itself, not just through open_fragment.
        getSupportFragmentManager().addFragmentOnAttachListener((fragmentManager, fragment) -> last_open_fragment = fragment);


    }

    /**
     * The bottom bar and the start button are always shown or hidden together.
     */
    void showDashboardThing(boolean show) {
        if (show) {
            bottom_navbar.setVisibility(View.VISIBLE);
            main_start.setVisibility(View.VISIBLE);
        } else {
            main_start.setVisibility(View.GONE);
            bottom_navbar.setVisibility(View.GONE);
        }
    }

    /**
     * With bottom_navBar true, it shows the bar and start button, sets the token strip from token,
     * and recomputes the header from last_open_fragment. With false, it hides the bar, start
     * button, header and token strip at once.
     */
    void showOtherScreenSettings(boolean bottom_navBar, boolean token) {
        if (bottom_navBar) {
            bottom_navbar.setVisibility(View.VISIBLE);
            main_start.setVisibility(View.VISIBLE);
            if (token) {
                token_view.setVisibility(View.VISIBLE);
            } else {
                token_view.setVisibility(View.GONE);
            }
            setBackLayoutSettings(last_open_fragment);
        } else {
            main_start.setVisibility(View.GONE);
            bottom_navbar.setVisibility(View.GONE);
            back_layout.setVisibility(View.GONE);
            token_view.setVisibility(View.GONE);
        }
    }

    /**
     * Checks run in order: close an open drawer; if the top fragment is login or register, show
     * the login view; leaving referral restores the bottom bar; leaving the mystery box opening
     * screen returns to the mystery box list and stops. After login, the dashboard finishes the
     * activity and other screens return to the dashboard while back-stack entries remain. Before
     * login, the default back behaviour runs.
     */
    @Override
    public void onBackPressed() {
        try {
            if (drawerLayout.isOpen()) {
                drawerLayout.closeDrawer(GravityCompat.START);
                return;
            }
            // The top fragment is the last element of getFragments. With no fragments this index
            // is -1, and the resulting IndexOutOfBoundsException is caught below, which finishes
            // the activity.
            if (getSupportFragmentManager().getFragments().get(getSupportFragmentManager().getFragments().size() - 1).equals(loginFragment) || getSupportFragmentManager().getFragments().get(getSupportFragmentManager().getFragments().size() - 1).equals(registerFragment)) {
                showMainLoginView();
            }
            if (last_open_fragment != null)
                if (referralFragment != null && last_open_fragment.getClass().getName().equals(referralFragment.getClass().getName())) {
                    showDashboardThing(true);
                    back_layout.setVisibility(View.GONE);
                }
            if (last_open_fragment != null)
                if (mysteryBoxOpenFragment != null && last_open_fragment.getClass().getName().equals(mysteryBoxOpenFragment.getClass().getName())) {
                    back_layout.setVisibility(View.GONE);
                    showOtherScreenSettings(true, true);
                    open_fragment(mystryBoxFragment, containerInt, false);
                    return;
                }
            if (allowDashboardBack) {
                if (last_open_fragment != null && last_open_fragment.getClass().getName().equals(dashboardFragment.getClass().getName())) {
                    finish();
                }
                if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                    bottomBarSettings(dashboardFragment);
                    open_fragment(dashboardFragment, containerInt, false);
                } else {
                    super.onBackPressed();
                }
            } else {
                super.onBackPressed();
            }
        } catch (IndexOutOfBoundsException e) {
            finish();
        }
    }


    /**
     * Marks the user as logged in for back handling, puts the dashboard in the container with
     * replace (no back-stack entry), shows the bars and header, and unlocks the drawer.
     */
    void openDashboardFragment(int container_view) {
        allowDashboardBack = true;
        open_fragment(dashboardFragment, container_view, true);
        showDashboardThing(true);
        setBackLayoutSettings(dashboardFragment);
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    /**
     * Only the class of f matters; type and calculateAgain are not read. The dashboard hides the
     * bars and runs autoLogin again, which fetches the account and reopens the dashboard through
     * checkAccountStatus. The register class opens the register form.
     */
    @Override
    public void onDataPass(Fragment f, int type, boolean calculateAgain) {
        if (Objects.equals(f.getClass().getName(), dashboardFragment.getClass().getName())) {
            showDashboardThing(false);
            autoLogin();
        }
        if (Objects.equals(f.getClass().getName(), registerFragment.getClass().getName())) {
            open_fragment(registerFragment, containerInt, false);
        }
    }

    @Override
    public void updateToken(String updated_token) {
        token = updated_token;
        token_text.setText(updated_token);
    }


    /**
     * Builds a styled dialog. showCancel controls both whether the dialog can be cancelled and
     * whether it has a cancel button; showOk adds an OK button. Behaviour depends on the title:
     * for update_app, cancel or Skip runs autoLogin and OK opens the update link; for any other
     * title, cancel finishes the activity.
     */
    private void updateAndMaintenance(String title, String msg, boolean showCancel, boolean showOk, String cancelBtn, String okBtn) {
        MessageDialog messageDialog = MessageDialog.build()
                .setBackgroundColor(getResources().getColor(R.color.dialog_bg)).setStyle(KongzueStyle.style())
                .setTitle(title).setMaskColor(getResources().getColor(R.color.skin)).setMessage(msg)
                .setCancelable(showCancel)
                .setTitleTextInfo(new TextInfo().setFontColor(getResources().getColor(R.color.text_color)))
                .setMessageTextInfo(new TextInfo().setFontColor(getResources().getColor(R.color.text_color)).setFontSize(13))
                .setOkTextInfo(new TextInfo().setFontColor(getResources().getColor(R.color.red)))
                .setCancelTextInfo(new TextInfo().setFontColor(getResources().getColor(R.color.cancel_color)))
                .setRadius(50);

        if (showCancel) {
            messageDialog.setCancelButton(cancelBtn)
                    .setCancelTextInfo(new TextInfo().setFontColor(getResources().getColor(R.color.red)))
                    .setDialogLifecycleCallback(new DialogLifecycleCallback<MessageDialog>() {
                        @Override
                        public void onShow(MessageDialog dialog) {
                            super.onShow(dialog);
                            dialog.setCancelButton((baseDialog, v) -> {
                                if (title.equals(getResources().getString(R.string.update_app))) {
                                    autoLogin();
                                } else {
                                    finish();
                                }
                                return false;
                            });
                            dialog.setOkButton((baseDialog, v) -> {
                                if (title.equals(getResources().getString(R.string.update_app))) {
                                    if (Constant.SETTINGS.get(0).getForceUpdate().equals("1")) {
                                        String url = Constant.SETTINGS.get(0).getUpdateLink();
                                        Intent intent = new Intent(Intent.ACTION_VIEW);
                                        intent.setData(Uri.parse(url));
                                        startActivity(intent);
                                    }
                                }
                                return false;
                            });
                        }
                    });
        }

        if (showOk) {
            messageDialog.setOkButton(okBtn)
                    .setOkTextInfo(new TextInfo().setFontColor(getResources().getColor(R.color.text_color)))
                    .setDialogLifecycleCallback(new DialogLifecycleCallback<MessageDialog>() {
                        @Override
                        public void onShow(MessageDialog dialog) {
                            super.onShow(dialog);
                            dialog.setOkButton((baseDialog, v) -> {
                                if (title.equals(getResources().getString(R.string.update_app))) {
                                    // Both branches accept only forceUpdate "0" or "1", so any
                                    // other value leaves the OK button with no link to open.
                                    if (Constant.SETTINGS.get(0).getForceUpdate().equals("0") || Constant.SETTINGS.get(0).getForceUpdate().equals("1")) {
                                        String url = Constant.SETTINGS.get(0).getUpdateLink();
                                        Intent intent = new Intent(Intent.ACTION_VIEW);
                                        intent.setData(Uri.parse(url));
                                        startActivity(intent);
                                        return true;
                                    }
                                }
                                return false;
                            });
                            dialog.setCancelButton((baseDialog, v) -> {
                                if (title.equals(getResources().getString(R.string.update_app))) {
                                    autoLogin();
                                } else {
                                    finish();
                                }
                                return false;
                            });
                        }
                    });
        }

        // show() must come before getDialogImpl below, which reads the views of the shown dialog.
        messageDialog.show();

        messageDialog.getDialogImpl().btnSelectPositive.setBackgroundColor(getResources().getColor(R.color.transparent));
        messageDialog.getDialogImpl().btnSelectNegative.setBackgroundColor(getResources().getColor(R.color.transparent));
    }

    /**
     * The token screen is not the mystery box class, so the token strip hides while the mystery
     * box tab is highlighted. The fragment is added onto the back stack.
     */
    @Override
    public void openTokenFragment() {
        timeViewSettings(tokenFragment);
        bottomBarSettings(tokenFragment);
        open_fragment(tokenFragment, R.id.fragment_container_view, false);
    }


    /**
     * Handles five tags: invite, mysteryBoxOpen, claim, myTeam and guidedMysteryBox; any other tag
     * is ignored. Invite hides the bottom bar, and the next three show it without the token strip.
     * Invite needs the referralFragment created by a successful login.
     */
    @Override
    public void openFragmentByTag(String tag) {
        if (tag.equals("invite")) {
            open_fragment(referralFragment, containerInt, false);
            setBackLayoutSettings(referralFragment);
            showDashboardThing(false);
        } else if (tag.equals("mysteryBoxOpen")) {
            open_fragment(mysteryBoxOpenFragment, containerInt, false);
            setBackLayoutSettings(mysteryBoxOpenFragment);
            showOtherScreenSettings(true, false);
        } else if (tag.equals("claim")) {
            open_fragment(claimRefferalRewardsFragment, containerInt, false);
            setBackLayoutSettings(claimRefferalRewardsFragment);
            showOtherScreenSettings(true, false);
        } else if (tag.equals("myTeam")) {
            open_fragment(myTeamFragment, containerInt, false);
            setBackLayoutSettings(myTeamFragment);
            showOtherScreenSettings(true, false);
        } else if (tag.equals("guidedMysteryBox")) {
            showGuided("guidedMysteryBox");
        }
    }


    private MaxInterstitialAd interstitialAd;
    /**
     * One retry counter serves both the AppLovin interstitial and the rewarded ad. A successful
     * load of either resets it to 0.
     */
    private int retryAttempt;


    /**
     * Selects the "max" mediation provider and starts SDK initialisation. The completion callback
     * is empty, so nothing here waits for it.
     */
    void applovinInitializeSdk() {
        final AppLovinSdk sdk = AppLovinSdk.getInstance(MainActivity.this);
        sdk.setMediationProvider("max");
        AppLovinSdk.initializeSdk(MainActivity.this, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
            }
        });
    }

    /**
     * Creates a new interstitial for each call, attaches the listener and loads it. The ad is
     * shown on load only while a claim press is pending; hiding, or failing to load or display,
     * sends the claim.
     */
    public void showInterstitialAd(String id) {
        interstitialAd = new MaxInterstitialAd(id, MainActivity.this);
        interstitialAd.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                // shown only while the press that asked for it still waits
                if (rewardButton) interstitialAd.showAd();
                retryAttempt = 0;

            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                // Interstitial ad failed to load
                // Retry with exponentially higher delays up to a maximum delay (in this case 64 seconds)

                retryAttempt++;
                // The delay is 2^min(6, n) seconds. For example, n = 1 gives 2000 ms, n = 3 gives
                // 8000 ms, and any n of 6 or more gives 64000 ms.
                long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryAttempt)));

                // The reload is scheduled before the flag is cleared. When that later load
                // succeeds, onAdLoaded finds rewardButton false and does not show the ad.
                if (rewardButton) new Handler().postDelayed(() -> interstitialAd.loadAd(), delayMillis);
                if (rewardButton) {
                    rewardButton = false;
                    claimTeamApi();
                }
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {

            }

            @Override
            public void onAdHidden(MaxAd ad) {
                // Interstitial ad is hidden
                if (rewardButton) {
                    rewardButton = false;
                    claimTeamApi();
                }
            }

            @Override
            public void onAdClicked(MaxAd ad) {

            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                // Interstitial ad failed to display, load it again while the press still waits
                if (rewardButton) interstitialAd.loadAd();
                if (rewardButton) {
                    rewardButton = false;
                    claimTeamApi();
                }
            }
        });

        // Load the ad
        interstitialAd.loadAd();
    }


    private MaxRewardedAd rewardedAd;

    /**
     * getInstance returns the rewarded ad object for this unit id, and the listener set here
     * replaces any earlier one before loading.
     */
    public void showRewardAd(String id) {
        rewardedAd = MaxRewardedAd.getInstance(id, this);
        rewardedAd.setListener(new MaxRewardedAdListener() {

            @Override
            public void onAdLoaded(final MaxAd maxAd) {
                // Rewarded ad is ready to be shown
                retryAttempt = 0;

                // The counter is reset before the show, so the next failure starts the backoff
                // again at 2 s.
                if (rewardButton) rewardedAd.showAd();
            }

            @Override
            public void onAdLoadFailed(final String adUnitId, final MaxError error) {
                // Rewarded ad failed to load
                // Retry with exponentially higher delays up to a maximum delay (in this case 64 seconds)

                retryAttempt++;
                long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryAttempt)));

                if (rewardButton) new Handler().postDelayed(() -> rewardedAd.loadAd(), delayMillis);
                if (rewardButton) {
                    rewardButton = false;
                    claimTeamApi();
                }
            }

            @Override
            public void onAdDisplayFailed(final MaxAd maxAd, final MaxError error) {
                // Rewarded ad failed to display, retry loading with the same backoff
                retryAttempt++;
                // Same backoff as a failed load: with retryAttempt at 2 this becomes 3, so 2^3 = 8
                // s before the reload.
                long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryAttempt)));

                if (rewardButton) new Handler().postDelayed(() -> rewardedAd.loadAd(), delayMillis);
                if (rewardButton) {
                    rewardButton = false;
                    claimTeamApi();
                }
            }

            @Override
            public void onAdDisplayed(final MaxAd maxAd) {}

            @Override
            public void onAdClicked(final MaxAd maxAd) {}

            @Override
            public void onAdHidden(final MaxAd maxAd) {
                // Rewarded ad is hidden
                if (rewardButton) {
                    rewardButton = false;
                    claimTeamApi();
                }
            }

            // Empty: the claim is sent on onAdHidden whether or not a reward was reported.
            @Override
            public void onUserRewarded(final MaxAd maxAd, final MaxReward maxReward) {

            }

            @Override
            public void onRewardedVideoStarted(final MaxAd maxAd) {}

            @Override
            public void onRewardedVideoCompleted(final MaxAd maxAd) {}
        });

        // Load the ad
        rewardedAd.loadAd();
    }


    //////////// FACEBOOK ADS ///////////
    InterstitialAd fbInterstitialAd;
    private RewardedVideoAd rewardedVideoAd;
    /**
     * Log tag shared by both Facebook ad listeners.
     */
    private final String TAG = "FACEBOOK_ADS";

    /**
     * Audience Network initialisation is started here, just before each Facebook ad load in
     * showAdForButton.
     */
    public void fbInitializeSDK() {
        AudienceNetworkAds.initialize(this);
    }


    /**
     * Creates a new Facebook interstitial for each call, with a listener that shows the ad on load
     * while a press is pending and claims when it is dismissed. The ad is loaded through a load
     * config that carries the listener.
     */
    public void showFbInterstitialAd(String id) {
        fbInterstitialAd = new InterstitialAd(this, id);
        // Create listeners for the Interstitial Ad
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
                Log.e(TAG, "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                Log.e(TAG, "Interstitial ad dismissed.");
                if (rewardButton) {
                    rewardButton = false;
                    claimTeamApi();
                }
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback: loaded again while the press still waits
                if (rewardButton) showFbInterstitialAd(id);
                Log.e(TAG, "Interstitial ad failed to load: " + adError.getErrorMessage());
                if (rewardButton) {
                    rewardButton = false;
                    claimTeamApi();
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                Log.d(TAG, "Interstitial ad is loaded and ready to be displayed!");
                // Show the ad while the press still waits
                if (rewardButton) fbInterstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                Log.d(TAG, "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Log.d(TAG, "Interstitial ad impression logged!");
            }
        };

        fbInterstitialAd.loadAd(fbInterstitialAd.buildLoadAdConfig()
                .withAdListener(interstitialAdListener)
                .build());
    }


    /**
     * Creates a new Facebook rewarded video for each call. It shows the video on load while a
     * press is pending. An error claims at once without retrying, and closing the video sends the
     * claim.
     */
    public void showFbReward(String id) {
        rewardedVideoAd = new RewardedVideoAd(MainActivity.this, id);
        // Create listeners for the Rewarded Video Ad
        RewardedVideoAdListener rewardedVideoAdListener = new RewardedVideoAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Rewarded video ad failed to load
                Log.e(TAG, "Rewarded video ad failed to load: " + adError.getErrorMessage());
                if (rewardButton) {
                    rewardButton = false;
                    claimTeamApi();
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Rewarded video ad is loaded and ready to be displayed
                Log.d(TAG, "Rewarded video ad is loaded and ready to be displayed!");
                // Show the ad while the press still waits
                if (rewardButton) rewardedVideoAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Rewarded video ad clicked
                Log.d(TAG, "Rewarded video ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Rewarded Video ad impression
                Log.d(TAG, "Rewarded video ad impression logged!");
            }

            @Override
            public void onRewardedVideoCompleted() {
                // Rewarded Video View Complete - the video has finished playing
                Log.d(TAG, "Rewarded video completed!");
            }

            @Override
            public void onRewardedVideoClosed() {
                // The Rewarded Video ad was closed
                Log.d(TAG, "Rewarded video ad closed!");
                if (rewardButton) {
                    rewardButton = false;
                    claimTeamApi();
                }
            }
        };
        rewardedVideoAd.loadAd(
                rewardedVideoAd.buildLoadAdConfig()
                        .withAdListener(rewardedVideoAdListener)
                        .build());
    }

    /**
     * "claimBtn" starts the tour at the claim button. "guidedMysteryBox" switches to the mystery
     * box tab and calls tourGuideListener(3) 500 ms later, after the fragment transaction has had
     * time to run. Other keys are ignored.
     */
    @Override
    public void showGuided(String key) {
        if (key.equals("claimBtn")) {
            tourGuideListener(1);
        } else if (key.equals("guidedMysteryBox")) {
            bottomBarSettings(mystryBoxFragment);
            showOtherScreenSettings(true, true);
            open_fragment(mystryBoxFragment, containerInt, false);
            new Handler(Looper.getMainLooper()).postDelayed(() -> tourGuideListener(3), 500);
        }
    }


    /**
     * Each step rewrites the whole "tourGuide" JSON with all 19 flags. Step 1 shows the
     * claim-button tip and saves claim_all_btn as false. Step 2, reached from that tip's Next
     * button, saves claim_all_btn as true, returns to the dashboard and, 500 ms later, sends
     * "fromClaimBtn" to the dashboard.
     */
    private void tourGuideListener(int nextStep) {
        if (nextStep == 1) {
            // The tip gets step 2, and its Next button calls tourGuideListener with that step, so
            // it leads to the second branch below.
            setGuided(2, "Collect all available Krypton from your team.", btnClaimReward);
            SharedPreferences sharedPreferences = getSharedPreferences(Constant.MY_DATA_PREFERENCE, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            Map<String, Boolean> tourGuideStatus = new HashMap<>();
            tourGuideStatus.put("welcome", true);
            tourGuideStatus.put("balance", true);
            tourGuideStatus.put("mining_button", true);
            tourGuideStatus.put("total_user_hour", true);
            tourGuideStatus.put("extended_hour", true);
            tourGuideStatus.put("max_limit", true);
            tourGuideStatus.put("per_hour_rate", true);
            tourGuideStatus.put("mining_time_left", true);
            tourGuideStatus.put("claim_btn", true);
            tourGuideStatus.put("total_members", true);
            tourGuideStatus.put("total_krypton", true);
            tourGuideStatus.put("claim_all_btn", false);
            tourGuideStatus.put("invite_btn", false);
            tourGuideStatus.put("total_user_time_mystery_box", false);
            tourGuideStatus.put("ads_required", false);
            tourGuideStatus.put("items_and_chances", false);
            tourGuideStatus.put("renewal_timer", false);
            tourGuideStatus.put("watch_button", false);
            tourGuideStatus.put("ads_left", false);
            // Gson turns the map into a JSON object of booleans, for example {"welcome":true,...}.
            // HashMap gives no fixed key order.
            editor.putString("tourGuide", new Gson().toJson(tourGuideStatus));
            editor.apply();
        }
        if (nextStep == 2) {
            SharedPreferences sharedPreferences = getSharedPreferences(Constant.MY_DATA_PREFERENCE, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            Map<String, Boolean> tourGuideStatus = new HashMap<>();
            tourGuideStatus.put("welcome", true);
            tourGuideStatus.put("balance", true);
            tourGuideStatus.put("mining_button", true);
            tourGuideStatus.put("total_user_hour", true);
            tourGuideStatus.put("extended_hour", true);
            tourGuideStatus.put("max_limit", true);
            tourGuideStatus.put("per_hour_rate", true);
            tourGuideStatus.put("mining_time_left", true);
            tourGuideStatus.put("claim_btn", true);
            tourGuideStatus.put("total_members", true);
            tourGuideStatus.put("total_krypton", true);
            tourGuideStatus.put("claim_all_btn", true);
            tourGuideStatus.put("invite_btn", false);
            tourGuideStatus.put("total_user_time_mystery_box", false);
            tourGuideStatus.put("ads_required", false);
            tourGuideStatus.put("items_and_chances", false);
            tourGuideStatus.put("renewal_timer", false);
            tourGuideStatus.put("watch_button", false);
            tourGuideStatus.put("ads_left", false);
            editor.putString("tourGuide", new Gson().toJson(tourGuideStatus));
            editor.apply();
            open_fragment(dashboardFragment, containerInt, false);
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                // The dashboard is registered as the receiver just before the key is sent, so
                // sendDataToFragment has a listener at that point.
                setOnDataPassListener(dashboardFragment);
                sendDataToFragment("fromClaimBtn");
            }, 500);
        }
    }

    /**
     * Anchors the tip layout to a view with a rectangular spotlight. Steps 2 and 4 place the tip
     * at the bottom start with a -200 margin; other steps place it at the bottom centre with no
     * margin. Skip closes the tip and marks the whole tour done; Next closes it and moves to
     * tourGuideListener(step).
     */
    private void setGuided(int step, String description, View view) {
        int margin = 0;
        int gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        GuideDialog.STAGE_LIGHT_TYPE stage_light_type = GuideDialog.STAGE_LIGHT_TYPE.RECTANGLE;
        if (step == 2 || step == 4) {
            margin = -200;
            gravity = Gravity.START | Gravity.BOTTOM;
        }
        GuideDialog.show(view, R.color.transparent, gravity).setBaseViewMargin(0, 0, margin, 0).setAutoUnsafePlacePadding(true).setStageLightType(stage_light_type).setCustomView(new OnBindView<CustomDialog>(R.layout.layout_tip_1) {
            @Override
            public void onBind(CustomDialog dialog, View v) {
                ImageView tip_point;
                TextView descriptions, nextBtn, skipGuide;
                LinearLayout mainContent;
                tip_point = v.findViewById(R.id.tip_1);
                descriptions = v.findViewById(R.id.description);
                skipGuide = v.findViewById(R.id.skipBtn);
                nextBtn = v.findViewById(R.id.nextBtn);
                mainContent = v.findViewById(R.id.mainContent);
                tip_point.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.arrow_tip_1, null));
                descriptions.setText(description);
                skipGuide.setOnClickListener(v1 -> {
                    dialog.dismiss();
                    doneAllGuide();
                });
                nextBtn.setOnClickListener(v12 -> {
                    dialog.dismiss();
                    tourGuideListener(step);
                });
            }
        }).setOnBackgroundMaskClickListener((dialog, v) -> {
            return true;
        }).setOnBackPressedListener(dialog -> {
            return false;
        });

    }

    /**
     * Sets all 19 tour flags to true locally first, so the tour counts as finished even if the
     * request fails. It then POSTs the stored email and password to the tour-update endpoint. The
     * response and any error are ignored, and a JSONException while building the body only prints
     * its trace before the request is sent.
     */
    private void doneAllGuide() {
        SharedPreferences sharedPreferences = getSharedPreferences(Constant.MY_DATA_PREFERENCE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        Map<String, Boolean> tourGuideStatus = new HashMap<>();
        tourGuideStatus.put("welcome", true);
        tourGuideStatus.put("balance", true);
        tourGuideStatus.put("mining_button", true);
        tourGuideStatus.put("total_user_hour", true);
        tourGuideStatus.put("extended_hour", true);
        tourGuideStatus.put("max_limit", true);
        tourGuideStatus.put("per_hour_rate", true);
        tourGuideStatus.put("mining_time_left", true);
        tourGuideStatus.put("claim_btn", true);
        tourGuideStatus.put("total_members", true);
        tourGuideStatus.put("total_krypton", true);
        tourGuideStatus.put("claim_all_btn", true);
        tourGuideStatus.put("invite_btn", true);
        tourGuideStatus.put("total_user_time_mystery_box", true);
        tourGuideStatus.put("ads_required", true);
        tourGuideStatus.put("items_and_chances", true);
        tourGuideStatus.put("renewal_timer", true);
        tourGuideStatus.put("watch_button", true);
        tourGuideStatus.put("ads_left", true);
        editor.putString("tourGuide", new Gson().toJson(tourGuideStatus));
        editor.apply();

        if (requestQueue == null) requestQueue = Volley.newRequestQueue(MainActivity.this);
        String url = Constant.BASE_URL + Constant.UPDATE_TOUR_GUIDE_END_POINT;
        CustomSharedPreferences customSharedPreferences = new CustomSharedPreferences(this);
        Map<String, Object> data = customSharedPreferences.getPrefData();

        String email = (String) data.get(Constant.EMAIL);
        String password = (String) data.get(Constant.PASSWORD);
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("email", email);
            jsonBody.put("password", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, jsonBody, response -> {

        }, error -> {
        });
        requestQueue.add(jsonObjectRequest);

    }


    /**
     * String-key channel to one fragment. The dashboard fragment is passed to
     * setOnDataPassListener, so its class implements this.
     */
    public interface OnDataPassListener {
        void onDataPass(String data);
    }

    /**
     * Replaces any earlier listener; only one receiver is held at a time.
     */
    public void setOnDataPassListener(OnDataPassListener listener) {
        this.dataPassListener = listener;
    }

    /**
     * When no listener has been set, the key is dropped without notice.
     */
    private void sendDataToFragment(String key) {
        if (dataPassListener != null) {
            dataPassListener.onDataPass(key);
        }
    }
}
