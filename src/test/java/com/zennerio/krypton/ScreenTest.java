package com.zennerio.krypton;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

/** For the profile tests: the profile tab of a signed-in account and the screens it starts. */
public abstract class ScreenTest extends AppTest {

    /** demo, tour done, signed in; the profile tab open. */
    protected void openProfile() {
        openDashboard("demo@mail.example", "demo12345");
        click(activity.findViewById(R.id.profile_nav_btn));
    }

    /** Types the credentials into the open login screen and logs in. */
    protected void login(String email, String password) {
        View form = activity.findViewById(R.id.fragment_container_view);
        waitUntil("the login screen", () -> form.findViewById(R.id.forgot_password_text) != null);
        type(form, R.id.email, email);
        type(form, R.id.password, password);
        click(form.findViewById(R.id.login_btn));
    }

    /** The link that the click on the view opened in the browser or mail app. */
    protected String opens(Activity screen, int id) {
        click(screen.findViewById(id));
        return shadowOf(screen).getNextStartedActivity().getDataString();
    }

    /** Waits for the text on the screen, then clicks it. */
    protected void clickText(Activity screen, String text) {
        waitUntil(text, () -> textIn(screen, text) != null);
        click(textIn(screen, text));
    }

    /** Types into the shown DialogX input dialog. */
    protected void typeInDialog(Activity screen, String text) {
        waitUntil("the input dialog", () -> textIn(screen, "Confirm") != null);
        ((EditText) screen.findViewById(com.kongzue.dialogx.R.id.txt_input)).setText(text);
    }
}
