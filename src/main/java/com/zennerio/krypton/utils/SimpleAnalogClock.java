package com.zennerio.krypton.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.ImageViewCompat;

import com.zennerio.krypton.R;

/**
 * An analog clock face with hour, minute and second hands, inflated from R.layout.analog_clock.
 * setTime turns the hands, animated over the time given to setDuration. Each hand image is drawn
 * pointing at twelve o'clock and turns about the view's centre.
 */
public class SimpleAnalogClock extends RelativeLayout {
    private AppCompatImageView face;
    private AppCompatImageView hourHand;
    private AppCompatImageView minuteHand;
    private AppCompatImageView secondHand;
    // Extra turn, in degrees, that each hand's image needs to point at twelve.
    private float hourRotation;
    private float minuteRotation;
    private float secondRotation;
    private long duration;

    public SimpleAnalogClock(Context context) {
        super(context);
        init(context, null, 0);
    }

    public SimpleAnalogClock(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public SimpleAnalogClock(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        inflate(context, R.layout.analog_clock, this);
        face = findViewById(R.id.face);
        hourHand = findViewById(R.id.hour_hand);
        minuteHand = findViewById(R.id.minute_hand);
        secondHand = findViewById(R.id.second_hand);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SimpleAnalogClock, defStyleAttr, 0);
        try {
            applyImage(a, face, R.styleable.SimpleAnalogClock_faceDrawable, R.styleable.SimpleAnalogClock_faceTint);
            applyImage(a, hourHand, R.styleable.SimpleAnalogClock_hourDrawable, R.styleable.SimpleAnalogClock_hourTint);
            applyImage(a, minuteHand, R.styleable.SimpleAnalogClock_minuteDrawable, R.styleable.SimpleAnalogClock_minuteTint);
            applyImage(a, secondHand, R.styleable.SimpleAnalogClock_secondDrawable, R.styleable.SimpleAnalogClock_secondTint);
            hourRotation = a.getFloat(R.styleable.SimpleAnalogClock_hourRotation, 0f);
            minuteRotation = a.getFloat(R.styleable.SimpleAnalogClock_minuteRotation, 0f);
            secondRotation = a.getFloat(R.styleable.SimpleAnalogClock_secondRotation, 0f);
        } finally {
            a.recycle();
        }
        hourHand.setRotation(hourRotation);
        minuteHand.setRotation(minuteRotation);
        secondHand.setRotation(secondRotation);
    }

    // Attributes left unset keep the image and tint given in the layout.
    private static void applyImage(TypedArray a, AppCompatImageView view, int drawableIndex, int tintIndex) {
        Drawable drawable = a.getDrawable(drawableIndex);
        if (drawable != null) {
            view.setImageDrawable(drawable);
        }
        if (a.hasValue(tintIndex)) {
            ImageViewCompat.setImageTintList(view, a.getColorStateList(tintIndex));
        }
    }

    /**
     * Sets how long, in milliseconds, the hands take to reach the time of the next setTime call.
     */
    public void setDuration(int millis) {
        duration = millis;
    }

    /**
     * Turns the hands to the given time. Angles are not wrapped at a full turn, so values past 12
     * hours or 60 minutes make the hands go round that many more times, and going back to an
     * earlier time turns them backwards.
     */
    public void setTime(int hour, int minute, int second) {
        float hourAngle = hour * 30f + minute * 0.5f + second / 120f;
        float minuteAngle = minute * 6f + second * 0.1f;
        float secondAngle = second * 6f;
        turn(hourHand, hourAngle + hourRotation);
        turn(minuteHand, minuteAngle + minuteRotation);
        turn(secondHand, secondAngle + secondRotation);
    }

    // A new turn replaces the one still running on the same hand, starting from where it is.
    private void turn(AppCompatImageView hand, float angle) {
        hand.animate().rotation(angle).setDuration(duration).start();
    }
}
