/*
 * Drives registration, username set-up and invite set-up in Robolectric, checking both what the
 * app shows or starts and what the `server` object recorded. Register tests reach the form through
 * `openRegisterForm` and type every field with `fill`, which also picks the country in the picker
 * dialog. Set-up tests go through `launchUntil`, which stores a login when none is stored and
 * follows the first started intent to the expected activity. Each test changes server users before
 * the app launches, so the state is in place for the app's first request.
 * `restartUntilTheDashboard` builds `MainActivity` from the restart intent so the invite tests can
 * see the dashboard.
 */
package com.zennerio.krypton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zennerio.krypton.database.CustomSharedPreferences;
import com.zennerio.krypton.ui.activities.InviteSetup;
import com.zennerio.krypton.ui.activities.MainActivity;
import com.zennerio.krypton.ui.activities.UsernameSetup;
import com.zennerio.krypton.ui.fragments.DashboardFragment;
import com.zennerio.krypton.ui.fragments.RegisterFragment;
import com.zennerio.krypton.utils.Constant;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import backend.User;

/** Register, username set-up and invite set-up. */
public class RegisterTest extends AppTest {

    @Test
    public void aNewAccountIsCreatedAndUsernameSetupOpens() {
        View form = openRegisterForm();
        // The phone is typed with a space. The server keeps +923001234567: the picked country's
        // +92 goes in front and the space is dropped.
        fill(form, "new@mail.example", "300 1234567", "secret123");
        click(form.findViewById(R.id.next));
        waitUntil("UsernameSetup", () -> shadowOf(activity).peekNextStartedActivity() != null);
        // The wait only peeks, which leaves the intent queued, so `getNextStartedActivity` here
        // still returns it.
        assertEquals(UsernameSetup.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        User created = server.user("new@mail.example");
        // The name and country come from `fill`, not from this test's arguments.
        assertEquals("New Person", created.name);
        assertEquals("Pakistan", created.country);
        assertEquals("+923001234567", created.phone);
        // The credentials also land in the app's shared preferences, read back through the app's
        // own `CustomSharedPreferences`.
        Map<String, Object> stored = new CustomSharedPreferences(RuntimeEnvironment.getApplication()).getPrefData();
        assertEquals("new@mail.example", stored.get(Constant.EMAIL));
        assertEquals("secret123", stored.get(Constant.PASSWORD));
    }

    @Test
    public void theTermsAndPrivacyLinksOpenTheirSettingsLinks() {
        TextView terms = openRegisterForm().findViewById(R.id.termsAndConditions);
        // The terms text must hold exactly two clickable spans. The test takes the first as the
        // terms link and the second as the privacy link.
        ClickableSpan[] links = ((Spanned) terms.getText()).getSpans(0, terms.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        links[0].onClick(terms);
        // Each click starts an activity whose data string must equal the matching value in the
        // server's settings.
        assertEquals(server.settings().get("term_n_condition_link"), shadowOf(activity).getNextStartedActivity().getDataString());
        links[1].onClick(terms);
        assertEquals(server.settings().get("pirvacy_policy_link"), shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void anEmailInUseShowsItsMessage() {
        // demo is one of the server's starting accounts, so its email is already taken.
        View form = openRegisterForm();
        fill(form, "demo@mail.example", "3001234567", "secret123");
        click(form.findViewById(R.id.next));
        waitUntil("the message", () -> activity.getString(R.string.email_address_you_entered_is_already_in_use).equals(lastToast()));
        // No activity is started when the server refuses.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aPhoneInUseShowsItsMessage() {
        // Another user gets the number that 3001234567 becomes with +92, so the phone check fails
        // while the email is still free.
        server.user("friend@mail.example").phone = "+923001234567";
        View form = openRegisterForm();
        fill(form, "new@mail.example", "3001234567", "secret123");
        click(form.findViewById(R.id.next));
        waitUntil("the message", () -> activity.getString(R.string.phone_number_you_entered_is_already_in_use).equals(lastToast()));
        // The refused request creates no user.
        assertNull(server.user("new@mail.example"));
    }

    @Test
    public void theFormsOwnErrorsStopTheRequest() {
        View form = openRegisterForm();
        // "new@mail" fails the form's email check before any request is made.
        fill(form, "new@mail", "3001234567", "secret123");
        click(form.findViewById(R.id.next));
        assertEquals("Please enter a valid email", error(form, R.id.email));
        type(form, R.id.email, "new@mail.example");
        // The email is now valid, so the phone field is the one that fails next.
        type(form, R.id.phone_number, "12");
        click(form.findViewById(R.id.next));
        assertEquals("Please enter a valid phone number", error(form, R.id.phone_number));
        // "- -" holds no digits and gets the required message, not the invalid-number one.
        type(form, R.id.phone_number, "- -");
        click(form.findViewById(R.id.next));
        assertEquals("Phone Number is required", error(form, R.id.phone_number));
        type(form, R.id.phone_number, "3001234567");
        // Only the confirmation changes, so the two passwords differ by one character.
        type(form, R.id.confirm_password, "secret124");
        click(form.findViewById(R.id.next));
        assertEquals("Passwords do not match", error(form, R.id.confirm_password));
        // This gives any request the clicks might have sent time to reach the server before
        // checking that none created the user.
        settle(1000);
        assertNull(server.user("new@mail.example"));
    }

    @Test
    public void aUsernameIsSetAndInviteSetupOpens() {
        User demo = server.user("demo@mail.example");
        // Clearing the username and count sends the launch to `UsernameSetup`.
        demo.username = null;
        demo.usernameCount = 0;
        Activity setup = launchUntil(UsernameSetup.class);
        type(setup.getWindow().getDecorView(), R.id.username, "miner42");
        click(setup.findViewById(R.id.next));
        waitUntil("InviteSetup", () -> shadowOf(setup).peekNextStartedActivity() != null);
        assertEquals(InviteSetup.class.getName(), shadowOf(setup).getNextStartedActivity().getComponent().getClassName());
        assertEquals("miner42", demo.username);
        // The server counts successful username sets, so one set takes it from 0 to 1.
        assertEquals(1, demo.usernameCount);
    }

    @Test
    public void aMalformedOrTakenUsernameIsRefused() {
        // Only the count is reset and demo keeps its username; a count of 0 is enough for the
        // launch to reach `UsernameSetup`.
        server.user("demo@mail.example").usernameCount = 0;
        Activity setup = launchUntil(UsernameSetup.class);
        // "ab" is two characters, under the four the message names, so it is stopped locally: the
        // error is there with no wait.
        type(setup.getWindow().getDecorView(), R.id.username, "ab");
        click(setup.findViewById(R.id.next));
        assertEquals("Username must be between 4 and 14 characters and can only contain letters and numbers.",
                error(setup.getWindow().getDecorView(), R.id.username));
        // This name passes the format check, so only the server's answer refuses it.
        type(setup.getWindow().getDecorView(), R.id.username, "Friend1");
        click(setup.findViewById(R.id.next));
        waitUntil("the server's message", () -> "Username already taken".equals(lastToast()));
        assertNull(shadowOf(setup).getNextStartedActivity());
    }

    @Test
    public void anInvitersUsernameJoinsTheirTeamAndTheRestartOpensTheDashboard() {
        User demo = server.user("demo@mail.example");
        // 'not_setup' sends the launch to `InviteSetup`.
        demo.inviteSetup = "not_setup";
        Activity setup = launchUntil(InviteSetup.class);
        TextView next = setup.findViewById(R.id.next);
        type(setup.getWindow().getDecorView(), R.id.username, "friend1");
        // With text typed, the button reads Next. Left empty, the same view reads Skip, as the
        // skip test checks.
        assertEquals(setup.getString(R.string.next), next.getText().toString());
        click(next);
        restartUntilTheDashboard(setup);
        assertEquals("setup", demo.inviteSetup);
        // `invitedBy` becomes the id of the user whose username was typed.
        assertEquals(Integer.valueOf(server.user("friend@mail.example").id), demo.invitedBy);
    }

    @Test
    public void skipEndsTheSetupWithoutAnInviter() {
        User friend = server.user("friend@mail.example");
        friend.inviteSetup = "not_setup";
        friend.invitedBy = null;
        // Storing friend first makes `launchUntil`'s isEmpty check false, so friend logs in
        // instead of demo.
        storeLogin("friend@mail.example", "friend123");
        Activity setup = launchUntil(InviteSetup.class);
        TextView skip = setup.findViewById(R.id.next);
        assertEquals(setup.getString(R.string.skip), skip.getText().toString());
        click(skip);
        restartUntilTheDashboard(setup);
        // Skipping records 'skipped' rather than 'setup' and leaves `invitedBy` null.
        assertEquals("skipped", friend.inviteSetup);
        assertNull(friend.invitedBy);
    }

    @Test
    public void anUnknownInviterShowsTheServersMessage() {
        server.user("demo@mail.example").inviteSetup = "not_setup";
        Activity setup = launchUntil(InviteSetup.class);
        type(setup.getWindow().getDecorView(), R.id.username, "nobody99");
        click(setup.findViewById(R.id.next));
        waitUntil("the server's message", () -> "Invite code not found".equals(lastToast()));
        // A refused code leaves the set-up state unchanged.
        assertEquals("not_setup", server.user("demo@mail.example").inviteSetup);
    }

    // Launches with demo's stored credentials (unless others are stored) and opens the set-up the app starts.
    private <T extends Activity> T launchUntil(Class<T> type) {
        // demo's credentials are written only when the stored data's isEmpty flag is true.
        if ((boolean) new CustomSharedPreferences(RuntimeEnvironment.getApplication()).getPrefData().get("isEmpty")) {
            storeLogin("demo@mail.example", "demo12345");
        }
        launch();
        // The first activity started after launch is waited for; `follow` is given the launching
        // activity and the expected type, and its result is returned.
        waitUntil(type.getSimpleName(), () -> shadowOf(activity).peekNextStartedActivity() != null);
        return follow(activity, type);
    }

    private void restartUntilTheDashboard(Activity setup) {
        waitUntil("the restart", () -> shadowOf(setup).peekNextStartedActivity() != null);
        Intent restart = shadowOf(setup).getNextStartedActivity();
        // The set-up ends by starting `MainActivity` again. Robolectric only records started
        // intents, so the test builds that activity from the same intent and makes it current.
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        activity = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        // The dashboard counts only once its fragment has a view that is shown, not merely when it
        // is attached.
        waitUntil("the dashboard", () -> {
            Fragment dashboard = fragment(DashboardFragment.class);
            return dashboard != null && dashboard.getView() != null && dashboard.getView().isShown();
        });
    }

    // Types every field, choosing Pakistan in the country picker's dialog.
    private void fill(View form, String email, String phone, String password) {
        type(form, R.id.full_name, "New Person");
        type(form, R.id.email, email);
        // `rlClickConsumer` inside the ccp view takes the click that opens the picker dialog,
        // which is then reached as the latest dialog.
        click(form.findViewById(R.id.ccp).findViewById(R.id.rlClickConsumer));
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.editText_search)).setText("Pakistan");
        // The list filters after the search text is set, so the row is waited for.
        waitUntil("the country's row", () -> viewWithText("Pakistan (PK)") != null);
        // The click goes to the text's parent, the row that holds it.
        click((View) viewWithText("Pakistan (PK)").getParent());
        type(form, R.id.phone_number, phone);
        type(form, R.id.password, password);
        // The confirmation repeats the password, so a test can make exactly one field fail.
        type(form, R.id.confirm_password, password);
    }

    private View openRegisterForm() {
        launch();
        waitUntil("the welcome view", () -> activity.findViewById(R.id.main_login_view).isShown());
        click(activity.findViewById(R.id.register_btn));
        // Both the fragment and its view are waited for, since the fields are looked up in that
        // view.
        waitUntil("the register form", () -> fragment(RegisterFragment.class) != null && fragment(RegisterFragment.class).getView() != null);
        return fragment(RegisterFragment.class).getView();
    }

    private static String error(View root, int id) {
        // Returns null when the field shows no error, so comparing with a message also catches a
        // missing error.
        CharSequence error = ((EditText) root.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }
}
