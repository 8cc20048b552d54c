/*
 * Requests a one-time code for an e-mail, and verifies it, optionally setting a new password,
 * through two JSON POSTs that share sendRequest. sendRequest reduces every outcome to two
 * callbacks. onOTPSuccess fires when the answer's "success" is true. Otherwise onOTPFailure
 * receives the server's message, the message inside an error response, or the general error text.
 */
package com.zennerio.krypton.apis;

import android.content.Context;

import com.zennerio.krypton.utils.Constant;

import org.json.JSONException;
import org.json.JSONObject;

public class OTP {

    public static void sendOTP(Context context, String email, OTPListener listener) {
        JSONObject params = new JSONObject();
        try {
            params.put("email", email);
        } catch (JSONException e) {
            listener.onOTPFailure(Constant.TOAST_ERROR_MESSAGE);
            return;
        }
        sendRequest(context, Constant.OTP_REQUEST_POINT, params, listener);
    }

    // reason "get" only checks the code; any other reason also sets the password
    public static void verifyOTPAndSetPassword(Context context, String email, String otp, String reason,
                                               String password, OTPListener listener) {
        JSONObject params = new JSONObject();
        try {
            params.put("email", email);
            params.put("otp", otp);
            params.put("reason", reason);
            params.put("password", password);
        } catch (JSONException e) {
            listener.onOTPFailure(Constant.TOAST_ERROR_MESSAGE);
            return;
        }
        sendRequest(context, Constant.VERIFY_OTP_AND_SET_PASSWORD_POINT, params, listener);
    }

    private static void sendRequest(Context context, String endPoint, JSONObject params, OTPListener listener) {
        ServerCall.post(context, endPoint, params,
                response -> {
                    try {
                        // getBoolean throws when "success" is absent, and getString throws when
                        // "message" is missing on a failed answer. Both cases fall to the catch
                        // and report the general text.
                        if (response.getBoolean("success")) {
                            listener.onOTPSuccess();
                        } else {
                            listener.onOTPFailure(response.getString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        listener.onOTPFailure(Constant.TOAST_ERROR_MESSAGE);
                    }
                },
                error -> listener.onOTPFailure(ServerCall.messageOf(error)));
    }

    public interface OTPListener {
        void onOTPSuccess();

        void onOTPFailure(String errorMessage);
    }
}
