/*
 * Shows a dialog where the user spends coins from MiningData's balance to add hours to a mining
 * timer that starts at 6 free hours, then reports the choice to OnDialogResult. onCreateDialog
 * inflates clock_view and restores miningData from the arguments that setMiningData writes. It
 * then runs findViewsById, initialize and onClicks in that order, because each step needs the
 * views, and initialize and buttonSettings parse miningData's coin string. Plus and minus change
 * coin, changeTime turns coin into timeInSec and the clock face, and buttonSettings reads
 * timeInSec and the balance to enable the buttons. Either start button waits one second, then
 * passes coin or userMaxHours_ to startMining.
 */
package com.zennerio.krypton.ui.dialogs;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.button.MaterialButton;
import com.google.gson.Gson;
import com.zennerio.krypton.R;
import com.zennerio.krypton.interfaces.OnDialogResult;
import com.zennerio.krypton.models.MiningData;
import com.zennerio.krypton.utils.Constant;
import com.zennerio.krypton.utils.SimpleAnalogClock;

import java.util.Locale;

import smartdevelop.ir.eram.showcaseviewlib.GuideView;
import smartdevelop.ir.eram.showcaseviewlib.config.DismissType;
import smartdevelop.ir.eram.showcaseviewlib.config.PointerType;

@SuppressLint("SetTextI18n")
public class TimerFragmentDialog extends DialogFragment {

    /**
     * Must be set before onCreateDialog, either directly or through the arguments; initialize
     * parses its getCoin() string and would throw on null.
     */
    MiningData miningData;
    /**
     * Extra hours chosen with plus and minus, starting at 0; changeTime adds the 6 free hours to
     * it.
     */
    int coin;
    /**
     * The balance truncated to a whole number and capped at the most coins the limit allows;
     * startBtn sends this value.
     */
    int userMaxHours_;

    /**
     * Written by changeTime and read by buttonSettings, so changeTime must run before each
     * buttonSettings call.
     */
    double timeInSec = 0;

    SimpleAnalogClock clock;
    MaterialButton getSilvers;
    CardView card_view ;
    MaterialButton cancel_button , start_button, minusBtn, plusBtn;
    LinearLayout main_view;
    ConstraintLayout buttonPanel;
    TextView text_hour,text_coin, cancelBtn, textinput_error,startBtn,
            hoursDeduct,userHours,textDescription,totalHours,maxTimeLimit;
    /**
     * Both are null after the no-argument constructor, so every use checks for null; the Get
     * button and both start buttons then do nothing.
     */
    private final TimerDialogListener timerDialogListener;
    private final OnDialogResult onDialogResult;

    /** The framework's constructor, when it recreates the dialog: the mining data come back from the arguments. */
    public TimerFragmentDialog() {
        this(null, null);
    }

    public TimerFragmentDialog(OnDialogResult onDialogResult , TimerDialogListener timerDialogListener) {
        this.onDialogResult = onDialogResult;
        this.timerDialogListener = timerDialogListener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final View v = getLayoutInflater().inflate(R.layout.clock_view, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());
        // The arguments hold the JSON that setMiningData stored, so the data survives when the
        // fragment is recreated.
        if (getArguments() != null) miningData = new Gson().fromJson(getArguments().getString("miningData"), MiningData.class);
        builder.setView(v);


        findViewsById(v);
        initialize();
        onClicks();
        AlertDialog dialog = builder.create();
        // A window's type is taken only before the window is added (super.onStart adds it). A panel
        // hangs on the screen's window, which is not added yet while the screen is recreated.
        if (requireActivity().getWindow().getDecorView().getWindowToken() != null) {
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
        }
        return dialog;
    }

    /**
     * Points a GuideView at the view viewId inside the dialog unless "isTourDone" in the "MyPrefs"
     * preferences is true. getDialog() must already exist, so call this only after onCreateDialog.
     * The guide listener does nothing.
     */
    private void showIntro(String title, String text, int viewId, int gravity, DismissType dismissType) {

        SharedPreferences sharedPref =  requireContext().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);

