/*
 * Lets a signed-in user change their password. Tapping save checks that all three fields are
 * filled, shows a loading dialog and, three seconds later, runs three checks: the current password
 * against the one in CustomSharedPreferences, the new one against its confirmation, and the new
 * one against an eight-character minimum. Only when all pass is the request sent through the
 * ChangePassword API class. Success saves the new credentials locally and closes the screen, while
 * any failure hides the loader and shows a styled message dialog.
 */
package com.zennerio.krypton.ui.activities;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialogx.dialogs.MessageDialog;
import com.kongzue.dialogx.interfaces.DialogLifecycleCallback;
import com.kongzue.dialogx.style.KongzueStyle;
import com.kongzue.dialogx.util.TextInfo;
import com.zennerio.krypton.R;
import com.zennerio.krypton.database.CustomSharedPreferences;
import com.zennerio.krypton.databinding.ActivityChangePasswordBinding;
import com.zennerio.krypton.ui.dialogs.LoadingDialog;
import com.zennerio.krypton.utils.Constant;

import java.util.Map;

public class ChangePassword extends AppCompatActivity {

    ActivityChangePasswordBinding binding;
    private String _oldPassword;

    /**
     * Created at construction with this activity and reused for every save tap; initDialog is
     * called again before each show.
     */
    LoadingDialog loadingDialog = new LoadingDialog(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityChangePasswordBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        listeners();
    }

    private void listeners() {

        binding.backBtn.setOnClickListener(v -> finish());

        binding.saveBtn.setOnClickListener(v -> {
            String currentPassword = binding.oldPassword.getText().toString();
            String newPassword = binding.password.getText().toString();
            String confirmPassword = binding.confirmPassword.getText().toString();
            // All three fields are checked before deciding, so every empty one shows its error at
            // once rather than only the first.
            boolean hasEmptyField = false;
            if (currentPassword.isEmpty()) {
                binding.oldPassword.setError(getString(R.string.enter_your_current_password));
                hasEmptyField = true;
            } else {
                binding.oldPassword.setError(null);
            }
            if (newPassword.isEmpty()) {
                binding.password.setError(getString(R.string.enter_your_new_password));
                hasEmptyField = true;
            } else {
                binding.password.setError(null);
            }
            if (confirmPassword.isEmpty()) {
                binding.confirmPassword.setError(getString(R.string.confirm_your_new_password));
                hasEmptyField = true;
            } else {
                binding.confirmPassword.setError(null);
            }

            if (!hasEmptyField) {
                // Check and change the password after a 3-second delay
                loadingDialog.initDialog();
                loadingDialog.showDialog();
                // The three strings are captured at tap time, so edits made during the delay do
                // not change what is checked.
                new Handler(Looper.getMainLooper()).postDelayed(() -> checkAndChangePassword(currentPassword, newPassword, confirmPassword), 3000);
            }
        });
    }

    /**
     * Checks run in order and stop at the first failure: a wrong current password wins over a
     * mismatch, and a mismatch wins over length. Example: new "abc" with confirm "abd" reports the
     * mismatch, "abcdefg" twice reports a weak password, and eight characters such as "abcdefgh"
     * pass. Each failing branch hides the loader; on the passing branch it stays up until the
     * request's callback.
     */
    public void checkAndChangePassword(String currentPassword, String newPassword, String confirmPassword) {
        CustomSharedPreferences customSharedPreferences = new CustomSharedPreferences(this);
        Map<String, Object> prefData = customSharedPreferences.getPrefData();
        String email = (String) prefData.get(Constant.EMAIL);
        // If no password is stored this is null, and equals then returns false, so a non-empty
        // current password is reported as incorrect.
        String previousPassword = (String) prefData.get(Constant.PASSWORD);

        if (!currentPassword.equals(previousPassword)) {
            errorDialog(getString(R.string.incorrect_password), getString(R.string.the_password_you_entered_is_incorrect));
            loadingDialog.hideDialog();
        } else if (!newPassword.equals(confirmPassword) || newPassword.length() < 8) {
            if (!newPassword.equals(confirmPassword)) {
                errorDialog(getString(R.string.not_match), getString(R.string.the_password_you_entered_did_not_match_please_double_check_the_password_and_try_again));
            } else if (newPassword.length() < 8) {
                errorDialog(getString(R.string.weak_password), getString(R.string.the_password_length_is_weak_please_enter_a_password_greater_than_8_characters));
            }
            loadingDialog.hideDialog();
        } else {
            changePasswordApi(email, newPassword);
        }
    }

    private void changePasswordApi(String email_str, String newPassword) {
        // The current password sent with the request is read from the field at this point.
        _oldPassword = binding.oldPassword.getText().toString();
        com.zennerio.krypton.apis.ChangePassword changePassword = new com.zennerio.krypton.apis.ChangePassword(this);
        changePassword.updatePassword(email_str, _oldPassword, newPassword, new com.zennerio.krypton.apis.ChangePassword.ResponseListener() {
            @Override
            public void onSuccess(String response) {
                Log.d("ContentValues", "Success: " + response);

                loadingDialog.hideDialog();

                CustomSharedPreferences customSharedPreferences = new CustomSharedPreferences(ChangePassword.this);
                // Storing the new password means later local comparisons, here and in
                // DeleteAccount, use it.
                customSharedPreferences.storeData(email_str, newPassword);

                // The screen closes only on success; after a failure it stays open for another
                // try.
                finish();
            }

            @Override
            public void onFailure(String errorMessage) {
                Log.e("ContentValues", "Error: " + errorMessage);

                loadingDialog.hideDialog();
                errorDialog(getString(R.string.error), errorMessage);
            }
        });
    }

    /**
     * Shows a titled message with one OK button in the app's dialog colours, posted 100 ms later
     * on the main looper.
     */
    private void errorDialog(String msgTitle, String msgDescription) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            MessageDialog messageDialog = MessageDialog.build()
                    .setBackgroundColor(getResources().getColor(R.color.dialog_bg))
                    .setStyle(KongzueStyle.style())
                    .setTitle(msgTitle)
                    .setMaskColor(getResources().getColor(R.color.skin))
                    .setMessage(msgDescription)
                    .setOkButton("Ok")
                    .setTitleTextInfo(new TextInfo()
                            .setFontColor(getResources().getColor(R.color.text_color)))
                    .setMessageTextInfo(new TextInfo()
                            .setFontColor(getResources().getColor(R.color.text_color))
                            .setFontSize(13)
                    )
                    .setOtherTextInfo(new TextInfo()
                            .setFontColor(getResources().getColor(R.color.text_color)))
                    .setOkTextInfo(new TextInfo()
                            .setFontColor(getResources().getColor(R.color.red)))
                    .setCancelTextInfo(new TextInfo()
                            .setFontColor(getResources().getColor(R.color.cancel_color)))
                    .setRadius(50)
                    .show();

            MessageDialog okMessageDialog = messageDialog.setDialogLifecycleCallback(new DialogLifecycleCallback<MessageDialog>() {
                @Override
                public void onShow(MessageDialog dialog) {
                    super.onShow(dialog);

                    dialog.setOkButton((baseDialog, v) -> {

                        return false;
                    });
                }
            });
            // The shown dialog's OK and cancel buttons get a transparent background over the
            // style's default.
            okMessageDialog.getDialogImpl().btnSelectPositive.setBackgroundColor(getResources().getColor(R.color.transparent));
            okMessageDialog.getDialogImpl().btnSelectNegative.setBackgroundColor(getResources().getColor(R.color.transparent));
        }, 100);
    }
}
