/*
 * Final step of a password reset: takes a new password typed twice and, once it is at least eight
 * characters and both entries match, sends it to OTP.verifyOTPAndSetPassword with the email and
 * code from OtpVerifyCode's intent extras. A LoadingDialog covers the request. On success the
 * email and password go to CustomSharedPreferences, a confirmation message is shown and the
 * activity finishes. On failure the returned message appears in an error dialog. Closing this
 * screen, by success or by the back button, lets OtpVerifyCode and OtpEmail finish too, because
 * each set canDie before opening the next screen.
 */
package com.zennerio.krypton.ui.activities.otp;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialogx.dialogs.MessageDialog;
import com.kongzue.dialogx.interfaces.DialogLifecycleCallback;
import com.kongzue.dialogx.style.KongzueStyle;
import com.kongzue.dialogx.util.TextInfo;
import com.zennerio.krypton.R;
import com.zennerio.krypton.apis.OTP;
import com.zennerio.krypton.database.CustomSharedPreferences;
import com.zennerio.krypton.databinding.ActivityOtpConfirmPasswordBinding;
import com.zennerio.krypton.ui.dialogs.LoadingDialog;
import com.zennerio.krypton.utils.IMessage;

public class OtpConfirmPassword extends AppCompatActivity {

    /**
     * View binding inflated in onCreate; every listener and the error dialog reach the views
     * through it, so it must be set before listeners() runs.
     */
    ActivityOtpConfirmPasswordBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityOtpConfirmPasswordBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        listeners();
    }

    private void listeners() {
        // The starting state comes from the password field's length alone; the watchers below add
        // the match with the confirm field on every later edit of either field.
        binding.saveBtn.setEnabled(binding.password.getText().length() >= 8);
        binding.password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Both watchers apply the same rule from their own side, and because the two texts
                // must be equal, checking one length covers both. For example 'abcdefgh' in both
                // fields enables Save, while 'abcdefg' in both, or 'abcdefgh' against 'abcdefgX',
                // disables it.
                binding.saveBtn.setEnabled(editable.length() >= 8 && editable.toString().equals(binding.confirmPassword.getText().toString()));
            }
        });
        binding.confirmPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                binding.saveBtn.setEnabled(editable.length() >= 8 && editable.toString().equals(binding.password.getText().toString()));
            }
        });
        binding.backBtn.setOnClickListener(view -> finish());

        binding.saveBtn.setOnClickListener(view -> {
            LoadingDialog loadingDialog = new LoadingDialog(this);
            loadingDialog.initDialog();
            loadingDialog.showDialog();
            // The email and code come from the extras put by OtpVerifyCode; the set string
            // resource goes in the fourth argument, where OtpVerifyCode passes "get" and an empty
            // password for its check-only call.
            OTP.verifyOTPAndSetPassword(this, getIntent().getStringExtra("email"), getIntent().getStringExtra("otp"), getString(R.string.set), binding.password.getText().toString(), new OTP.OTPListener() {
                @Override
                public void onOTPSuccess() {
                    loadingDialog.hideDialog();
                    CustomSharedPreferences customSharedPreferences = new CustomSharedPreferences(OtpConfirmPassword.this);
                    // Saves the email together with the new password, which is read again from the
                    // field when the callback runs.
                    customSharedPreferences.storeData(getIntent().getStringExtra("email"), binding.password.getText().toString());
                    IMessage.showIMessage(getString(R.string.your_password_has_been_changed));
                    finish();
                }

                @Override
                public void onOTPFailure(String errorMessage) {
                    loadingDialog.hideDialog();
                    errorDialog(getString(R.string.error), errorMessage);
                }
            });
        });
    }

    /**
     * Shows the message in a styled DialogX MessageDialog. The build is posted on the main looper
     * 100 ms after the call, so it appears after the loading dialog was told to hide.
     */
    private void errorDialog(String title, String message) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            MessageDialog messageDialog = MessageDialog.build()
                    .setBackgroundColor(getResources().getColor(R.color.dialog_bg))
                    .setStyle(KongzueStyle.style())
                    .setTitle(title)
                    .setMaskColor(getResources().getColor(R.color.skin))
                    .setMessage(message)
                    .setOkButton("Ok")
                    .setTitleTextInfo(new TextInfo()
                            .setFontColor(getResources().getColor(R.color.text_color)))
                    .setMessageTextInfo(new TextInfo()
                            .setFontColor(getResources().getColor(R.color.text_color))
                            .setFontSize(13))
                    .setOtherTextInfo(new TextInfo()
                            .setFontColor(getResources().getColor(R.color.text_color)))
                    .setOkTextInfo(new TextInfo()
                            .setFontColor(getResources().getColor(R.color.red)))
                    .setCancelTextInfo(new TextInfo()
                            .setFontColor(getResources().getColor(R.color.cancel_color)))
                    .setRadius(50)
                    .show()
                    .setDialogLifecycleCallback(new DialogLifecycleCallback<MessageDialog>() {
                        @Override
                        public void onShow(MessageDialog dialog) {
                            super.onShow(dialog);
                            dialog.setOkButton((dialog1, v) -> false);
                        }

                    });
            // Makes the button backgrounds set by the style transparent, through the dialog's view
            // holder, which is read only after show().
            messageDialog.getDialogImpl().btnSelectPositive.setBackgroundColor(getResources().getColor(R.color.transparent));
            messageDialog.getDialogImpl().btnSelectNegative.setBackgroundColor(getResources().getColor(R.color.transparent));
        }, 100);
    }
}
