/*
 * Wraps a Context so a URL string can be parsed and opened in an Android Custom Tab with default
 * options, launched from the wrapped context.
 */
package com.zennerio.krypton.utils;

import android.content.Context;
import android.content.ContextWrapper;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabsIntent;

public class OpenChromeTab extends ContextWrapper {
    public OpenChromeTab(Context base) {
        super(base);
    }

    public void openChromeCustomTab(String url) {
        CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder()
                .build();
        customTabsIntent.launchUrl(this, Uri.parse(url));
    }
}
