/*
 * Posts the user's credentials plus a reason to the token endpoint. It passes the raw JSON answer
 * to onSuccess without checking any success field, leaving its meaning to the caller.
 */
package com.zennerio.krypton.apis;

import android.content.Context;

import com.zennerio.krypton.utils.Constant;

import org.json.JSONException;
import org.json.JSONObject;

public class TokenApi {
    private final Context context;

    public TokenApi(Context context) {
        this.context = context;
    }

    // reason "get" reads the silver tasks, "start" claims one
    public void login(String email, String password, String reason, ApiListener listener) {
        JSONObject params = new JSONObject();
        try {
            params.put("email", email);
            params.put("password", password);
            params.put("reason", reason);
        } catch (JSONException e) {
            listener.onError(e.toString());
            return;
        }

        // Failures pass error.toString() rather than ServerCall.messageOf, so a message in the
        // server's error body is not extracted.
        ServerCall.post(context, Constant.TOKEN_END_POINT, params, listener::onSuccess, error -> listener.onError(error.toString()));
    }

    public interface ApiListener {
        void onSuccess(JSONObject response);

        void onError(String error);
    }
}
