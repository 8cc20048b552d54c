package com.zennerio.krypton.apis;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.zennerio.krypton.utils.Constant;

import org.json.JSONException;
import org.json.JSONObject;

public class BonusApi {

    public static void callClaimBonus(Context context, String email, String password, PhpRequestCallback callback) {
        RequestQueue queue = Volley.newRequestQueue(context);
        String url = Constant.BASE_URL + Constant.CLAIM_BONUS_END_POINT;

        JSONObject params = new JSONObject();
        try {
            params.put("email", email);
            params.put("password", password);
        } catch (JSONException e) {
            callback.onFailure(Constant.TOAST_ERROR_MESSAGE);
            return;
        }

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, params,
                response -> {
                    try {
                        boolean success = response.getBoolean("success");
                        String message = response.getString("message");
                        if (success) {
                            callback.onSuccess(message);
                        } else {
                            callback.onFailure(message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callback.onFailure(Constant.TOAST_ERROR_MESSAGE);
                    }
                },
                error -> {
                    error.printStackTrace();
                    callback.onFailure(ServerError.messageOf(error));
                });

        queue.add(jsonObjectRequest);
    }

    public interface PhpRequestCallback {
        void onSuccess(String message);

        void onFailure(String errorMessage);
    }
}
