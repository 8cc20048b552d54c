/*
 * Runs the main dashboard screen: after the view is built it POSTs the user's stored credentials
 * to the mining endpoint with reason "get" and renders the reply (balance, silver count, hourly
 * rate, team size, status), which is kept in the static miningData. When the reply says
 * "in_progress", clockSettings and startCountdownTimer tick the session down once a second and
 * recompute the shown balance from tokenPerSec. Starting a session goes from the mining dialog
 * through startMining, possibly through an AppLovin or Audience Network ad chosen by a
 * "type|network" setting, and ends in a "start" POST; the ad callbacks share the rewardButton flag
 * so that start is sent once. A step-by-step tour keeps its progress as a JSON map of Boolean
 * flags under "tourGuide" in preferences, and checkTourGuide resumes it at the first unfinished
 * flag after each successful reply.
 */
package com.zennerio.krypton.ui.fragments;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.graphics.ColorFilter;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.value.LottieFrameInfo;
import com.airbnb.lottie.value.LottieValueCallback;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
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
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.facebook.shimmer.Shimmer;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.dialogs.GuideDialog;
import com.kongzue.dialogx.dialogs.MessageDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.nabilmh.lottieswiperefreshlayout.LottieSwipeRefreshLayout;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;
import com.zennerio.krypton.R;
import com.zennerio.krypton.apis.BonusApi;
import com.zennerio.krypton.database.CustomSharedPreferences;
import com.zennerio.krypton.interfaces.OnDialogResult;
import com.zennerio.krypton.interfaces.OpenFragmentByTagCallback;
import com.zennerio.krypton.interfaces.OpenTokenFragmentCallBack;
import com.zennerio.krypton.interfaces.TokenCallBack;
import com.zennerio.krypton.models.MiningData;
import com.zennerio.krypton.models.TeamDetail;
import com.zennerio.krypton.models.TeamRewardData;
import com.zennerio.krypton.models.UserData;
import com.zennerio.krypton.services.AlarmManagerHelper;
import com.zennerio.krypton.ui.activities.MainActivity;
import com.zennerio.krypton.ui.adapters.TeamRewardAdapter;
import com.zennerio.krypton.ui.dialogs.LoadingAdDialog;
import com.zennerio.krypton.ui.dialogs.TimerFragmentDialog;
import com.zennerio.krypton.utils.Constant;
import com.zennerio.krypton.utils.IMessage;
import com.zennerio.krypton.utils.RateLimitUtil;

import java.lang.reflect.Type;
import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import smartdevelop.ir.eram.showcaseviewlib.GuideView;
import smartdevelop.ir.eram.showcaseviewlib.config.DismissType;
import smartdevelop.ir.eram.showcaseviewlib.config.PointerType;

