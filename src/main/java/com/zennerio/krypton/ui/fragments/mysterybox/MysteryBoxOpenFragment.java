/*
 * Shows the mystery box picked in MystryBoxFragment, whose static list, position and countdown
 * timer it reads and writes, and lets the user watch ads and then claim the box. A press of the
 * claim button passes through onClick, which may go to showAdForButton to load an AppLovin or
 * Audience Network ad. The ad's close callback then calls claimBox, which posts the claim to
 * MysteryBoxApi and copies the server's counts back into the shared model. The response may open
 * the reward dialog, start the cooldown timer and schedule an alarm, and it ends by redrawing
 * through initViews. The rewardButton flag links ad callbacks to the press that asked for them,
 * and the fragment follows the timer as an observer registered under the box id. A tour guide
 * walks through the box screen in steps and stores its progress as a JSON map in
 * SharedPreferences.
 */
package com.zennerio.krypton.ui.fragments.mysterybox;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinSdk;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.facebook.shimmer.Shimmer;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.dialogs.GuideDialog;
import com.kongzue.dialogx.dialogs.MessageDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.zennerio.krypton.R;
import com.zennerio.krypton.apis.MysteryBoxApi;
import com.zennerio.krypton.database.CustomSharedPreferences;
import com.zennerio.krypton.databinding.FragmentMysteryBoxOpenBinding;
import com.zennerio.krypton.interfaces.TokenCallBack;
import com.zennerio.krypton.interfaces.TokenClaimCallBack;
import com.zennerio.krypton.services.AlarmManagerHelper;
import com.zennerio.krypton.ui.activities.MainActivity;
import com.zennerio.krypton.ui.fragments.DashboardFragment;
import com.zennerio.krypton.utils.Constant;
import com.zennerio.krypton.utils.CountdownTimer;
import com.zennerio.krypton.utils.IMessage;

import java.lang.reflect.Type;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives countdown updates for the selected box through onTimerValueChanged and onTickStop. The
 * box it shows is always the one at MystryBoxFragment.position, read again on each call, so a
 * change of position takes effect at the next redraw.
 */
public class MysteryBoxOpenFragment extends Fragment implements CountdownTimer.TimerObserver, TokenClaimCallBack, MainActivity.OnDataPassListener {
    /**
     * Set in onCreateView; every method that touches views reads it, so none of them may run
     * before the view is created.
     */
    FragmentMysteryBoxOpenBinding binding;
    MysteryBoxApi mysteryBoxApi;
    /**
     * True while a claim press is waiting on an ad. Ad callbacks show, retry or claim only while
     * it is set, and each path that ends the wait clears it first, so one press leads to at most
     * one claimBox call.
     */
    boolean rewardButton = false;
    InterstitialAd fbInterstitialAd;
    private MaxInterstitialAd interstitialAd;
    private MaxRewardedAd rewardedAd;
    private RewardedVideoAd rewardedVideoAd;
    private final String TAG = "FACEBOOK_ADS";
    /**
     * Counts failed AppLovin loads and displays in a row for both interstitial and rewarded ads,
     * and goes back to 0 on a successful load; the retry delay grows from it.
     */
    private int retryAttempt;
    /**
     * Set from the MainActivity passed to the constructor and again in onAttach, and used by the
     * reward dialog to push the new hours balance.
     */
    TokenCallBack tokenCallBack;
    /**
     * Moves the box image up and down; initViews replaces it on each redraw and onDestroyView
     * cancels it.
     */
    ValueAnimator animator;

    public MysteryBoxOpenFragment() {
        // Required empty public constructor, for the framework's recreation
    }

    /**
     * Stores the activity as the token callback; onAttach overwrites this with the host context
     * anyway.
     */
    public MysteryBoxOpenFragment(MainActivity callBack) {
        tokenCallBack = callBack;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentMysteryBoxOpenBinding.inflate(inflater, container, false);
        // initViews comes first because it fills every label and the claim button's state from the
        // model before the timer can change their visibility.
        initViews();
        // The timer stays hidden until the first tick reaches onTimerValueChanged, which shows it
        // only while more than one second is left.
        binding.timerView.setVisibility(View.GONE);
        setTimer();
        onClick();
        return binding.getRoot();
    }

    private void setTimer() {
        // The box id string is the key shared with unregisterObserver in onHiddenChanged and with
        // destroyTimer and startCountdownTimer in setTimerValue, so this observer hears the timer
        // that a claim starts.
        MystryBoxFragment.countdownTimer.registerObserver(MystryBoxFragment.mysteryBoxModelArrayList.get(MystryBoxFragment.position).getId().toString(), this);
    }


