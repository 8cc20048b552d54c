// Stand-in for the IndicatorSeekBar library (com.warkiz.widget, not served here): a seek bar
// that draws an indicator text above its thumb while it is pressed. In the indicator format,
// ${TICK_TEXT} stands for the progress.
package com.warkiz.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

public class IndicatorSeekBar extends AppCompatSeekBar {
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String indicatorTextFormat = "${TICK_TEXT}";

    public IndicatorSeekBar(Context context) {
        this(context, null);
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        // The library's isb_ XML attributes, such as ticks and indicator style, are not read,
        // because attrs only reaches AppCompatSeekBar. So max and progress come only from the
        // android: attributes.
        super(context, attrs);
        indicatorPaint.setTextAlign(Paint.Align.CENTER);
        indicatorPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        indicatorPaint.setColor(0xFF212121);
    }

    public void setOnSeekChangeListener(OnSeekChangeListener listener) {
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                float thumbPosition = getMax() > 0 ? (float) progress / getMax() : 0;
                listener.onSeeking(new SeekParams(progress, thumbPosition));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                listener.onStartTrackingTouch(IndicatorSeekBar.this);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                listener.onStopTrackingTouch(IndicatorSeekBar.this);
            }
        });
    }

    public void setIndicatorTextFormat(String format) {
        indicatorTextFormat = format;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isPressed() && getThumb() != null) {
            String text = indicatorTextFormat.replace("${TICK_TEXT}", String.valueOf(getProgress()));
            float x = getPaddingLeft() - getThumbOffset() + getThumb().getBounds().centerX();
            canvas.drawText(text, x, -indicatorPaint.ascent(), indicatorPaint);
        }
    }
}
