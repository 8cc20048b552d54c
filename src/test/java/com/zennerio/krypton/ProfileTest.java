/*
 * Checks the profile screen, its links, and the profile picture flow against the fake server.
 * pickPicture writes a small PNG and serves it through the Gallery provider, registered for the
 * media authority, and through the content resolver's stream. It then walks the photo row: the
 * permission request, the pick intent and the result. An upload shows up on the server user, whose
 * picture URL the test downloads and compares byte for byte, and in Constant.PROFILE_PICTURE. The
 * settings and about us screens are built as activities, and each button is checked by the intent
 * it starts.
 */
package com.zennerio.krypton;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.widget.ImageView;

import com.zennerio.krypton.ui.activities.AboutUs;
import com.zennerio.krypton.ui.activities.ChangePassword;
import com.zennerio.krypton.ui.activities.DeleteAccount;
import com.zennerio.krypton.ui.activities.EditProfile;
import com.zennerio.krypton.ui.activities.Settings;
import com.zennerio.krypton.utils.Constant;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

/** Profile, profile picture, settings and about us. */
public class ProfileTest extends ScreenTest {

    @Test
    public void theProfileShowsNameAndPictureAndOpensEachLink() {
        // With the picture set on the server user before the profile opens, the profile loads it
        // from the fake server.
        server.user("demo@mail.example").profilePicture = server.baseUrl() + "images/demo.png";
        openProfile();
        assertTrue(viewWithText("Demo User").isShown());
        // The picture loads asynchronously, so the test waits until the image view holds a loaded
        // drawable.
        waitUntil("the picture", () -> shownPicture() != null);

        assertEquals("https://krypton.example/privacy", opens(activity, R.id.privacyPolicyBtn));
        assertEquals("https://krypton.example/terms", opens(activity, R.id.termsAndConditionsBtn));
        assertEquals("https://krypton.example/white-paper", opens(activity, R.id.whitePaperBtn));
        assertEquals("https://krypton.example/road-map", opens(activity, R.id.roadMapBtn));
        assertEquals("https://krypton.example/faq", opens(activity, R.id.faqBtn));
        assertEquals("https://krypton.example/about", opens(activity, R.id.aboutUsBtn));
        click(activity.findViewById(R.id.supportBtn));
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, mail.getAction());
        // The support row opens a mailto view with the subject Settings and an empty body.
        assertEquals("mailto:support@krypton.example?subject=Settings&body=", mail.getDataString());
    }

    @Test
    public void aPickedPictureIsUploadedStoredAndShownAndRemoveClearsIt() throws Exception {
        openProfile();
        File picked = pickPicture(true);
        waitUntil("the stored picture", () -> !server.user("demo@mail.example").profilePicture.isEmpty());
        String url = server.user("demo@mail.example").profilePicture;
        // The served bytes must equal the picked file exactly, so the upload sends the file
        // unchanged.
        try (InputStream served = new URL(url).openStream()) {
            assertArrayEquals(Files.readAllBytes(picked.toPath()), served.readAllBytes());
        }
        // Constant.PROFILE_PICTURE must take the server's new URL, and the image view must show a
        // loaded picture.
        waitUntil("the new picture", () -> shownPicture() != null && url.equals(Constant.PROFILE_PICTURE));

        click(activity.findViewById(R.id.editPhotoBtn));
        click(activity.findViewById(R.id.removePicture));
        // Remove sets the server's picture to an empty string, and the view returns to the empty
        // profile.
        waitUntil("the picture removed", () -> server.user("demo@mail.example").profilePicture.isEmpty());
        waitUntil("the empty picture", () -> shownPicture() == null);
    }

    @Test
    public void aPickedPictureWithoutAFilePathIsUploadedFromItsContent() throws Exception {
        openProfile();
        // With no path in the data column, the upload must be read from the content URI's stream,
        // which yields the same file.
        File picked = pickPicture(false);
        waitUntil("the stored picture", () -> !server.user("demo@mail.example").profilePicture.isEmpty());
        try (InputStream served = new URL(server.user("demo@mail.example").profilePicture).openStream()) {
            assertArrayEquals(Files.readAllBytes(picked.toPath()), served.readAllBytes());
        }
    }

    @Test
    public void aRefusedPictureChangeShowsTheServerMessageAndKeepsThePicture() {
        server.user("demo@mail.example").profilePicture = server.baseUrl() + "images/demo.png";
        openProfile();
        // Banning after the profile is open makes the next request fail with the server's message,
        // and the picture stays both in the app and on the server.
        server.user("demo@mail.example").accountStatus = "ban";
        click(activity.findViewById(R.id.editPhotoBtn));
        click(activity.findViewById(R.id.removePicture));
        // startsWith allows the toast to carry more text after the message.
        waitUntil("the server's message", () -> lastToast() != null && lastToast().startsWith("Invalid email or password"));
        assertEquals(server.baseUrl() + "images/demo.png", Constant.PROFILE_PICTURE);
        assertEquals(server.baseUrl() + "images/demo.png", server.user("demo@mail.example").profilePicture);
    }

    @Test
    public void settingsAndAboutUsOpenTheirScreensAndLinks() {
        storeLogin("demo@mail.example", "demo12345");
        launch();
        // The test waits for the launch to fill Constant.SETTINGS before it builds the settings
        // screen.
        waitUntil("the settings", () -> Constant.SETTINGS != null && !Constant.SETTINGS.isEmpty());
        Settings settings = Robolectric.buildActivity(Settings.class, new Intent(activity, Settings.class)).setup().get();
        follows(settings, R.id.editProfileBtn, EditProfile.class);
        follows(settings, R.id.changePasswordBtn, ChangePassword.class);
        follows(settings, R.id.deleteAccountBtn, DeleteAccount.class);
        click(settings.findViewById(R.id.forgotPasswordBtn));
        // Forgot password from settings passes the stored email as the email extra.
        assertEquals("demo@mail.example", shadowOf(settings).getNextStartedActivity().getStringExtra("email"));
        assertEquals("https://krypton.example/privacy", opens(settings, R.id.privacyPolicyBtn));
        assertEquals("mailto:support@krypton.example?subject=Settings&body=", opens(settings, R.id.supportBtn));

        AboutUs about = Robolectric.buildActivity(AboutUs.class, new Intent(activity, AboutUs.class)).setup().get();
        assertEquals("https://krypton.example/white-paper", opens(about, R.id.whitePaperBtn));
        assertEquals("https://krypton.example/road-map", opens(about, R.id.roadMapBtn));
        assertEquals("https://krypton.example/faq", opens(about, R.id.faqBtn));
        assertEquals("https://krypton.example/about", opens(about, R.id.aboutUsBtn));
        click(about.findViewById(R.id.back_btn));
        assertTrue(about.isFinishing());
    }

    /**
     * A picture picked through the profile's photo row, the permission prompt answered as from Android 13 on;
     * the gallery's data column holds its file's path or (as a document picker's) none.
     */
    private File pickPicture(boolean withPath) throws Exception {
        File picked = new File(activity.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            // A 4 by 4 ARGB bitmap compressed to PNG gives a small real image file.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Gallery.path is static, so it must be set before the provider answers the app's query.
        Gallery.path = withPath ? picked.getPath() : null;
        // Registers Gallery under the media authority, so the content URI below resolves to it.
        Robolectric.setupContentProvider(Gallery.class, "media");
        Uri uri = Uri.parse("content://media/external/images/media/7");
        // Each read through this supplier opens a fresh FileInputStream on the picked file.
        shadowOf(activity.getContentResolver()).registerInputStreamSupplier(uri, () -> {
            try {
                return new FileInputStream(picked);
            } catch (FileNotFoundException e) {
                throw new AssertionError(e);
            }
        });

        click(activity.findViewById(R.id.editPhotoBtn));
        click(activity.findViewById(R.id.chooseFromLibrary));
        // The first activity started for result is the permission dialog; taking it leaves the
        // pick intent as the next one.
        shadowOf(activity).getNextStartedActivityForResult(); // the system's permission dialog
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        // The user allows; the legacy storage permissions are never granted there.
        int[] results = new int[asked.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            // Permissions ending in _EXTERNAL_STORAGE are denied and all others granted; for
            // example, READ_MEDIA_IMAGES is granted while READ_EXTERNAL_STORAGE is denied.
            boolean legacy = asked.requestedPermissions[i].endsWith("_EXTERNAL_STORAGE");
            if (!legacy) shadowOf(activity.getApplication()).grantPermissions(asked.requestedPermissions[i]);
            results[i] = legacy ? PackageManager.PERMISSION_DENIED : PackageManager.PERMISSION_GRANTED;
        }
        // The result is delivered by hand, so the app goes on to start the pick.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // Returns RESULT_OK with the content URI as data, as a gallery pick would.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
        return picked;
    }

    private void follows(Activity screen, int id, Class<? extends Activity> type) {
        click(screen.findViewById(id));
        // Only the started component's class is checked, not its extras.
        assertEquals(type.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /** The picture Glide put into the profile's image view, null while it shows the empty profile. */
    private Drawable shownPicture() {
        Drawable drawable = ((ImageView) activity.findViewById(R.id.profile)).getDrawable();
        // Only a TransitionDrawable counts as a loaded picture; any other drawable, such as the
        // placeholder, gives null.
        return drawable instanceof TransitionDrawable ? drawable : null;
    }

    /** The media store as the picker's content URI reaches it: the file's path in its data column. */
    public static class Gallery extends ContentProvider {
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor takes the app's requested columns and one row holding path, which fits a
            // query for the single data column.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Always reports PNG, matching the picked file.
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Only query is needed here, so the write methods return null or 0.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