    private void onClick() {
        binding.btnClaim.setOnClickListener(v -> {
            // Goes on only when the cooldown is over or ads are still left. For example,
            // totalLeftTime 120 and adsLeft 0 returns here, while totalLeftTime 120 and adsLeft 2
            // goes on. This is the same state in which initViews hides the button.
            if (!(MystryBoxFragment.mysteryBoxModelArrayList.get(MystryBoxFragment.position).getTotalLeftTime() <= 0 || MystryBoxFragment.mysteryBoxModelArrayList.get(MystryBoxFragment.position).getAdsLeft() > 0)) {
                return;
            }

            // A value of "0" means no ad is needed; any other value is read by showAdForButton as
            // "type|network".
            String tokenCoinButton = Constant.TOKEN_COIN_BUTTON;
            Map<String, Object> stringObjectMap = new CustomSharedPreferences(getContext()).getPrefData();
            String email = (String) stringObjectMap.get(Constant.EMAIL);
            // The shimmer runs while the claim is pending; the claim callbacks or the ad failure
            // paths stop it.
            showShimmer(true);
            if (!tokenCoinButton.equals("0")) {
                // Emails equal to Constant.AC_1 or Constant.AC_2 claim at once with no ad; a null
                // email takes the ad path.
                if (!(email != null && (email.equals(Constant.AC_1) || email.equals(Constant.AC_2)))) {
                    rewardButton = true;
                    showAdForButton(tokenCoinButton);
                } else {
                    claimBox();
                }
            } else {
                claimBox();
            }
        });
    }

