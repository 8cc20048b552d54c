// Stand-in for LottieSwipeRefreshLayout (com.nabilmh, not served here): androidx's
// SwipeRefreshLayout, taking its refresh listener as the Kotlin function () -> Unit that the
// callers' lambdas (ending in "return null") implement.
package com.nabilmh.lottieswiperefreshlayout;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class LottieSwipeRefreshLayout extends SwipeRefreshLayout {

    public LottieSwipeRefreshLayout(Context context) {
        super(context);
    }

    public LottieSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(Function0<Unit> listener) {
        setOnRefreshListener((OnRefreshListener) listener::invoke);
    }
}
