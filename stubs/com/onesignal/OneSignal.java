// Stand-in for the OneSignal push SDK (4.x API), a service that is not rebuilt here:
// it accepts the calls MainActivity makes and does nothing else.
package com.onesignal;

import android.content.Context;

public final class OneSignal {

    public enum LOG_LEVEL {
        NONE,
        VERBOSE
    }

    private OneSignal() {
    }

    public static void setLogLevel(LOG_LEVEL logLevel, LOG_LEVEL visualLevel) {
    }

    public static void initWithContext(Context context) {
    }

    public static void setAppId(String appId) {
    }

    public static void promptForPushNotifications() {
    }
}
