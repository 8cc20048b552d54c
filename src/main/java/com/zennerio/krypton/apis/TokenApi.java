package com.zennerio.krypton.apis;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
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
        RequestQueue queue = Volley.newRequestQueue(context);
        String url = Constant.BASE_URL + Constant.TOKEN_END_POINT;

        JSONObject params = new JSONObject();
        try {
            params.put("email", email);
            params.put("password", password);
            params.put("reason", reason);
        } catch (JSONException e) {
            listener.onError(e.toString());
            return;
        }

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, params,
                listener::onSuccess,
                error -> {
                    error.printStackTrace();
                    listener.onError(error.toString());
                });

        queue.add(jsonObjectRequest);
    }

    public interface ApiListener {
        void onSuccess(JSONObject response);

        void onError(String error);
    }
}
