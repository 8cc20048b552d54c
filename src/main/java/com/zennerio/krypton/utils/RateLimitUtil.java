/*
 * A time lock: sendRequest closes it and schedules a reopen after Constant.REFRESH_TIMEOUT
 * milliseconds, and canSendRequest reports whether it is open. Calls made while it is closed
 * schedule nothing.
 */
package com.zennerio.krypton.utils;

import android.os.Handler;

public class RateLimitUtil {
    private final Handler rateLimitHandler = new Handler();
    private boolean canSendRequest = true;
    private final Runnable rateLimitResetRunnable = () -> canSendRequest = true;

    public boolean canSendRequest() {
        return canSendRequest;
    }

    public void sendRequest() {
        if (canSendRequest) {
            canSendRequest = false;
            rateLimitHandler.postDelayed(rateLimitResetRunnable, Constant.REFRESH_TIMEOUT);
        }
    }
}
