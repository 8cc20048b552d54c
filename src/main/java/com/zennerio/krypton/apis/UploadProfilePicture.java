/*
 * Records a profile picture link for the account by posting e-mail, password and the link under
 * "profile_picture" to the update-profile endpoint. Only the link is sent, never image bytes, and
 * the answer reaches onSuccess as raw JSON.
 */
package com.zennerio.krypton.apis;

import android.content.Context;

import com.android.volley.VolleyError;
import com.zennerio.krypton.utils.Constant;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadProfilePicture {
    private final Context context;

    public UploadProfilePicture(Context context) {
        this.context = context;
    }

    // link is the uploaded picture's URL, or "" to remove the picture
    public void uploadImage(String email, String password, String link, ApiCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("email", email);
            params.put("password", password);
            params.put("profile_picture", link);
        } catch (JSONException e) {
            // Wrapping the text in a VolleyError keeps a single onError signature for setup and
            // network failures alike.
            callback.onError(new VolleyError(Constant.TOAST_ERROR_MESSAGE, e));
            return;
        }

        // the caller shows error.getMessage(), so it carries the server's message
        ServerCall.post(context, Constant.UPDATE_PROFILE_END_POINT, params, callback::onSuccess,
                error -> callback.onError(new VolleyError(ServerCall.messageOf(error), error)));
    }

    public interface ApiCallback {
        void onSuccess(JSONObject json);

        void onError(VolleyError error);
    }
}
