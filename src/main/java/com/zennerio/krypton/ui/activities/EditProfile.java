/*
 * Lets the user edit the name, email, country and phone of the signed-in account, starting from
 * the values held in MainActivity.userData. setViews fills the fields before listeners wires them,
 * so the initial setText calls trigger no watcher and the save button starts disabled. Changing
 * the email goes through a password prompt. A correct entry unlocks the email field and keeps the
 * typed password in _password, and the success flag is shared between that prompt and its retry
 * dialog. Saving sends every field in one ChangeAccountDetails call, and on success copies the
 * values back into MainActivity.userData before closing.
 */
package com.zennerio.krypton.ui.activities;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialogx.dialogs.InputDialog;
import com.kongzue.dialogx.dialogs.MessageDialog;
import com.kongzue.dialogx.interfaces.DialogLifecycleCallback;
import com.kongzue.dialogx.style.KongzueStyle;
import com.kongzue.dialogx.util.InputInfo;
import com.kongzue.dialogx.util.TextInfo;
import com.neovisionaries.i18n.CountryCode;
import com.zennerio.krypton.R;
import com.zennerio.krypton.apis.ChangeAccountDetails;
import com.zennerio.krypton.database.CustomSharedPreferences;
import com.zennerio.krypton.databinding.ActivityEditProfileBinding;
import com.zennerio.krypton.ui.dialogs.LoadingDialog;
import com.zennerio.krypton.utils.Constant;

import java.util.List;
import java.util.Map;

public class EditProfile extends AppCompatActivity {

