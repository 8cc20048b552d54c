/*
 * Middle step of a password reset: takes the code sent to the email given by OtpEmail and checks
 * it with OTP.verifyOTPAndSetPassword before any new password exists. Save is enabled only at
 * exactly six characters, and a LoadingDialog covers the request. Success forwards the email and
 * code to OtpConfirmPassword, and failure shows the returned message in an error dialog. Like
 * OtpEmail, it sets canDie before leaving, so onResume finishes it when OtpConfirmPassword closes
 * and the whole reset chain unwinds.
 */
package com.zennerio.krypton.ui.activities.otp;

import android.content.Intent;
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
import com.zennerio.krypton.databinding.ActivityOtpVerifyCodeBinding;
import com.zennerio.krypton.ui.dialogs.LoadingDialog;

public class OtpVerifyCode extends AppCompatActivity {

    ActivityOtpVerifyCodeBinding binding;
    /**
     * False until openActivity runs; onResume uses it to close this screen once the next one
     * returns.
     */
    boolean canDie = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityOtpVerifyCodeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        listeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (canDie) finish();
    }

    private void listeners() {
        // The length must be exactly six, so 5 or 7 characters leave Save disabled; the watcher
        // below repeats the rule on every edit.
        binding.saveBtn.setEnabled(binding.otp.getText().toString().length() == 6);
        binding.backBtn.setOnClickListener(view -> finish());

        binding.otp.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                binding.saveBtn.setEnabled(editable.length() == 6);
            }
        });

        binding.saveBtn.setOnClickListener(view -> {
            LoadingDialog loadingDialog = new LoadingDialog(this);
            loadingDialog.initDialog();
            loadingDialog.showDialog();
            // A check-only call: "get" and an empty password go where OtpConfirmPassword later
            // passes the set string and the new password, along with the same email and this code.
            OTP.verifyOTPAndSetPassword(this, getIntent().getStringExtra("email"), binding.otp.getText().toString(), "get", "", new OTP.OTPListener() {
                @Override
                public void onOTPSuccess() {
                    loadingDialog.hideDialog();
                    // The code is read again from the field and handed on, so OtpConfirmPassword
                    // sends the same code with the new password.
                    openActivity(binding.otp.getText().toString());
                }

                @Override
                public void onOTPFailure(String errorMessage) {
                    loadingDialog.hideDialog();
                    errorDialog(getString(R.string.error), errorMessage);
                }
            });
        });
    }

    private void openActivity(String otp) {
        // Set before startActivity so this screen finishes when it resumes after
        // OtpConfirmPassword ends, by success or by back.
        canDie = true;
        Intent intent = new Intent(this, OtpConfirmPassword.class);
        // Relays the email extra received from OtpEmail unchanged.
        intent.putExtra("email", getIntent().getStringExtra("email"));
        intent.putExtra("otp", otp);
        startActivity(intent);
    }

    /**
     * Posted on the main looper 100 ms after the call, after the loading dialog was told to hide;
     * builds the same styled dialog as the other reset screens.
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
            // Makes the button backgrounds transparent through the shown dialog's view holder,
            // after the style has set them.
            messageDialog.getDialogImpl().btnSelectPositive.setBackgroundColor(getResources().getColor(R.color.transparent));
            messageDialog.getDialogImpl().btnSelectNegative.setBackgroundColor(getResources().getColor(R.color.transparent));
        }, 100);
    }
}
