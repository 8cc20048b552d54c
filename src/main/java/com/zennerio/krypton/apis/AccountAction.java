/*
 * Sends an account's e-mail and password as a JSON POST to either the reactivate or the delete
 * endpoint, and reports back through one ApiCallback. Both public methods share sendRequest, which
 * builds the body and passes it to ServerCall.post. Failures reach onError as a VolleyError whose
 * message is the server's "message" field or the app's general error text.
 */
package com.zennerio.krypton.apis;

import android.content.Context;

import com.android.volley.VolleyError;
import com.zennerio.krypton.utils.Constant;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountAction {
    private final Context context;

    public AccountAction(Context context) {
        this.context = context;
    }

    public void reactivateAccount(String email, String password, ApiCallback callback) {
        sendRequest(Constant.REACTIVATE_ACCOUNT_END_POINT, email, password, callback);
    }

    public void deleteAccount(String email, String password, ApiCallback callback) {
        sendRequest(Constant.DELETE_ACCOUNT_END_POINT, email, password, callback);
    }

    /**
     * The JSONException branch reports the general error text and returns before any request is
     * queued, so onError is the only callback in that case.
     */
    private void sendRequest(String endPoint, String email, String password, ApiCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("email", email);
            params.put("password", password);
        } catch (JSONException e) {
            callback.onError(new VolleyError(Constant.TOAST_ERROR_MESSAGE, e));
            return;
        }

        // the callers show error.getMessage(), so it carries the server's message
        ServerCall.post(context, endPoint, params, callback::onSuccess,
                error -> callback.onError(new VolleyError(ServerCall.messageOf(error), error)));
    }

    public interface ApiCallback {
        void onSuccess(JSONObject response);

        void onError(VolleyError error);
    }
}
