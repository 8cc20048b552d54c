/*
 * Clickable text span that opens its fixed URL in a Custom Tab through OpenChromeTab, using the
 * clicked view's context.
 */
package com.zennerio.krypton.utils;

import android.text.style.ClickableSpan;
import android.view.View;

public class CustomClickableSpan extends ClickableSpan {

    private final String linkUrl;

    public CustomClickableSpan(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    @Override
    public void onClick(View widget) {
        new OpenChromeTab(widget.getContext()).openChromeCustomTab(linkUrl);
    }
}
