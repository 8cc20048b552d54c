/*
 * Lets a new user pick a username and sends it, with the stored email and password, to the
 * change-username endpoint. The click handler checks the trimmed name against 4 to 14 ASCII
 * letters or digits before sendApiData runs; a mismatch only marks the field with an error. A
 * successful reply opens InviteSetup and closes this screen, while a refusal shows the server
 * message and keeps it open. Back calls finishAffinity, which closes this screen together with the
 * ones below it.
 */
package com.zennerio.krypton.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.zennerio.krypton.R;
import com.zennerio.krypton.database.CustomSharedPreferences;
import com.zennerio.krypton.ui.dialogs.LoadingDialog;
import com.zennerio.krypton.utils.Constant;
import com.zennerio.krypton.utils.IMessage;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class UsernameSetup extends AppCompatActivity {
    EditText username;
    AppCompatButton next;
    /**
     * Created on the first send and kept for later attempts.
     */
    private RequestQueue queue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_username_setup);

        initUI();
        onListeners();
    }

    private void onListeners() {
        next.setOnClickListener(v -> {
            String usernameTxt = username.getText().toString().trim();
            // "abc" fails on length, "new_user" fails on the underscore, and "Sam2024" passes.
            String alphanumericRegex = "^[a-zA-Z0-9]{4,14}$";
            Pattern pattern = Pattern.compile(alphanumericRegex);
            Matcher matcher = pattern.matcher(usernameTxt);

            if (matcher.matches()) {
                try {
                    sendApiData(usernameTxt);
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            } else {
                username.setError("Username must be between 4 and 14 characters and can only contain letters and numbers.");
            }
        });
    }

    private void sendApiData(String newUsername) throws JSONException {
        LoadingDialog dialog = new LoadingDialog(this);
        dialog.initDialog();
        dialog.showDialog();

        CustomSharedPreferences cp = new CustomSharedPreferences(this);
        Map<String, Object> userInfo = cp.getPrefData();
        // Proceeds only when the stored preferences report isEmpty as false, because the request
        // body needs the stored email and password.
        boolean isEmpty = (boolean) userInfo.get("isEmpty");
        if (!isEmpty) {
            try {
                if (queue == null) queue = Volley.newRequestQueue(this);
                String endPoint = Constant.BASE_URL + Constant.CHANGE_USERNAME_END_POINT;
                JSONObject jsonBody = new JSONObject();
                jsonBody.put("username", newUsername);
                jsonBody.put("email", userInfo.get(Constant.EMAIL));
                jsonBody.put("password", userInfo.get(Constant.PASSWORD));

                final JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, endPoint, jsonBody,
                        response -> {
                            dialog.hideDialog();

                            try {
                                // A reply without "success" or "message" falls to the catch below
                                // and shows the generic error.
                                boolean success = response.getBoolean("success");
                                String msg = response.getString("message");

                                if (success) {
                                    Intent intent = new Intent(UsernameSetup.this, InviteSetup.class);
                                    startActivity(intent);
                                    // finish() takes this screen off the stack behind InviteSetup.
                                    finish();
                                } else {
                                    IMessage.showIMessage(msg);
                                }
                            } catch (JSONException e) {
                                IMessage.showIMessage(Constant.TOAST_ERROR_MESSAGE);
                            }

                        }, error -> {
                    // Network or server errors close the loading dialog and show the generic
                    // message, and the user can press the button again.
                    dialog.hideDialog();
                    IMessage.showIMessage(Constant.TOAST_ERROR_MESSAGE);
                });

                queue.add(jsonObjectRequest);
            } catch (JSONException e) {
                dialog.hideDialog();
                IMessage.showIMessage(Constant.TOAST_ERROR_MESSAGE);
                throw new RuntimeException(e);
            }
        } else {
            dialog.hideDialog();
            IMessage.showIMessage(Constant.TOAST_ERROR_MESSAGE);
        }
    }

    private void initUI() {
        username = findViewById(R.id.username);
        next = findViewById(R.id.next);
    }

    @Override
    public void onBackPressed() {
        finishAffinity();
    }
}
