/*
 * Changes a password by posting the e-mail, the current password under "password" and the new one
 * under "new_password". It then reports the server's message to onSuccess or onFailure according
 * to the "success" flag. Setup errors and network failures also reach onFailure, so that callback
 * receives both server and local messages.
 */
package com.zennerio.krypton.apis;

import android.content.Context;

import com.zennerio.krypton.utils.Constant;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePassword {
    private final Context context;

    public ChangePassword(Context context) {
        this.context = context;
    }

    public void updatePassword(String email, String oldPassword, String newPassword, ResponseListener listener) {
        JSONObject params = new JSONObject();
        try {
            params.put("email", email);
            // The current password goes under "password", the same key the other endpoints use for
            // the credential check.
            params.put("password", oldPassword);
            params.put("new_password", newPassword);
        } catch (JSONException e) {
            listener.onFailure(Constant.TOAST_ERROR_MESSAGE);
            return;
        }

        ServerCall.postForMessage(context, Constant.CHANGE_PASSWORD_POINT, params,
                (success, message) -> {
                    if (success) {
                        listener.onSuccess(message);
                    } else {
                        listener.onFailure(message);
                    }
                },
                listener::onFailure);
    }

    public interface ResponseListener {
        void onSuccess(String response);

        void onFailure(String errorMessage);
    }
}
