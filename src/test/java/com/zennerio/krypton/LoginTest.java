/*
 * Checks login against the fake server and what the app keeps afterwards. Typed credentials are
 * stored in the app's preferences and open the dashboard, while a wrong password or an empty field
 * stores nothing. On launch, stored credentials open the dashboard or lead to the deactivated or
 * ban dialog, according to the server user's accountStatus. stored() reads the preferences on
 * every call, and its isEmpty entry tells whether a login is kept. Logout is followed through its
 * dialog to the MainActivity it starts, which the test builds itself.
 */
package com.zennerio.krypton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zennerio.krypton.database.CustomSharedPreferences;
import com.zennerio.krypton.ui.activities.MainActivity;
import com.zennerio.krypton.ui.fragments.DashboardFragment;
import com.zennerio.krypton.ui.fragments.LoginFragment;
import com.zennerio.krypton.ui.fragments.ProfileFragment;
import com.zennerio.krypton.utils.Constant;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Map;

import backend.User;

/** Login, stored credentials on launch (active, deactivated, banned) and logout. */
public class LoginTest extends AppTest {

    @Test
    public void typedCredentialsAreStoredAndOpenTheDashboard() {
        View form = openLoginForm();
        type(form, R.id.email, "demo@mail.example");
        type(form, R.id.password, "demo12345");
        click(form.findViewById(R.id.login_btn));
        waitUntil("the dashboard", () -> shown(DashboardFragment.class));
        // The token count comes from the fake server's users: 3 for demo here, and 2 for friend in
        // the stored-login test.
        assertEquals("3", ((TextView) activity.findViewById(R.id.token_text)).getText().toString());
        Map<String, Object> stored = stored();
        assertEquals("demo@mail.example", stored.get(Constant.EMAIL));
        assertEquals("demo12345", stored.get(Constant.PASSWORD));
    }

    @Test
    public void aWrongPasswordShowsTheServersMessageAndStoresNothing() {
        View form = openLoginForm();
        type(form, R.id.email, "demo@mail.example");
        type(form, R.id.password, "wrong-password");
        click(form.findViewById(R.id.login_btn));
        waitUntil("the server's message", () -> "Invalid email or password".equals(lastToast()));
        // isEmpty stays true, so the refused login wrote nothing to the preferences.
        assertTrue((boolean) stored().get("isEmpty"));
        assertTrue(shown(LoginFragment.class));
    }

    @Test
    public void anAnswerThatArrivesAfterTheFormIsRecreatedStoresTheLogin() {
        View form = openLoginForm();
        type(form, R.id.email, "demo@mail.example");
        type(form, R.id.password, "demo12345");
        // The test relies on the fake server answering under this same lock, so the reply cannot
        // arrive before the recreate; the login must still be stored, even though the form that
        // sent it is gone.
        synchronized (server) {
            click(form.findViewById(R.id.login_btn));
            controller.recreate(); // e.g. a rotation, while the server has not answered
        }
        waitUntil("the stored login", () -> !(boolean) stored().get("isEmpty"));
    }

    @Test
    public void anEmptyFieldShowsTheFormsOwnError() {
        View form = openLoginForm();
        click(form.findViewById(R.id.login_btn));
        // The form shows one error at a time, email first, then password once the email is filled.
        assertEquals("Email is required", ((EditText) form.findViewById(R.id.email)).getError().toString());
        type(form, R.id.email, "demo@mail.example");
        click(form.findViewById(R.id.login_btn));
        assertEquals("Password is required", ((EditText) form.findViewById(R.id.password)).getError().toString());
        // After a second with no toast and nothing stored, no request reached the server, so the
        // form's own check stopped it.
        settle(1000);
        assertNull(lastToast());
        assertTrue((boolean) stored().get("isEmpty"));
    }

    @Test
    public void storedCredentialsOfAnActiveUserOpenTheDashboard() {
        storeLogin("friend@mail.example", "friend123");
        launch();
        waitUntil("the dashboard", () -> shown(DashboardFragment.class));
        assertEquals("2", ((TextView) activity.findViewById(R.id.token_text)).getText().toString());
        assertFalse(activity.findViewById(R.id.main_login_view).isShown());
    }

    @Test
    public void storedCredentialsThatNoLongerMatchShowTheServersMessage() {
        storeLogin("demo@mail.example", "old-password");
        launch();
        waitUntil("the server's message", () -> "Invalid email or password".equals(lastToast()));
        assertFalse(shown(DashboardFragment.class));
    }

