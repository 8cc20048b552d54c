/*
 * Lists and claims mystery boxes by POSTing form-encoded email, password and, for a claim, box_id
 * to the server. It builds its own Volley StringRequest rather than using ServerCall, because the
 * answer may be either a JSON array or an object. sendRequest parses the text once and dispatches
 * by its type to the matching ApiListener method. Every failure path ends in onError.
 */
package com.zennerio.krypton.apis;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.zennerio.krypton.utils.Constant;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class MysteryBoxApi {
    private final Context context;

    public MysteryBoxApi(Context context) {
        this.context = context;
    }

    // answers the list of boxes through onSuccessJsonArray
    public void getMysteryBox(String email, String password, ApiListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("email", email);
        params.put("password", password);
        sendRequest(Constant.MYSTERY_BOX_GET, params, listener);
    }

    // answers the opened box through onSuccessJsonObject
    public void claimMysteryBox(String email, String password, String boxId, ApiListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("email", email);
        params.put("password", password);
        params.put("box_id", boxId);
        sendRequest(Constant.MYSTERY_BOX_CLAIM, params, listener);
    }

    private void sendRequest(String endPoint, Map<String, String> params, ApiListener listener) {
        // A new request queue is created on every call; nothing is kept between requests.
        RequestQueue queue = Volley.newRequestQueue(context);
        String url = Constant.BASE_URL + endPoint;

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                response -> {
                    try {
                        // nextValue reads only the first JSON value, so the top-level type decides
                        // the callback. "[...]" goes to onSuccessJsonArray and "{...}" to
                        // onSuccessJsonObject. A bare string, number or boolean goes to onError
                        // with the general text. An empty body makes nextValue throw, which lands
                        // in the catch.
                        Object json = new JSONTokener(response).nextValue();
                        if (json instanceof JSONArray) {
                            listener.onSuccessJsonArray((JSONArray) json);
                        } else if (json instanceof JSONObject) {
                            listener.onSuccessJsonObject((JSONObject) json);
                        } else {
                            listener.onError(Constant.TOAST_ERROR_MESSAGE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        listener.onError(Constant.TOAST_ERROR_MESSAGE);
                    }
                },
                error -> {
                    error.printStackTrace();
                    // Network failures pass the VolleyError's toString, not the server's message,
                    // so the listener sees Volley's own description of the error.
                    listener.onError(error.toString());
                }) {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }
        };

        queue.add(stringRequest);
    }

    public interface ApiListener {
        void onSuccessJsonObject(JSONObject jsonObject);

        void onSuccessJsonArray(JSONArray jsonArray);

        void onError(String error);
    }
}
