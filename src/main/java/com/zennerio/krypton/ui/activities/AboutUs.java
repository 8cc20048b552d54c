/*
 * Shows the About screen. Its back button closes it, and four buttons open the white paper, road
 * map, about-us and FAQ links from the first settings entry in a Chrome custom tab.
 */
package com.zennerio.krypton.ui.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.zennerio.krypton.R;
import com.zennerio.krypton.databinding.ActivityAboutUsBinding;
import com.zennerio.krypton.utils.Constant;
import com.zennerio.krypton.utils.OpenChromeTab;

public class AboutUs extends AppCompatActivity {

    ActivityAboutUsBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        binding = ActivityAboutUsBinding.inflate(getLayoutInflater());
        // This binding layout replaces the one set just above, so the click listeners attach to
        // the views actually on screen.
        setContentView(binding.getRoot());
        listeners();
    }

    private void listeners() {
        OpenChromeTab openChromeTab = new OpenChromeTab(this);

        binding.backBtn.setOnClickListener(v -> finish());
        // SETTINGS.get(0) is read at tap time, so the list needs at least one entry by then.
        binding.whitePaperBtn.setOnClickListener(v -> openChromeTab.openChromeCustomTab(Constant.SETTINGS.get(0).getWhitePaperLink()));
        binding.roadMapBtn.setOnClickListener(v -> openChromeTab.openChromeCustomTab(Constant.SETTINGS.get(0).getRoadMapLink()));
        binding.aboutUsBtn.setOnClickListener(v -> openChromeTab.openChromeCustomTab(Constant.SETTINGS.get(0).getAboutUsLink()));
        binding.faqBtn.setOnClickListener(v -> openChromeTab.openChromeCustomTab(Constant.SETTINGS.get(0).getFaqLink()));
    }
}
