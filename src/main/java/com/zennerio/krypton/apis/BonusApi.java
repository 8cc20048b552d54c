/*
 * Claims a bonus by POSTing the user's e-mail and password to the claim-bonus endpoint. It splits
 * the server's {"success", "message"} answer into onSuccess or onFailure, each carrying the
 * message.
 */
package com.zennerio.krypton.apis;

import android.content.Context;

import com.zennerio.krypton.utils.Constant;

import org.json.JSONException;
import org.json.JSONObject;

public class BonusApi {

    public static void callClaimBonus(Context context, String email, String password, PhpRequestCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("email", email);
            params.put("password", password);
        } catch (JSONException e) {
            callback.onFailure(Constant.TOAST_ERROR_MESSAGE);
            return;
        }

        ServerCall.postForMessage(context, Constant.CLAIM_BONUS_END_POINT, params,
                (success, message) -> {
                    if (success) {
                        callback.onSuccess(message);
                    } else {
                        callback.onFailure(message);
                    }
                },
                callback::onFailure);
    }

    public interface PhpRequestCallback {
        void onSuccess(String message);

        void onFailure(String errorMessage);
    }
}