public class DashboardFragment extends Fragment implements OnDialogResult, TimerFragmentDialog.TimerDialogListener,
        MainActivity.OnDataPassListener {

    /**
     * Built by showMiningDialog; tour step 6 dismisses it, so that step relies on showMiningDialog
     * having run first (tour step 3, or the resume path in checkTourGuide).
     */
    MessageDialog miningDialog;
    /**
     * Hidden in initUi, but its listener still feeds the chosen progress into dialogFragment and
     * slides the start button.
     */
    IndicatorSeekBar seekBar;
    View startButton;
    /**
     * Any value posted here makes the observer in onCreateView redraw the balance, but the posted
     * value itself is ignored and miningData.getBalance() is formatted instead, so miningData must
     * already be set whenever a value is posted while the view is alive.
     */
    public static MutableLiveData<Double> listen = new MutableLiveData<>();
    /**
     * Replaced with a new object by every successful mining reply; being static, it outlives this
     * fragment instance. Most readers parse its string fields with Double.parseDouble or
     * Integer.parseInt, so a non-numeric field throws at the point of use.
     */
    public static MiningData miningData;
    private final String TAG = "FACEBOOK_ADS";
    /**
     * userMaxHours_ is recomputed each time the mining dialog binds and is read again by the
     * mining reply, which schedules the end-of-session alarm for (userMaxHours_ + 6) hours.
     */
    int coin, userMaxHours_;
    private CountDownTimer countDownTimer;
    ShimmerFrameLayout shimmerLayout;
    NestedScrollView nestedScrollView;

    View view_;
    /**
     * Both are set in startCountdownTimer; the second starts as total session seconds minus
     * seconds left (the time already mined) and grows by one on each tick.
     */
    int timeDifferenceInSeconds, remainingTimeDifferenceInSeconds;
    private LottieAnimationView animation_view;
    private AppCompatButton inviteTeam;
    ImageView miningIcon;
    private TextView cancelBtn, startBtn, hoursDeduct, userHours, textDescription, totalHours, maxTimeLimit;
    FrameLayout userHourGlass;
    ArrayList<TeamDetail> teamRewardDataArrayList = new ArrayList<>();
    /**
     * Set from server time and end time in clockSettings, then overwritten with
     * millisUntilFinished on each tick so the text and progress show the current value.
     */
    private long timeLeftInMillis;
    /**
     * Ten decimal places, so a balance of 1.5 is shown as 1.5000000000 in the default locale's
     * number format.
     */
    final private String balanceFormat = "%.10f";
    TextView noRecord, perHour;
    private RewardedVideoAd rewardedVideoAd;
    InterstitialAd fbInterstitialAd;
    private MaxRewardedAd rewardedAd;
    /**
     * Shared by the AppLovin interstitial and rewarded listeners: each load failure raises it and
     * sets a retry delay of 2^min(6, n) seconds (n = 1 gives 2 s, n = 6 or more gives 64 s); a
     * successful load resets it to 0.
     */
    private int retryAttempt;
    AppCompatButton receive_reward, btnClaim;
    LottieSwipeRefreshLayout swipeRefresh;
    private RecyclerView recyclerView;
    /**
     * Gates pull-to-refresh so repeated swipes within its window show a wait message instead of
     * sending another request.
     */
    private final RateLimitUtil rateLimitUtil = new RateLimitUtil();
    TeamRewardAdapter teamRewardAdapter;
    LoadingAdDialog loadingAdDialog;
    /**
     * rewardButton is true while an ad is pending for a button press; every terminal ad callback
     * clears it before sending start, so only the first one sends it. canLoad marks a user-driven
     * load (first load or refresh) that shows the loading animation and list spinner. claimAd
     * marks an ad shown after a reward claim, which makes callMiningApi drop the later "start".
     */
    boolean rewardButton, canLoad, claimAd;
    private RequestQueue requestQueue;
    TextView user_mining_status, user_total_team, user_total_reward, user_mining_time;
    HighlightableTextView user_balance;
    TextView user_coin;
    /**
     * Multiplier applied to the seek bar's thumbPosition to get the start button's horizontal
     * translation.
     */
    float val = 159.0f;
    TimerFragmentDialog dialogFragment;
    private OpenTokenFragmentCallBack fragmentCallBack;
    private OpenFragmentByTagCallback openFragmentByTagCallback;
    /**
     * The hours string last given to startMining; ad callbacks pass it as the "coins" value when
     * they finally send start.
     */
    String total_coin = "0";

    CircularProgressBar circularProgressBar;
    private UserData userData;
    LottieAnimationView loading_spinner, loading_spinner_btn, loading_clock;
    /**
     * Stays 0 until the first countdown tick, which then animates the balance up from 0; later
     * ticks only swap digits through updateValue.
     */
    private double currentValue = 0;
    /**
     * Latest balance computed by the countdown; public and static so code outside the fragment can
     * read it.
     */
    public static double balance_ = 0.0;
    /**
     * Sum of the amounts in the last bonus history reply; claimBonus adds it to the local balance
     * after a successful claim.
     */
    public static double _user_total_reward;

    TokenCallBack tokenCallBack;

    @Override
    public void onDataPass(String data) {
        if (data.equals("fromClaimBtn")) {
            checkTourGuide(view_); // tour guide
        }
    }

    /**
     * Used when the framework recreates the fragment; userData and tokenCallBack then stay null,
     * and tokenCallBack is null-checked before use.
     */
    public DashboardFragment() {
        // Required empty public constructor
    }

    /**
     * Stores the callback that receives the updated silver text after each successful mining
     * reply.
     */
    public DashboardFragment(UserData userData, TokenCallBack tokenCallBack) {
        this.userData = userData;
        this.tokenCallBack = tokenCallBack;
    }


    /**
     * Both parameters are ignored and the argument bundle is left empty.
     */
    public static DashboardFragment newInstance(String param1, String param2) {
        DashboardFragment fragment = new DashboardFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public UserData getUserData() {
        return userData;
    }

    public void setUserData(UserData userData) {
        this.userData = userData;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_dashboard, container, false);
        // Order matters: initUi binds the views that clickListeners, setAnimation,
        // resetLayoutToDefault and showShimmer use, so it must run before them; view_ is assigned
        // before the first request because the reply reads it for the alarm.
        setText(view);
        initUi(view);
        clickListeners();
        setAnimation(Constant.SLEEP);
        resetLayoutToDefault();
        loadingLottieSettings(view);
        showShimmer(true);
        loadingAdDialog = new LoadingAdDialog(view.getContext());
        loadingAdDialog.initDialog();
        view_ = view;
        socialMediaListeners(view);
        // canLoad is set first so the request plays the loading animation and, on reply, shows the
        // list spinner; any JSONException from building the body is rethrown unchecked.
        try {
            canLoad = true;
            callMiningApi(view, "get", "0");
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        // Bound to the view lifecycle so posts made after the view is destroyed don't touch
        // released views.
        listen.observe(getViewLifecycleOwner(), value -> {
            // Update UI with the new value
            user_balance.setText(String.format(Locale.getDefault(),balanceFormat,Double.parseDouble(miningData.getBalance())));
        });
        return view;
    }

    /**
     * true starts an alpha shimmer over the placeholder content; false stops it and removes the
     * shimmer, which every mining reply or error does.
     */
    private void showShimmer(boolean isVisible) {
        if (isVisible) {
            shimmerLayout.setShimmer(new Shimmer.AlphaHighlightBuilder().build());
            shimmerLayout.startShimmer();
        } else {
            shimmerLayout.stopShimmer();
            shimmerLayout.clearAnimation();
            shimmerLayout.setShimmer(null);
        }
    }


    /**
     * Builds the bottom-sheet dialog that shows available hours and the session limit; its views
     * are stored in fields so that tour steps 4 to 6 can point at them. Requires miningData to be
     * set, since every value is parsed from it.
     */
    private void showMiningDialog() {
        miningDialog = MessageDialog.build().setCustomView(new OnBindView<MessageDialog>(R.layout.start_mining_dialog) {
            @Override
            public void onBind(MessageDialog entity, View v) {
                initialize(v);
                onClick(entity);
            }

            private void initialize(View v) {
                cancelBtn = v.findViewById(R.id.cancelBtn);
                startBtn = v.findViewById(R.id.startBtn);
                hoursDeduct = v.findViewById(R.id.hoursDeduct);
                userHours = v.findViewById(R.id.userHours);
                textDescription = v.findViewById(R.id.textDescription);
                totalHours = v.findViewById(R.id.totalHours);
                maxTimeLimit = v.findViewById(R.id.maxTimeLimit);
                userHourGlass = v.findViewById(R.id.userHourGlass);

                // Both are reset on every bind so a previous opening of the dialog cannot leak its
                // hour count into this one.
                coin = 0;
                userMaxHours_ = 0;
                // the six free hours are not counted as extension
                double maxHoursInSecond = Constant.MAX_TIME_ALLOWED_IN_SEC - 21600.0;
                // Whole steps of SECONDS_PER_COIN that fit in the extension budget; this caps how
                // many coins one session can spend.
                double totalMaxHours = calculateTotalCoins(Constant.SECONDS_PER_COIN, maxHoursInSecond);

                // The coin count is truncated, so "4.7" gives 4 hours; the next check lowers it to
                // the cap when the user holds more coins than one session can use.
                userMaxHours_ = (int) Double.parseDouble(miningData.getCoin());

                if (Double.parseDouble(miningData.getCoin()) > totalMaxHours) {
                    userMaxHours_ = (int) totalMaxHours;
                }

                // Shown as a negative number, e.g. "-4" when four hours will be spent.
                hoursDeduct.setText(String.format(Locale.getDefault(),"-%s",userMaxHours_));
                userHours.setText(String.format(Locale.getDefault(),"%.3f",Double.parseDouble(miningData.getCoin())));

                // Below one coin the free-time wording is used; either text is filled with
                // userMaxHours_ + 6, e.g. 4 spent coins give "10 hours".
                String descriptionFormat = Double.parseDouble(miningData.getCoin()) < 1 ? "%s hours of free time are currently in use. To get more hours, claim them from the mystery box." :
                        "6 hours has been extended to %s hours. To get more hours, claim them from the mystery box.";

                textDescription.setText(String.format(Locale.getDefault(),descriptionFormat, userMaxHours_ + 6));

                // With 0.5 coins userMaxHours_ is 0 and the title reads "Free time: 6h"; with 1.2
                // coins it reads "Extended time: 1h".
                String statusTitle = Double.parseDouble(miningData.getCoin()) < 1 ? "Free time: %sh" : "Extended time: %sh";

                totalHours.setText(String.format(Locale.getDefault(),statusTitle, userMaxHours_ != 0 ? userMaxHours_ : 6));

                // The full limit is the number of whole SECONDS_PER_COIN steps in
                // MAX_TIME_ALLOWED_IN_SEC, the free hours included.
                maxTimeLimit.setText(String.format(Locale.getDefault(),"Maximum time limit is %s hours.", (int) calculateTotalCoins(Constant.SECONDS_PER_COIN,
                        Constant.MAX_TIME_ALLOWED_IN_SEC)));

                hoursDeduct.setVisibility(View.VISIBLE);

                // With fewer than one coin nothing is spent, so the deduction label is hidden; it
                // was made visible just above so a reused view does not stay hidden.
                if (Double.parseDouble(miningData.getCoin()) < 1) {
                    hoursDeduct.setVisibility(View.GONE);
                }

            }

            private void onClick(MessageDialog entity) {
                cancelBtn.setOnClickListener(v -> entity.dismiss());

                // The capped hour count goes to startMining as a string and the dialog closes at
                // once; the second argument is unused here and passed empty.
                startBtn.setOnClickListener(v -> {
                    startMining(String.valueOf(userMaxHours_), "");
                    entity.dismiss();
                });
            }

            // Counts how many whole steps of the given size fit into maxSeconds
            private double calculateTotalCoins(double value, double maxSeconds) {
                // For a positive step the loop returns floor(maxSeconds / value), e.g. step 3600
                // into 10000 gives 2; a negative maxSeconds gives 0. The step must be positive,
                // since with 0 the running total never exceeds a non-negative limit and the loop
                // does not end.
                double totalSeconds = 0;
                double newCoinValue = 0;
                while (true) {
                    totalSeconds += value;
                    if (totalSeconds <= maxSeconds) {
                        newCoinValue++;
                    } else {
                        break;
                    }
                }
                return newCoinValue;
            }

        });
        // Styling only: background colour, corner radius and slide-in/slide-out from the bottom.
        miningDialog.setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.background, null));
        miningDialog.setRadius(100);
        miningDialog.setAnimResId(com.kongzue.dialogx.iostheme.R.anim.anim_dialogx_bottom_enter, com.kongzue.dialogx.iostheme.R.anim.anim_dialogx_bottom_exit);
        miningDialog.show();
    }

    private void clickListeners() {
        circularProgressBar.setProgress(0);
        // Both buttons delegate to the host activity through the callback set in onAttach, which
        // is null again after onDetach.
        inviteTeam.setOnClickListener(v -> {
            openFragmentByTagCallback.openFragmentByTag("invite");
        });

        btnClaim.setOnClickListener(v -> {
            openFragmentByTagCallback.openFragmentByTag("claim");
        });

    }

    private void socialMediaListeners(View view) {
        // One ACTION_VIEW intent is shared by both buttons; each click overwrites its data with
        // the link taken from the first entry of Constant.SETTINGS, which must therefore hold at
        // least one entry.
        Intent it = new Intent(Intent.ACTION_VIEW);

        View twitterBtn = view.findViewById(R.id.twitterBtn);

        twitterBtn.setOnClickListener(v -> {
            it.setData(Uri.parse(Constant.SETTINGS.get(0).getTwitterLink()));
            startActivity(it);
        });

        View telegramBtn = view.findViewById(R.id.telegramBtn);

        telegramBtn.setOnClickListener(v -> {
            it.setData(Uri.parse(Constant.SETTINGS.get(0).getTelegramLink()));
            startActivity(it);
        });
    }

    /**
     * SLEEP rewinds the animation to frame 0 over one second in 20 ms steps, e.g. from progress
     * 0.6 it passes 0.3 at the halfway point; pauseAnimation runs at once so playback stops and
     * only the timer moves the progress. LOADING resumes at normal speed, RUNNING at double speed,
     * and any other value does nothing.
     */
    private void setAnimation(int on) {
        if (on == Constant.SLEEP) {
            animation_view.setSpeed(1);
            // Progress is scaled to an int percentage, so values below 0.01 round down to 0 and
            // the rewind then holds at 0.
            int currentProgress = (int) (animation_view.getProgress() * 100);
            new CountDownTimer(1000, 20) {
                @Override
                public void onTick(long millisUntilFinished) {
                    float remainingProgress = (millisUntilFinished / 1000.0f) * currentProgress / 100f;
                    animation_view.setProgress(remainingProgress);
                }

                @Override
                public void onFinish() {
                    animation_view.setProgress(0f);
                }
            }.start();
            animation_view.pauseAnimation();
        }

        if (on == Constant.LOADING) {
            animation_view.setSpeed(1);
            animation_view.resumeAnimation();
        }

        if (on == Constant.RUNNING) {
            animation_view.setSpeed(2);
            animation_view.resumeAnimation();
        }

    }

    /**
     * A separate tour that reads "isTourDone" from the "MyPrefs" file and stops if it is set; its
     * guide listener chains step 1 to the silvers tip and step 2 to the start-button tip, while
     * step 3 ends the chain.
     */
    private void showIntro(String title, String desc, int targetId, int switchCase, View view, DismissType toBeDismissed) {
        SharedPreferences prefs = view.getContext().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        boolean isTourDone = prefs.getBoolean( "isTourDone", false);
        if (isTourDone) {return;}
        new GuideView.Builder(view.getContext())
                .setTitle(title)
                .setContentText(desc)
                .setTargetView(view.findViewById(targetId))
                .setContentTextSize(12)//optional
                .setTitleTextSize(14)//optional
                .setPointerType(PointerType.arrow)
                .setDismissType(toBeDismissed)
                .setGuideListener(v -> {
                    if (switchCase == 1) {
                        showIntro("Silvers", "Can be used to to increase mining time.", R.id.silversLy,2, view, DismissType.anywhere);
                    } else if (switchCase == 2) {
                        showIntro("Start Mining", "Click here to start mining! ", R.id.startButton, 3, view, DismissType.targetView);
                    }
                })
                .build()
                .show();
    }

    /**
     * Runs on both hide and show; copies MainActivity.token into the silver label and into
     * miningData so the next mining dialog counts the current coins.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        user_coin.setText(MessageFormat.format("{0}", MainActivity.token));
        if (miningData != null) {
            miningData.setCoin(MessageFormat.format("{0}", MainActivity.token));
        }
    }

    private void setText(View view) {
        TextView user_mining_status_title = view.findViewById(R.id.user_mining_status_title);
        user_mining_status_title.setText(Constant.MINING_TITLE);
    }

    /**
     * Shows one tour tip: with isWelcome the centred intro card whose Next starts step 1,
     * otherwise a tip spotlighting the given view whose Next calls tourGuideListener with this
     * tip's type.
     */
    private void setGuided(boolean isWelcome, int type, String des, View view) {

        int gravity = Gravity.CENTER | Gravity.BOTTOM;
        if (isWelcome) {
            // The mask-click and back-press listeners return values that leave the tip open, so
            // only its own buttons close it.
            GuideDialog.build().setAlignBaseViewGravity(Gravity.CENTER | Gravity.BOTTOM)
                    .setCustomView(new OnBindView<CustomDialog>(R.layout.layout_tip_1) {
                        @Override
                        public void onBind(CustomDialog dialog, View v) {
                            ImageView tip_1_ = v.findViewById(R.id.tip_1);
                            TextView description = v.findViewById(R.id.description);
                            TextView skip = v.findViewById(R.id.skipBtn);
                            TextView next = v.findViewById(R.id.nextBtn);

                            // The arrow is hidden on the welcome card because it does not point at
                            // a view.
                            tip_1_.setVisibility(View.GONE);
                            tip_1_.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.arrow_tip_1, null));
                            description.setText(des);
                            // Skip marks every step done through doneAllGuide, locally and on the
                            // server.
                            skip.setOnClickListener(view1 -> {
                                dialog.dismiss();
                                doneAllGuide(view);

                            });
                            next.setOnClickListener(view1 -> {

                                // This map is written with toString, but tourGuideListener(1),
                                // called right after, stores its own JSON map under the same key,
                                // so that map is what later reads see.
                                SharedPreferences.Editor editor = view.getContext().getSharedPreferences(Constant.MY_DATA_PREFERENCE, Context.MODE_PRIVATE).edit();
                                Map<String, Boolean> guideStatus = new HashMap<>();
                                guideStatus.put("welcome", true);
                                guideStatus.put("balance", true);
                                guideStatus.put("mining_button", false);
                                guideStatus.put("total_user_hour", false);
                                guideStatus.put("extended_hour", false);
                                guideStatus.put("max_limit", false);
                                guideStatus.put("per_hour_rate", false);
                                guideStatus.put("mining_time_left", false);
                                guideStatus.put("claim_btn", false);
                                guideStatus.put("total_members:", false);
                                guideStatus.put("total_krypton", false);
                                guideStatus.put("claim_all_btn", false);
                                guideStatus.put("invite_btn", false);

                                editor.putString("tourGuide", guideStatus.toString());
                                editor.apply();


                                dialog.dismiss();
                                tourGuideListener(1, view);
                            });
                        }
                    }).show()
                    .setOnBackgroundMaskClickListener((dialog, v) -> true).setOnBackPressedListener(dialog -> false);
        } else {
            // The tip type picks the spotlight: 3 gets a circle, 4, 9 and 11 get a circle with the
            // tip aligned start-bottom, and every other type a rectangle.
            GuideDialog.STAGE_LIGHT_TYPE stageLightType = GuideDialog.STAGE_LIGHT_TYPE.RECTANGLE;

            if (type == 3) {
                stageLightType = GuideDialog.STAGE_LIGHT_TYPE.CIRCLE_OUTSIDE;
            } else if (type == 4) {
                stageLightType = GuideDialog.STAGE_LIGHT_TYPE.CIRCLE_OUTSIDE;
                gravity = Gravity.START | Gravity.BOTTOM;
            } else if (type == 9 || type == 11) {
                stageLightType = GuideDialog.STAGE_LIGHT_TYPE.CIRCLE_OUTSIDE;
                gravity = Gravity.START | Gravity.BOTTOM;
            }


            // Type 4 gets -400 and types 9 and 11 get -480 as the third margin value, shifting
            // their tips relative to the spotlit view; other types get no offset.
            int paddingBottom = 0;
            if (type == 4) {
                paddingBottom = -400;
            } else if (type == 9 || type == 11) {
                paddingBottom = -480;
            }

            GuideDialog.show(view, R.color.transparent, gravity).setBaseViewMargin(0, 0, paddingBottom, 0)
                    .setAutoUnsafePlacePadding(true)
                    .setStageLightType(stageLightType)
                    .setCustomView(new OnBindView<CustomDialog>(R.layout.layout_tip_1) {
                        @Override
                        public void onBind(CustomDialog dialog, View v) {

                            LinearLayout doneBtnView = v.findViewById(R.id.doneBtnView);

                            LinearLayout otherBtnView = v.findViewById(R.id.otherBtnView);

                            // Type 11 is the last tip, so it swaps Skip/Next for a single Done
                            // button.
                            if (type == 11) {
                                doneBtnView.setVisibility(View.VISIBLE);
                                otherBtnView.setVisibility(View.GONE);
                            }

                            ImageView tip_1_ = v.findViewById(R.id.tip_1);
                            TextView description = v.findViewById(R.id.description);
                            TextView skip = v.findViewById(R.id.skipBtn);
                            TextView next = v.findViewById(R.id.nextBtn);
                            LinearLayout mainContent = v.findViewById(R.id.mainContent);

                            tip_1_.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.arrow_tip_1, null));
                            description.setText(des);
                            skip.setOnClickListener(view1 -> {
                                dialog.dismiss();
                                doneAllGuide(view);

                            });
                            // Next passes this tip's type to tourGuideListener, whose matching
                            // case shows the following tip (type + 1 for most steps).
                            next.setOnClickListener(view1 -> {
                                dialog.dismiss();
                                tourGuideListener(type, view);
                            });

                            View doneBtn = v.findViewById(R.id.doneBtn);
                            doneBtn.setOnClickListener(v1 -> {
                                dialog.dismiss();
                                doneAllGuide(view);

                            });
                        }
                    }).setOnBackgroundMaskClickListener((dialog, v) -> true).setOnBackPressedListener(dialog -> false);
        }
    }

    /**
     * Marks every tour flag true, both in local preferences as JSON and on the server by POSTing
     * the stored email and password to the tour endpoint. The reply and any error are ignored, and
     * a new Volley queue is created per call. It is static so the anonymous tip bindings can call
     * it without this fragment.
     */
    private static void doneAllGuide(View view) {
        SharedPreferences.Editor editor = view.getContext().getSharedPreferences(Constant.MY_DATA_PREFERENCE, Context.MODE_PRIVATE).edit();
        Map<String, Boolean> guideStatus = new HashMap<>();
        guideStatus.put("welcome", true);
        guideStatus.put("balance", true);
        guideStatus.put("mining_button", true);
        guideStatus.put("total_user_hour", true);
        guideStatus.put("extended_hour", true);
        guideStatus.put("max_limit", true);
        guideStatus.put("per_hour_rate", true);
        guideStatus.put("mining_time_left", true);
        guideStatus.put("claim_btn", true);
        guideStatus.put("total_members", true);
        guideStatus.put("total_krypton", true);
        guideStatus.put("claim_all_btn", true);
        guideStatus.put("invite_btn", true);
        guideStatus.put("total_user_time_mystery_box", true);
        guideStatus.put("ads_required", true);
        guideStatus.put("items_and_chances", true);
        guideStatus.put("renewal_timer", true);
        guideStatus.put("watch_button", true);
        guideStatus.put("ads_left", true);

        Gson gson = new Gson();
        // Written as JSON with Gson so checkTourGuide can parse it back; with every flag true, no
        // step resumes.
        String jsonString = gson.toJson(guideStatus);
        editor.putString("tourGuide", jsonString);
        editor.apply();

        RequestQueue requestQueue = Volley.newRequestQueue(view.getContext());

        String url = Constant.BASE_URL + Constant.UPDATE_TOUR_GUIDE_END_POINT;

        Map<String, Object> prefData = new CustomSharedPreferences(view.getContext()).getPrefData();
        String email = (String) prefData.get(Constant.EMAIL);
        String password = (String) prefData.get(Constant.PASSWORD);

        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("email", email);
            jsonBody.put("password", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, jsonBody,
                response -> {
                },
                error -> {
                });
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Each case shows the next tip and stores a flag map in which only the flags before that tip
     * are true, so that after a restart checkTourGuide finds the first false flag and replays this
     * same case. Cases 9 and 10 store nothing.
     */
    private void tourGuideListener(int switchCase, View view) {
        if (switchCase == 1) {
            // Step 1 spotlights the balance; the map below stores every flag false, so a restart
            // at this point replays the balance tip.
            setGuided(false, 2, "Check your current Krypton balance here. Keep track of your earnings and growth.", user_balance);

            SharedPreferences.Editor editor = view.getContext().getSharedPreferences(Constant.MY_DATA_PREFERENCE, Context.MODE_PRIVATE).edit();
            Map<String, Boolean> guideStatus = new HashMap<>();
            guideStatus.put("welcome", false);
            guideStatus.put("balance", false);
            guideStatus.put("mining_button", false);
            guideStatus.put("total_user_hour", false);
            guideStatus.put("extended_hour", false);
            guideStatus.put("max_limit", false);
            guideStatus.put("per_hour_rate", false);
            guideStatus.put("mining_time_left", false);
            guideStatus.put("claim_btn", false);
            guideStatus.put("total_members", false);
            guideStatus.put("total_krypton", false);
            guideStatus.put("claim_all_btn", false);
            guideStatus.put("invite_btn", false);
            guideStatus.put("total_user_time_mystery_box", false);
            guideStatus.put("ads_required", false);
            guideStatus.put("items_and_chances", false);
            guideStatus.put("renewal_timer", false);
            guideStatus.put("watch_button", false);
            guideStatus.put("ads_left", false);

            Gson gson = new Gson();
            String jsonString = gson.toJson(guideStatus);
            editor.putString("tourGuide", jsonString);
            editor.apply();
        }
        if (switchCase == 2) {
            // The view is scrolled into place before the spotlight is measured, otherwise the
            // highlight could fall off screen.
            scrollToView(nestedScrollView, startButton);
            setGuided(false, 3, "Tap the Start Button to begin mining. A dialog will appear with session details.", startButton);

            SharedPreferences.Editor editor = view.getContext().getSharedPreferences(Constant.MY_DATA_PREFERENCE, Context.MODE_PRIVATE).edit();
            Map<String, Boolean> guideStatus = new HashMap<>();
            guideStatus.put("welcome", true);
            guideStatus.put("balance", false);
            guideStatus.put("mining_button", false);
            guideStatus.put("total_user_hour", false);
            guideStatus.put("extended_hour", false);
            guideStatus.put("max_limit", false);
            guideStatus.put("per_hour_rate", false);
            guideStatus.put("mining_time_left", false);
            guideStatus.put("claim_btn", false);
            guideStatus.put("total_members", false);
            guideStatus.put("total_krypton", false);
            guideStatus.put("claim_all_btn", false);
            guideStatus.put("invite_btn", false);
            guideStatus.put("total_user_time_mystery_box", false);
            guideStatus.put("ads_required", false);
            guideStatus.put("items_and_chances", false);
            guideStatus.put("renewal_timer", false);
            guideStatus.put("watch_button", false);
            guideStatus.put("ads_left", false);

            Gson gson = new Gson();
            String jsonString = gson.toJson(guideStatus);
            editor.putString("tourGuide", jsonString);
            editor.apply();
        }
        if (switchCase == 3) {
            // The tip inside the dialog is posted 500 ms later so the dialog's views exist and are
            // laid out before the spotlight targets userHourGlass.
            showMiningDialog();
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                setGuided(false, 4, "Displays your available mining time. The red text indicates the time being deducted.", userHourGlass);
                // After the tip opens, the focused view of the top activity is raised so the
                // dialog content is not hidden behind the tip.
                if (GuideDialog.getTopActivity().getCurrentFocus() != null) {
                    GuideDialog.getTopActivity().getCurrentFocus().bringToFront();
                }

            }, 500);

            SharedPreferences.Editor editor;
            editor = view.getContext().getSharedPreferences(Constant.MY_DATA_PREFERENCE, Context.MODE_PRIVATE).edit();
            Map<String, Boolean> guideStatus = new HashMap<>();
            guideStatus.put("welcome", true);
            guideStatus.put("balance", true);
            guideStatus.put("mining_button", false);
            guideStatus.put("total_user_hour", false);
            guideStatus.put("extended_hour", false);
            guideStatus.put("max_limit", false);
            guideStatus.put("per_hour_rate", false);
            guideStatus.put("mining_time_left", false);
            guideStatus.put("claim_btn", false);
            guideStatus.put("total_members", false);
            guideStatus.put("total_krypton", false);
            guideStatus.put("claim_all_btn", false);
            guideStatus.put("invite_btn", false);
            guideStatus.put("total_user_time_mystery_box", false);
            guideStatus.put("ads_required", false);
            guideStatus.put("items_and_chances", false);
            guideStatus.put("renewal_timer", false);
            guideStatus.put("watch_button", false);
            guideStatus.put("ads_left", false);

            Gson gson = new Gson();
            String jsonString = gson.toJson(guideStatus);
            editor.putString("tourGuide", jsonString);
            editor.apply();
        }
        if (switchCase == 4) {
            setGuided(false, 5, "Shows how long your session has been extended.", totalHours);

            SharedPreferences.Editor editor = view.getContext().getSharedPreferences(Constant.MY_DATA_PREFERENCE, Context.MODE_PRIVATE).edit();
            Map<String, Boolean> guideStatus = new HashMap<>();
            guideStatus.put("welcome", true);
            guideStatus.put("balance", true);
            guideStatus.put("mining_button", true);
            guideStatus.put("total_user_hour", false);
            guideStatus.put("extended_hour", false);
            guideStatus.put("max_limit", false);
            guideStatus.put("per_hour_rate", false);
            guideStatus.put("mining_time_left", false);
            guideStatus.put("claim_btn", false);
            guideStatus.put("total_members", false);
            guideStatus.put("total_krypton", false);
            guideStatus.put("claim_all_btn", false);
            guideStatus.put("invite_btn", false);
            guideStatus.put("total_user_time_mystery_box", false);
            guideStatus.put("ads_required", false);
            guideStatus.put("items_and_chances", false);
            guideStatus.put("renewal_timer", false);
            guideStatus.put("watch_button", false);
            guideStatus.put("ads_left", false);

            Gson gson = new Gson();
            String jsonString = gson.toJson(guideStatus);
            editor.putString("tourGuide", jsonString);
            editor.apply();
        }
        if (switchCase == 5) {
            setGuided(false, 6, "Indicates the maximum time allowed per session, regardless of your total available hours.", maxTimeLimit);

            SharedPreferences.Editor editor = view.getContext().getSharedPreferences(Constant.MY_DATA_PREFERENCE, Context.MODE_PRIVATE).edit();
            Map<String, Boolean> guideStatus = new HashMap<>();
            guideStatus.put("welcome", true);
            guideStatus.put("balance", true);
            guideStatus.put("mining_button", true);
            guideStatus.put("total_user_hour", true);
            guideStatus.put("extended_hour", false);
            guideStatus.put("max_limit", false);
            guideStatus.put("per_hour_rate", false);
            guideStatus.put("mining_time_left", false);
            guideStatus.put("claim_btn", false);
            guideStatus.put("total_members", false);
            guideStatus.put("total_krypton", false);
            guideStatus.put("claim_all_btn", false);
            guideStatus.put("invite_btn", false);
            guideStatus.put("total_user_time_mystery_box", false);
            guideStatus.put("ads_required", false);
            guideStatus.put("items_and_chances", false);
            guideStatus.put("renewal_timer", false);
            guideStatus.put("watch_button", false);
            guideStatus.put("ads_left", false);

            Gson gson = new Gson();
            String jsonString = gson.toJson(guideStatus);
            editor.putString("tourGuide", jsonString);
            editor.apply();
        }
        if (switchCase == 6) {
            // Closes the mining dialog opened for steps 3 to 5 before pointing at the hourly rate
            // on the main screen.
            miningDialog.dismiss();
            scrollToView(nestedScrollView, perHour);
            setGuided(false, 7, "View how much Krypton you are mining per hour.", perHour);

            SharedPreferences.Editor editor = view.getContext().getSharedPreferences(Constant.MY_DATA_PREFERENCE, Context.MODE_PRIVATE).edit();
            Map<String, Boolean> guideStatus = new HashMap<>();
            guideStatus.put("welcome", true);
            guideStatus.put("balance", true);
            guideStatus.put("mining_button", true);
            guideStatus.put("total_user_hour", true);
            guideStatus.put("extended_hour", true);
            guideStatus.put("max_limit", false);
            guideStatus.put("per_hour_rate", false);
            guideStatus.put("mining_time_left", false);
            guideStatus.put("claim_btn", false);
            guideStatus.put("total_members", false);
            guideStatus.put("total_krypton", false);
            guideStatus.put("claim_all_btn", false);
            guideStatus.put("invite_btn", false);
            guideStatus.put("total_user_time_mystery_box", false);
            guideStatus.put("ads_required", false);
            guideStatus.put("items_and_chances", false);
            guideStatus.put("renewal_timer", false);
            guideStatus.put("watch_button", false);
            guideStatus.put("ads_left", false);

            Gson gson = new Gson();
            String jsonString = gson.toJson(guideStatus);
            editor.putString("tourGuide", jsonString);
            editor.apply();
        }
        if (switchCase == 7) {
            scrollToView(nestedScrollView, user_mining_time);
            setGuided(false, 8, "See the remaining time for your current mining session. Plan your activities accordingly.", user_mining_time);

            SharedPreferences.Editor editor = view.getContext().getSharedPreferences(Constant.MY_DATA_PREFERENCE, Context.MODE_PRIVATE).edit();
            Map<String, Boolean> guideStatus = new HashMap<>();
            guideStatus.put("welcome", true);
            guideStatus.put("balance", true);
            guideStatus.put("mining_button", true);
            guideStatus.put("total_user_hour", true);
            guideStatus.put("extended_hour", true);
            guideStatus.put("max_limit", true);
            guideStatus.put("per_hour_rate", false);
            guideStatus.put("mining_time_left", false);
            guideStatus.put("claim_btn", false);
            guideStatus.put("total_members", false);
            guideStatus.put("total_krypton", false);
            guideStatus.put("claim_all_btn", false);
            guideStatus.put("invite_btn", false);
            guideStatus.put("total_user_time_mystery_box", false);
            guideStatus.put("ads_required", false);
            guideStatus.put("items_and_chances", false);
            guideStatus.put("renewal_timer", false);
            guideStatus.put("watch_button", false);
            guideStatus.put("ads_left", false);

            Gson gson = new Gson();
            String jsonString = gson.toJson(guideStatus);
            editor.putString("tourGuide", jsonString);
            editor.apply();
        }
        if (switchCase == 8) {
            scrollToView(nestedScrollView, btnClaim);
            setGuided(false, 9, "Get more Kryptons by collecting rewards from your referrals", btnClaim);

            SharedPreferences.Editor editor = view.getContext().getSharedPreferences(Constant.MY_DATA_PREFERENCE, Context.MODE_PRIVATE).edit();
            Map<String, Boolean> guideStatus = new HashMap<>();
            guideStatus.put("welcome", true);
            guideStatus.put("balance", true);
            guideStatus.put("mining_button", true);
            guideStatus.put("total_user_hour", true);
            guideStatus.put("extended_hour", true);
            guideStatus.put("max_limit", true);
            guideStatus.put("per_hour_rate", true);
            guideStatus.put("mining_time_left", false);
            guideStatus.put("claim_btn", false);
            guideStatus.put("total_members", false);
            guideStatus.put("total_krypton", false);
            guideStatus.put("claim_all_btn", false);
            guideStatus.put("invite_btn", false);
            guideStatus.put("total_user_time_mystery_box", false);
            guideStatus.put("ads_required", false);
            guideStatus.put("items_and_chances", false);
            guideStatus.put("renewal_timer", false);
            guideStatus.put("watch_button", false);
            guideStatus.put("ads_left", false);

            Gson gson = new Gson();
            String jsonString = gson.toJson(guideStatus);
            editor.putString("tourGuide", jsonString);
            editor.apply();
        }
        if (switchCase == 9) {
            // Step 9 hands over to the claim screen; onDataPass with "fromClaimBtn" then re-runs
            // checkTourGuide to go on.
            openFragmentByTagCallback.openFragmentByTag("claim");
        }
        if (switchCase == 10) {
            scrollToView(nestedScrollView, inviteTeam);
            setGuided(false, 11, "Invite friends to join your team and earn additional rewards. Expand your network for greater gains.", inviteTeam);
        }
        if (switchCase == 11) {
            // Posted so the scroll runs after any pending layout; it returns to the top area at
            // the balance.
            nestedScrollView.post(() -> nestedScrollView.smoothScrollTo(0, user_balance.getTop()));

            SharedPreferences.Editor editor = view.getContext().getSharedPreferences(Constant.MY_DATA_PREFERENCE, Context.MODE_PRIVATE).edit();
            Map<String, Boolean> guideStatus = new HashMap<>();
            guideStatus.put("welcome", true);
            guideStatus.put("balance", true);
            guideStatus.put("mining_button", true);
            guideStatus.put("total_user_hour", true);
            guideStatus.put("extended_hour", true);
            guideStatus.put("max_limit", true);
            guideStatus.put("per_hour_rate", true);
            guideStatus.put("mining_time_left", true);
            guideStatus.put("claim_btn", true);
            guideStatus.put("total_members", true);
            guideStatus.put("total_krypton", true);
            guideStatus.put("claim_all_btn", true);
            guideStatus.put("invite_btn", false);
            guideStatus.put("total_user_time_mystery_box", false);
            guideStatus.put("ads_required", false);
            guideStatus.put("items_and_chances", false);
            guideStatus.put("renewal_timer", false);
            guideStatus.put("watch_button", false);
            guideStatus.put("ads_left", false);

            Gson gson = new Gson();
            String jsonString = gson.toJson(guideStatus);
            editor.putString("tourGuide", jsonString);
            editor.apply();
        }
    }

    /**
     * Smooth-scrolls so the target's top edge reaches the top of the scroll view. The target must
     * be a descendant of scrollView, since the offset walk casts each parent to ViewGroup until it
     * reaches it.
     */
    private void scrollToView(NestedScrollView scrollView, View view) {
        // Find the Y position of the view within the NestedScrollView
        Point coordinates = new Point();
        // Offsets are summed into one Point; e.g. a view 40 px down inside a layout 300 px down
        // inside the scroll content gives y = 340.
        getDeepChildOffset(scrollView, view.getParent(), view, coordinates);
        // Scroll to the Y position of the view
        scrollView.smoothScrollTo(0, coordinates.y);
    }


    /**
     * Adds the current view's left/top to the total, then climbs one level; it stops after adding
     * the offset of the direct child of parent.
     */
    private void getDeepChildOffset(final ViewGroup parent, final ViewParent child, final View view, final Point accumulatedOffset) {
        final ViewGroup parentGroup = (ViewGroup) child;
        accumulatedOffset.x += view.getLeft();
        accumulatedOffset.y += view.getTop();
        if (parentGroup.equals(parent)) {
            return;
        }
        getDeepChildOffset(parent, parentGroup.getParent(), parentGroup, accumulatedOffset);
    }

    private void loadingLottieSettings(View view) {
        loading_spinner = view.findViewById(R.id.loading_spinner);
        // The "**" key path matches every layer, so the whole spinner is tinted with text_color
        // via SRC_ATOP; the same is done for the two spinners below.
        loading_spinner.addValueCallback(new KeyPath("**"), LottieProperty.COLOR_FILTER, new LottieValueCallback<ColorFilter>() {
            @Override
            public ColorFilter getValue(LottieFrameInfo<ColorFilter> frameInfo) {
                return new PorterDuffColorFilter(getResources().getColor(R.color.text_color), PorterDuff.Mode.SRC_ATOP);
            }
        });

        loading_spinner_btn = view.findViewById(R.id.loading_spinner_btn);
        loading_spinner_btn.addValueCallback(new KeyPath("**"), LottieProperty.COLOR_FILTER, new LottieValueCallback<ColorFilter>() {
            @Override
            public ColorFilter getValue(LottieFrameInfo<ColorFilter> frameInfo) {
                return new PorterDuffColorFilter(getResources().getColor(R.color.text_color), PorterDuff.Mode.SRC_ATOP);
            }
        });

        loading_clock = view.findViewById(R.id.loading_clock);
        loading_clock.addValueCallback(new KeyPath("**"), LottieProperty.COLOR_FILTER, new LottieValueCallback<ColorFilter>() {
            @Override
            public ColorFilter getValue(LottieFrameInfo<ColorFilter> frameInfo) {
                return new PorterDuffColorFilter(getResources().getColor(R.color.text_color), PorterDuff.Mode.SRC_ATOP);
            }
        });
    }

    /**
     * Idle layout: start button shown and clickable, ring empty, mining icon visible.
     */
    private void resetLayoutToDefault() {
        startButton.setVisibility(View.VISIBLE);
        startButton.setEnabled(true);
        circularProgressBar.setProgress(0);
        miningIcon.setVisibility(View.VISIBLE);
    }

    private void initUi(View view) {
        rewardButton = false;
        animation_view = view.findViewById(R.id.animation_view);
        shimmerLayout = view.findViewById(R.id.shimmerLayout);
        nestedScrollView = view.findViewById(R.id.nestedScrollView);
        seekBar = view.findViewById(R.id.seekbar);

        startButton = view.findViewById(R.id.startButton);
        miningIcon = view.findViewById(R.id.miningIcon);
        noRecord = view.findViewById(R.id.noRecord);
        perHour = view.findViewById(R.id.perHour);
        receive_reward = view.findViewById(R.id.receive_reward);
        btnClaim = view.findViewById(R.id.btnClaim);
        swipeRefresh = view.findViewById(R.id.swipeRefresh);
        recyclerView = view.findViewById(R.id.recycler_view);

        inviteTeam = view.findViewById(R.id.inviteTeam);

        circularProgressBar = view.findViewById(R.id.circularProgressBar);
        // Horizontal at first; setToAdapter later replaces it with a vertical manager when history
        // is shown.
        recyclerView.setHasFixedSize(true);

        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext(), LinearLayoutManager.HORIZONTAL, false));

        // Pull-to-refresh sends a new "get" with the loading state when the rate limiter allows;
        // otherwise it shows a wait message and stops the spinner. The listener's type needs a
        // return value, hence null.
        swipeRefresh.setOnRefreshListener(() -> {
            if (rateLimitUtil.canSendRequest()) {
                rateLimitUtil.sendRequest();
                try {

                    canLoad = true;
                    callMiningApi(view, "get", "0");
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            } else {
                IMessage.showIMessage(getString(R.string.too_many_requests_please_wait));
                swipeRefresh.setRefreshing(false);
            }
            return null;
        });

        user_coin = view.findViewById(R.id.user_coin);
        user_mining_time = view.findViewById(R.id.user_mining_time);
        user_total_team = view.findViewById(R.id.user_total_team);
        user_mining_status = view.findViewById(R.id.user_mining_status);
        user_balance = view.findViewById(R.id.user_balance);
        user_total_reward = view.findViewById(R.id.user_total_reward);
        // This fragment is both listeners of the timer dialog, which calls back into startMining
        // and getSilvers.
        dialogFragment = new TimerFragmentDialog(this, this);
        seekBar.setVisibility(View.GONE);
        seekBar.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                // Dragging feeds the current progress to the timer dialog and slides the start
                // button by thumbPosition * val over 300 ms.
                dialogFragment.changeTime(seekParams.progress, 0, 0);
                seekBar.setIndicatorTextFormat("${TICK_TEXT} Coin");
                startButton.animate()
                        .setDuration(300)
                        .translationX(seekParams.thumbPosition * val);
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar indicatorSeekBar) {
                // The isAdded guard stops a second touch from showing the same dialog fragment
                // twice.
                if (dialogFragment.isAdded()) {
                    return;
                }
                dialogFragment.show(getActivity().getSupportFragmentManager(), "Custom");
                dialogFragment.changeTime(indicatorSeekBar.getProgress(), 0, 0);

                indicatorSeekBar.setIndicatorTextFormat("${TICK_TEXT} Coin");
            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar indicatorSeekBar) {
                indicatorSeekBar.setIndicatorTextFormat("${TICK_TEXT} Coin");
                dialogFragment.changeTime(indicatorSeekBar.getProgress(), 0, 0);

                // The final value is handed to the dialog 500 ms later rather than on release.
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    dialogFragment.onStopSeeker(indicatorSeekBar.getProgress());

                }, 500);
            }
        });

        circularProgressBar.setOnClickListener(view1 -> {

            // A disabled start button means a session is running or starting, so the ring only
            // reports that instead of opening the dialog.
            if (!startButton.isEnabled()) {
                IMessage.showIMessage("In progress");
                return;
            }
            showMiningDialog();
        });

        startButton.setOnClickListener(v -> {
            showMiningDialog();

        });

        // Read once when the view is built; the reward listener below uses this captured value.
        String email = (String) new CustomSharedPreferences(getContext()).getPrefData().get(Constant.EMAIL);

        receive_reward.setOnClickListener(v -> {
            // The bonus claim is always sent first; the checks below only decide whether an ad
            // follows it.
            claimBonus(view_);

            // "0" turns the reward ad off; otherwise the value is a "type|network" string for
            // showAdForButton.
            if (Constant.REWARD_BUTTON.equals("0")) {
                return;
            }

            if (email != null && (email.equals(Constant.AC_1) || email.equals(Constant.AC_2))) {
                return;
            }

            rewardButton = true;
            // claimAd makes the "start" that ad callbacks send at the end return early in
            // callMiningApi, so this ad never starts mining.
            claimAd = true;
            loadingAdDialog.showDialog();
            showAdForButton(Constant.REWARD_BUTTON);
        });

    }

    /**
     * Swaps the claim button for a spinner and sends the stored credentials to the bonus API. On
     * success the history total is added to the local balance and the list is emptied; on failure
     * the message is shown and the button comes back.
     */
    private void claimBonus(View view) {
        loading_spinner_btn.setVisibility(View.VISIBLE);
        receive_reward.setVisibility(View.GONE);

        Map<String, Object> prefData = new CustomSharedPreferences(getContext()).getPrefData();
        String claimEmail = (String) prefData.get(Constant.EMAIL);
        String claimPassword = (String) prefData.get(Constant.PASSWORD);

        BonusApi.callClaimBonus(view.getContext(), claimEmail, claimPassword, new BonusApi.PhpRequestCallback() {
            @Override
            public void onSuccess(String message) {

                // E.g. a balance of "1.5" and a history total of 0.25 give "1.75", shown
                // unformatted rather than with balanceFormat.
                double updateBalance = Double.parseDouble(miningData.getBalance()) + _user_total_reward;
                miningData.setBalance(String.valueOf(updateBalance));
                user_balance.setText("" + miningData.getBalance());
                user_total_reward.setText("0.0");

                IMessage.showIMessage(message);

                teamRewardDataArrayList.clear();
                loading_spinner_btn.setVisibility(View.GONE);
                receive_reward.setVisibility(View.VISIBLE);
                noRecordSettings();
                // The list was cleared above, so this installs an adapter over an empty list.
                setToAdapter(view);
            }

            @Override
            public void onFailure(String error) {
                IMessage.showIMessage(error);
                loading_spinner_btn.setVisibility(View.GONE);
                receive_reward.setVisibility(View.VISIBLE);
            }
        });

    }

    /**
     * Called by the mining dialog and by the timer dialog. total_coin keeps the hours for the ad
     * callbacks, claimAd is cleared so start is not dropped, and the button is disabled until a
     * reply arrives. Start is sent directly when MINING_BUTTON is "0" or for the two listed
     * accounts; otherwise an ad is shown first.
     */
    @Override
    public void startMining(String selectMiningHour, String hours) {

        total_coin = selectMiningHour;
        claimAd = false;
        startButton.setEnabled(false);
        miningIcon.setVisibility(View.GONE);
        String email = (String) new CustomSharedPreferences(getContext()).getPrefData().get(Constant.EMAIL);

        if (Constant.MINING_BUTTON.equals("0")) {
            try {
                canLoad = false;
                callMiningApi(view_, "start", selectMiningHour);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return;
        }

        if (email != null && (email.equals(Constant.AC_1) || email.equals(Constant.AC_2))) {
            try {
                canLoad = false;
                callMiningApi(view_, "start", selectMiningHour);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return;
        }

        rewardButton = true;
        loadingAdDialog.showDialog();
        showAdForButton(Constant.MINING_BUTTON);

    }

    // buttonAd has the form "type|network", e.g. "reward|applovin"
    void showAdForButton(String buttonAd) {
        // The split is on a literal pipe because split takes a regex; strings that do not give
        // exactly two parts are ignored.
        String[] sArray = buttonAd.split("\\|");
        if (sArray.length == 2) {
            String buttonNetwork = sArray[1];
            String buttonType = sArray[0];
            // SDK initialisation and ad loading start together; the load listener shows the ad
            // once it is ready, and an unknown type value loads nothing.
            if (buttonNetwork.equals("applovin")) {
                applovinInitializeSdk();
                if (buttonType.equals("reward")) {
                    showRewardAd(Constant.APPLOVIN_REWARD_ID);
                } else if (buttonType.equals("inter")) {
                    showInterstitialAd(Constant.APPLOVIN_INTERSTITIAL_ID);
                }
                return;
            }

            if (buttonNetwork.equals("fb")) {

                fbInitializeSDK();

                if (buttonType.equals("reward")) {
                    showFbReward(Constant.FB_REWARD_ID);
                } else if (buttonType.equals("inter")) {
                    showFbInterstitialAd(Constant.FB_INTERSTITIAL_ID);
                }
                return;
            }

            // For an unknown network only the loading dialog is closed and the pending flag
            // cleared; no start request is sent from here.
            if (rewardButton) {
                rewardButton = false;
                loadingAdDialog.hideDialog();
            }
        }
    }

    /**
     * POSTs email, password, reason and coins ("get" with "0" to refresh, "start" with the hour
     * count to begin) and redraws the whole mining state from the reply; an error leaves the
     * screen idle.
     */
    private void callMiningApi(View view, String reason, String mCoin) throws JSONException {
        if (claimAd && reason.equals("start")) {
            return; // the ad shown after a reward claim ends in no mining start
        }
        if (canLoad) {
            setAnimation(Constant.LOADING);
        }
        // A detached fragment has no context for the queue, preferences or resources, so nothing
        // is sent.
        if (getContext() == null) {
            return;
        }

        // The running countdown is stopped before the request because an "in_progress" reply
        // starts a new one from fresh server times.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        // Created lazily and reused for every mining request from this fragment.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getContext());
        }

        String url = Constant.BASE_URL + Constant.START_MINING_END_POINT;

        Map<String, Object> prefData = new CustomSharedPreferences(getContext()).getPrefData();
        String email = (String) prefData.get(Constant.EMAIL);
        String password = (String) prefData.get(Constant.PASSWORD);

        JSONObject jsonBody = new JSONObject();
        jsonBody.put("email", email);
        jsonBody.put("password", password);
        jsonBody.put("reason", reason);
        jsonBody.put("coins", mCoin);


        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, jsonBody,
                response -> {

                    Gson gson = new Gson();
                    miningData = gson.fromJson(String.valueOf(response), MiningData.class);

                    // Per-second rate times 3600, e.g. 0.0001 per second is shown as 0.360000 per
                    // hour.
                    double tokenPerHour = Double.parseDouble(miningData.getTokenPerSec()) * 3600.0;

                    perHour.setText(String.format(Locale.getDefault(),"%.6f Kryptons/hour", tokenPerHour));

                    if (miningData.getSuccess()) {
                        user_total_team.setText(miningData.getTotalTeam());
                        // The silver label is the server's coin count minus the coins sent, e.g. 5
                        // minus "4" gives 4.0 for a start and the unchanged count for a "get".
                        user_coin.setText(MessageFormat.format("{0}", (Double.parseDouble(miningData.getCoin()) - Double.parseDouble(mCoin))));
                        user_balance.setText(String.format(Locale.getDefault(),balanceFormat,Double.parseDouble(miningData.getBalance())));
                        if (tokenCallBack != null) {
                            tokenCallBack.updateToken(user_coin.getText().toString());
                        }
                    }

                    if (reason.equals("start")) {
                        // End-of-session reminder after the free six hours plus the spent hours,
                        // e.g. 4 spent gives 36000 seconds.
                        int notificationTime = (userMaxHours_ + 6) * 60 * 60;
                        AlarmManagerHelper.setAlarm(view_.getContext(), notificationTime, view_.getResources().getString(R.string.notification_mining_end_title),
                                view_.getResources().getString(R.string.notification_mining_end_description));
                    }

                    if (getContext() == null) {
                        return;
                    }

                    // Only the exact message "in_progress" counts as running; any other message
                    // resets the screen to idle.
                    if (miningData.getMessage().equals("in_progress")) {

                        startButton.setEnabled(false);
                        miningIcon.setVisibility(View.GONE);
                        user_mining_status.setText(getString(R.string.in_progress));


                        if (reason.equals("start")) {
                            // For a fresh start the total session length is set to the same hours
                            // as the alarm, so the countdown's progress uses that length.
                            int notificationTime = (userMaxHours_ + 6) * 60 * 60;
                            miningData.setTotalMiningTimeInSec(String.valueOf(notificationTime));
                        }

                        setAnimation(Constant.RUNNING);

                        // Parses the server times and starts the per-second countdown.
                        clockSettings();

                    } else {
                        user_mining_status.setText(getString(R.string.idle));
                        user_mining_time.setText(getString(R.string._00_00_00));
                        startButton.setVisibility(View.VISIBLE);
                        startButton.setEnabled(true);
                        circularProgressBar.setProgress(0);
                        miningIcon.setVisibility(View.VISIBLE);


                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                        }

                        setAnimation(Constant.SLEEP);

                    }

                    swipeRefresh.setRefreshing(false);
                    loading_clock.setVisibility(View.GONE);

                    // A user-driven load ends by showing the list spinner, which noRecordSettings
                    // hides once history is shown.
                    if (canLoad) {
                        canLoad = false;
                        loading_spinner.setVisibility(View.VISIBLE);
                    }
                    showShimmer(false);

                    // Runs after every successful reply, so the tour resumes wherever it was left.
                    checkTourGuide(view); // tour guide start here

                },
                error -> {
                    // Any network or parse error leaves the screen idle with the start button
                    // usable again; views are touched only while attached.
                    error.printStackTrace();
                    IMessage.showIMessage(Constant.TOAST_ERROR_MESSAGE);
                    if (getContext() == null) {
                        return;
                    }
                    swipeRefresh.setRefreshing(false);
                    user_mining_status.setText(getString(R.string.idle));
                    startButton.setVisibility(View.VISIBLE);
                    startButton.setEnabled(true);
                    circularProgressBar.setProgress(0);
                    miningIcon.setVisibility(View.VISIBLE);
                    loading_clock.setVisibility(View.GONE);
                    setAnimation(Constant.SLEEP);
                    showShimmer(false);
                });
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Finds the first unfinished tour step from the stored flag map and shows it; with no stored
     * map it opens the welcome card. The balance click handler set here is replaced on every call.
     */
    private void checkTourGuide(View view) {
        // tour guide start here
        user_balance.setOnClickListener(view1 -> {
            // a debug build's way to see the tour again: clears its stored progress
            if ((view.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0) {
                // Only debuggable builds get past this check.
                return;
            }
            IMessage.showIMessage("Clearing");
            SharedPreferences.Editor editor = view.getContext().getSharedPreferences(Constant.MY_DATA_PREFERENCE, Context.MODE_PRIVATE).edit();
            editor.putString("tourGuide", null);
            editor.apply();
        });

        SharedPreferences sharedPreferences = view.getContext().getSharedPreferences(Constant.MY_DATA_PREFERENCE, Context.MODE_PRIVATE);
        String savedTourGuideJson = sharedPreferences.getString("tourGuide", null);

        if (savedTourGuideJson != null) {
            Gson gson = new Gson();
            Type type = new TypeToken<Map<String, Boolean>>() {
            }.getType();
            try {
                Map<String, Boolean> guideStatus = gson.fromJson(savedTourGuideJson, type);

                // Flags missing from the map are skipped, and a null flag counts as not done
                // because only Boolean.TRUE passes.
                if (guideStatus.containsKey("welcome") && !Boolean.TRUE.equals(guideStatus.get("welcome"))) {
                    tourGuideListener(1, view);
                } else if (guideStatus.containsKey("balance") && !Boolean.TRUE.equals(guideStatus.get("balance"))) {
                    tourGuideListener(2, view);
                } else if (guideStatus.containsKey("mining_button") && !Boolean.TRUE.equals(guideStatus.get("mining_button"))) {
                    tourGuideListener(3, view);
                } else if (guideStatus.containsKey("total_user_hour") && !Boolean.TRUE.equals(guideStatus.get("total_user_hour"))) {

                    // Steps 4 and 5 point inside the mining dialog, so it is opened first and the
                    // tip is posted 500 ms later.
                    showMiningDialog();
                    new Handler(Looper.getMainLooper()).postDelayed(() -> {
                        tourGuideListener(4, view);
                        if (GuideDialog.getTopActivity().getCurrentFocus() != null) {
                            GuideDialog.getTopActivity().getCurrentFocus().bringToFront();
                        }

                    }, 500);

                } else if (guideStatus.containsKey("extended_hour") && !Boolean.TRUE.equals(guideStatus.get("extended_hour"))) {
                    showMiningDialog();
                    new Handler(Looper.getMainLooper()).postDelayed(() -> {
                        tourGuideListener(5, view);
                        if (GuideDialog.getTopActivity().getCurrentFocus() != null) {
                            GuideDialog.getTopActivity().getCurrentFocus().bringToFront();
                        }

                    }, 500);
                } else if (guideStatus.containsKey("max_limit") && !Boolean.TRUE.equals(guideStatus.get("max_limit"))) {
                    tourGuideListener(6, view);

                } else if (guideStatus.containsKey("per_hour_rate") && !Boolean.TRUE.equals(guideStatus.get("per_hour_rate"))) {
                    tourGuideListener(7, view);
                } else if (guideStatus.containsKey("mining_time_left") && !Boolean.TRUE.equals(guideStatus.get("mining_time_left"))) {
                    tourGuideListener(8, view);
                } else if (guideStatus.containsKey("claim_btn") && !Boolean.TRUE.equals(guideStatus.get("claim_btn"))) {
                    // The claim, team, total and claim-all flags all resume at case 9, which opens
                    // the claim screen.
                    tourGuideListener(9, view);
                } else if (guideStatus.containsKey("total_members") && !Boolean.TRUE.equals(guideStatus.get("total_members"))) {
                    tourGuideListener(9, view);
                } else if (guideStatus.containsKey("total_krypton") && !Boolean.TRUE.equals(guideStatus.get("total_krypton"))) {
                    tourGuideListener(9, view);
                } else if (guideStatus.containsKey("claim_all_btn") && !Boolean.TRUE.equals(guideStatus.get("claim_all_btn"))) {
                    tourGuideListener(9, view);
                } else if (guideStatus.containsKey("invite_btn") && !Boolean.TRUE.equals(guideStatus.get("invite_btn"))) {
                    tourGuideListener(10, view);
                }
            } catch (JsonSyntaxException e) {
                // A stored value that is not valid JSON is only logged, and no tip is shown.
                e.printStackTrace();

            }

        } else {

            setGuided(true, 1, "Welcome to Krypton Network! Begin your mining journey with us and unlock the potential of digital assets.", startButton);
        }
    }

    /**
     * Busy state: start and claim disabled, the no-record label hidden and the clock spinner
     * shown.
     */
    private void loadingViewsSettings() {
        startButton.setEnabled(false);
        miningIcon.setVisibility(View.GONE);
        noRecord.setVisibility(View.GONE);
        receive_reward.setEnabled(false);
        loading_clock.setVisibility(View.VISIBLE);
    }

    /**
     * Both server timestamps use the "yyyy-MM-dd-HH:mm:ss" pattern and are parsed in the default
     * zone, so the zone cancels out in the difference; e.g. 10:00:00 to 12:30:00 gives 9,000,000
     * ms. If either fails to parse, no countdown starts.
     */
    private void clockSettings() {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss", Locale.getDefault());

        Date startDate = null, endDate = null;
        try {
            startDate = sdf.parse(miningData.getServerTime());
            endDate = sdf.parse(miningData.getMiningEndTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (endDate == null || startDate == null) {
            return;
        }

        timeLeftInMillis = endDate.getTime() - startDate.getTime();

        final int layoutWidth = (int) (getResources().getDimension(R.dimen._150sdp));
        final int layoutHeight = (int) (getResources().getDimension(R.dimen._150sdp));

        // Create layout parameters with the calculated width and height
        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(layoutWidth, layoutHeight);
        params.gravity = Gravity.CENTER;

        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.addUpdateListener(valueAnimator -> {
            float fraction = valueAnimator.getAnimatedFraction();
        });
        animator.setDuration(500); // Duration of the animation in milliseconds
        animator.start();

        // The countdown runs for the timeLeftInMillis set above.
        startCountdownTimer();

    }

    /**
     * Seconds between the two timestamps, truncated, e.g. 9,000,000 ms gives 9000; a parse failure
     * gives 0.
     */
    private int getTimeDifferenceInSeconds(String serverTime, String miningEndTime) {
        // Define the date-time format used in the input parameters
        SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss");

        try {
            // Parse the server time and mining end time strings into Date objects
            Date serverDate = dateTimeFormat.parse(serverTime);
            Date endDate = dateTimeFormat.parse(miningEndTime);

            // Calculate the time difference in milliseconds
            long timeDifferenceMillis = 0;
            if (serverDate != null && endDate != null) {
                timeDifferenceMillis = endDate.getTime() - serverDate.getTime();
            }

            // Convert the time difference to seconds
            return (int) (timeDifferenceMillis / 1000);
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Each tick redraws the balance as mined seconds times the per-second rate plus the server
     * balance, then advances mined seconds, text and progress; on finish the screen returns to
     * idle. The session total must be an integer string.
     */
    private void startCountdownTimer() {
        timeDifferenceInSeconds = getTimeDifferenceInSeconds(miningData.getServerTime(), miningData.getMiningEndTime());
        // Mined seconds are the session total minus the seconds left, e.g. 36000 - 9000 = 27000.
        remainingTimeDifferenceInSeconds = Integer.parseInt(miningData.getTotalMiningTimeInSec()) - timeDifferenceInSeconds;

        countDownTimer = new CountDownTimer(timeLeftInMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                timeLeftInMillis = millisUntilFinished;

                // E.g. 27000 mined seconds at 0.0001 per second on a server balance of 2 gives
                // 4.7.
                double userTotalBalance = (remainingTimeDifferenceInSeconds * Double.parseDouble(miningData.getTokenPerSec())) + Double.parseDouble(miningData.getBalance());

                // Only a tick while currentValue is still 0 runs the count-up animation; later
                // ticks highlight the changed digits instead.
                if (currentValue == 0) {
                    animateValue(currentValue, userTotalBalance);
                } else {
                    user_balance.updateValue(String.format(Locale.getDefault(),balanceFormat, userTotalBalance));
                }

                balance_ = userTotalBalance;
                currentValue = userTotalBalance;

                remainingTimeDifferenceInSeconds++;

                updateCountdownText();
                updateProgressBar();
            }

            @Override
            public void onFinish() {
                user_mining_status.setText(getString(R.string.idle));
                startButton.setVisibility(View.VISIBLE);
                startButton.setEnabled(true);
                circularProgressBar.setProgress(0);
                miningIcon.setVisibility(View.VISIBLE);
                setAnimation(Constant.SLEEP);
            }
        }.start();
    }

    // Method to animate the value from the current value to the new value
    private void animateValue(double startValue, double endValue) {
        // Interpolates linearly over 1100 ms, e.g. from 0 to 4.7 it shows 2.35 at the midpoint.
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(1100); // Animation duration in milliseconds
        animator.addUpdateListener(animation -> {
            float animatedValue = animation.getAnimatedFraction();
            double updatedValue = startValue + (endValue - startValue) * animatedValue;

            user_balance.updateValue(String.format(Locale.getDefault(),balanceFormat, updatedValue));
        });
        animator.start();
    }

    private void updateCountdownText() {
        // Hours are not wrapped at 24, e.g. 9,000,000 ms gives 02:30:00 and 90,000 s gives
        // 25:00:00.
        int hours = (int) (timeLeftInMillis / 1000) / 3600;
        int minutes = (int) (timeLeftInMillis / 1000) % 3600 / 60;
        int seconds = (int) (timeLeftInMillis / 1000) % 60;

        String timeLeftFormatted = String.format(Locale.getDefault(),"%02d:%02d:%02d", hours, minutes, seconds);
        user_mining_time.setText(timeLeftFormatted);
    }

    private void updateProgressBar() {
        // Mined seconds as a percentage of the session total, e.g. 27001 / 36000 gives about 75.0;
        // the double division turns a zero total into an infinite or NaN value rather than an
        // exception.
        double progress = (remainingTimeDifferenceInSeconds / (double) Integer.parseInt(miningData.getTotalMiningTimeInSec())) * 100;
        circularProgressBar.setProgress((float) progress);
    }

    /**
     * Resets the reward total, POSTs the credentials as form fields to the history endpoint and
     * shows the returned team rewards and their sum. A new Volley queue is created for each call.
     */
    void callHistoryApi(View view) {
        _user_total_reward = 0;

        Map<String, Object> prefData = new CustomSharedPreferences(getContext()).getPrefData();
        String email = (String) prefData.get(Constant.EMAIL);
        String password = (String) prefData.get(Constant.PASSWORD);

        String url = Constant.BASE_URL + Constant.BONUS_HISTORY_END_POINT;


        StringRequest request = new StringRequest(Request.Method.POST, url,
                response -> {
                    try {
                        // The list is cleared first, so a reply that throws below leaves it empty.
                        teamRewardDataArrayList.clear();
                        JSONObject jsonObject = new JSONObject(response);
                        // The value is unused, but a reply without "status" throws here and skips
                        // the list update.
                        jsonObject.getString("status");

                        Gson gson = new Gson();

                        Type teamRewardDataType = new TypeToken<TeamRewardData>() {
                        }.getType();
                        Type teamDetailListType = new TypeToken<List<TeamDetail>>() {
                        }.getType();

                        TeamRewardData data = gson.fromJson(response, teamRewardDataType);
                        // The data list is written back to JSON and read again as
                        // List<TeamDetail>, so its elements end up typed as TeamDetail.
                        String jsonData = gson.toJson(data.getData()); // Serialize the list back to JSON
                        teamRewardDataArrayList = gson.fromJson(jsonData, teamDetailListType);


                        if (data.getStatus().equals("success")) {
                            if (!teamRewardDataArrayList.isEmpty()) {
                                setToAdapter(view);
                                for (TeamDetail item : teamRewardDataArrayList) {
                                    // Amounts are summed as doubles, e.g. "0.5" and "0.25" give
                                    // 0.75.
                                    _user_total_reward += Double.parseDouble(item.getAmount());
                                }
                            }
                        }

                        noRecordSettings();
                        user_total_reward.setText(MessageFormat.format("{0}", _user_total_reward));

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                },
                error -> {
                    noRecordSettings();
                    error.printStackTrace();
                    IMessage.showIMessage(Constant.TOAST_ERROR_MESSAGE);
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("email", email);
                params.put("password", password);

                return params;
            }
        };

        Volley.newRequestQueue(view.getContext()).add(request);
    }

    /**
     * An empty list shows the no-record label and disables the claim button; in every case the
     * list spinner is hidden.
     */
    private void noRecordSettings() {
        if (teamRewardDataArrayList.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            noRecord.setVisibility(View.VISIBLE);
            receive_reward.setEnabled(false);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            noRecord.setVisibility(View.GONE);
            receive_reward.setEnabled(true);
        }
        loading_spinner.setVisibility(View.GONE);

    }

    /**
     * A new adapter is built on each call over the current list, and the horizontal layout manager
     * from initUi is replaced with a vertical one.
     */
    private void setToAdapter(View view) {
        teamRewardAdapter = new TeamRewardAdapter(view.getContext(), teamRewardDataArrayList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(teamRewardAdapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();


        // Stops the ticks so they no longer update views after the fragment is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

    }

    void applovinInitializeSdk() {
        // Initialisation is started without waiting; the empty callback means ad loading begins
        // right away.
        AppLovinSdk.getInstance(view_.getContext()).setMediationProvider("max");
        AppLovinSdk.initializeSdk(view_.getContext(), configuration -> {
        });
    }

    private MaxInterstitialAd interstitialAd;

    public void showInterstitialAd(String id) {
        // A new interstitial is made per call, and view_'s context must be an Activity for the
        // cast.
        interstitialAd = new MaxInterstitialAd(id, (Activity) view_.getContext());
        interstitialAd.setListener(new MaxAdListener() {

            @Override
            public void onAdLoaded(MaxAd ad) {
                if (rewardButton) {
                    interstitialAd.showAd();
                }
                retryAttempt = 0;
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {

                retryAttempt++;
                // Same back-off as the rewarded listener, using the shared retryAttempt.
                long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryAttempt)));

                // The retry is scheduled while the flag is still set, but the flag is cleared just
                // below, so a later successful reload is not shown.
                if (rewardButton) {
                    new Handler().postDelayed(() -> interstitialAd.loadAd(), delayMillis);
                }

                if (rewardButton) {
                    rewardButton = false;
                    loadingAdDialog.hideDialog();
                    try {
                        canLoad = false;
                        callMiningApi(view_, "start", total_coin);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                // Mining starts as soon as the ad appears, not when it is closed.
                if (rewardButton) {
                    rewardButton = false;
                    loadingAdDialog.hideDialog();
                    try {
                        canLoad = false;
                        callMiningApi(view_, "start", total_coin);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onAdClicked(MaxAd ad) {

            }


            @Override
            public void onAdHidden(MaxAd ad) {

            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                // One reload is started before the flag is cleared and start is sent.
                if (rewardButton) {
                    interstitialAd.loadAd();
                }

                if (rewardButton) {
                    rewardButton = false;
                    loadingAdDialog.hideDialog();
                    try {
                        canLoad = false;
                        callMiningApi(view_, "start", total_coin);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

        });

        interstitialAd.loadAd();

    }

    public void showRewardAd(String id) {
        // Fetched per ad unit id with the current activity; its listener is replaced on each call.
        rewardedAd = MaxRewardedAd.getInstance(id, (Activity) view_.getContext());
        rewardedAd.setListener(new MaxRewardedAdListener() {

            @Override
            public void onUserRewarded(MaxAd ad, MaxReward reward) {

            }

            @Override
            public void onAdLoaded(MaxAd ad) {
                retryAttempt = 0;
                if (rewardButton) {
                    rewardedAd.showAd();
                }
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {

                retryAttempt++;
                long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryAttempt)));

                if (rewardButton) {
                    new Handler().postDelayed(() -> DashboardFragment.this.rewardedAd.loadAd(), delayMillis);
                }

                if (rewardButton) {
                    rewardButton = false;
                    loadingAdDialog.hideDialog();
                    try {
                        canLoad = false;
                        callMiningApi(view_, "start", total_coin);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                retryAttempt++;
                long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryAttempt)));

                if (rewardButton) {
                    new Handler().postDelayed(() -> rewardedAd.loadAd(), delayMillis);
                }

                if (rewardButton) {
                    rewardButton = false;
                    loadingAdDialog.hideDialog();
                    try {
                        canLoad = false;
                        callMiningApi(view_, "start", total_coin);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                if (rewardButton) {
                    rewardButton = false;
                    loadingAdDialog.hideDialog();
                    try {
                        canLoad = false;
                        callMiningApi(view_, "start", total_coin);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onAdHidden(MaxAd ad) {

            }

            @Override
            public void onAdClicked(MaxAd ad) {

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

    public void fbInitializeSDK() {
        AudienceNetworkAds.initialize(view_.getContext());
    }

    /**
     * Loads a new Audience Network interstitial; it is shown once loaded while a button press is
     * pending, and start is sent when it is displayed or on error.
     */
    public void showFbInterstitialAd(String adId) {
        fbInterstitialAd = new InterstitialAd(view_.getContext(), adId);

        // Create listeners for the Interstitial Ad
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
                Log.e(TAG, "Interstitial ad displayed.");
                if (rewardButton) {
                    rewardButton = false;
                    loadingAdDialog.hideDialog();
                    try {
                        canLoad = false;
                        callMiningApi(view_, "start", total_coin);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                Log.e(TAG, "Interstitial ad dismissed.");

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // On error a fresh ad is requested while the flag is still set, but the flag is
                // cleared right after, so that ad is not shown when it loads.
                if (rewardButton) {
                    showFbInterstitialAd(adId);
                }

                Log.e(TAG, "Interstitial ad failed to load: " + adError.getErrorMessage());


                if (rewardButton) {
                    rewardButton = false;
                    loadingAdDialog.hideDialog();
                    try {
                        canLoad = false;
                        callMiningApi(view_, "start", total_coin);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d(TAG, "Interstitial ad is loaded and ready to be displayed!");

                // Show the ad
                if (rewardButton) {
                    fbInterstitialAd.show();
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d(TAG, "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d(TAG, "Interstitial ad impression logged!");
            }
        };

        fbInterstitialAd.loadAd(
                fbInterstitialAd.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());
    }

    /**
     * Loads a rewarded video and shows it once loaded; start is sent when it fails or when the
     * user closes it, not when it is displayed.
     */
    public void showFbReward(String adUnit) {

        rewardedVideoAd = new RewardedVideoAd(view_.getContext(), adUnit);

        // Create listeners for the Rewarded Video Ad
        RewardedVideoAdListener rewardedVideoAdListener = new RewardedVideoAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Handle errors
                Log.e(TAG, "Rewarded video ad failed to load: " + adError.getErrorMessage());

                if (rewardButton) {
                    rewardButton = false;
                    loadingAdDialog.hideDialog();
                    try {
                        canLoad = false;
                        callMiningApi(view_, "start", total_coin);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ad loaded callback
                Log.d(TAG, "Rewarded video ad is loaded and ready to be displayed!");

                // Show the ad
                if (rewardButton) {
                    rewardedVideoAd.show();
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                Log.d(TAG, "Rewarded video ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Log.d(TAG, "Rewarded video ad impression logged!");
            }

            @Override
            public void onRewardedVideoCompleted() {
                // Rewarded video completed callback
                Log.d(TAG, "Rewarded video completed!");
            }

            @Override
            public void onRewardedVideoClosed() {
                // Rewarded video ad closed callback
                Log.d(TAG, "Rewarded video ad closed!");

                if (rewardButton) {
                    rewardButton = false;
                    loadingAdDialog.hideDialog();
                    try {
                        canLoad = false;
                        callMiningApi(view_, "start", total_coin);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        };

        // Load the Rewarded Video Ad with the listeners
        rewardedVideoAd.loadAd(
                rewardedVideoAd.buildLoadAdConfig()
                        .withAdListener(rewardedVideoAdListener)
                        .build());
    }

    /**
     * Called from the timer dialog: it closes the dialog and asks the host activity to open the
     * token screen.
     */
    @Override
    public void getSilvers() {
        dialogFragment.dismiss();
        fragmentCallBack.openTokenFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement both callback interfaces, otherwise these casts throw
        // ClassCastException.
        fragmentCallBack = (OpenTokenFragmentCallBack) context;
        openFragmentByTagCallback = (OpenFragmentByTagCallback) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the listeners cannot reach the old activity after detach.
        fragmentCallBack = null;
        openFragmentByTagCallback = null;
    }

    /**
     * Text view for the balance that tints the characters that changed since the last updateValue,
     * fading them from the current text colour to light_green over 500 ms.
     */
    public static class HighlightableTextView extends AppCompatTextView {

        private String previousValue = "";
        private int colorSpan;

        public HighlightableTextView(Context context) {
            super(context);
            init();
        }

        public HighlightableTextView(Context context, AttributeSet attrs) {
            super(context, attrs);
            init();
        }

        public HighlightableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            init();
        }

        private void init() {
            // The highlight colour is resolved once when the view is constructed.
            colorSpan = getResources().getColor(R.color.light_green);
        }

        public void updateValue(String newValue) {
            // Identical strings are skipped, so a repeated value sets no text and starts no
            // animation.
            if (!newValue.equals(previousValue)) {
                highlightChangedDigits(previousValue, newValue);
                previousValue = newValue;
            }
        }

        /**
         * Tints from the first differing index to the end of the shorter string, e.g. "1.2345" to
         * "1.2350" tints "50". If no character differs within the shared length (including the
         * first call, when previousValue is empty) no text is set at all.
         */
        private void highlightChangedDigits(String previousValue, String newValue) {
            SpannableStringBuilder spannable = new SpannableStringBuilder(newValue);

            int index = -1;
            int length = Math.min(previousValue.length(), newValue.length());
            for (int i = 0; i < length; i++) {
                if (previousValue.charAt(i) != newValue.charAt(i)) {
                    index = i;
                    break;
                }
            }

            if (index != -1) {
                final int startIndex = index;
                final int endIndex = Math.min(previousValue.length(), newValue.length());

                int colorFrom = getCurrentTextColor();
                int colorTo = colorSpan;
                ValueAnimator colorAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
                colorAnimator.setDuration(500);
                colorAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animator) {
                        int animatedColor = (int) animator.getAnimatedValue();
                        // Each animation frame adds another span over the same range and resets
                        // the text so the new colour shows.
                        spannable.setSpan(new ForegroundColorSpan(animatedColor), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        setText(spannable);
                    }
                });
                colorAnimator.start();
            }
        }
    }

}
