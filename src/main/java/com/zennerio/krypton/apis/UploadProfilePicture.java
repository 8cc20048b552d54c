package com.zennerio.krypton.apis;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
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
        RequestQueue queue = Volley.newRequestQueue(context);
        String url = Constant.BASE_URL + Constant.UPDATE_PROFILE_END_POINT;

        JSONObject params = new JSONObject();
        try {
            params.put("email", email);
            params.put("password", password);
            params.put("profile_picture", link);
        } catch (JSONException e) {
            callback.onError(new VolleyError(Constant.TOAST_ERROR_MESSAGE, e));
            return;
        }

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, params,
                callback::onSuccess,
                error -> {
                    error.printStackTrace();
                    // the caller shows error.getMessage(), so it carries the server's message
                    callback.onError(new VolleyError(ServerError.messageOf(error), error));
                });

        queue.add(jsonObjectRequest);
    }

    public interface ApiCallback {
        void onSuccess(JSONObject json);

        void onError(VolleyError error);
    }
}
