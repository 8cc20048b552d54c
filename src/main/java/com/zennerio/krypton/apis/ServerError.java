package com.zennerio.krypton.apis;

import com.android.volley.VolleyError;
import com.zennerio.krypton.utils.Constant;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

// The message of a failed answer: the server's {"message": ...}, else the app's general error text
final class ServerError {

    private ServerError() {
    }

    static String messageOf(VolleyError error) {
        if (error.networkResponse != null && error.networkResponse.data != null) {
            try {
                return new JSONObject(new String(error.networkResponse.data, StandardCharsets.UTF_8)).getString("message");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return Constant.TOAST_ERROR_MESSAGE;
    }
}
