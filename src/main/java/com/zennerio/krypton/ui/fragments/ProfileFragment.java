/*
 * Shows the profile screen: the user's name, the profile picture, buttons that open account
 * activities, links taken from the first settings entry, a support email, logout, and picture
 * change. A picture change starts in `selectorDialog`, which builds a bottom dialog and stores its
 * views in the fields `customDialog`, `itemContent` and `progress_circular`. Choosing from the
 * library runs `checkPermissions`, then the picker, then `onActivityResult`, then the multipart
 * upload in `uploadImageToServer`, then `uploadImage` with the returned URL. `uploadImage` records
 * the URL against the account and, on success, stores it in `Constant.PROFILE_PICTURE` and redraws
 * the picture; removing the picture calls `uploadImage` with an empty link. The upload methods use
 * the dialog fields, so they depend on `selectorDialog` having run first. Logout clears the stored
 * data after a delay and restarts `MainActivity`.
 */
package com.zennerio.krypton.ui.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.zennerio.krypton.R;
import com.zennerio.krypton.apis.ApiService;
import com.zennerio.krypton.apis.UploadProfilePicture;
import com.zennerio.krypton.database.CustomSharedPreferences;
import com.zennerio.krypton.databinding.FragmentProfileBinding;
import com.zennerio.krypton.models.UploadResponse;
import com.zennerio.krypton.ui.activities.ChangePassword;
import com.zennerio.krypton.ui.activities.DeleteAccount;
import com.zennerio.krypton.ui.activities.EditProfile;
import com.zennerio.krypton.ui.activities.MainActivity;
import com.zennerio.krypton.ui.activities.otp.OtpEmail;
import com.zennerio.krypton.utils.Constant;
import com.zennerio.krypton.utils.FileUtils;
import com.zennerio.krypton.utils.IMessage;
import com.zennerio.krypton.utils.OpenChromeTab;

