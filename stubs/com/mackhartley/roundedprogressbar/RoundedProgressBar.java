// Stand-in for RoundedProgressBar (com.mackhartley, not served here): a horizontal progress bar
// with its percentage written over it.
package com.mackhartley.roundedprogressbar;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class RoundedProgressBar extends FrameLayout {
    private final ProgressBar progressBar;
    private final TextView progressText;

    public RoundedProgressBar(Context context) {
        this(context, null);
    }

    public RoundedProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The bar is Android's plain horizontal ProgressBar, with no rounded corners. The
        // library's own XML styling attributes, such as colors and corner radius, are not read
        // here, because attrs only reaches FrameLayout.
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        progressText = new TextView(context);
        progressText.setTextSize(10);
        addView(progressText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void showProgressText(boolean show) {
        progressText.setVisibility(show ? VISIBLE : GONE);
    }

    public void setProgressPercentage(double percentage, boolean animate) {
        int progress = (int) Math.round(Math.max(0, Math.min(100, percentage)));
        progressText.setText(progress + "%");
        if (animate) {
            ObjectAnimator.ofInt(progressBar, "progress", progress).setDuration(300).start();
        } else {
            progressBar.setProgress(progress);
        }
    }
}
