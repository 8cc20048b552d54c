/*
 * Deactivates the user's account once the password is re-entered. The delete button opens a
 * password input dialog. Input under eight characters is refused at once; otherwise, after a
 * three-second loading delay, the entry is compared with the password in CustomSharedPreferences,
 * and a match sends the deletion request through AccountAction. The success field, set by these
 * steps, tells the nested errorDialog whether to offer a retry. The server's reply is shown in a
 * second dialog, and confirming a "Deactivated" result clears local data and restarts at
 * MainActivity.
 */
package com.zennerio.krypton.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.view.Gravity;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.VolleyError;
import com.kongzue.dialogx.dialogs.InputDialog;
import com.kongzue.dialogx.dialogs.MessageDialog;
import com.kongzue.dialogx.interfaces.DialogLifecycleCallback;
import com.kongzue.dialogx.style.KongzueStyle;
import com.kongzue.dialogx.util.InputInfo;
import com.kongzue.dialogx.util.TextInfo;
import com.zennerio.krypton.R;
import com.zennerio.krypton.apis.AccountAction;
import com.zennerio.krypton.database.CustomSharedPreferences;
import com.zennerio.krypton.databinding.ActivityDeleteAccountBinding;
import com.zennerio.krypton.ui.dialogs.LoadingDialog;
import com.zennerio.krypton.utils.Constant;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public class DeleteAccount extends AppCompatActivity {

    ActivityDeleteAccountBinding binding;
    /**
     * Outcome of the latest password attempt: reset to true on each delete tap, set false for
     * short or wrong input and true on a match. The retry prompt, shown 100 ms after a check,
     * appears only while it is false.
     */
    boolean success;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityDeleteAccountBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        listeners();
    }

    private void listeners() {
        binding.backBtn.setOnClickListener(v -> finish());

        binding.deleteBtn.setOnClickListener(v -> {
            // Reset before each attempt so a failure from an earlier try does not trigger the
            // retry prompt.
            success = true;
            askForPassword();
        });
    }

    private void askForPassword() {
        // The chain's declared return type is wider than InputDialog, hence the cast; the object
        // itself was built as an InputDialog.
        InputDialog inputDialog = (InputDialog) InputDialog.build()
                .setInputInfo(new InputInfo()
                        .setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD)
                        .setThemeColor(getResources().getColor(R.color.skin))
                        .setCursorColor(getResources().getColor(R.color.cursor_color))
                        .setTextInfo(new TextInfo()
                                .setFontColor(getResources().getColor(R.color.text_color))))
                .setBackgroundColor(getResources().getColor(R.color.dialog_bg))
                .setStyle(KongzueStyle.style())
                .setMaskColor(getResources().getColor(R.color.skin))
                .setTitle("Confirm Password")
                .setMessage("To delete this account permanently, please enter the current password. Your account will be permanently deleted after 30 days once you confirm your password. If you ever wish to reactivate your account, please login again.")
                .setOkButton("Confirm")
                .setCancelButton("Cancel")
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
                .setRadius(50);

        // The callback is typed for MessageDialog, and the dialog it receives is the InputDialog
        // built above, which is why the casts below hold.
        inputDialog.show().setDialogLifecycleCallback(new DialogLifecycleCallback<MessageDialog>() {
            @Override
            public void onShow(MessageDialog dialog) {
                super.onShow(dialog);

                dialog.setOkButton((baseDialog, v) -> {
                    // Example: a seven-character entry is refused here without reading preferences
                    // or showing the loader; eight or more characters go on to the comparison.
                    if (((InputDialog) baseDialog).getInputText().length() < 8) {
                        success = false;
                        errorDialog();
                    } else {
                        CustomSharedPreferences customSharedPreferences = new CustomSharedPreferences(DeleteAccount.this);
                        Map<String, Object> prefData = customSharedPreferences.getPrefData();
                        // The stored password is read when OK is tapped, before the delay.
                        String password = (String) prefData.get(Constant.PASSWORD);

                        // A new loader is created for each attempt and hidden only inside the
                        // delayed block below.
                        LoadingDialog loadingDialog = new LoadingDialog(DeleteAccount.this);
                        loadingDialog.initDialog();
                        loadingDialog.showDialog();
                        new Handler(Looper.getMainLooper()).postDelayed(() -> {
                            // With no stored password the block is skipped, leaving the loader
                            // shown and no message.
                            if (password != null) {
                                if (password.equals(((InputDialog) baseDialog).getInputText())) {
                                    deleteAccountApi(((InputDialog) baseDialog).getInputText());
                                    // success becomes true once the request is started;
                                    // deleteAccountApi shows its own loader and result dialog, and
                                    // the errorDialog call below then shows nothing.
                                    success = true;
                                } else {
                                    success = false;
                                }
                                loadingDialog.hideDialog();
                                // Called on both outcomes; it shows the retry prompt only when
                                // success is false.
                                errorDialog();
                            }
                        }, 3000);
                    }
                    return false;
                });

                // These run once the dialog is shown, making its OK and cancel buttons
                // transparent.
                inputDialog.getDialogImpl().btnSelectPositive.setBackgroundColor(getResources().getColor(R.color.transparent));
                inputDialog.getDialogImpl().btnSelectNegative.setBackgroundColor(getResources().getColor(R.color.transparent));
            }

            // Separate from the activity's errorDialog(String, String): this one takes no
            // arguments and, 100 ms later, asks whether to retry based on the success field.
            private void errorDialog() {
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    if (!success) {
                        MessageDialog messageDialog = MessageDialog.build()
                                .setBackgroundColor(getResources().getColor(R.color.dialog_bg))
                                .setStyle(KongzueStyle.style())
                                .setTitle("Incorrect Password")
                                .setMaskColor(getResources().getColor(R.color.skin))
                                .setMessage("The password you entered is incorrect. Do you want to try again?")
                                .setOkButton("Yes")
                                .setCancelButton("No")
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
                                    // Yes opens a new password input dialog, so the user can retry
                                    // any number of times.
                                    askForPassword();
                                    return false;
                                });
                            }
                        });

                        okMessageDialog.getDialogImpl().btnSelectPositive.setBackgroundColor(getResources().getColor(R.color.transparent));
                        okMessageDialog.getDialogImpl().btnSelectNegative.setBackgroundColor(getResources().getColor(R.color.transparent));
                    }
                }, 100);
            }
        });
    }

    /**
     * Sends the stored email and the confirmed password to AccountAction.deleteAccount behind its
     * own loader. A reply with a true "success" flag is shown under the title "Deactivated", which
     * the result dialog's OK handler uses as its cue to sign out. A false flag, missing keys or a
     * network error show an "Error" dialog. On every path the loader is hidden after the dialog is
     * queued.
     */
    private void deleteAccountApi(String deletePassword) {
        LoadingDialog loadingDialog = new LoadingDialog(DeleteAccount.this);
        loadingDialog.initDialog();
        loadingDialog.showDialog();

        CustomSharedPreferences customSharedPreferences = new CustomSharedPreferences(DeleteAccount.this);
        Map<String, Object> prefData = customSharedPreferences.getPrefData();
        // The email comes from the same preferences as the password checked earlier.
        String email = (String) prefData.get(Constant.EMAIL);

        AccountAction accountAction = new AccountAction(DeleteAccount.this);
        accountAction.deleteAccount(email, deletePassword,
                new AccountAction.ApiCallback() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        try {
                            boolean isSuccess = response.getBoolean("success");
                            String msg = response.getString("message");
                            if (isSuccess) {
                                errorDialog("Deactivated", msg);
                            } else {
                                errorDialog("Error", msg);
                            }
                        } catch (JSONException e) {
                            // A reply lacking "success" or "message" lands here, and the exception
                            // text becomes the message.
                            e.printStackTrace();
                            errorDialog("Error", e.getMessage());
                        }
                        loadingDialog.hideDialog();
                    }

                    @Override
                    public void onError(VolleyError error) {

                        errorDialog("Error", error.getMessage());
                        loadingDialog.hideDialog();
                    }
                });
    }

    /**
     * Shows the account request's result 100 ms later on the main looper, with one OK button and
     * centred message text; the title passed in is also what the OK handler checks.
     */
    private void errorDialog(String msgTitle, String msgDescription) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            MessageDialog messageDialog = MessageDialog.build()
                    .setBackgroundColor(getResources().getColor(R.color.dialog_bg))
                    .setStyle(KongzueStyle.style())
                    .setTitle(msgTitle)
                    .setMaskColor(getResources().getColor(R.color.skin))
                    .setMessage(msgDescription)
                    .setOkButton("OK")
                    .setTitleTextInfo(new TextInfo()
                            .setFontColor(getResources().getColor(R.color.text_color)))
                    .setMessageTextInfo(new TextInfo()
                            .setFontColor(getResources().getColor(R.color.text_color))
                            .setFontSize(13)
                            .setGravity(Gravity.CENTER)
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
                        // only a deleted account is signed out; after an error the OK just closes
                        if (msgTitle.equals("Deactivated")) {
                            // Stored data is cleared first, so the saved email and password are
                            // gone before any screen starts again.
                            new CustomSharedPreferences(DeleteAccount.this).deletePrefData();

                            // finishAffinity closes this activity and the ones below it in the
                            // task that share its affinity; MainActivity is then started as a
                            // fresh screen.
                            finishAffinity();
                            Intent intent = new Intent(DeleteAccount.this, MainActivity.class);
                            startActivity(intent);
                        }
                        return false;
                    });
                }
            });
            // Made transparent after show(), like the other dialogs here.
            okMessageDialog.getDialogImpl().btnSelectPositive.setBackgroundColor(getResources().getColor(R.color.transparent));
            okMessageDialog.getDialogImpl().btnSelectNegative.setBackgroundColor(getResources().getColor(R.color.transparent));
        }, 100);
    }
}
