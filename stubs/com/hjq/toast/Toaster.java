// Stand-in for the Toaster library (com.hjq.toast, not served here): shows the text as a
// plain Android Toast on the application given to init.
package com.hjq.toast;

import android.app.Application;
import android.text.TextUtils;
import android.widget.Toast;

public final class Toaster {
    private static Application application;

    private Toaster() {
    }

    public static void init(Application application) {
        Toaster.application = application;
    }

    /** Shows nothing for an empty text or before init. */
    public static void show(CharSequence text) {
        if (application == null || TextUtils.isEmpty(text)) {
            return;
        }
        Toast.makeText(application, text, Toast.LENGTH_SHORT).show();
    }
}
