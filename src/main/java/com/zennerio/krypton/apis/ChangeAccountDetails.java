package com.zennerio.krypton.apis;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.zennerio.krypton.utils.Constant;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangeAccountDetails {

    public static void updateUserInformation(Context context, String fullName, String oldEmail, String newEmail,
                                             String country, String phone, String password, ApiCallback callback) {
        RequestQueue queue = Volley.newRequestQueue(context);
        String url = Constant.BASE_URL + Constant.CHANGE_PROFILE_POINT;

        JSONObject params = new JSONObject();
        try {
            params.put("name", fullName);
            params.put("old_email", oldEmail);
            params.put("email", newEmail);
            params.put("country", country);
            params.put("phone", phone);
            params.put("password", password);
        } catch (JSONException e) {
            callback.onError(Constant.TOAST_ERROR_MESSAGE);
            return;
        }

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, params,
                response -> {
                    try {
                        callback.onSuccess(response.getBoolean("success"), response.getString("message"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callback.onError(Constant.TOAST_ERROR_MESSAGE);
                    }
                },
                error -> {
                    error.printStackTrace();
                    callback.onError(ServerError.messageOf(error));
                });

        queue.add(jsonObjectRequest);
    }

    public interface ApiCallback {
        void onSuccess(boolean isSuccess, String message);

        void onError(String errorMessage);
    }
}
