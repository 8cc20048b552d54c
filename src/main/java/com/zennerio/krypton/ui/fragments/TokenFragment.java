/*
 * Shows a list of claimable token tasks built from a server response, and can put an ad in front
 * of each claim before the server records it. callTokenApi with "get" rebuilds the list. With any
 * other reason it records one claim, removes the item at pos, adds one to MainActivity.token and
 * reports the new total through TokenCallBack. claimButtonClicked stores pos and reason, then
 * either claims at once or sets tokeCoinButton and starts an AppLovin MAX or Audience Network ad
 * chosen by Constant.TOKEN_COIN_BUTTON. Each ad listener checks and clears tokeCoinButton before
 * it calls callTokenApi, so later callbacks for the same press do nothing. When a claim empties
 * the list, an alarm is set for the server's next unlock time.
 */
package com.zennerio.krypton.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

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
import com.zennerio.krypton.R;
import com.zennerio.krypton.apis.TokenApi;
import com.zennerio.krypton.database.CustomSharedPreferences;
import com.zennerio.krypton.databinding.FragmentTokenBinding;
import com.zennerio.krypton.interfaces.TokenCallBack;
import com.zennerio.krypton.interfaces.TokenClaimCallBack;
import com.zennerio.krypton.models.CoinClaimModel;
import com.zennerio.krypton.services.AlarmManagerHelper;
import com.zennerio.krypton.ui.activities.MainActivity;
import com.zennerio.krypton.ui.adapters.TokensClaimAdapter;
import com.zennerio.krypton.ui.dialogs.LoadingAdDialog;
import com.zennerio.krypton.ui.dialogs.LoadingDialog;
import com.zennerio.krypton.utils.Constant;
import com.zennerio.krypton.utils.CountdownTimer;
import com.zennerio.krypton.utils.IMessage;
import com.zennerio.krypton.utils.RandomAddressGenerator;
import com.zennerio.krypton.utils.RateLimitUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements TokenClaimCallBack so the adapter can pass a claim press back with its reason and
 * list position.
 */
public class TokenFragment extends Fragment implements TokenClaimCallBack {
    FragmentTokenBinding binding;
    TokenApi tokenApi;
    ArrayList<CoinClaimModel> tokenList = new ArrayList<>();
    TokensClaimAdapter tokensClaimAdapter;
    TokenCallBack tokenCallBack;
    /**
     * Adapter position of the item being claimed. claimButtonClicked sets it, and a successful
     * non-"get" response reads it.
     */
    int pos;
    /**
     * Reason of the pending claim. Ad listeners pass it to callTokenApi once the ad step ends,
     * long after claimButtonClicked returned.
     */
    String reason;
    /**
     * One limiter serves both swipe refresh and the claim button, so both draw from the same
     * budget.
     */
    RateLimitUtil rateLimitUtil = new RateLimitUtil();
    LoadingAdDialog loadingAdDialog;
    /**
     * True only from the press that starts an ad until the first ad callback that claims. Load
     * callbacks show an ad only while it is true.
     */
    boolean tokeCoinButton;

    private MaxInterstitialAd interstitialAd;
    /**
     * Shared by both AppLovin listeners. It is reset to 0 on a load and raised on each failure to
     * lengthen the next retry delay.
     */
    private int retryAttempt;
    private MaxRewardedAd rewardedAd;

    /**
     * Held in a field so the listener's onAdLoaded can show the same instance that was loaded.
     */
    InterstitialAd fbInterstitialAd;
    private RewardedVideoAd rewardedVideoAd;
    private final String TAG = "FACEBOOK_ADS";

    /**
     * Stores the callback given here, but onAttach replaces it with the host.
     */
    public TokenFragment(TokenCallBack tokenCallBack) {
        this.tokenCallBack = tokenCallBack;
    }

    public TokenFragment() {
        // Required empty public constructor, for the framework's recreation
    }

