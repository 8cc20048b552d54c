package com.zennerio.krypton.database;

import android.content.Context;
import android.content.SharedPreferences;

import com.zennerio.krypton.utils.Constant;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the signed-in user's e-mail and password in the app's private preferences file, the same
 * file that holds the tour guide state.
 */
public class CustomSharedPreferences {
    private final SharedPreferences sharedPreferences;

    public CustomSharedPreferences(Context context) {
        sharedPreferences = context.getSharedPreferences(Constant.MY_DATA_PREFERENCE, Context.MODE_PRIVATE);
    }

    /**
     * Returns the stored e-mail and password under Constant.EMAIL and Constant.PASSWORD (null when
     * absent), and "isEmpty", true unless both are stored.
     */
    public Map<String, Object> getPrefData() {
        String email = sharedPreferences.getString(Constant.EMAIL, null);
        String password = sharedPreferences.getString(Constant.PASSWORD, null);
        Map<String, Object> data = new HashMap<>();
        data.put(Constant.EMAIL, email);
        data.put(Constant.PASSWORD, password);
        data.put("isEmpty", email == null || password == null);
        return data;
    }

    public void storeData(String email, String password) {
        sharedPreferences.edit()
                .putString(Constant.EMAIL, email)
                .putString(Constant.PASSWORD, password)
                .apply();
    }

    // Replaces the e-mail only; the stored password stays.
    public void storeData(String email) {
        sharedPreferences.edit().putString(Constant.EMAIL, email).apply();
    }

    // Removes the credentials only; callers clear the tour guide state themselves.
    public void deletePrefData() {
        sharedPreferences.edit()
                .remove(Constant.EMAIL)
                .remove(Constant.PASSWORD)
                .apply();
    }
}
