/*
 * First step of a password reset: collects an email, checks it, and asks OTP.sendOTP to send a
 * code to it. When an email arrives in the intent extra, the field is prefilled and locked, and
 * that value is sent; otherwise the user types one and Save follows validateEmail on every edit. A
 * LoadingDialog covers the request. Success opens OtpVerifyCode with the email, and failure shows
 * the returned message in an error dialog. canDie is set just before the next screen starts, so
 * this activity finishes itself when the user comes back to it.
 */
package com.zennerio.krypton.ui.activities.otp;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialogx.dialogs.MessageDialog;
import com.kongzue.dialogx.interfaces.DialogLifecycleCallback;
import com.kongzue.dialogx.style.KongzueStyle;
import com.kongzue.dialogx.util.TextInfo;
import com.zennerio.krypton.R;
import com.zennerio.krypton.apis.OTP;
import com.zennerio.krypton.databinding.ActivityOtpEmailBinding;
import com.zennerio.krypton.ui.dialogs.LoadingDialog;

public class OtpEmail extends AppCompatActivity {

    ActivityOtpEmailBinding binding;
    /**
     * Stays false until openActivity runs; onResume checks it, so this screen closes instead of
     * showing again when the following screen finishes or is backed out of.
     */
    boolean canDie = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityOtpEmailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setValues();
        listeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Not taken on first launch because canDie starts false; after OtpVerifyCode returns, it
        // closes this screen too.
        if (canDie) finish();
    }

    private void setValues() {
        binding.email.setText(getIntent().getStringExtra("email"));
        // A supplied email is shown but cannot be edited; only a null extra leaves the field open.
        // An empty-string extra still locks the field, and for that case the send call below falls
        // back to the field text.
        binding.email.setEnabled(getIntent().getStringExtra("email") == null);
        // Sets the initial Save state without error messages, since the watcher only runs on later
        // edits.
        binding.saveBtn.setEnabled(validateEmail(false));
        if (getIntent().getStringExtra("email") == null) {
            binding.emailHint.setText(getString(R.string.enter_the_email_associated_with_your_account_and_we_ll_send_an_email_with_instructions_to_reset_your_password));
        } else {
            binding.emailHint.setText(getString(R.string.this_and_we_ll_send_an_email_with_instructions_to_reset_your_password));
        }
    }

    private void listeners() {

        binding.backBtn.setOnClickListener(view -> finish());

        binding.saveBtn.setOnClickListener(view -> {
            if (validateEmail(true)) {
                LoadingDialog loadingDialog = new LoadingDialog(this);
                loadingDialog.initDialog();
                loadingDialog.showDialog();
                String email = getIntent().getStringExtra("email");
                // Prefers a non-empty extra; otherwise sends the trimmed field text, which
                // validateEmail has just accepted.
                OTP.sendOTP(this, email == null || email.isEmpty() ? binding.email.getText().toString().trim() : email, new OTP.OTPListener() {
                    @Override
                    public void onOTPSuccess() {
                        loadingDialog.hideDialog();
                        openActivity();
                    }

                    @Override
                    public void onOTPFailure(String errorMessage) {
                        loadingDialog.hideDialog();
                        errorDialog(getString(R.string.error), errorMessage);
                    }
                });
            }
        });

        binding.email.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Passing false keeps typing from raising field errors or moving focus; errors
                // appear only on a Save press.
                binding.saveBtn.setEnabled(validateEmail(false));
            }
        });
    }

    private void openActivity() {
        // Set before startActivity so that onResume finishes this screen on the way back.
        canDie = true;
        Intent intent = new Intent(this, OtpVerifyCode.class);
        // Passes the trimmed field text, which matches a prefilled extra apart from surrounding
        // spaces.
        intent.putExtra("email", binding.email.getText().toString().trim());
        startActivity(intent);
    }

    private boolean validateEmail(boolean startErrors) {
        String email = binding.email.getText().toString().trim();

        if (TextUtils.isEmpty(email)) {
            if (startErrors) {
                binding.email.setError(getString(R.string.email_is_required));
                binding.email.requestFocus();
            }
            return false;
        } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            if (startErrors) {
                binding.email.setError(getString(R.string.please_enter_a_valid_email));
                binding.email.requestFocus();
            }
            return false;
        }
        return true;
    }

    /**
     * Builds the same styled MessageDialog as OtpConfirmPassword, posted on the main looper 100 ms
     * after the call, so it appears after the loading dialog was told to hide.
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
            // Makes the style's button backgrounds transparent on the dialog's view holder, which
            // is read after show().
            messageDialog.getDialogImpl().btnSelectPositive.setBackgroundColor(getResources().getColor(R.color.transparent));
            messageDialog.getDialogImpl().btnSelectNegative.setBackgroundColor(getResources().getColor(R.color.transparent));
        }, 100);
    }
}