    /**
     * The host Context must implement TokenCallBack, or the cast below throws ClassCastException.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // the host is the callback, also for a fragment the framework recreated
        tokenCallBack = (TokenCallBack) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Kept in a field: the API and ad callbacks reach the views and the context through it.
        binding = FragmentTokenBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // One dialog per view. claimButtonClicked shows it while an ad loads, and whichever
        // listener ends the wait hides it.
        loadingAdDialog = new LoadingAdDialog(view.getContext());
        loadingAdDialog.initDialog();
        // Clears any wait left from an earlier view. The first "get" load skips the rate limiter.
        tokeCoinButton = false;
        callTokenApi("get");

        binding.swipeRefresh.setOnRefreshListener(()->{
            if(rateLimitUtil.canSendRequest()){
                rateLimitUtil.sendRequest();
                callTokenApi("get");
            }else{
                IMessage.showIMessage(getString(R.string.too_many_requests_please_wait));
                binding.swipeRefresh.setRefreshing(false);
            }
            return null;
        });
    }

    /**
     * A fresh adapter is made over tokenList on every successful "get". The claim path calls
     * removeItem on it, so a claim needs an earlier successful "get".
     */
    private void initRecyclerView() {
        tokensClaimAdapter = new TokensClaimAdapter(getContext(), tokenList,this);
        binding.rvToken.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.rvToken.setAdapter(tokensClaimAdapter);
        ViewCompat.setNestedScrollingEnabled(binding.rvToken, false);
    }