    void showAdForButton(String tokenCoinButton) {
        // split takes a regular expression, so the pipe is escaped. For example, "reward|applovin"
        // gives ["reward", "applovin"] and leads to showRewardAd; with any number of parts other
        // than two the method does nothing.
        String[] parts = tokenCoinButton.split("\\|");
        if (parts.length == 2) {
            String adNetwork = parts[1]; // "applovin" or "fb"
            String adUnitType = parts[0]; // "reward" or "inter"
            // Each SDK is initialized before each ad request, since there is no earlier setup in
            // this class.
            if (adNetwork.equals("applovin")) {
                applovinInitializeSdk();
                if (adUnitType.equals("reward")) {
                    showRewardAd(Constant.APPLOVIN_REWARD_ID);
                } else if (adUnitType.equals("inter")) {
                    showInterstitialAd(Constant.APPLOVIN_INTERSTITIAL_ID);
                }
            } else if (adNetwork.equals("fb")) {
                fbInitializeSDK();
                if (adUnitType.equals("reward")) {
                    showFbReward(Constant.FB_REWARD_ID);
                } else if (adUnitType.equals("inter")) {
                    showFbInterstitialAd(Constant.FB_INTERSTITIAL_ID);
                }
            } else {
                // An unknown network skips the ad and claims at once, clearing the flag first as
                // the ad callbacks do.
                if (rewardButton) {
                    rewardButton = false;
                    claimBox();
                }
            }
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement TokenCallBack, or this cast throws ClassCastException;
        // it also gives a callback to instances built with the no-argument constructor.
        tokenCallBack = (TokenCallBack) context;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the update listener from moving binding.boxImage after the view is gone; initViews
        // has always set animator by this point, because onCreateView calls it.
        animator.cancel();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // The position may have changed while the fragment was hidden, so showing it again redraws
        // everything and registers under the current box id.
        if (!hidden) {
            // Fragment is now visible, update its contents or perform any necessary actions.
            initViews();
            binding.timerView.setVisibility(View.GONE);
            setTimer();

        } else {
            // Fragment is now hidden, perform any cleanup or actions as needed.
            MystryBoxFragment.countdownTimer.unregisterObserver(MystryBoxFragment.mysteryBoxModelArrayList.get(MystryBoxFragment.position).getId().toString(), this);
            binding.timerView.setVisibility(View.GONE);
        }
    }

    /**
     * true builds a new alpha-highlight shimmer and starts it; false stops it, clears the layout's
     * animation and removes the shimmer object.
     */
    private void showShimmer(boolean show) {
        if (show) {
            binding.shimmerLayout.setShimmer(
                    new Shimmer.AlphaHighlightBuilder().build()
            );
            binding.shimmerLayout.startShimmer();
        } else {
            binding.shimmerLayout.stopShimmer();
            binding.shimmerLayout.clearAnimation();
            binding.shimmerLayout.setShimmer(null);
        }
    }

    /**
     * Draws every value of the selected box model. It runs on create, when the fragment is shown
     * again and after each claim response, so it has to be safe to repeat; that is why it cancels
     * the previous animator.
     */
    private void initViews() {
        showShimmer(true);
        // A half-second shimmer as a loading flash, posted on the calling thread's looper, which
        // is the main thread here.
        new Handler().postDelayed(() -> showShimmer(false), 500);
        // Swaps "Box" for "Mystery" and then upper-cases, so a name such as "Gold Box" shows as
        // "GOLD MYSTERY".
        binding.boxTitle.setText(MystryBoxFragment.mysteryBoxModelArrayList
                .get(MystryBoxFragment.position).getBoxName()
                .replace("Box", "Mystery").toUpperCase());
        binding.totalAds.setText(MessageFormat.format("Watch {0} Ads to get", MystryBoxFragment.mysteryBoxModelArrayList
                .get(MystryBoxFragment.position).getAdsRequired()));

        // MessageFormat formats numeric arguments with locale grouping, so a min of 1000 and a max
        // of 5000 show as "1,000-5,000" in an English locale.
        binding.totalHours.setText(MessageFormat.format("{0}-{1}", MystryBoxFragment.mysteryBoxModelArrayList
                .get(MystryBoxFragment.position)
                .getMinCoins(), MystryBoxFragment.mysteryBoxModelArrayList
                .get(MystryBoxFragment.position)
                .getMaxCoins()));

        binding.totalKrypton.setText(MessageFormat.format("{0}-{1}", MystryBoxFragment.mysteryBoxModelArrayList
                .get(MystryBoxFragment.position)
                .getMinTokens(), MystryBoxFragment.mysteryBoxModelArrayList
                .get(MystryBoxFragment.position)
                .getMaxTokens()));

        binding.totalHoursPercentage.setText(MessageFormat.format("{0}% chance", MystryBoxFragment.mysteryBoxModelArrayList
                .get(MystryBoxFragment.position)
                .getCoinsPercentage()));

        binding.totalKryptonPercentage.setText(MessageFormat.format("{0}% chance", MystryBoxFragment.mysteryBoxModelArrayList
                .get(MystryBoxFragment.position)
                .getTokensPercentage()));

        // Once the cooldown is over, a new round starts, so the count shows required out of
        // required, for example "Watch Ad 3/3"; during the cooldown it shows ads left out of
        // required, such as "Watch Ad 1/3".
        binding.availableAds.setText(MessageFormat.format("Watch Ad {0}/{1}", MystryBoxFragment.mysteryBoxModelArrayList.get(MystryBoxFragment.position).getTotalLeftTime() <= 0
                ? MystryBoxFragment.mysteryBoxModelArrayList
                .get(MystryBoxFragment.position).getAdsRequired() :
                MystryBoxFragment.mysteryBoxModelArrayList
                        .get(MystryBoxFragment.position).getAdsLeft(), MystryBoxFragment.mysteryBoxModelArrayList
                .get(MystryBoxFragment.position)
                .getAdsRequired()));

        // With no ads left the button claims; otherwise each press watches one more ad.
        if (MystryBoxFragment.mysteryBoxModelArrayList.get(MystryBoxFragment.position).getAdsLeft() == 0) {
            binding.btnClaim.setText(R.string.claim_);
        } else {
            binding.btnClaim.setText(R.string.watch);
        }

        // While the cooldown runs and no ads remain, there is nothing to press;
        // onTimerValueChanged shows these views again when one second or less is left.
        if (MystryBoxFragment.mysteryBoxModelArrayList.get(MystryBoxFragment.position).getTotalLeftTime() > 0 && MystryBoxFragment.mysteryBoxModelArrayList.get(MystryBoxFragment.position).getAdsLeft() <= 0) {
            binding.btnClaim.setVisibility(View.GONE);
            binding.availableAdsView.setVisibility(View.GONE);
        } else {
            binding.btnClaim.setVisibility(View.VISIBLE);
            binding.availableAdsView.setVisibility(View.VISIBLE);
        }

        // A spinner is used as the placeholder for both image loads, with card_bg on error. The
        // memory cache is skipped, so each redraw fetches the images again.
        CircularProgressDrawable circularProgressDrawable = new CircularProgressDrawable(binding.getRoot().getContext());
        circularProgressDrawable.setStrokeWidth(5f);
        circularProgressDrawable.setCenterRadius(30f);
        circularProgressDrawable.setColorSchemeColors(Color.parseColor("#7073EF"));
        circularProgressDrawable.start();
        RequestOptions options = new RequestOptions();
        options.placeholder(circularProgressDrawable);
        options.error(R.drawable.card_bg);
        options.skipMemoryCache(true);
        options.fitCenter();
        Glide.with(binding.getRoot().getContext())
                .load(MystryBoxFragment.mysteryBoxModelArrayList
                        .get(MystryBoxFragment.position).getMysteryBoxImage())
                .apply(options)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(binding.boxImage);

        Glide.with(binding.getRoot().getContext())
                .load(MystryBoxFragment.mysteryBoxModelArrayList
                        .get(MystryBoxFragment.position).getImageUnderShadow())
                .apply(options)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(binding.shadowOval);

        // The model's color must be a string that Color.parseColor accepts, such as "#RRGGBB", or
        // it throws IllegalArgumentException.
        binding.linearLine.setColorFilter(Color.parseColor(MystryBoxFragment.mysteryBoxModelArrayList
                .get(MystryBoxFragment.position).getColor()));
        ViewCompat.setBackgroundTintList(binding.verticalLine, ColorStateList.valueOf(Color.parseColor(MystryBoxFragment.mysteryBoxModelArrayList
                .get(MystryBoxFragment.position).getColor())));

        if (animator != null) animator.cancel(); // the one the last call started
        // Moves the image from 0 to -50 pixels over 700 ms and back again, with no end, until it
        // is cancelled.
        animator = ValueAnimator.ofFloat(0f, -50f);
        animator.setDuration(700);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.addUpdateListener(animation -> {
            float translationY = (float) animation.getAnimatedValue();
            binding.boxImage.setTranslationY(translationY);
        });

        animator.start();

    }

    /**
     * Sends the saved email and password with the selected box id. Each success updates the model
     * before any view decision, so the redraw at the end shows the server's counts.
     */
    void claimBox() {

        Map<String, Object> stringObjectMap = new CustomSharedPreferences(getContext()).getPrefData();

        String email = (String) stringObjectMap.get(Constant.EMAIL);
        String password = (String) stringObjectMap.get(Constant.PASSWORD);
        String boxId = MystryBoxFragment.mysteryBoxModelArrayList
                .get(MystryBoxFragment.position).getId().toString();
        mysteryBoxApi = new MysteryBoxApi(binding.getRoot().getContext());
        mysteryBoxApi.claimMysteryBox(email, password, boxId, new MysteryBoxApi.ApiListener() {
            @Override
            public void onSuccessJsonArray(JSONArray jsonArray) {
            }

            @Override
            public void onSuccessJsonObject(JSONObject jsonObject) {
                try {
                    // time_left, ads_left and ads_required are written into the shared model,
                    // which MystryBoxFragment and onClick also read.
                    MystryBoxFragment.mysteryBoxModelArrayList
                            .get(MystryBoxFragment.position)
                            .setTotalLeftTime((int) jsonObject.get("time_left"));
                    MystryBoxFragment.mysteryBoxModelArrayList
                            .get(MystryBoxFragment.position)
                            .setAdsLeft((int) jsonObject.get("ads_left"));
                    MystryBoxFragment.mysteryBoxModelArrayList
                            .get(MystryBoxFragment.position)
                            .setAdsRequired((int) jsonObject.get("ads_required"));

                    // Zero ads left means the box has been opened, so the reward from the response
                    // is shown and added to the balances.
                    if (jsonObject.getInt("ads_left") == 0) {
                        showCollectDialog(jsonObject.getString("message"), jsonObject.getString("reward_type"), jsonObject.getString("reward_value"));

                    }

                    // This matches the first ad of a round. For example, with 3 required and 2
                    // left, the countdown is restarted from time_left and an alarm is set for the
                    // same span. With 1 required, one watch gives 0 left, so both this branch and
                    // the dialog above run.
                    if (jsonObject.getInt("ads_left") == jsonObject.getInt("ads_required") - 1) {
                        setTimerValue();
                        // The observer is registered again a second later, after setTimerValue has
                        // replaced the timer kept under this box id.
                        new Handler().postDelayed(() -> setTimer(), 1000);
                        String boxName = MystryBoxFragment.mysteryBoxModelArrayList.get(MystryBoxFragment.position).getBoxName();

                        String title = boxName + " Unlocked!";
                        String message = boxName + " is now available for claiming.";

                        AlarmManagerHelper.setAlarm(binding.getRoot().getContext(), jsonObject.getInt("time_left"), title, message);
                    }
                    // Redraws with the new counts; if the timer just started, this hides the
                    // button while no ads remain.
                    initViews();
                } catch (JSONException e) {
                    // Catches missing or mistyped keys from getInt and getString; the shimmer
                    // below is stopped either way.
                    IMessage.showIMessage(Constant.TOAST_ERROR_MESSAGE);
                }
                showShimmer(false);

            }

            @Override
            public void onError(String error) {
                IMessage.showIMessage("Network issue");
                showShimmer(false);
            }
        });
    }

    /**
     * The balance update runs in onBind, as soon as the dialog's view is bound, not when its
     * button is pressed. Both balances are parsed with Double.parseDouble, so a non-numeric value
     * throws NumberFormatException.
     */
    private void showCollectDialog(String message, String rewardType, String value) {
        MessageDialog messageDialog = MessageDialog.build().setCustomView(
                new OnBindView<MessageDialog>(R.layout.dialog_collect) {
                    @Override
                    public void onBind(MessageDialog dialog, View v) {
                        AppCompatButton btnClaim = v.findViewById(R.id.btnClaim);
                        TextView messageTxt = v.findViewById(R.id.message);
                        TextView valueTxt = v.findViewById(R.id.value);

                        if (rewardType.equals("coins")) {
                            messageTxt.setText("Hours Earned");
                            // Adds the reward to the global hours string and pushes it to the
                            // activity. For example, token "10.5" and value "2" give "12.5".
                            MainActivity.token = String.valueOf(
                                    Double.parseDouble(MainActivity.token)
                                            + Double.parseDouble(value));
                            tokenCallBack.updateToken(MainActivity.token);
                        } else if (rewardType.equals("tokens")) {
                            messageTxt.setText("Kryptons Earned");
                            // Kryptons go to the dashboard's mining balance, and the new total is
                            // posted to DashboardFragment.listen so its observers update.
                            DashboardFragment.miningData.setBalance(String.valueOf(
                                    Double.parseDouble(DashboardFragment.miningData.getBalance())
                                            + Double.parseDouble(value)));
                            DashboardFragment.listen.setValue(Double.parseDouble(DashboardFragment.miningData.getBalance()));
                        }

                        // The value is a string, so it is shown as sent with a plus after it, such
                        // as "25+".
                        valueTxt.setText(MessageFormat.format("{0}+", value));

                        btnClaim.setOnClickListener(v1 -> dialog.dismiss());
                    }
                });
        messageDialog.setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.background, null));
        messageDialog.setRadius(100f);
        messageDialog.setAnimResId(com.kongzue.dialogx.iostheme.R.anim.anim_dialogx_bottom_enter, com.kongzue.dialogx.iostheme.R.anim.anim_dialogx_bottom_exit);
        messageDialog.show();
    }

    /**
     * Destroys any timer under this box id and starts a new one from the model's totalLeftTime,
     * which claimBox has just set from the response.
     */
    private void setTimerValue() {

        String boxId = MystryBoxFragment.mysteryBoxModelArrayList
                .get(MystryBoxFragment.position).getId().toString();
        int totalLeftTime = MystryBoxFragment.mysteryBoxModelArrayList
                .get(MystryBoxFragment.position).getTotalLeftTime();
        MystryBoxFragment.countdownTimer.destroyTimer(boxId);
        MystryBoxFragment.countdownTimer.startCountdownTimer(boxId, totalLeftTime, new CountdownTimer.CountdownCallback() {
            @Override
            public void onTick(String formattedTime, int secondsLeft) {
                // Ticks are only logged here; the views change through the observer path in
                // onTimerValueChanged.
                Log.d("TAG", "onTimerValueChanged: " + formattedTime);
            }

            @Override
            public void onFinish() {
                // The model read is the one at the position selected when the timer ends; setting
                // its time to 0 lets onClick and initViews treat it as out of cooldown.
                MystryBoxFragment.mysteryBoxModelArrayList
                        .get(MystryBoxFragment.position).setTotalLeftTime(0);
            }
        });
    }

    @Override
    public void onTimerValueChanged(String timerName, String formattedTime, int totalTimeLeft) {
        binding.timer.setText(formattedTime);
        // One second left counts as finished, so the timer hides and the claim views return. For
        // example, totalTimeLeft 1 hides the timer and 2 shows it.
        if (totalTimeLeft <= 1) {
            binding.timerView.setVisibility(View.GONE);
            binding.btnClaim.setVisibility(View.VISIBLE);
            binding.availableAdsView.setVisibility(View.VISIBLE);
        } else {
            binding.timerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onTickStop(String timerName) {
        // Writes the ads-required count into the timer text, such as "You have 3 ads available",
        // while hiding its container.
        binding.timerView.setVisibility(View.GONE);
        binding.timer.setText(MessageFormat.format("You have {0} ads available", MystryBoxFragment.mysteryBoxModelArrayList
                        .get(MystryBoxFragment.position)
                        .getAdsRequired()));

    }

    @Override
    public void claimButtonClicked(String reason, int position) {

    }

    //    <--------------------Applovin--------------------> //
    void applovinInitializeSdk() {
        // The MAX mediation provider is set before initialization; the init callback takes no
        // action.
        AppLovinSdk.getInstance(binding.getRoot().getContext()).setMediationProvider("max");
        AppLovinSdk.initializeSdk(binding.getRoot().getContext(), configuration -> {
            // AppLovin SDK is initialized
        });
    }

    public void showInterstitialAd(String unitId) {
        // Create an ad instance.
        interstitialAd = new MaxInterstitialAd(unitId, (Activity) binding.getRoot().getContext());

        // Assign an ad listener.
        interstitialAd.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                // The ad is shown only if the press that asked for it is still waiting.
                if (rewardButton) interstitialAd.showAd();
                retryAttempt = 0;
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                retryAttempt++;
                // The delay is 2 to the power of min(6, retryAttempt) seconds. For example, the
                // 1st failure gives 2 s, the 3rd gives 8 s, and the 6th or any later one is capped
                // at 64 s.
                long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryAttempt)));
                // The reload is only scheduled while a press waits, and the flag is cleared just
                // after, so the reloaded ad is shown only if a new press has set the flag again.
                if (rewardButton) new Handler().postDelayed(() -> interstitialAd.loadAd(), delayMillis);
                if (rewardButton) {
                    rewardButton = false;
                    showShimmer(false);
                    IMessage.showIMessage("The ad is not ready yet. Please try again later.");
                }
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                retryAttempt++;
                long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryAttempt)));
                if (rewardButton) new Handler().postDelayed(() -> interstitialAd.loadAd(), delayMillis);
                if (rewardButton) {
                    rewardButton = false;
                    showShimmer(false);
                    IMessage.showIMessage("The ad is not ready yet. Please try again later.");
                }
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                // The claim follows the ad being closed; clearing the flag first keeps any later
                // hidden callback from claiming again.
                if (rewardButton) {
                    rewardButton = false;
                    claimBox();
                }
            }

            @Override
            public void onAdClicked(MaxAd ad) {
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
            }
        });

        // Load the first ad.
        interstitialAd.loadAd();
    }

    public void showRewardAd(String unitId) {
        // Gets the rewarded ad instance for this unit id and sets a new listener on each press, so
        // only the latest press's callbacks run.
        rewardedAd = MaxRewardedAd.getInstance(unitId, (Activity) binding.getRoot().getContext());
        rewardedAd.setListener(new MaxRewardedAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                // The count is reset before showing, so the next failure starts the backoff again
                // at 2 s.
                retryAttempt = 0;
                if (rewardButton) rewardedAd.showAd();
            }

            @Override
            public void onAdLoadFailed(String unitId, MaxError error) {
                retryAttempt++;
                long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryAttempt)));
                // The same capped backoff as the interstitial is used; the flag is cleared right
                // after, so this reload does not show on its own.
                if (rewardButton) new Handler().postDelayed(() -> rewardedAd.loadAd(), delayMillis);
                if (rewardButton) {
                    rewardButton = false;
                    showShimmer(false);
                    IMessage.showIMessage("The ad is not ready yet. Please try again later.");
                }
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                retryAttempt++;
                long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryAttempt)));
                if (rewardButton) new Handler().postDelayed(() -> rewardedAd.loadAd(), delayMillis);
                if (rewardButton) {
                    rewardButton = false;
                    showShimmer(false);
                    IMessage.showIMessage("The ad is not ready yet. Please try again later.");
                }
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                // The claim is made when the ad is closed; the reward callbacks below take no
                // action.
                if (rewardButton) {
                    rewardButton = false;
                    claimBox();
                }
            }

            @Override
            public void onAdClicked(MaxAd ad) {
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
            }

            @Override
            public void onUserRewarded(MaxAd ad, MaxReward reward) {
            }

            @Override
            public void onRewardedVideoStarted(MaxAd ad) {
            }

            @Override
            public void onRewardedVideoCompleted(MaxAd ad) {
            }
        });
        rewardedAd.loadAd();
    }
    //    <--------------------Applovin End --------------------> //

    //    <--------------------Facebook--------------------> //
    public void fbInitializeSDK() {
        // Runs before each Audience Network request from showAdForButton.
        AudienceNetworkAds.initialize(binding.getRoot().getContext());
    }

    public void showFbInterstitialAd(String unitId) {

        // The field keeps the newest ad, so onAdLoaded shows the one this call loaded.
        this.fbInterstitialAd = new InterstitialAd(binding.getRoot().getContext(), unitId);

        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
                Log.e(TAG,
                        "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                Log.e(TAG,
                        "Interstitial ad dismissed.");
                // The claim runs on dismissal, with the flag cleared first so it happens once per
                // press.
                if (rewardButton) {
                    rewardButton = false;
                    claimBox();
                }
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // While a press waits, a fresh ad is built and loaded; the flag is cleared below,
                // so that load shows only if another press sets it again.
                if (rewardButton) showFbInterstitialAd(unitId);
                // Ad error callback
                Log.e(TAG, "Interstitial ad failed to load: " + adError.getErrorMessage());
                if (rewardButton) {
                    rewardButton = false;
                    showShimmer(false);
                    IMessage.showIMessage("The ad is not ready yet. Please try again later.");
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                Log.d(TAG, "Interstitial ad is loaded and ready to be displayed!");
                // Show the ad, while the press that asked for it still waits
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


        fbInterstitialAd.loadAd(
                fbInterstitialAd.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());
    }

    public void showFbReward(String unitId) {
        // Unlike the interstitial, an error here ends the wait with a message and starts no
        // reload.
        this.rewardedVideoAd = new RewardedVideoAd(binding.getRoot().getContext(), unitId);

        RewardedVideoAdListener rewardedVideoAdListener = new RewardedVideoAdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                // Rewarded video ad failed to load
                Log.e(TAG, "Rewarded video ad failed to load: " + error.getErrorMessage());
                if (rewardButton) {
                    rewardButton = false;
                    showShimmer(false);
                    IMessage.showIMessage("The ad is not ready yet. Please try again later.");
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Rewarded video ad is loaded and ready to be displayed
                Log.d(TAG, "Rewarded video ad is loaded and ready to be displayed!");
                // The video is shown only while a press is still waiting for it.
                if (rewardButton) rewardedVideoAd.show();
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

                // Closing the video triggers the claim, once per press because the flag is cleared
                // first.
                if (rewardButton) {
                    rewardButton = false;
                    claimBox();
                }

            }
        };
        rewardedVideoAd.loadAd(
                rewardedVideoAd.buildLoadAdConfig()
                        .withAdListener(rewardedVideoAdListener)
                        .build());
    }
    //    <--------------------Facebook End--------------------> //


    @Override
    public void onDataPass(String data) {
        // The result is not used; the tour guide is not started from here.
        data.equals("mysteryBoxOpenFragment");
    }


    /**
     * Reads the stored "tourGuide" JSON map. If none is stored, nothing happens; otherwise the
     * first box step not marked done picks which guide to show. A map without box keys is seeded
     * in memory only, so with the first step true it goes to tourGuideListener(2), which shows
     * guide 3.
     */
    private void checkTourGuide() {
        String dataMapJson = binding.getRoot().getContext().getSharedPreferences(Constant.MY_DATA_PREFERENCE, Context.MODE_PRIVATE)
                .getString("tourGuide", null);

        if (dataMapJson != null) {
            Gson gson = new Gson();
            Type type = new TypeToken<Map<String, Boolean>>() {
            }.getType();
            try {
                // Stored JSON that is not valid throws JsonSyntaxException, which is caught below,
                // and no guide is shown.
                Map<String, Boolean> dataMap = gson.fromJson(dataMapJson, type);

                // the box steps start at the second only where the stored progress has none of them
                if (!dataMap.containsKey("total_user_time_mystery_box")) {
                    dataMap.put("total_user_time_mystery_box", true);
                    dataMap.put("ads_required", false);
                    dataMap.put("items_and_chances", false);
                    dataMap.put("renewal_timer", false);
                    dataMap.put("watch_button", false);
                    dataMap.put("ads_left", false);
                }


                // Boolean.TRUE.equals treats a null value as not done. Steps are checked in a
                // fixed order, so at most one guide is opened per call.
                if (dataMap.containsKey("total_user_time_mystery_box") && !Boolean.TRUE.equals(dataMap.get("total_user_time_mystery_box"))) {
                    tourGuideListener(1, binding.getRoot());
                } else if (dataMap.containsKey("ads_required") && !Boolean.TRUE.equals(dataMap.get("ads_required"))) {
                    tourGuideListener(2, binding.getRoot());
                } else if (dataMap.containsKey("items_and_chances") && !Boolean.TRUE.equals(dataMap.get("items_and_chances"))) {
                    tourGuideListener(3, binding.getRoot());
                } else if (dataMap.containsKey("renewal_timer") && !Boolean.TRUE.equals(dataMap.get("renewal_timer"))) {
                    tourGuideListener(4, binding.getRoot());
                } else if (dataMap.containsKey("watch_button") && !Boolean.TRUE.equals(dataMap.get("watch_button"))) {
                    tourGuideListener(5, binding.getRoot());
                } else if (dataMap.containsKey("ads_left") && !Boolean.TRUE.equals(dataMap.get("ads_left"))) {
                    tourGuideListener(6, binding.getRoot());
                }

            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Steps 2 and 3 sit at the lower end and start of the target with negative margins of -430 and
     * -400 to push the tip sideways; all other steps are centered below with no margins.
     */
    private void setGuided(int step, String message, View view) {
        GuideDialog.STAGE_LIGHT_TYPE stageLightType = GuideDialog.STAGE_LIGHT_TYPE.RECTANGLE;
        int gravity;
        int marginLeft = 0, marginRight = 0;

        if (step == 2) {
            gravity = Gravity.BOTTOM | Gravity.END;
            marginLeft = -430;
        } else {
            gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        }

        if (step == 3) {
            gravity = Gravity.BOTTOM | Gravity.START;
            marginRight = -400;
        }


        GuideDialog.show(view, R.color.transparent, gravity)
                .setBaseViewMargin(marginLeft, 0, marginRight, 0)
                .setAutoUnsafePlacePadding(true)
                .setStageLightType(stageLightType)
                .setCustomView(new OnBindView<CustomDialog>(R.layout.layout_tip_1) {
                    @Override
                    public void onBind(CustomDialog dialog, View v) {
                        ImageView tip_1 = v.findViewById(R.id.tip_1);
                        TextView description = v.findViewById(R.id.description);
                        TextView skipBtn = v.findViewById(R.id.skipBtn);
                        TextView nextBtn = v.findViewById(R.id.nextBtn);
                        LinearLayout mainContent = v.findViewById(R.id.mainContent);

                        // Step 2 uses the left-pointing arrow to match its end-aligned placement.
                        if (step == 2) {
                            tip_1.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.arrow_left_tip, null));
                        } else {
                            tip_1.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.arrow_tip_1, null));
                        }
                        description.setText(message);

                        skipBtn.setOnClickListener(clicked -> {

                        });

                        // Next closes this tip and passes the same step number to
                        // tourGuideListener, which opens the following one. For example, step 3
                        // opens guide 4 on the timer view.
                        nextBtn.setOnClickListener(clicked -> {
                            dialog.dismiss();
                            tourGuideListener(step, view);
                        });
                    }
                })
                .setOnBackgroundMaskClickListener((dialog, v) -> true)
                .setOnBackPressedListener(dialog -> false);

    }

    /**
     * For steps 1 to 5, opens guide step + 1 on its target view and saves progress. Each branch
     * writes the same map: main-screen keys and the first box key true, the other box keys false.
     * apply writes it in the background. Any other step, such as Next on guide 6, only closes the
     * dialog.
     */
    private void tourGuideListener(int step, View view) {
        if (step == 1) {
            // Guide 2 points at the ads-required label.
            setGuided(2, "Shows the number of team members you can claim rewards from.", binding.totalAds);
            SharedPreferences sharedPreferences = view.getContext().getSharedPreferences(Constant.MY_DATA_PREFERENCE, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            Map<String, Boolean> dataMap = new HashMap<>();
            dataMap.put("welcome", true);
            dataMap.put("balance", true);
            dataMap.put("mining_button", true);
            dataMap.put("total_user_hour", true);
            dataMap.put("extended_hour", true);
            dataMap.put("max_limit", true);
            dataMap.put("per_hour_rate", true);
            dataMap.put("mining_time_left", true);
            dataMap.put("claim_btn", true);
            dataMap.put("total_members", true);
            dataMap.put("total_krypton", true);
            dataMap.put("claim_all_btn", true);
            dataMap.put("invite_btn", true);
            dataMap.put("total_user_time_mystery_box", true);
            dataMap.put("ads_required", false);
            dataMap.put("items_and_chances", false);
            dataMap.put("renewal_timer", false);
            dataMap.put("watch_button", false);
            dataMap.put("ads_left", false);
            String dataMapJson = new Gson().toJson(dataMap);
            editor.putString("tourGuide", dataMapJson);
            editor.apply();
        }
        if (step == 2) {
            // Guide 3 points at linearLayout3.
            setGuided(3, "Displays the total Krypton available from all team members.", binding.linearLayout3);
            SharedPreferences sharedPreferences = view.getContext().getSharedPreferences(Constant.MY_DATA_PREFERENCE, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            Map<String, Boolean> dataMap = new HashMap<>();
            dataMap.put("welcome", true);
            dataMap.put("balance", true);
            dataMap.put("mining_button", true);
            dataMap.put("total_user_hour", true);
            dataMap.put("extended_hour", true);
            dataMap.put("max_limit", true);
            dataMap.put("per_hour_rate", true);
            dataMap.put("mining_time_left", true);
            dataMap.put("claim_btn", true);
            dataMap.put("total_members", true);
            dataMap.put("total_krypton", true);
            dataMap.put("claim_all_btn", true);
            dataMap.put("invite_btn", true);
            dataMap.put("total_user_time_mystery_box", true);
            dataMap.put("ads_required", false);
            dataMap.put("items_and_chances", false);
            dataMap.put("renewal_timer", false);
            dataMap.put("watch_button", false);
            dataMap.put("ads_left", false);
            String dataMapJson = new Gson().toJson(dataMap);
            editor.putString("tourGuide", dataMapJson);
            editor.apply();
        }

        if (step == 3) {
            // Guide 4 points at the timer container, which stays hidden unless a countdown is
            // running.
            setGuided(4, "Displays the total Krypton available from all team members.", binding.timerView);
            SharedPreferences sharedPreferences = view.getContext().getSharedPreferences(Constant.MY_DATA_PREFERENCE, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            Map<String, Boolean> dataMap = new HashMap<>();
            dataMap.put("welcome", true);
            dataMap.put("balance", true);
            dataMap.put("mining_button", true);
            dataMap.put("total_user_hour", true);
            dataMap.put("extended_hour", true);
            dataMap.put("max_limit", true);
            dataMap.put("per_hour_rate", true);
            dataMap.put("mining_time_left", true);
            dataMap.put("claim_btn", true);
            dataMap.put("total_members", true);
            dataMap.put("total_krypton", true);
            dataMap.put("claim_all_btn", true);
            dataMap.put("invite_btn", true);
            dataMap.put("total_user_time_mystery_box", true);
            dataMap.put("ads_required", false);
            dataMap.put("items_and_chances", false);
            dataMap.put("renewal_timer", false);
            dataMap.put("watch_button", false);
            dataMap.put("ads_left", false);
            String dataMapJson = new Gson().toJson(dataMap);
            editor.putString("tourGuide", dataMapJson);
            editor.apply();
        }

        if (step == 4) {
            // Guide 5 points at the claim button, which initViews hides during a cooldown with no
            // ads left.
            setGuided(5, "Displays the total Krypton available from all team members.", binding.btnClaim);
            SharedPreferences sharedPreferences = view.getContext().getSharedPreferences(Constant.MY_DATA_PREFERENCE, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            Map<String, Boolean> dataMap = new HashMap<>();
            dataMap.put("welcome", true);
            dataMap.put("balance", true);
            dataMap.put("mining_button", true);
            dataMap.put("total_user_hour", true);
            dataMap.put("extended_hour", true);
            dataMap.put("max_limit", true);
            dataMap.put("per_hour_rate", true);
            dataMap.put("mining_time_left", true);
            dataMap.put("claim_btn", true);
            dataMap.put("total_members", true);
            dataMap.put("total_krypton", true);
            dataMap.put("claim_all_btn", true);
            dataMap.put("invite_btn", true);
            dataMap.put("total_user_time_mystery_box", true);
            dataMap.put("ads_required", false);
            dataMap.put("items_and_chances", false);
            dataMap.put("renewal_timer", false);
            dataMap.put("watch_button", false);
            dataMap.put("ads_left", false);
            String dataMapJson = new Gson().toJson(dataMap);
            editor.putString("tourGuide", dataMapJson);
            editor.apply();
        }

        if (step == 5) {
            // Guide 6 points at the ad count row, the last step; its Next calls step 6, which
            // matches no branch.
            setGuided(6, "Displays the total Krypton available from all team members.", binding.availableAdsView);
            SharedPreferences sharedPreferences = view.getContext().getSharedPreferences(Constant.MY_DATA_PREFERENCE, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            Map<String, Boolean> dataMap = new HashMap<>();
            dataMap.put("welcome", true);
            dataMap.put("balance", true);
            dataMap.put("mining_button", true);
            dataMap.put("total_user_hour", true);
            dataMap.put("extended_hour", true);
            dataMap.put("max_limit", true);
            dataMap.put("per_hour_rate", true);
            dataMap.put("mining_time_left", true);
            dataMap.put("claim_btn", true);
            dataMap.put("total_members", true);
            dataMap.put("total_krypton", true);
            dataMap.put("claim_all_btn", true);
            dataMap.put("invite_btn", true);
            dataMap.put("total_user_time_mystery_box", true);
            dataMap.put("ads_required", false);
            dataMap.put("items_and_chances", false);
            dataMap.put("renewal_timer", false);
            dataMap.put("watch_button", false);
            dataMap.put("ads_left", false);
            String dataMapJson = new Gson().toJson(dataMap);
            editor.putString("tourGuide", dataMapJson);
            editor.apply();
        }
    }
}
