/*
 * Shows the user's referral code, which is the username, and offers three actions: copy the code,
 * share it, or open the FAQ. The username is passed to the constructor and also stored in the
 * arguments bundle; `onViewCreated` reads it back from there before filling the views, so a
 * recreated fragment shows the same code. Sharing sends a fixed promotional text with the code and
 * a store link through a chooser.
 */
package com.zennerio.krypton.ui.fragments;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zennerio.krypton.R;
import com.zennerio.krypton.databinding.FragmentReferralBinding;
import com.zennerio.krypton.utils.Constant;
import com.zennerio.krypton.utils.IMessage;
import com.zennerio.krypton.utils.OpenChromeTab;

public class ReferralFragment extends Fragment {
    /**
     * Bundle key shared by the one-argument constructor and `onViewCreated`.
     */
    private static final String ARG_USERNAME = "username";
    FragmentReferralBinding binding;
    private String username;

    /**
     * The framework uses this constructor when it recreates the fragment, then restores the saved
     * arguments.
     */
    public ReferralFragment() {
    }

    public ReferralFragment(String username) {
        this.username = username;
        // kept in the arguments, which the framework hands to the fragment it recreates
        Bundle args = new Bundle();
        args.putString(ARG_USERNAME, username);
        setArguments(args);
    }

    public String getUsername() {
        return username;
    }

    /**
     * Changes only the field. If arguments exist, `onViewCreated` later overwrites this value with
     * the one stored in them.
     */
    public void setUsername(String username) {
        this.username = username;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = FragmentReferralBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments exist only when the fragment was built with the one-argument constructor or
        // recreated from one.
        if (getArguments() != null) {
            username = getArguments().getString(ARG_USERNAME);
        }
        setViewsSettings();
    }

    private void setViewsSettings() {
        // A null username shows as empty text.
        binding.code.setText(username);
        binding.copy.setOnClickListener(v -> {
            // A detached fragment has no context for the clipboard, so the click does nothing.
            if (getContext() == null)
                return;
            ClipboardManager clipboardManager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            // The clip is labelled with the app name and holds only the code.
            ClipData clipData = ClipData.newPlainText(getResources().getString(R.string.app_name), username);
            clipboardManager.setPrimaryClip(clipData);
            IMessage.showIMessage("Copied");

        });
        binding.share.setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
            // The code is placed between asterisks; for the code `abc`, the line reads "My Refer
            // Code is *abc*". The bonus text and the store link are appended below.
            String downloadLink = "📲 Unlock Earning Potential with *Krypton Network!* Join us and start making digital assets on your phone. The future of crypto is in your hands – share the excitement now! 💰🚀.\n" +
                    "Use My Refer Code to get Bonus\n" +
                    "My Refer Code is *" + username + "*\n" +
                    "\n";
            String infoFriends = "Plus, don't miss out on your chance to earn bonuses and enter our exciting lucky draw! 🎁🍀 Invite your friends today and let's grow together!\n";
            downloadLink += infoFriends;
            downloadLink += "https://play.google.com/store/apps/details?id=com.zennerio.krypton";
            intent.putExtra(Intent.EXTRA_TEXT, downloadLink);
            // `createChooser` makes the system show the app picker on every share instead of
            // reusing a default app.
            startActivity(Intent.createChooser(intent, "choose one"));
        });

        binding.learnMore.setOnClickListener(v -> {
            // Like the profile links, this needs at least one entry in `Constant.SETTINGS`.
            new OpenChromeTab(getContext()).openChromeCustomTab(Constant.SETTINGS.get(0).getFaqLink());
        });
    }
}