    /**
     * Each call makes its own LoadingDialog and hides it on both the success and the error path.
     * Stored email and password are sent with reason through TokenApi.login.
     */
    public void callTokenApi(String reason){
        LoadingDialog loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.initDialog();
        loadingDialog.showDialog();
        CustomSharedPreferences preferences = new CustomSharedPreferences(getContext());
        Map<String, Object> prefData = preferences.getPrefData();
        String email = (String) prefData.get(Constant.EMAIL);
        String password = (String) prefData.get(Constant.PASSWORD);

        tokenApi = new TokenApi(binding.getRoot().getContext());
        tokenApi.login(email, password, reason, new TokenApi.ApiListener() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    boolean success = response.getBoolean("success");
                    if (success) {
                        // All four keys are required. A missing key throws JSONException, which is
                        // handled below by showing the generic error.
                        String server_time = response.getString("server_time");
                        String coin_end_time = response.getString("coin_end_time");
                        int total_coin_claim = response.getInt("total_coin_claim");
                        String progress = response.getString("progress");

                        if(reason.equals("get")) {
                            tokenList.clear();
                            // Fills the list with Constant.MAX_COIN_CLAIM_ALLOW items. Each gets a
                            // random address and the same server fields.
                            for (int i = 0; i < Constant.MAX_COIN_CLAIM_ALLOW; i++) {
                                String walletAddress = RandomAddressGenerator.generateRandomAddress();
                                tokenList.add(new CoinClaimModel(true, walletAddress, server_time, coin_end_time, total_coin_claim, progress));
                            }

                            // Only a strictly formatted end time removes already claimed slots,
                            // total_coin_claim + 1 from the front. With 10 slots and
                            // total_coin_claim 2, three are removed and seven remain. subList
                            // throws IndexOutOfBoundsException if the count exceeds the list size,
                            // and only JSONException is caught here.
                            if (isDateInProperFormat(coin_end_time)) {
                                int totalClaimCoins = total_coin_claim + 1;
                                if (totalClaimCoins > 0) {
                                    tokenList.subList(0, totalClaimCoins).clear();
                                }
                            }
                            initRecyclerView();
                        }else{
                            // Claim path: this needs tokensClaimAdapter from an earlier "get". The
                            // token string is parsed as a double, so "5" becomes "6.0", and
                            // non-numeric text throws NumberFormatException.
                            tokensClaimAdapter.removeItem(pos);
                            MainActivity.token = String.valueOf(Double.parseDouble(MainActivity.token) + 1.0);
                            tokenCallBack.updateToken(MainActivity.token);
                        }
                        // A non-empty list shows how many tasks remain. An empty list shows when
                        // the next one unlocks.
                        if(!tokenList.isEmpty()) {
                            binding.timeDiff.setVisibility(View.VISIBLE);

                            binding.noRecord.setText("You have a total of " + tokenList.size() + " tasks available to claim. Silvers can be used to extend the mining session.");
                        }else{
                            // The alarm is set only when a claim empties the list, so a refresh
                            // that finds the list already empty sets no new alarm.
                            if (!reason.equals("get"))
                                setNotification(coin_end_time,server_time);
                            // get time difference
                            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss");
                            try {
                                // Stays 0 when either parse yields null. It only feeds timeDiffSeconds,
                                // which nothing reads.
                                long diffMS = 0;
                                Date coinEndTime = format.parse(coin_end_time);
                                Date serverTime = format.parse(server_time);
                                if(coinEndTime!=null && serverTime!=null)
                                    diffMS = coinEndTime.getTime() - serverTime.getTime();
                                long timeDiffSeconds = diffMS/1000;
                                CountdownTimer countdownTimer = new CountdownTimer(" in %02dh %02dm %02ds");
                                binding.timeDiff.setVisibility(View.VISIBLE);

                            } catch (ParseException e) {
                                e.printStackTrace();
                                IMessage.showIMessage(Constant.TOAST_ERROR_MESSAGE);
                            }

                            // Times are shown as the raw strings the server sent, not reformatted.
                            binding.noRecord.setText("You have claimed all tasks. The next task will be unlocked at " + coin_end_time + ". \n\nCurrent server time is " + server_time);
                        }
                    } else {
                        // When success is false the server's own message is shown. A missing
                        // "message" key falls into the JSONException handler.
                        String message = response.getString("message");
                        IMessage.showIMessage(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    loadingDialog.hideDialog();
                    IMessage.showIMessage(Constant.TOAST_ERROR_MESSAGE);
                }
                // Reached on every success path, including a JSON error, so the spinner always
                // stops after a response.
                binding.swipeRefresh.setRefreshing(false);

                loadingDialog.hideDialog();
            }

            @Override
            public void onError(String error) {
                // Handle error
                IMessage.showIMessage(Constant.TOAST_ERROR_MESSAGE);
                // On a network or API error the list is left as it was. Only the dialog and the
                // spinner are cleared.
                Log.e("API Error", error);
                loadingDialog.hideDialog();
                binding.swipeRefresh.setRefreshing(false);
            }
        });
    }

    // set device time notification
    private void setNotification(String coinEndTime, String serverTime) {
        // Both times come from the server, so the delay does not depend on the device clock. End
        // 12:30:00 and server 12:00:00 give 1800 seconds.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss");
        try {
            long diffMS = 0;
            Date coinEndDate= format.parse(coinEndTime);
            Date serverDate = format.parse(serverTime);
            if(coinEndDate!=null && serverDate!=null)
                diffMS = coinEndDate.getTime() - serverDate.getTime();
            // If either parse yields null, the delay stays 0. Casting seconds to int holds
            // differences up to about 68 years.
            int timeDiffSeconds = (int) (diffMS/1000);
            AlarmManagerHelper.setAlarm(binding.getRoot().getContext(), timeDiffSeconds,getString(R.string.notification_silver_unlocked_title),getString(R.string.notification_silver_description));

        } catch (ParseException e) {
            // On a parse failure no alarm is set and nothing is shown to the user.
            e.printStackTrace();
        }
    }

    /**
     * Strict parsing plus a round trip back to text. A value missing zero padding, or with
     * trailing text, parses but formats differently, so it counts as not proper.
     */
    private boolean isDateInProperFormat(String input) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss");
        format.setLenient(false);
        try {
            Date date = format.parse(input);
            return input.equals(format.format(date));
        } catch (ParseException e) {
            return false;
        }
    }

    @Override
    public void claimButtonClicked(String reason, int pos) {
        // Claims share the limiter with swipe refresh. A refused press changes no state.
        if(rateLimitUtil.canSendRequest()){
            rateLimitUtil.sendRequest();
            // Set first: showAdForButton and the ad listeners read this.reason when they call
            // callTokenApi. The claim branch of the success handler reads pos.
            this.pos = pos;
            this.reason = reason;
            // A value of "0" means claim with no ad. Any other value is read by showAdForButton as
            // "type|network".
            String token_coin_button = Constant.TOKEN_COIN_BUTTON;
            CustomSharedPreferences preferences = new CustomSharedPreferences(getContext());
            Map<String, Object> prefData = preferences.getPrefData();
            String email  = (String) prefData.get(Constant.EMAIL);

            if (!token_coin_button.equals("0")) {
                // Accounts equal to Constant.AC_1 or Constant.AC_2 claim without an ad. A null
                // email goes to the ad path.
                if (email != null && (email.equals(Constant.AC_1)||email.equals(Constant.AC_2))) {
                    callTokenApi(reason);
                } else {
                    // The flag is set before the ad starts so its listeners know a press is
                    // waiting.
                    tokeCoinButton = true;
                    loadingAdDialog.showDialog();
                    showAdForButton(token_coin_button);
                }
            }else{
                callTokenApi(reason);
            }
        }else{
            IMessage.showIMessage(getString(R.string.too_many_requests_please_wait));
        }
    }

    void showAdForButton(String tokenCoinButton){
        // split takes a regex, so the pipe must be escaped.
        String[] words = tokenCoinButton.split("\\|"); // e.g. "reward|applovin"
        // Only a value that splits into exactly two parts is acted on.
        if(words.length==2) {
            String adsNetwork = words[1]; // [applovin]
            String adsType = words[0]; // [reward]

            if (adsNetwork.equals("applovin")) {
                applovinInitializeSdk();
                if (adsType.equals("reward")) {
                    showRewardAd(Constant.APPLOVIN_REWARD_ID);
                } else if (adsType.equals("inter")) {
                    showInterstitialAd(Constant.APPLOVIN_INTERSTITIAL_ID);
                }
            } else if (adsNetwork.equals("fb")) {
                fbInitializeSDK();
                if (adsType.equals("reward")) {
                    showFbReward(Constant.FB_REWARD_ID);
                } else if (adsType.equals("inter")) {
                    showFbInterstitialAd(Constant.FB_INTERSTITIAL_ID);
                }
            } else if (tokeCoinButton) {
                tokeCoinButton = false;
                loadingAdDialog.hideDialog();
                callTokenApi(reason);
            }
        }
    }

    /**
     * Sets MAX as the mediation provider and starts SDK initialization. The completion callback is
     * empty, so the ad load that follows starts right after this returns.
     */
    void applovinInitializeSdk() {
        AppLovinSdk.getInstance(binding.getRoot().getContext()).setMediationProvider("max");
        AppLovinSdk.initializeSdk(binding.getRoot().getContext(), new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
            }
        });
    }
    public void showInterstitialAd(String key) {
        // A new interstitial is made on each press. The root view's context must be an Activity,
        // or the cast throws.
        interstitialAd = new MaxInterstitialAd(key, (Activity) binding.getRoot().getContext());
        MaxAdListener maxAdListener = new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd maxAd) {
                // Shown as soon as it loads, while the loading dialog is still up; a load that
                // ends after the press was served shows nothing.
                if(tokeCoinButton) {
                    interstitialAd.showAd();
                }
                // Reset retry attempt
                retryAttempt = 0;
            }

            @Override
            public void onAdLoadFailed(String s, MaxError maxError) {
                // Interstitial ad failed to load
                // We recommend retrying with exponentially higher delays up to a maximum delay (in this case 64 seconds)
                retryAttempt++;
                // The delay is 2 raised to min(6, retryAttempt) seconds: attempt 1 waits 2 s,
                // attempt 3 waits 8 s, and attempt 6 or more waits 64 s.
                long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryAttempt)));

                if(tokeCoinButton) {
                    new Handler().postDelayed(() -> interstitialAd.loadAd(), delayMillis);
                }

                // The retry above is made only while the press still waits, and the claim
                // proceeds on the first failure. The flag stops later failures from claiming or
                // retrying again.
                if(tokeCoinButton) {
                    tokeCoinButton = false;
                    loadingAdDialog.hideDialog();
                    callTokenApi(reason);
                }
            }

            @Override
            public void onAdDisplayed(MaxAd maxAd) {

                // For AppLovin interstitials the claim is sent as soon as the ad appears, not when
                // it is closed.
                if(tokeCoinButton) {
                    tokeCoinButton = false;
                    loadingAdDialog.hideDialog();
                    callTokenApi(reason);
                }
            }

            @Override
            public void onAdHidden(MaxAd maxAd) {
            }

            @Override
            public void onAdClicked(MaxAd maxAd) {

            }

            @Override
            public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
                // Interstitial ad failed to display. We recommend loading the next ad
                if(tokeCoinButton) {
                    // A display failure reloads the ad while the press waits, then claims in the
                    // same callback, which clears the flag.
                    interstitialAd.loadAd();
                }
                if(tokeCoinButton) {
                    tokeCoinButton = false;
                    loadingAdDialog.hideDialog();
                    callTokenApi(reason);
                }
            }
        };
        interstitialAd.setListener(maxAdListener);

        // Load the first ad
        interstitialAd.loadAd();
    }
    public void showRewardAd(String key) {
        // getInstance is keyed by ad unit id. setListener below replaces the listener on each
        // press.
        rewardedAd = MaxRewardedAd.getInstance(key, (Activity) binding.getRoot().getContext());

        MaxRewardedAdListener rewardedAdListener = new MaxRewardedAdListener() {
            @Override
            public void onRewardedVideoStarted(MaxAd maxAd) {

            }

            @Override
            public void onRewardedVideoCompleted(MaxAd maxAd) {

            }

            @Override
            public void onUserRewarded(MaxAd maxAd, MaxReward maxReward) {

            }

            @Override
            public void onAdLoaded(MaxAd maxAd) {
                // Reset retry attempt
                retryAttempt = 0;
                // The ad is shown only if the press is still waiting.
                if(tokeCoinButton) {
                    rewardedAd.showAd();
                }
            }

            @Override
            public void onAdLoadFailed(String s, MaxError maxError) {
                // Rewarded ad failed to load
                // We recommend retrying with exponentially higher delays up to a maximum delay (in this case 64 seconds)
                retryAttempt++;
                long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryAttempt)));

                if(tokeCoinButton) {
                    new Handler().postDelayed(() -> rewardedAd.loadAd(), delayMillis);
                }

                if(tokeCoinButton) {
                    tokeCoinButton = false;
                    loadingAdDialog.hideDialog();
                    callTokenApi(reason);
                }
            }

            @Override
            public void onAdDisplayed(MaxAd maxAd) {
                if(tokeCoinButton) {
                    tokeCoinButton = false;
                    loadingAdDialog.hideDialog();
                    callTokenApi(reason);
                }
            }

            @Override
            public void onAdHidden(MaxAd maxAd) {
            }

            @Override
            public void onAdClicked(MaxAd maxAd) {

            }

            // A display failure also raises retryAttempt, so it lengthens the next delay just as a
            // load failure does.
            @Override
            public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
                // rewarded ad failed to display. We recommend loading the next ad
                retryAttempt++;
                long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryAttempt)));
                if(tokeCoinButton) {
                    new Handler().postDelayed(() -> rewardedAd.loadAd(), delayMillis);
                }

                if(tokeCoinButton) {
                    tokeCoinButton = false;
                    loadingAdDialog.hideDialog();
                    callTokenApi(reason);
                }
            }
        };
        rewardedAd.setListener(rewardedAdListener);

        rewardedAd.loadAd();
    }

    public void fbInitializeSDK(){
        // Audience Network is initialized on every fb press, before the ad is built.
        AudienceNetworkAds.initialize(binding.getRoot().getContext());
    }
    public void showFbInterstitialAd(String key){
        // A new interstitial is built on each press and stored so onAdLoaded can show it.
        fbInterstitialAd = new InterstitialAd(binding.getRoot().getContext(), key);
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
                Log.e(TAG, "Interstitial ad displayed.");


                if(tokeCoinButton){
                    tokeCoinButton = false;
                    loadingAdDialog.hideDialog();
                    callTokenApi(reason);
                }
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                Log.e(TAG, "Interstitial ad dismissed.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                if(tokeCoinButton) {
                    // While the press waits, a fresh ad is built and loaded with the same key, and
                    // then the flag is cleared below. That new ad's callbacks then find the flag
                    // false, so they show it and claim only if another press has set the flag
                    // again.
                    showFbInterstitialAd(key);
                }
                Log.e(TAG, "Interstitial ad failed to load: " + adError.getErrorMessage());

                if(tokeCoinButton){
                    tokeCoinButton = false;
                    loadingAdDialog.hideDialog();
                    callTokenApi(reason);
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                Log.d(TAG, "Interstitial ad is loaded and ready to be displayed!");
                // Show the ad
                if(tokeCoinButton) {
                    // Shown only while a press waits. The claim follows in
                    // onInterstitialDisplayed.
                    fbInterstitialAd.show();
                }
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

        // load the ad
        fbInterstitialAd.loadAd(fbInterstitialAd.buildLoadAdConfig().withAdListener(interstitialAdListener).build());
    }
    public void showFbReward(String key){
        // Rewarded video is built on each press and stored so onAdLoaded can show it.
        rewardedVideoAd = new RewardedVideoAd(binding.getRoot().getContext(), key);
        RewardedVideoAdListener rewardedVideoAdListener = new RewardedVideoAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Rewarded video ad failed to load
                Log.e(TAG, "Rewarded video ad failed to load: " + adError.getErrorMessage());

                // A load or play error claims without an ad. No retry is made on this path.
                if(tokeCoinButton){
                    tokeCoinButton = false;
                    loadingAdDialog.hideDialog();
                    callTokenApi(reason);
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Rewarded video ad is loaded and ready to be displayed
                Log.d(TAG, "Rewarded video ad is loaded and ready to be displayed!");
                if(tokeCoinButton) {
                    // Showing leads to onRewardedVideoClosed, which sends the claim.
                    rewardedVideoAd.show();
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Rewarded video ad clicked
                Log.d(TAG, "Rewarded video ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Rewarded video ad impression logged
                Log.d(TAG, "Rewarded video ad impression logged!");
            }

            @Override
            public void onRewardedVideoCompleted() {
                // Rewarded Video View Complete - the video has been played to the end.
                Log.d(TAG, "Rewarded video completed!");
            }

            @Override
            public void onRewardedVideoClosed() {
                // The Rewarded Video ad was closed
                Log.d(TAG, "Rewarded video ad closed!");

                // Unlike the interstitials, Audience Network rewarded video claims when the video
                // is closed, not when it is displayed.
                if(tokeCoinButton){
                    tokeCoinButton = false;
                    loadingAdDialog.hideDialog();
                    callTokenApi(reason);
                }
            }
        };

        // The listener is attached through the load config, so every callback for this ad reaches
        // rewardedVideoAdListener.
        rewardedVideoAd.loadAd(
                rewardedVideoAd.buildLoadAdConfig()
                        .withAdListener(rewardedVideoAdListener)
                        .build());
    }
}
