package com.zennerio.krypton.apis;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.zennerio.krypton.utils.Constant;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePassword {
    private final Context context;

    public ChangePassword(Context context) {
        this.context = context;
    }

    public void updatePassword(String email, String oldPassword, String newPassword, ResponseListener listener) {
        RequestQueue queue = Volley.newRequestQueue(context);
        String url = Constant.BASE_URL + Constant.CHANGE_PASSWORD_POINT;

        JSONObject params = new JSONObject();
        try {
            params.put("email", email);
            params.put("password", oldPassword);
            params.put("new_password", newPassword);
        } catch (JSONException e) {
            listener.onFailure(Constant.TOAST_ERROR_MESSAGE);
            return;
        }

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, params,
                response -> {
                    try {
                        boolean success = response.getBoolean("success");
                        String message = response.getString("message");
                        if (success) {
                            listener.onSuccess(message);
                        } else {
                            listener.onFailure(message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        listener.onFailure(Constant.TOAST_ERROR_MESSAGE);
                    }
                },
                error -> {
                    error.printStackTrace();
                    listener.onFailure(ServerError.messageOf(error));
                });

        queue.add(jsonObjectRequest);
    }

    public interface ResponseListener {
        void onSuccess(String response);

        void onFailure(String errorMessage);
    }
}