        boolean isTourDone = sharedPref.getBoolean("isTourDone", false);
        if (isTourDone){
            return;
        }
        // Create the GuideView

        new GuideView.Builder(requireContext())
                .setTitle(title)
                .setContentText(text)
                .setTargetView(getDialog().findViewById(viewId))
                .setContentTextSize(12)//optional
                .setTitleTextSize(14)//optional
                .setPointerType(PointerType.circle)
                .setDismissType(dismissType)//optional
                .setGuideListener(view -> {

                })
                .build()
                .show();

    }

    /**
     * Writes the data both to the field and, as JSON, to a new arguments bundle that replaces any
     * earlier arguments; call it before the dialog is shown so onCreateDialog can read it.
     */
    public void setMiningData(MiningData miningData){

        this.miningData = miningData;
        Bundle arguments = new Bundle();
        arguments.putString("miningData", new Gson().toJson(miningData));
        setArguments(arguments);
    }

    private void onClicks(){

        getSilvers.setOnClickListener(v -> {
            if(timerDialogListener != null){

                timerDialogListener.getSilvers();
            }
        });

        cancel_button.setOnClickListener(view -> {
            dismiss();
        });
        // After a one second delay, and only if the fragment is still added, the runnable switches
        // the card to the running state and reports coin as text. The clock receives a duration of
        // 2000*100 = 200000 and 3600*26 = 93600 as its second setTime argument.
        start_button.setOnClickListener(view -> {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(() -> {
                if (isAdded()) {
                    if(onDialogResult != null){
                        buttonPanel.setVisibility(View.VISIBLE);
                        card_view.setCardElevation(0f);
                        text_hour.setVisibility(View.GONE);
                        clock.setDuration(2000 * 100 );
                        clock.setTime(0, 3600 * 26, 0 );
                        onDialogResult.startMining(coin + "",  "");
                    }
                }
            }, 1000);

        });

        // Runs once here so the buttons start in the right state for coin 0.
        buttonSettings();

        //plusBtn on click
        plusBtn.setOnClickListener(view -> {
            // changeTime must run before buttonSettings, which reads the timeInSec it updates.
            coin +=1;
            changeTime(coin,0,0);
            buttonSettings();

        });

        //minusBtn on click
        minusBtn.setOnClickListener(view -> {
            // buttonSettings disables minus at coin 0, so the button cannot take coin below zero.
            coin -=1;
            changeTime(coin,0,0);
            buttonSettings();

        });

        //cancelBtn on click
        cancelBtn.setOnClickListener(view -> {
            dismiss();

        });

        //startBtn on click
        startBtn.setOnClickListener(view -> {

            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(() -> {
                if (isAdded()) {
                    if(onDialogResult != null){
                       buttonPanel.setVisibility(View.VISIBLE);
                        card_view.setCardElevation(0f);
                        text_hour.setVisibility(View.GONE);
                        clock.setDuration(2000 * 100 );
                        clock.setTime(0, 3600 * 26, 0 );
                        onDialogResult.startMining(userMaxHours_ + "",  "");
                    }
                }
            }, 1000);

        });

    }

    private void buttonSettings(){

        // Minus is disabled at coin 0, which keeps coin from going negative through the buttons.
        minusBtn.setEnabled(coin > 0);

        // A coin string that is not a number makes parseDouble throw NumberFormatException.
        double silvers = Double.parseDouble(miningData.getCoin());

        // timeInSec is in seconds and includes the free 6 hours. For example, coin 2 gives (2+6)*3600
        // = 28800. Plus stays enabled only while that is below the limit and the balance exceeds
        // coin.
        if(Constant.MAX_TIME_ALLOWED_IN_SEC > timeInSec && silvers > coin){

            plusBtn.setEnabled(true);
            textinput_error.setVisibility(View.GONE);

        }else {
            plusBtn.setEnabled(false);
            textinput_error.setVisibility(View.VISIBLE);
            textinput_error.setText(getString(R.string.not_enough_token));

            // When both conditions fail, the time-limit message replaces the not-enough-token text
            // set just above.
            if(Constant.MAX_TIME_ALLOWED_IN_SEC <= timeInSec){

                textinput_error.setText(getString(R.string.time_limit_exceeded));
            }
        }

    }

    private void initialize() {

        coin = 0;
        userMaxHours_ =0;
        clock.setTime(0,0,0);
        clock.setDuration(3 * 100);

        card_view.setCardElevation(0f);
        // The panel is hidden here, then made visible again just below whenever both views were
        // found, while the card's elevation animates from 0 to 100 over 500 ms.
        buttonPanel.setVisibility(View.GONE);
        main_view.setBackgroundColor(getResources().getColor(R.color.transparent));
        text_hour.setVisibility(View.VISIBLE);

        // Ensure that main_view and buttonPanel are not null
        if (main_view != null && buttonPanel != null) {
            buttonPanel.setVisibility(View.VISIBLE);
            text_hour.setVisibility(View.VISIBLE);

            // Create an animator to gradually increase the elevation
            ValueAnimator animator = ValueAnimator.ofFloat(0f, 100f);
            animator.setDuration(500);

            animator.addUpdateListener(animation -> {
                float value = (float) animation.getAnimatedValue();
                card_view.setCardElevation(value);
            });
            animator.start();
        }
        // With coin 0 this sets 6 hours and timeInSec 21600 before buttonSettings first reads it.
        changeTime(0,0,0);

        // the 6 free hours are not paid with coins
        double maxTimeAllowedInSec = Constant.MAX_TIME_ALLOWED_IN_SEC - 21600.0;

        // For example, a limit of 36000 s with 3600 s per coin leaves 14400 s, which gives
        // maxCoins 4.
        double maxCoins = calculateTotalCoins(Constant.SECONDS_PER_COIN, maxTimeAllowedInSec);

        // The balance is truncated, so 2.7 becomes 2, and the check below caps the result at
        // maxCoins.
        userMaxHours_ = (int) Double.parseDouble(miningData.getCoin());

        if(Double.parseDouble(miningData.getCoin()) > maxCoins){
            userMaxHours_ = (int) maxCoins;
        }


        hoursDeduct.setText(String.format(Locale.getDefault(),"-%s", userMaxHours_));
        userHours.setText(String.format(Locale.getDefault(),"%.3f", Double.parseDouble(miningData.getCoin())));

        // A balance below 1 uses the free-time text, so 0.5 reads "6 hours of free time". A
        // balance of 4 reads "extended to 10 hours".
        textDescription.setText(String.format(Locale.getDefault(), Double.parseDouble(miningData.getCoin()) < 1 ?  "%s hours of free time are currently in use. To get more hours, claim them from the mystery box." : "6 hours has been extended to %s hours. To get more hours, claim them from the mystery box.", userMaxHours_ + 6));

        String text = "Extended time: %sh";
        // This is a plain string comparison, so "0.0" or "0.5" does not match; a balance of "0.5"
        // shows "Extended time: 6h", because userMaxHours_ is 0 and is replaced by 6.
        if(miningData.getCoin().equals("0")){
            text = "Free time: %sh";
        }

        totalHours.setText(String.format(Locale.getDefault(),text, userMaxHours_ == 0 ? 6 : userMaxHours_));

        // The number shown is how many whole SECONDS_PER_COIN steps fit in the full limit, free
        // hours included.
        maxTimeLimit.setText(String.format(Locale.getDefault(), "Maximum time limit is %s hours.", (int) calculateTotalCoins(Constant.SECONDS_PER_COIN, Constant.MAX_TIME_ALLOWED_IN_SEC)));

        hoursDeduct.setVisibility(View.VISIBLE);

        // Only the exact string "0" hides the deduction; any other form of zero keeps "-0"
        // visible.
        if (miningData.getCoin().equals("0")) {
            hoursDeduct.setVisibility(View.GONE);
        }

    }

    /**
     * The ids noBtn and okBtn map to cancel_button and start_button, and cancelBtn and startBtn
     * are a second pair. Any id missing from clock_view leaves its field null, and it throws once
     * it is used.
     */
    private void findViewsById(View v) {
        clock = v.findViewById(R.id.clock);
        getSilvers = v.findViewById(R.id.getSilvers);
        card_view = v.findViewById(R.id.card_view);
        cancel_button = v.findViewById(R.id.noBtn);
        buttonPanel = v.findViewById(R.id.button_layout);
        start_button = v.findViewById(R.id.okBtn);
        main_view = v.findViewById(R.id.main_view);
        text_hour = v.findViewById(R.id.text_hour);
        text_coin = v.findViewById(R.id.text_coin);
        minusBtn = v.findViewById(R.id.minusBtn);
        plusBtn = v.findViewById(R.id.plusBtn);
        textinput_error = v.findViewById(R.id.textinput_error);
        cancelBtn = v.findViewById(R.id.cancelBtn);
        startBtn = v.findViewById(R.id.startBtn);
        hoursDeduct = v.findViewById(R.id.hoursDeduct);
        userHours = v.findViewById(R.id.userHours);
        textDescription = v.findViewById(R.id.textDescription);
        totalHours = v.findViewById(R.id.totalHours);
        maxTimeLimit = v.findViewById(R.id.maxTimeLimit);

    }

    /**
     * hour arrives as extra hours. For example, coin 3 gives hour 9 and timeInSec 32400 seconds, which
     * buttonSettings compares with the limit.
     */
    public void changeTime(double hour, int mins, int sec) {
        hour = hour + 6;
        timeInSec = hour * 3600;

        // changeTime is public and can run before the views exist; timeInSec is still updated
        // then, but the clock and texts are skipped.
        if (clock != null ) {
            clock.setDuration(3 * 100);
            clock.setTime((int) hour, mins, sec);
            text_hour.setText((int) hour + " hour");
            // The coin text shows the field coin, not the hour parameter.
            text_coin.setText(coin + " "+ getResources().getString(R.string.token));
            text_hour.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Adds the 6 free hours to progress and shows the result; coin and timeInSec stay unchanged.
     */
    public void onStopSeeker(int progress) {
        int hour = progress + 6;


        if (main_view != null && buttonPanel != null) {
            buttonPanel.setVisibility(View.VISIBLE);
            card_view.setCardElevation(100f);
            text_hour.setText(hour + " hour");
            text_hour.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs after onStart on every resume, so its WRAP_CONTENT height replaces the MATCH_PARENT
     * height set there. FLAG_NOT_TOUCH_MODAL passes touches outside the dialog window to the
     * windows behind it.
     */
    @Override
    public void onResume() {
        super.onResume();
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);

            dialog.getWindow().setDimAmount(0.0f);
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);

        }
    }

    /**
     * super.onStart shows the dialog, and only after that does the window take this full-screen,
     * non-dimming layout.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null && getDialog().getWindow() != null) {
            Window window = getDialog().getWindow();
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setGravity(Gravity.CENTER);
        }
    }

    /**
     * Counts how many whole secondsPerCoin steps fit within totalTime; for example (3600, 10000)
     * gives 2, and a negative totalTime gives 0. secondsPerCoin must be positive: at zero or
     * below, with totalTime at least 0, the loop never ends.
     */
    public static double calculateTotalCoins(double secondsPerCoin, double totalTime) {
        double totalCoins = 0;
        double elapsedTime = 0;

        while (true) {
            elapsedTime += secondsPerCoin;
            if (!(elapsedTime <= totalTime)) {
                return totalCoins;
            }
            totalCoins++;
        }
    }

    /**
     * The Get button calls getSilvers when a listener was given to the constructor.
     */
    public interface TimerDialogListener{
        void getSilvers();

    }
}
