/*
 * Exercises the change password screen and the forgot password flow (email screen, then code
 * screen, then new password screen) against the fake server. Each step moves on through the intent
 * the current screen starts: started() checks that one is pending, and follow turns it into the
 * next screen, so each wait must come before the next follow. Results are checked on the server
 * user with checkPassword, in the stored preferences, and by a fresh login. The server's clock and
 * its last mailed code let the tests read codes and make them expire.
 */
package com.zennerio.krypton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import android.widget.EditText;

import com.zennerio.krypton.database.CustomSharedPreferences;
import com.zennerio.krypton.ui.activities.ChangePassword;
import com.zennerio.krypton.ui.activities.otp.OtpConfirmPassword;
import com.zennerio.krypton.ui.activities.otp.OtpEmail;
import com.zennerio.krypton.ui.activities.otp.OtpVerifyCode;
import com.zennerio.krypton.utils.Constant;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Change password and forgot password. */
public class PasswordTest extends ScreenTest {

    @Test
    public void aChangedPasswordWorksAtTheNextLogin() {
        ChangePassword change = openChangePassword();
        type(change, "demo12345", "newsecret9", "newsecret9");
        click(change.findViewById(R.id.saveBtn));
        // The screen finishes only after a successful change; the server then accepts only the new
        // password, and the stored login holds it, so a relaunch reaches the dashboard.
        waitUntil("the change", change::isFinishing);
        assertTrue(server.user("demo@mail.example").checkPassword("newsecret9"));
        assertFalse(server.user("demo@mail.example").checkPassword("demo12345"));
        assertEquals("newsecret9", new CustomSharedPreferences(change).getPrefData().get(Constant.PASSWORD));

        launch();
        waitUntil("the dashboard", () -> activity.findViewById(R.id.profile_nav_btn).isShown());
    }

    @Test
    public void aWrongCurrentPasswordAMismatchAndAWeakPasswordEachShowTheirMessage() {
        ChangePassword change = openChangePassword();
        type(change, "wrong-password", "newsecret9", "newsecret9");
        click(change.findViewById(R.id.saveBtn));
        // Each error appears in a dialog dismissed with Ok before the next try, and the server's
        // password stays unchanged through all three.
        waitUntil("the wrong password", () -> textIn(change, change.getString(R.string.incorrect_password)) != null);
        clickText(change, "Ok");
        type(change, "demo12345", "newsecret9", "newsecret8");
        click(change.findViewById(R.id.saveBtn));
        waitUntil("the mismatch", () -> textIn(change, change.getString(R.string.not_match)) != null);
        clickText(change, "Ok");
        // "short" fails the strength rule while the two fields match, so only the weak password
        // message can appear.
        type(change, "demo12345", "short", "short");
        click(change.findViewById(R.id.saveBtn));
        waitUntil("the weak password", () -> textIn(change, change.getString(R.string.weak_password)) != null);
        assertTrue(server.user("demo@mail.example").checkPassword("demo12345"));
    }

    @Test
    public void aForgottenPasswordIsResetWithTheMailedCode() {
        launch();
        waitUntil("the welcome view", () -> activity.findViewById(R.id.main_login_view).isShown());
        click(activity.findViewById(R.id.login_btn));
        waitUntil("the login screen", () -> activity.findViewById(R.id.forgot_password_text) != null);
        click(activity.findViewById(R.id.forgot_password_text));
        OtpEmail emailScreen = follow(activity, OtpEmail.class);
        ((EditText) emailScreen.findViewById(R.id.email)).setText("demo@mail.example");
        click(emailScreen.findViewById(R.id.saveBtn));
        waitUntil("the code screen", () -> started(emailScreen));
        OtpVerifyCode codeScreen = follow(emailScreen, OtpVerifyCode.class);
        String code = server.lastOtp("demo@mail.example");
        assertNotNull(code);

        ((EditText) codeScreen.findViewById(R.id.otp)).setText(code.equals("000000") ? "111111" : "000000");
        click(codeScreen.findViewById(R.id.saveBtn));
        waitUntil("the wrong code", () -> textIn(codeScreen, "Invalid or expired code") != null);
        clickText(codeScreen, "Ok");
        ((EditText) codeScreen.findViewById(R.id.otp)).setText(code);
        click(codeScreen.findViewById(R.id.saveBtn));
        waitUntil("the password screen", () -> started(codeScreen));
        OtpConfirmPassword passwordScreen = follow(codeScreen, OtpConfirmPassword.class);
        ((EditText) passwordScreen.findViewById(R.id.password)).setText("resetpass1");
        ((EditText) passwordScreen.findViewById(R.id.confirmPassword)).setText("resetpass1");
        click(passwordScreen.findViewById(R.id.saveBtn));
        waitUntil("the change", passwordScreen::isFinishing);
        assertEquals(passwordScreen.getString(R.string.your_password_has_been_changed), lastToast());

        login("demo@mail.example", "resetpass1");
        waitUntil("the dashboard", () -> activity.findViewById(R.id.profile_nav_btn).isShown());
    }

    @Test
    public void anExpiredCodeIsRefused() {
        openProfile();
        click(activity.findViewById(R.id.forgotPasswordBtn));
        OtpEmail emailScreen = follow(activity, OtpEmail.class);
        // Opened from the profile, the email field is disabled, so save is pressed without typing
        // an email.
        assertFalse(emailScreen.findViewById(R.id.email).isEnabled());
        click(emailScreen.findViewById(R.id.saveBtn));
        waitUntil("the code screen", () -> started(emailScreen));
        OtpVerifyCode codeScreen = follow(emailScreen, OtpVerifyCode.class);
        // Moving the server clock 601 seconds puts the code past its lifetime, which the test
        // takes to be at most 600 seconds.
        server.moveClock(601);
        ((EditText) codeScreen.findViewById(R.id.otp)).setText(server.lastOtp("demo@mail.example"));
        click(codeScreen.findViewById(R.id.saveBtn));
        waitUntil("the refusal", () -> textIn(codeScreen, "Invalid or expired code") != null);
    }

    @Test
    public void anUnknownEmailGetsNoCode() {
        launch();
        // The email screen is built directly instead of being reached through the login screen.
        OtpEmail emailScreen = Robolectric.buildActivity(OtpEmail.class).setup().get();
        ((EditText) emailScreen.findViewById(R.id.email)).setText("nobody@mail.example");
        click(emailScreen.findViewById(R.id.saveBtn));
        waitUntil("the refusal", () -> textIn(emailScreen, "No account found with this email") != null);
        // No code is recorded for an address with no account.
        assertNull(server.lastOtp("nobody@mail.example"));
    }

    private static boolean started(Activity screen) {
        // Peek rather than get, so the pending intent stays for follow to take.
        return shadowOf(screen).peekNextStartedActivity() != null;
    }

    private ChangePassword openChangePassword() {
        openProfile();
        click(activity.findViewById(R.id.changePasswordBtn));
        return follow(activity, ChangePassword.class);
    }

    /**
     * Fills the three fields without pressing save, so each test chooses when to submit.
     */
    private static void type(ChangePassword change, String current, String password, String confirm) {
        ((EditText) change.findViewById(R.id.oldPassword)).setText(current);
        ((EditText) change.findViewById(R.id.password)).setText(password);
        ((EditText) change.findViewById(R.id.confirmPassword)).setText(confirm);
    }
}