    @Test
    public void aDeactivatedUserIsAskedAndActivateReactivatesTheAccount() {
        User demo = server.user("demo@mail.example");
        // Editing the server's user object changes what the login answer reports; banReason is
        // also the message text the dialog must show.
        demo.accountStatus = "deactivate";
        demo.banReason = "Your account is scheduled for deletion.";
        storeLogin("demo@mail.example", "demo12345");
        launch();
        waitUntil("the deactivated dialog", () -> viewWithText(demo.banReason) != null);
        click(viewWithText(activity.getString(R.string.activate)));
        waitUntil("the activated dialog", () -> viewWithText(activity.getString(R.string.activated)) != null);
        // Activate returns the server-side status to active before the activated dialog shows.
        assertEquals("active", demo.accountStatus);
        click(viewWithText("OK"));
        // Pressing OK clears the stored login and starts MainActivity again, which the next lines
        // check through the started intent.
        assertTrue((boolean) stored().get("isEmpty"));
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
    }

    @Test
    public void aBannedUserSeesTheReasonAndCanOnlyExit() {
        User demo = server.user("demo@mail.example");
        demo.accountStatus = "ban";
        demo.banReason = "Banned for cheating.";
        storeLogin("demo@mail.example", "demo12345");
        launch();
        waitUntil("the ban dialog", () -> viewWithText(demo.banReason) != null);
        assertTrue(viewWithText(activity.getString(R.string.ban)) != null);
        // A ban offers exit only, with no activate button.
        assertNull(viewWithText(activity.getString(R.string.activate)));
        click(viewWithText(activity.getString(R.string.exit)));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void logoutClearsTheCredentialsAndTheTourAndShowsTheWelcomeView() {
        openDashboard("demo@mail.example", "demo12345");
        SharedPreferences preferences = activity.getSharedPreferences(Constant.MY_DATA_PREFERENCE, Context.MODE_PRIVATE);
        // tourGuide is present once the dashboard is reached, so its absence after logout shows
        // that logout clears it.
        assertNotNull(preferences.getString("tourGuide", null));
        click(activity.findViewById(R.id.profile_nav_btn));
        waitUntil("the profile", () -> shown(ProfileFragment.class));
        click(fragment(ProfileFragment.class).getView().findViewById(R.id.logoutBtn));
        waitUntil("the logout dialog", () -> dialogLogoutButton() != null);
        click(dialogLogoutButton());
        // Logout ends by starting an activity rather than by changing a fragment, so the test
        // waits for that intent.
        waitUntil("the restart", () -> shadowOf(activity).peekNextStartedActivity() != null);
        assertTrue((boolean) stored().get("isEmpty"));
        assertNull(preferences.getString("tourGuide", null));
        // The started MainActivity is built from the captured intent and assigned to activity, so
        // the lookups that follow use the new screen.
        activity = Robolectric.buildActivity(MainActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        waitUntil("the welcome view", () -> activity.findViewById(R.id.main_login_view).isShown());
    }

    // The logout dialog's own button, beside the profile's row of the same id.
    private View dialogLogoutButton() {
        ArrayList<View> found = new ArrayList<>();
        // Matching text, id and visibility together narrows the search to the dialog's button;
        // null tells the waiting condition that the dialog is not up yet.
        activity.getWindow().getDecorView().findViewsWithText(found, activity.getString(R.string.logout), View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (view.getId() == R.id.logoutBtn && view.isShown()) return view;
        }
        return null;
    }

    /**
     * Goes from launch through the welcome view to the LoginFragment and returns its root view,
     * where the tests find the email, password and login button.
     */
    private View openLoginForm() {
        launch();
        waitUntil("the welcome view", () -> activity.findViewById(R.id.main_login_view).isShown());
        click(activity.findViewById(R.id.login_btn));
        waitUntil("the login form", () -> shown(LoginFragment.class));
        return fragment(LoginFragment.class).getView();
    }

    private static Map<String, Object> stored() {
        // Built anew on each call from the application context, so it does not depend on the
        // activity, which recreate or restart replace.
        return new CustomSharedPreferences(RuntimeEnvironment.getApplication()).getPrefData();
    }

    private boolean shown(Class<? extends Fragment> type) {
        Fragment fragment = fragment(type);
        // True only when the fragment exists, has a view, and that view is shown; an attached but
        // hidden fragment counts as not shown.
        return fragment != null && fragment.getView() != null && fragment.getView().isShown();
    }
}
