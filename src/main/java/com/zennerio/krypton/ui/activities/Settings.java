/*
 * Settings menu that opens the password, profile, account deletion and OTP screens, and links to
 * the privacy policy and the support email. The forgot-password entry passes the stored email to
 * OtpEmail under the key "email". Both links read the first entry of Constant.SETTINGS, so that
 * list must hold at least one item before those buttons are tapped.
 */
package com.zennerio.krypton.ui.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.zennerio.krypton.R;
import com.zennerio.krypton.database.CustomSharedPreferences;
import com.zennerio.krypton.databinding.ActivitySettingsBinding;
import com.zennerio.krypton.ui.activities.otp.OtpEmail;
import com.zennerio.krypton.utils.Constant;
import com.zennerio.krypton.utils.OpenChromeTab;

public class Settings extends AppCompatActivity {
    ActivitySettingsBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        
        binding = ActivitySettingsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        
        listeners();

    }

    private void listeners() {
        binding.backBtn.setOnClickListener(v -> finish());
        
        binding.changePasswordBtn.setOnClickListener(v -> startActivity(new Intent(this, ChangePassword.class)));
        
        binding.editProfileBtn.setOnClickListener(v -> startActivity(new Intent(this, EditProfile.class)));
        
        binding.deleteAccountBtn.setOnClickListener(v -> startActivity(new Intent(this, DeleteAccount.class)));
        
        binding.forgotPasswordBtn.setOnClickListener(v -> {

            CustomSharedPreferences cp = new CustomSharedPreferences(this);
            String email = (String) cp.getPrefData().get(Constant.EMAIL);

            Intent intent = new Intent(this, OtpEmail.class);
            intent.putExtra("email", email);
            startActivity(intent);
        });

        binding.privacyPolicyBtn.setOnClickListener(v -> new OpenChromeTab(this).openChromeCustomTab(Constant.SETTINGS.get(0).getPirvacyPolicyLink()));
        
        binding.supportBtn.setOnClickListener(v -> {
            Intent emailIntent = new Intent(Intent.ACTION_VIEW) ;
            // Builds a mailto URI with the subject "Settings" and an empty body, and opens it
            // through ACTION_VIEW for whichever app handles it.
            emailIntent.setData(Uri.parse("mailto:"+ Constant.SETTINGS.get(0).getSupportEmail()+ "?subject=Settings&body="));
            startActivity(emailIntent);
        });

        binding.logoutBtn.setOnClickListener(v -> {});

        // The label is the localized "version" string followed by a fixed number written in this
        // line.
        binding.appVersion.setText(getResources().getString(R.string.version) + " 1.1.0");
    }
}