import java.io.File;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ProfileFragment extends Fragment {
    /**
     * Matched in `onRequestPermissionsResult`. It differs from the picker code so that each
     * callback handles only its own results.
     */
    private static final int PERMISSION_REQUEST_CODE = 1001;
    /**
     * Matched in `onActivityResult` to pick out the image picker's result.
     */
    private static final int IMAGE_PICKER_REQUEST_CODE = 2001;
    /**
     * Set in `onCreateView` and used by every listener and by `setImage`.
     */
    FragmentProfileBinding binding;
    /**
     * Assigned only inside the selector dialog's `onBind`. The upload methods and their callbacks
     * toggle and dismiss these views.
     */
    CustomDialog customDialog;
    LinearLayout itemContent;
    ProgressBar progress_circular;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = FragmentProfileBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both calls need `binding`, which `onCreateView` has already set by this point.
        listeners();
        setImage();
    }

    private void listeners() {
        // Expects `MainActivity.userData` to be loaded before this fragment is shown.
        binding.fullNameText.setText(MainActivity.userData.getName());
        binding.editProfileBtn.setOnClickListener(v -> {
            Intent intent = new Intent(binding.getRoot().getContext(), EditProfile.class);
            binding.getRoot().getContext().startActivity(intent);
        });
        binding.changePasswordBtn.setOnClickListener(v -> {
            Intent intent = new Intent(binding.getRoot().getContext(), ChangePassword.class);
            binding.getRoot().getContext().startActivity(intent);
        });
        binding.forgotPasswordBtn.setOnClickListener(v -> {
            Intent intent = new Intent(binding.getRoot().getContext(), ChangePassword.class);
            binding.getRoot().getContext().startActivity(intent);
        });
        binding.deleteAccountBtn.setOnClickListener(v -> {
            startActivity(new Intent(binding.getRoot().getContext(), DeleteAccount.class));
        });
        binding.forgotPasswordBtn.setOnClickListener(v -> {
            // Reads the email saved at login and passes it to the OTP screen as the `email` extra.
            String email = (String) new CustomSharedPreferences(binding.getRoot().getContext()).getPrefData().get(Constant.EMAIL);
            Intent intent = new Intent(binding.getRoot().getContext(), OtpEmail.class);
            intent.putExtra("email", email);
            startActivity(intent);
        });
        binding.privacyPolicyBtn.setOnClickListener(v -> {
            // The link getters all use `Constant.SETTINGS.get(0)`, so the settings list must hold
            // at least one entry when a button is clicked.
            new OpenChromeTab(binding.getRoot().getContext()).openChromeCustomTab(Constant.SETTINGS.get(0).getPirvacyPolicyLink());
        });
        binding.supportBtn.setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Builds a `mailto:<address>?subject=Settings&body=` URI with an empty body for the
            // device's mail app.
            Uri data = Uri.parse("mailto:" + Constant.SETTINGS.get(0).getSupportEmail() + "?subject=" + "Settings" + "&body=" + "");
            intent.setData(data);
            startActivity(intent);
        });
        binding.termsAndConditionsBtn.setOnClickListener(v -> {
            new OpenChromeTab(binding.getRoot().getContext()).openChromeCustomTab(Constant.SETTINGS.get(0).getTermNConditionLink());
        });
        binding.whitePaperBtn.setOnClickListener(v -> {
            new OpenChromeTab(binding.getRoot().getContext()).openChromeCustomTab(Constant.SETTINGS.get(0).getWhitePaperLink());
        });
        binding.roadMapBtn.setOnClickListener(v -> {
            new OpenChromeTab(binding.getRoot().getContext()).openChromeCustomTab(Constant.SETTINGS.get(0).getRoadMapLink());
        });
        binding.faqBtn.setOnClickListener(v -> {
            new OpenChromeTab(binding.getRoot().getContext()).openChromeCustomTab(Constant.SETTINGS.get(0).getFaqLink());
        });
        binding.aboutUsBtn.setOnClickListener(v -> {
            new OpenChromeTab(binding.getRoot().getContext()).openChromeCustomTab(Constant.SETTINGS.get(0).getAboutUsLink());
        });
        binding.logoutBtn.setOnClickListener(v -> {
            logoutDialog();
        });
        binding.editPhotoBtn.setOnClickListener(v -> {
            selectorDialog();
        });
    }

    void logoutDialog() {
        // The views looked up in `onBind` are locals that hide the fields of the same name, so the
        // logout dialog's spinner is separate from the one the upload methods use.
        CustomDialog.build().setCustomView(new OnBindView<CustomDialog>(R.layout.dialog_logout) {
            @Override
            public void onBind(CustomDialog dialog, View v) {
                TextView cancelBtn = v.findViewById(R.id.cancelBtn);
                TextView logoutBtn = v.findViewById(R.id.logoutBtn);
                LinearLayout itemContent = v.findViewById(R.id.itemContent);
                ProgressBar progress_circular = v.findViewById(R.id.progress_circular);

                itemContent.setVisibility(View.VISIBLE);
                progress_circular.setVisibility(View.GONE);

                cancelBtn.setOnClickListener(v1 -> {
                    dialog.dismiss();
                });
                // Content is swapped for the spinner, and `logout` dismisses the dialog when its
                // delay ends.
                logoutBtn.setOnClickListener(v1 -> {
                    itemContent.setVisibility(View.GONE);
                    progress_circular.setVisibility(View.VISIBLE);
                    logout(dialog);
                });

            }
        }).show().setAlign(CustomDialog.ALIGN.BOTTOM);
    }

    void selectorDialog() {
        // The dialog is stored so that the asynchronous upload callbacks can dismiss it later.
        customDialog = CustomDialog.build().setCustomView(new OnBindView<CustomDialog>(R.layout.dialog_upload_image_selector) {
            @Override
            public void onBind(CustomDialog dialog, View v) {
                LinearLayout chooseFromLibrary = v.findViewById(R.id.chooseFromLibrary);
                LinearLayout removePicture = v.findViewById(R.id.removePicture);

                // These assignments are what `uploadImage` and `uploadImageToServer` rely on when
                // they switch between content and spinner.
                itemContent = v.findViewById(R.id.itemContent);
                progress_circular = v.findViewById(R.id.progress_circular);

                itemContent.setVisibility(View.VISIBLE);
                progress_circular.setVisibility(View.GONE);

                chooseFromLibrary.setOnClickListener(v1 -> {
                    // When permission is missing, `checkPermissions` requests it and returns
                    // false; the picker is then launched from `onRequestPermissionsResult` if the
                    // user grants it.
                    if (checkPermissions()) {
                        // Permissions are granted, launch the image picker
                        launchImagePicker();
                    }
                });
                removePicture.setOnClickListener(v1 -> {
                    // An empty link is sent as the new picture, and after success `setImage` shows
                    // the default placeholder for an empty value.
                    uploadImage("");
                });
            }
        }).show().setAlign(CustomDialog.ALIGN.BOTTOM);
    }

    /**
     * Sends the link together with the email and password saved at login through
     * `UploadProfilePicture`. While the call runs, the dialog content stays hidden behind the
     * spinner.
     */
    void uploadImage(String link) {
        itemContent.setVisibility(View.GONE);
        progress_circular.setVisibility(View.VISIBLE);

        Map<String, Object> data = new CustomSharedPreferences(getContext()).getPrefData();
        String email = (String) data.get(Constant.EMAIL);
        String password = (String) data.get(Constant.PASSWORD);

        UploadProfilePicture uploadProfilePicture = new UploadProfilePicture(getContext());
        uploadProfilePicture.uploadImage(email, password, link, new UploadProfilePicture.ApiCallback() {
            @Override
            public void onSuccess(JSONObject jsonResponse) {
                try {
                    boolean success = jsonResponse.getBoolean("success");
                    String message = jsonResponse.getString("message");

                    // `Constant.PROFILE_PICTURE` is updated only when the server reports success,
                    // so the shared value follows the account's stored picture.
                    if (success) {
                        Constant.PROFILE_PICTURE = link;
                        setImage();
                        customDialog.dismiss();
                    } else {
                        IMessage.showIMessage(message);
                        itemContent.setVisibility(View.VISIBLE);
                        progress_circular.setVisibility(View.GONE);
                        customDialog.dismiss();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    IMessage.showIMessage(e.getMessage());
                    itemContent.setVisibility(View.VISIBLE);
                    progress_circular.setVisibility(View.GONE);
                    customDialog.dismiss();
                }
            }

            @Override
            public void onError(VolleyError error) {
                IMessage.showIMessage(error.getMessage());
                itemContent.setVisibility(View.VISIBLE);
                progress_circular.setVisibility(View.GONE);
                customDialog.dismiss();
            }
        });
    }

    private void setImage() {
        // An empty value means no picture and shows the placeholder; the value must not be null.
        if (Constant.PROFILE_PICTURE.isEmpty()) {
            binding.profile.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.empty_profile_, null));
        } else {
            // A spinning drawable serves as the placeholder while the remote image loads.
            CircularProgressDrawable circularProgressDrawable = new CircularProgressDrawable(binding.getRoot().getContext());
            circularProgressDrawable.setStrokeWidth(5f);
            circularProgressDrawable.setCenterRadius(30f);
            circularProgressDrawable.setColorSchemeColors(Color.parseColor("#7073EF"));
            circularProgressDrawable.start();

            RequestOptions requestOptions = new RequestOptions();
            requestOptions = requestOptions.placeholder(circularProgressDrawable);
            // A failed load falls back to the same drawable as an empty picture.
            requestOptions = requestOptions.error(R.drawable.empty_profile_);
            // The memory cache is skipped here and the disk cache is off below, so each display
            // fetches the image again instead of reusing a copy cached for the same URL.
            requestOptions = requestOptions.skipMemoryCache(true);
            requestOptions = requestOptions.fitCenter();

            Glide.with(binding.getRoot().getContext())
                    .load(Constant.PROFILE_PICTURE)
                    .apply(requestOptions)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(binding.profile);
        }
    }

    /**
     * Returns true only when permission is already held. Otherwise it starts a request and returns
     * false, and the answer arrives later in `onRequestPermissionsResult`.
     */
    private boolean checkPermissions() {
        // Check both storage permissions, or from Android 13 on the media one, as the others are never granted there
        if (getActivity() == null) {
            // Without an activity, no permission request is made.
            return false;
        }
        // From API 33 (`TIRAMISU`) on, only `READ_MEDIA_IMAGES` is checked and requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED) {
                return true;
            }
            requestPermissions(new String[]{Manifest.permission.READ_MEDIA_IMAGES}, PERMISSION_REQUEST_CODE);
            return false;
        }
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return true; // Permissions already granted
        } else {
            // Request both permissions together
            requestPermissions(
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    PERMISSION_REQUEST_CODE);
            return false;
        }
    }

    // Launch image picker using ACTION_PICK
    private void launchImagePicker() {
        // Opens the gallery for external images. The chosen item comes back in `onActivityResult`
        // under `IMAGE_PICKER_REQUEST_CODE`.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, IMAGE_PICKER_REQUEST_CODE);
    }

    // Handle onActivityResult (Image selected)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results with other request codes, cancelled picks, and results with no data are ignored.
        if (requestCode == IMAGE_PICKER_REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            Uri uri = data.getData();
            // The chosen image is shown locally before the upload finishes.
            binding.profile.setImageURI(uri);
            if (uri != null) {
                // `FileUtils` turns the content Uri into a `File` because the multipart body below
                // is built from a file.
                uploadImageToServer(FileUtils.getFileFromUri(getContext(), uri));
            } else {
                IMessage.showIMessage(Constant.TOAST_ERROR_MESSAGE);
            }
        }
    }

    /**
     * Uploads the file as multipart form data with a plain-text `email` part and a `file` part,
     * using a Retrofit instance built for each call against `UPLOAD_URL`.
     */
    private void uploadImageToServer(File file) {
        itemContent.setVisibility(View.GONE);
        progress_circular.setVisibility(View.VISIBLE);
        String email = (String) new CustomSharedPreferences(getContext()).getPrefData().get(Constant.EMAIL);
        // Create retrofit instance
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constant.UPLOAD_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        // Get the ApiService interface
        ApiService apiService = retrofit.create(ApiService.class);

        // Create RequestBody instance from file
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);

        // Create MultipartBody.Part using the file
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);

        // Call the upload function
        Call<UploadResponse> call = apiService.uploadImage(RequestBody.create(MediaType.parse("text/plain"), email), body);
        // On Android, Retrofit runs these callbacks on the main thread, so they can update views
        // directly.
        call.enqueue(new Callback<UploadResponse>() {
            @Override
            public void onResponse(@NonNull Call<UploadResponse> call, @NonNull Response<UploadResponse> response) {
                if (response.isSuccessful()) {
                    UploadResponse uploadResponse = response.body();
                    // A null body or a false success flag is treated the same as an HTTP error.
                    if (uploadResponse != null && uploadResponse.isSuccess()) {
                        String imageUrl = uploadResponse.getFile_url();
                        // Second step: the returned URL is saved to the account through
                        // `uploadImage`, and the spinner stays visible through both calls.
                        uploadImage(imageUrl);
                    } else {
                        IMessage.showIMessage(Constant.TOAST_ERROR_MESSAGE);
                        itemContent.setVisibility(View.VISIBLE);
                        progress_circular.setVisibility(View.GONE);
                        customDialog.dismiss();
                    }
                } else {
                    IMessage.showIMessage(Constant.TOAST_ERROR_MESSAGE);
                    itemContent.setVisibility(View.VISIBLE);
                    progress_circular.setVisibility(View.GONE);
                    customDialog.dismiss();
                }
            }

            @Override
            public void onFailure(@NonNull Call<UploadResponse> call, @NonNull Throwable t) {
                IMessage.showIMessage(Constant.TOAST_ERROR_MESSAGE);
                itemContent.setVisibility(View.VISIBLE);
                progress_circular.setVisibility(View.GONE);
                customDialog.dismiss();
            }
        });
    }

    @Override
    // Handle permission result
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only requests made by `checkPermissions` are handled here.
        if (requestCode == PERMISSION_REQUEST_CODE) {
            boolean allPermissionsGranted = true;
            // A single refusal fails the whole request; for example, read granted and write denied
            // shows "Permission denied".
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    allPermissionsGranted = false;
                    break;
                }
            }
            if (allPermissionsGranted) {
                launchImagePicker(); // All required permissions granted!
            } else {
                IMessage.showIMessage("Permission denied");
            }
        }
    }

    /**
     * After 3000 ms on the main thread: dismisses the dialog, deletes the saved login data,
     * removes the `tourGuide` key, starts `MainActivity`, and finishes every activity in this
     * task.
     */
    void logout(CustomDialog dialog) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            dialog.dismiss();
            new CustomSharedPreferences(binding.getRoot().getContext()).deletePrefData();
            SharedPreferences myPreferences = binding.getRoot().getContext().
                    getSharedPreferences(Constant.MY_DATA_PREFERENCE, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = myPreferences.edit();
            // Putting null for a key removes it from `SharedPreferences`.
            editor.putString("tourGuide", null);
            editor.apply();
            // If the fragment was detached during the delay, the restart is skipped.
            if (getActivity() != null) {
                startActivity(new Intent(binding.getRoot().getContext(), MainActivity.class));
                getActivity().finishAffinity();
            }
        }, 3000);
    }
}
