package com.zennerio.krypton.apis;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.zennerio.krypton.utils.Constant;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

// How the apis clients call the server: a JSON body POSTed to one of its endpoints
final class ServerCall {

    private ServerCall() {
    }

    static void post(Context context, String endPoint, JSONObject params,
                     Response.Listener<JSONObject> onAnswer, Consumer<VolleyError> onFailure) {
        Volley.newRequestQueue(context).add(new JsonObjectRequest(Request.Method.POST, Constant.BASE_URL + endPoint, params,
                onAnswer,
                error -> {
                    error.printStackTrace();
                    onFailure.accept(error);
                }));
    }

    // For the answers {"success": ..., "message": ...}: both go on, or the message of what failed
    static void postForMessage(Context context, String endPoint, JSONObject params,
                               BiConsumer<Boolean, String> onAnswer, Consumer<String> onFailure) {
        post(context, endPoint, params,
                response -> {
                    try {
                        onAnswer.accept(response.getBoolean("success"), response.getString("message"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        onFailure.accept(Constant.TOAST_ERROR_MESSAGE);
                    }
                },
                error -> onFailure.accept(messageOf(error)));
    }

    // The message of a failed answer: the server's {"message": ...}, else the app's general error text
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
