/*
 * Drives the edit-profile and delete-account screens against the test backend, then checks both
 * the server's stored user and the app's shared preferences. Each test reaches the profile through
 * helpers of its base class. It unlocks editing or deletion by typing the account password into a
 * dialog, then waits on the main looper for the server's answer before asserting. openEditProfile
 * bundles the path from the profile to the started EditProfile activity.
 */
package com.zennerio.krypton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.hbb20.CountryCodePicker;
import com.zennerio.krypton.database.CustomSharedPreferences;
import com.zennerio.krypton.ui.activities.DeleteAccount;
import com.zennerio.krypton.ui.activities.EditProfile;
import com.zennerio.krypton.ui.activities.MainActivity;
import com.zennerio.krypton.utils.Constant;

import org.junit.Test;

import backend.User;

/** Edit profile and delete account. */
public class AccountTest extends ScreenTest {

    @Test
    public void editedDetailsAreSavedAndTheStoredEmailFollows() {
        EditProfile edit = openEditProfile();
        // Save starts disabled, and the e-mail field stays locked until the password dialog
        // accepts the current password.
        assertFalse(edit.findViewById(R.id.saveBtn).isEnabled());
        click(edit.findViewById(R.id.changeEmailBtn));
        typeInDialog(edit, "demo12345");
        clickText(edit, "Confirm");
        waitUntil("the e-mail unlocked", () -> edit.findViewById(R.id.email).isEnabled());

        ((EditText) edit.findViewById(R.id.fullName)).setText("Demo Renamed");
        ((CountryCodePicker) edit.findViewById(R.id.ccp)).setCountryForNameCode("PK");
        ((EditText) edit.findViewById(R.id.phone_number)).setText("3001234567");
        ((EditText) edit.findViewById(R.id.email)).setText("renamed@mail.example");
        click(edit.findViewById(R.id.saveBtn));
        waitUntil("the saved profile", edit::isFinishing);

        // The server's record is looked up under the new address, so finding it proves the account
        // moved to that e-mail.
        User user = server.user("renamed@mail.example");
        assertEquals("Demo Renamed", user.name);
        assertEquals("Pakistan", user.country);
        // The picker's dial code joins the typed number: "+92" followed by "3001234567" gives
        // "+923001234567".
        assertEquals("+923001234567", user.phone);
        // The locally stored login e-mail must follow the change, or the next start would sign in
        // with the old address.
        assertEquals("renamed@mail.example", new CustomSharedPreferences(edit).getPrefData().get(Constant.EMAIL));
        // Changing the details must leave the password as it was.
        assertTrue(user.checkPassword("demo12345"));
    }

    @Test
    public void aNumberOfAnotherCountryShowsWithItsOwnDialCode() {
        // The friend account's number belongs to a +1 country, so the picker has to take that code
        // and the field only the national part.
        openDashboard("friend@mail.example", "friend123");
        click(activity.findViewById(R.id.profile_nav_btn));
        click(activity.findViewById(R.id.editProfileBtn));
        EditProfile edit = follow(activity, EditProfile.class);
        assertEquals("+1", ((CountryCodePicker) edit.findViewById(R.id.ccp)).getSelectedCountryCodeWithPlus());
        assertEquals("5550100002", ((EditText) edit.findViewById(R.id.phone_number)).getText().toString());
    }

    @Test
    public void aWrongPasswordKeepsTheEmailLocked() {
        EditProfile edit = openEditProfile();
        click(edit.findViewById(R.id.changeEmailBtn));
        typeInDialog(edit, "wrong-password");
        clickText(edit, "Confirm");
        waitUntil("the refusal", () -> textIn(edit, "Incorrect Password") != null);
        // After the refusal the e-mail field must stay disabled, so no unverified address can be
        // saved.
        assertFalse(edit.findViewById(R.id.email).isEnabled());
    }

    @Test
    public void anEmailInUseIsRefusedWithTheServerMessage() {
        EditProfile edit = openEditProfile();
        click(edit.findViewById(R.id.changeEmailBtn));
        typeInDialog(edit, "demo12345");
        clickText(edit, "Confirm");
        waitUntil("the e-mail unlocked", () -> edit.findViewById(R.id.email).isEnabled());
        ((EditText) edit.findViewById(R.id.email)).setText("friend@mail.example");
        click(edit.findViewById(R.id.saveBtn));
        waitUntil("the refusal", () -> textIn(edit, "Email already in use") != null);
        // The screen stays open, and the unchanged name shows that nothing of the edit was saved
        // on the server.
        assertFalse(edit.isFinishing());
        assertEquals("Demo User", server.user("demo@mail.example").name);
    }

    @Test
    public void deletingDeactivatesSignsOutAndTheNextLoginSeesIt() {
        openProfile();
        click(activity.findViewById(R.id.deleteAccountBtn));
        DeleteAccount delete = follow(activity, DeleteAccount.class);
        click(delete.findViewById(R.id.deleteBtn));
        typeInDialog(delete, "demo12345");
        clickText(delete, "Confirm");
        waitUntil("the dialog", () -> textIn(delete, "Deactivated") != null);
        // The server marks the account with the status "deactivate" before the confirmation dialog
        // appears.
        assertEquals("deactivate", server.user("demo@mail.example").accountStatus);
        clickText(delete, "OK");
        assertTrue(delete.isFinishing());
        // Closing the dialog ends the screen and sets the "isEmpty" flag in the preferences.
        assertEquals(true, new CustomSharedPreferences(delete).getPrefData().get("isEmpty"));

        activity = follow(delete, MainActivity.class);
        // MainActivity, started by the delete screen, must come back to the welcome view rather
        // than the dashboard.
        waitUntil("the welcome view", () -> activity.findViewById(R.id.main_login_view).isShown());
        click(activity.findViewById(R.id.login_btn));
        login("demo@mail.example", "demo12345");
        // Signing in again shows the server's ban reason together with the button to activate the
        // account.
        waitUntil("the deactivated dialog", () -> viewWithText(server.user("demo@mail.example").banReason) != null);
        assertNotNull(viewWithText(activity.getString(R.string.activate)));
    }

    @Test
    public void aWrongPasswordDeletesNothing() {
        openProfile();
        click(activity.findViewById(R.id.deleteAccountBtn));
        DeleteAccount delete = follow(activity, DeleteAccount.class);
        click(delete.findViewById(R.id.deleteBtn));
        typeInDialog(delete, "not-the-password");
        clickText(delete, "Confirm");
        waitUntil("the refusal", () -> textIn(delete, "Incorrect Password") != null);
        assertEquals("active", server.user("demo@mail.example").accountStatus);
        // A refused password leaves the account active and the "isEmpty" flag false.
        assertEquals(false, new CustomSharedPreferences(delete).getPrefData().get("isEmpty"));
    }

    private EditProfile openEditProfile() {
        openProfile();
        click(activity.findViewById(R.id.editProfileBtn));
        return follow(activity, EditProfile.class);
    }
}
