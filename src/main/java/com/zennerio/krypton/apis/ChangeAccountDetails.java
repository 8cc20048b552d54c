/*
 * Posts the edited profile (name, old and new e-mail, country, phone, password) to the
 * change-profile endpoint and hands back the server's success flag and message unchanged.
 */
package com.zennerio.krypton.apis;

import android.content.Context;

import com.zennerio.krypton.utils.Constant;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangeAccountDetails {

    public static void updateUserInformation(Context context, String fullName, String oldEmail, String newEmail,
                                             String country, String phone, String password, ApiCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("name", fullName);
            // old_email names the account to change, while email carries its new value; both are
            // sent on every call, even when they are equal.
            params.put("old_email", oldEmail);
            params.put("email", newEmail);
            params.put("country", country);
            params.put("phone", phone);
            params.put("password", password);
        } catch (JSONException e) {
            callback.onError(Constant.TOAST_ERROR_MESSAGE);
            return;
        }

        // A "success": false answer reaches onSuccess with isSuccess false rather than reaching
        // onError, so callers must check the flag.
        ServerCall.postForMessage(context, Constant.CHANGE_PROFILE_POINT, params, callback::onSuccess, callback::onError);
    }

    public interface ApiCallback {
        void onSuccess(boolean isSuccess, String message);

        void onError(String errorMessage);
    }
}
