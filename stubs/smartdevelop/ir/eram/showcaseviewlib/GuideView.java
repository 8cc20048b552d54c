// Stand-in for the ShowcaseView library (smartdevelop.ir.eram.showcaseviewlib, not served here):
// a dimmed overlay, added to the window of its target, that shows a title and a text beside the
// target and points at it. Tapping it as its DismissType says removes it and tells the listener.
package smartdevelop.ir.eram.showcaseviewlib;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import smartdevelop.ir.eram.showcaseviewlib.config.DismissType;
import smartdevelop.ir.eram.showcaseviewlib.config.PointerType;
import smartdevelop.ir.eram.showcaseviewlib.listener.GuideListener;

public class GuideView extends FrameLayout {
    private final View target;
    private final PointerType pointerType;
    private final DismissType dismissType;
    private final GuideListener guideListener;
    private final LinearLayout messageBox;
    private final Paint pointerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect targetRect = new Rect();
    private final float density;
    private float touchX = -1;
    private float touchY = -1;

    private GuideView(Builder builder) {
        super(builder.context);
        target = builder.targetView;
        pointerType = builder.pointerType;
        dismissType = builder.dismissType;
        guideListener = builder.guideListener;
        density = getResources().getDisplayMetrics().density;
        // The whole overlay is dimmed, target included. The library instead clears the target's
        // area so that it shows through undimmed; no such hole is cut here.
        setBackgroundColor(0x99000000);
        setClickable(true);
        setOnClickListener(v -> onTap());

        messageBox = new LinearLayout(builder.context);
        messageBox.setOrientation(LinearLayout.VERTICAL);
        messageBox.setBackgroundColor(Color.WHITE);
        int padding = (int) (12 * density);
        messageBox.setPadding(padding, padding, padding, padding);
        messageBox.addView(text(builder.title, builder.titleTextSize, Typeface.BOLD));
        messageBox.addView(text(builder.contentText, builder.contentTextSize, Typeface.NORMAL));
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL);
        params.leftMargin = params.rightMargin = (int) (16 * density);
        addView(messageBox, params);

        pointerPaint.setColor(Color.WHITE);
        pointerPaint.setStrokeWidth(2 * density);
    }

    private TextView text(String value, int sizeSp, int style) {
        TextView textView = new TextView(getContext());
        textView.setText(value);
        textView.setTextColor(0xFF212121);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        textView.setTypeface(null, style);
        return textView;
    }

    /**
     * The overlay is added at once, without the fade-in animation the library plays when it shows
     * a guide.
     */
    public void show() {
        View root = target != null ? target.getRootView() : null;
        if (!(root instanceof ViewGroup)) {
            Context context = getContext();
            while (!(context instanceof Activity) && context instanceof ContextWrapper) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            root = ((Activity) context).getWindow().getDecorView();
        }
        ((ViewGroup) root).addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void dismiss() {
        ((ViewGroup) getParent()).removeView(this);
        if (guideListener != null) {
            guideListener.onDismiss(target);
        }
    }

    private void onTap() {
        // Only the two dismiss types in this stub's DismissType are handled, and any tap dismisses
        // a guide that has no target. With targetView, a tap outside the target does nothing.
        if (dismissType == DismissType.anywhere || target == null) {
            dismiss();
        } else if (targetRect.contains((int) touchX, (int) touchY)) {
            dismiss();
            target.performClick();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        touchX = event.getX();
        touchY = event.getY();
        return super.onTouchEvent(event);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        float gap = 24 * density;
        if (target == null) {
            messageBox.setY((getHeight() - messageBox.getHeight()) / 2f);
            return;
        }
        int[] own = new int[2];
        int[] other = new int[2];
        getLocationInWindow(own);
        target.getLocationInWindow(other);
        targetRect.set(other[0] - own[0], other[1] - own[1], other[0] - own[0] + target.getWidth(), other[1] - own[1] + target.getHeight());
        if (targetRect.centerY() < getHeight() / 2) {
            messageBox.setY(targetRect.bottom + gap);
        } else {
            messageBox.setY(targetRect.top - gap - messageBox.getHeight());
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (target == null) {
            return;
        }
        float boxX = messageBox.getX() + messageBox.getWidth() / 2f;
        float boxY = messageBox.getY() > targetRect.centerY() ? messageBox.getY() : messageBox.getY() + messageBox.getHeight();
        pointerPaint.setStyle(Paint.Style.STROKE);
        if (pointerType == PointerType.circle) {
            float radius = Math.max(targetRect.width(), targetRect.height()) / 2f + 4 * density;
            canvas.drawCircle(targetRect.centerX(), targetRect.centerY(), radius, pointerPaint);
            float edgeY = targetRect.centerY() + (boxY > targetRect.centerY() ? radius : -radius);
            canvas.drawLine(boxX, boxY, targetRect.centerX(), edgeY, pointerPaint);
        } else {
            canvas.drawLine(boxX, boxY, targetRect.centerX(), targetRect.centerY(), pointerPaint);
            pointerPaint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(targetRect.centerX(), targetRect.centerY(), 4 * density, pointerPaint);
        }
    }

    public static class Builder {
        private final Context context;
        private String title;
        private String contentText;
        private View targetView;
        private int titleTextSize = 16;
        private int contentTextSize = 14;
        private PointerType pointerType = PointerType.arrow;
        private DismissType dismissType = DismissType.targetView;
        private GuideListener guideListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContentText(String contentText) {
            this.contentText = contentText;
            return this;
        }

        public Builder setTargetView(View targetView) {
            this.targetView = targetView;
            return this;
        }

        public Builder setContentTextSize(int contentTextSize) {
            this.contentTextSize = contentTextSize;
            return this;
        }

        public Builder setTitleTextSize(int titleTextSize) {
            this.titleTextSize = titleTextSize;
            return this;
        }

        public Builder setPointerType(PointerType pointerType) {
            this.pointerType = pointerType;
            return this;
        }

        public Builder setDismissType(DismissType dismissType) {
            this.dismissType = dismissType;
            return this;
        }

        public Builder setGuideListener(GuideListener guideListener) {
            this.guideListener = guideListener;
            return this;
        }

        public GuideView build() {
            return new GuideView(this);
        }
    }
}
