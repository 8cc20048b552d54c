package com.zennerio.krypton.utils;

import com.hjq.toast.Toaster;

/**
 * Shows a short message to the user through Toaster, which MainActivity initialises.
 */
public class IMessage {

    // Error paths pass exception messages, which can be null; those show the generic error text.
    public static void showIMessage(String message) {
        Toaster.show(message != null ? message : Constant.TOAST_ERROR_MESSAGE);
    }
}