    ActivityEditProfileBinding binding;
    /**
     * Password typed into the confirmation prompt once it matched the stored one. It stays empty
     * until then, and in that case saving falls back to the stored password.
     */
    private String _password = "";
    /**
     * Result of the latest password check. The prompt's errorDialog() reads it 100 ms later to
     * decide whether to show the retry dialog.
     */
    boolean success;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityEditProfileBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Fields are filled while no listener exists yet, so these setText calls reach no
        // TextWatcher.
        setViews();
        listeners();
    }

    private void listeners() {
        binding.changeEmailBtn.setOnClickListener(v -> {
            // Cleared of any earlier failure before the prompt opens; each OK press in the prompt
            // overwrites it again.
            success = true;
            askForPassword();
        });


        // The email field is editable only while focused. A correct password enables it and calls
        // requestFocus, and losing focus disables it again.
        binding.email.setOnFocusChangeListener((v, hasFocus) -> binding.email.setEnabled(hasFocus));


        binding.backBtn.setOnClickListener(v -> finish());


        // Each watcher below sets the save button from its own field alone, so whichever field was
        // edited last decides whether saving is possible.
        binding.fullName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Saving is enabled only for a name that differs from the stored one and has 4 to
                // 30 characters. "Bob" (3) keeps it off, "Bobby" (5) turns it on, and 31
                // characters turn it off again.
                binding.saveBtn.setEnabled(!s.toString().equals(MainActivity.userData.getName()) &&
                        (s.toString().length() > 3 && s.toString().length() < 31));
                // The hint shows the live length as a plain number, e.g. "5" for "Bobby".
                binding.nameHint.setText(s.length() + "");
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
            public void afterTextChanged(Editable s) {

                // validateEmail(false) checks emptiness and the Patterns.EMAIL_ADDRESS format
                // without putting an error on the field, so a half-typed address just keeps the
                // button off.
                binding.saveBtn.setEnabled(!s.toString().equals(MainActivity.userData.getEmail()) && validateEmail(false));
            }
        });


        binding.phoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The stored phone includes the dial code, so the comparison prefixes the selected
                // code, and the local part must have 5 to 15 characters. Example: "+1" with
                // "5551234" is compared to "+15551234".
                binding.saveBtn.setEnabled(!(binding.ccp.getSelectedCountryCodeWithPlus() + s.toString()).equals(MainActivity.userData.getPhone()) &&
                        (s.toString().length() > 4 && s.toString().length() < 16));
            }
        });

        // A country change only compares the combined number with the stored one; unlike the phone
        // watcher it applies no length check.
        binding.ccp.setOnCountryChangeListener(() -> binding.saveBtn.setEnabled(!(binding.ccp.getSelectedCountryCodeWithPlus() +
                binding.phoneNumber.getText().toString()).equals(MainActivity.userData.getPhone())));

        binding.saveBtn.setOnClickListener(v -> {

            // The loading dialog stays up until one of the two callback methods hides it.
            LoadingDialog dialog = new LoadingDialog(this);
            dialog.initDialog();
            dialog.showDialog();

            CustomSharedPreferences cp = new CustomSharedPreferences(this);
            Map<String, Object> userInfo = cp.getPrefData();

            String fullName = binding.fullName.getText().toString();
            // The email currently stored in preferences is sent as the old email, next to the new
            // one typed in the field.
            String oldEmail = (String) userInfo.get(Constant.EMAIL);
            String email = binding.email.getText().toString();
            String selectedCountry = binding.ccp.getSelectedCountryName();

            // The phone is rebuilt as dial code plus local part, the same form that setViews
            // splits apart.
            String phoneNumber = binding.ccp.getSelectedCountryCodeWithPlus() +
                    binding.phoneNumber.getText().toString();

            String password = _password;

            // Without a password confirmed in the prompt (name, country or phone edits only), the
            // stored password is sent instead.
            if (password.isEmpty()) {
                password = (String) userInfo.get(Constant.PASSWORD);
            }

            ChangeAccountDetails.updateUserInformation(this, fullName
                    , oldEmail, email, selectedCountry, phoneNumber, password, new ChangeAccountDetails.ApiCallback() {
                        @Override
                        public void onSuccess(boolean isSuccess, String message) {
                            Log.d("ContentValues", "API Response: " + message);

                            // On success the in-memory user data takes the new values, so later
                            // reads of MainActivity.userData see them, and the new email is handed
                            // to the preferences store.
                            if (isSuccess) {
                                MainActivity.userData.setName(fullName);
                                MainActivity.userData.setEmail(email);
                                MainActivity.userData.setCountry(selectedCountry);
                                MainActivity.userData.setPhone(phoneNumber);
                                cp.storeData(email);

                                finish();
                            } else {
                                // A refusal keeps the screen open and shows the server message in
                                // a dialog.
                                errorDialog("Error", message);
                            }

                            dialog.hideDialog();
                        }

                        @Override
                        public void onError(String errorMessage) {
                            Log.e("ContentValues", "API Error: " + errorMessage);
                            // Request failures also leave the screen open; the loading dialog is
                            // hidden before the error dialog appears.
                            dialog.hideDialog();
                            errorDialog("Error", errorMessage);
                        }
                    });
        });
    }

    /**
     * Shows a password prompt styled like the other dialogs here. Its OK handler checks the entry
     * against the stored password and either unlocks the email field or leads to a retry dialog
     * that reopens this prompt.
     */
    private void askForPassword() {
        InputDialog dialog = (InputDialog) InputDialog.build()
                .setInputInfo(new InputInfo()
                        .setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD)
                        .setThemeColor(getResources().getColor(R.color.skin))
                        .setCursorColor(getResources().getColor(R.color.cursor_color))
                        .setTextInfo(new TextInfo()
                                .setFontColor(getResources().getColor(R.color.text_color))
                        )
                )
                .setBackgroundColor(getResources().getColor(R.color.dialog_bg))
                .setStyle(KongzueStyle.style())
                .setMaskColor(getResources().getColor(R.color.skin))
                .setTitle("Confirm Password")
                .setMessage("To update the email address, please enter the current password.")
                .setOkButton("Confirm")
                .setCancelButton("Cancel")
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

                        dialog.setOkButton((baseDialog, v) -> {

                            // Entries shorter than 8 characters are rejected at once without any
                            // comparison. For example, "abc123" (6) goes straight to the retry
                            // dialog.
                            if (baseDialog.getInputText().length() < 8) {
                                success = false;
                                errorDialog();
                            } else {
                                CustomSharedPreferences cp = new CustomSharedPreferences(EditProfile.this);
                                Map<String, Object> userInfo = cp.getPrefData();
                                // The password kept in preferences is the value the entry is
                                // compared with.
                                String password = (String) userInfo.get(Constant.PASSWORD);

                                LoadingDialog loadingDialog = new LoadingDialog(EditProfile.this);
                                loadingDialog.initDialog();
                                loadingDialog.showDialog();

                                // The comparison runs 3000 ms later on the main thread while the
                                // loading dialog is shown, and only when a password is stored.
                                new Handler(Looper.getMainLooper()).postDelayed(() -> {

                                    if (password != null) {
                                        if (password.equals(baseDialog.getInputText())) {
                                            // A match enables and focuses the email field, forces
                                            // the soft keyboard open and puts the cursor at the
                                            // end. The entry is then kept in _password for the
                                            // save request.
                                            binding.email.setEnabled(true);
                                            binding.email.requestFocus();

                                            InputMethodManager imm = (InputMethodManager) EditProfile.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                                            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);


                                            binding.email.setSelection(binding.email.getText().length());
                                            _password = baseDialog.getInputText();
                                            success = true;
                                        } else success = false;


                                        loadingDialog.hideDialog();

                                        // Called after both outcomes; errorDialog() checks success
                                        // itself and shows nothing after a match.
                                        errorDialog();
                                    }
                                }, 3000);
                            }

                            return false;
                        });
                    }

                    // Waits 100 ms, then shows the "Incorrect Password" dialog only if success is
                    // false. Its Yes button calls askForPassword again, so the user can retry any
                    // number of times.
                    private void errorDialog() {
                        new Handler(Looper.getMainLooper()).postDelayed(() -> {
                            if (!success) {
                                MessageDialog incorrectPasswordDialog = MessageDialog.build()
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

                                                dialog.setOkButton((baseDialog, v) -> {
                                                    askForPassword();
                                                    return false;
                                                });
                                            }
                                        });

                                // Both buttons get a transparent background, so only their
                                // coloured text shows; the same is done for every dialog in this
                                // screen.
                                incorrectPasswordDialog.getDialogImpl().btnSelectPositive.setBackgroundColor(getResources().getColor(R.color.transparent));
                                incorrectPasswordDialog.getDialogImpl().btnSelectNegative.setBackgroundColor(getResources().getColor(R.color.transparent));
                            }
                        }, 100);
                    }
                });

        dialog.getDialogImpl().btnSelectPositive.setBackgroundColor(getResources().getColor(R.color.transparent));
        dialog.getDialogImpl().btnSelectNegative.setBackgroundColor(getResources().getColor(R.color.transparent));
    }

    /**
     * Fills the form from MainActivity.userData and picks the country picker's country from the
     * stored country name.
     */
    private void setViews() {
        binding.email.setText(MainActivity.userData.getEmail());
        binding.email.setEnabled(false);
        binding.fullName.setText(MainActivity.userData.getName());

        String code;

        try {
            // findByName returns the matching CountryCode entries, and name() of the first gives
            // its two-letter code; a stored "Germany" gives "DE".
            List<CountryCode> countryCodes = CountryCode.findByName(MainActivity.userData.getCountry());
            code = countryCodes.get(0).name();
        } catch (RuntimeException e) {
            code = "US";
        }

        binding.ccp.setCountryForNameCode(code);
        String phone = MainActivity.userData.getPhone();
        // a number of another country selects the country of its own dial code
        if (!phone.startsWith(binding.ccp.getSelectedCountryCodeWithPlus())) binding.ccp.setFullNumber(phone);
        // The dial code is read again because setFullNumber may have switched the country.
        // Example: stored "+4915112345" with Germany selected gives "+49", and the field shows
        // "15112345".
        String dialCode = binding.ccp.getSelectedCountryCodeWithPlus();
        // the stored number is prefixed with the dial code of the selected country
        binding.phoneNumber.setText(phone.startsWith(dialCode) ? phone.substring(dialCode.length()) : phone);

        // Nothing differs from the stored data yet, so saving starts disabled.
        binding.saveBtn.setEnabled(false);
    }

    /**
     * Returns false for an empty or malformed trimmed address. With showErrors set, the field also
     * gets an error message and focus; this screen calls it only with false.
     */
    private boolean validateEmail(boolean showErrors) {
        String email = binding.email.getText().toString().trim();

        if (TextUtils.isEmpty(email)) {
            if (showErrors) {
                binding.email.setError("Email is required");
                binding.email.requestFocus();
            }
            return false;
        }

        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            if (showErrors) {
                binding.email.setError("Please enter a valid email");
                binding.email.requestFocus();
            }
            return false;
        }

        return true;
    }

    /**
     * Shows a single-button dialog with the given title and message after 100 ms on the main
     * thread. Its OK handler adds no other action.
     */
    private void errorDialog(String title, String message) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {

            MessageDialog dialog = MessageDialog.build().setBackgroundColor(getResources().getColor(R.color.dialog_bg))
                    .setStyle(KongzueStyle.style())
                    .setTitle(title)
                    .setMaskColor(getResources().getColor(R.color.skin))
                    .setMessage(message)
                    .setOkButton("Ok")
                    .setTitleTextInfo(new TextInfo().setFontColor(getResources().getColor(R.color.text_color)))
                    .setMessageTextInfo(new TextInfo().setFontColor(getResources().getColor(R.color.text_color)).setFontSize(13))
                    .setOtherTextInfo(new TextInfo().setFontColor(getResources().getColor(R.color.text_color)))
                    .setOkTextInfo(new TextInfo().setFontColor(getResources().getColor(R.color.red)))
                    .setCancelTextInfo(new TextInfo().setFontColor(getResources().getColor(R.color.cancel_color)))
                    .setRadius(50)
                    .show()
                    .setDialogLifecycleCallback(new DialogLifecycleCallback<MessageDialog>() {
                        @Override
                        public void onShow(MessageDialog dialog) {
                            super.onShow(dialog);
                            dialog.setOkButton((baseDialog, v) -> false);
                        }
                    });

            dialog.getDialogImpl().btnSelectPositive.setBackgroundColor(getResources().getColor(R.color.transparent));
            dialog.getDialogImpl().btnSelectNegative.setBackgroundColor(getResources().getColor(R.color.transparent));

        }, 100);
    }
}
