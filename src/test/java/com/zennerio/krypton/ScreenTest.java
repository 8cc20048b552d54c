package com.zennerio.krypton;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** For the profile jobs: the profile tab of a signed-in account and the screens it starts. */
public abstract class ScreenTest extends AppTest {

    /** demo, tour done, signed in; the profile tab open. */
    protected void openProfile() {
        server.user("demo@mail.example").tourGuideDone = true;
        storeLogin("demo@mail.example", "demo12345");
        launch();
        waitUntil("the dashboard", () -> activity.findViewById(R.id.profile_nav_btn).isShown());
        click(activity.findViewById(R.id.profile_nav_btn));
    }

    /** Types the credentials into the open login screen and logs in. */
    protected void login(String email, String password) {
        View form = activity.findViewById(R.id.fragment_container_view);
        waitUntil("the login screen", () -> form.findViewById(R.id.forgot_password_text) != null);
        ((EditText) form.findViewById(R.id.email)).setText(email);
        ((EditText) form.findViewById(R.id.password)).setText(password);
        click(form.findViewById(R.id.login_btn));
    }

    /** The activity that the given one started last, created as Android would. */
    protected <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The link that the click on the view opened in the browser or mail app. */
    protected String opens(Activity screen, int id) {
        click(screen.findViewById(id));
        return shadowOf(screen).getNextStartedActivity().getDataString();
    }

    /** The shown view with the text on the screen, DialogX dialogs included; null if none. */
    protected TextView textIn(Activity screen, String text) {
        for (View view : views(screen.getWindow().getDecorView())) {
            if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
                return (TextView) view;
            }
        }
        return null;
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

    private static List<View> views(View root) {
        List<View> found = new ArrayList<>();
        found.add(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) found.addAll(views(((ViewGroup) root).getChildAt(i)));
        }
        return found;
    }
}
