package com.zennerio.krypton;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.zennerio.krypton.database.CustomSharedPreferences;
import com.zennerio.krypton.ui.activities.MainActivity;
import com.zennerio.krypton.ui.fragments.DashboardFragment;
import com.zennerio.krypton.utils.Constant;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * Shared by the tests: starts the replacement backend on a free port of 127.0.0.1, points the
 * app's settings at it, launches MainActivity and runs the paused main looper until the server's
 * answers (which Volley and Retrofit deliver on it) have arrived.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected BackendServer server;
    protected MainActivity activity;
    /** The launched activity's controller, which recreates or ends it as the system does. */
    protected ActivityController<MainActivity> controller;

    @Before
    public void startServer() throws Exception {
        server = BackendServer.start(0, null);
        Constant.SERVER_LINK = server.baseUrl() + "server_link.php";
        Constant.UPLOAD_URL = server.baseUrl() + "upload.php/";
        // the dashboard's static state, which a new app process starts without
        DashboardFragment.miningData = null;
        DashboardFragment.listen = new MutableLiveData<>();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Credentials as a login stores them, before the app starts. */
    protected void storeLogin(String email, String password) {
        new CustomSharedPreferences(RuntimeEnvironment.getApplication()).storeData(email, password);
    }

    protected MainActivity launch() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        return activity;
    }

    /** The user past the tour, signed in by stored credentials, on the dashboard with its data. */
    protected void openDashboard(String email, String password) {
        server.user(email).tourGuideDone = true;
        storeLogin(email, password);
        launch();
        waitForDashboard();
    }

    /** Waits for the dashboard's first answer; a test that leaves the dashboard before it finds no data to hand on. */
    protected void waitForDashboard() {
        waitUntil("the dashboard's data", () -> DashboardFragment.miningData != null);
    }

    /** Runs the main looper, its clock moving on, until the condition holds. */
    protected void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the main looper for the given time of its clock. */
    protected void settle(long millis) {
        for (long t = 0; t < millis; t += 100) ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    protected void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** An endpoint called as another client of the server would: a JSON body, answered with 200. */
    protected JsonObject callServer(String endpoint, String json) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + endpoint).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        if (connection.getResponseCode() != 200) throw new AssertionError(endpoint + " answered " + connection.getResponseCode());
        return JsonParser.parseString(new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    protected static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** The main activity's fragment of the type; null if none was added. */
    protected <T extends Fragment> T fragment(Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return type.cast(fragment);
        }
        return null;
    }

    protected String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The shown view whose text is the given one, in the main activity or a shown dialog; null if none. */
    protected TextView viewWithText(String text) {
        return textIn(activity, text);
    }

    /** The shown view with the text in the activity (DialogX dialogs included) or a shown dialog; null if none. */
    protected TextView textIn(Activity screen, String text) {
        for (View root : roots(screen)) {
            for (TextView view : textViews(root)) {
                if (view.isShown() && text.contentEquals(view.getText())) return view;
            }
        }
        return null;
    }

    /** The activity that the given one started last, created as Android would. */
    protected <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Every text shown on the screen, the activity's and its dialogs'. */
    protected List<String> shownTexts() {
        List<String> texts = new ArrayList<>();
        for (View root : roots(activity)) {
            for (TextView view : textViews(root)) {
                if (view.isShown() && view.getText().length() > 0) texts.add(view.getText().toString());
            }
        }
        return texts;
    }

    private static List<View> roots(Activity screen) {
        List<View> roots = new ArrayList<>();
        roots.add(screen.getWindow().getDecorView());
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) roots.add(dialog.getWindow().getDecorView());
        }
        return roots;
    }

    private static List<TextView> textViews(View view) {
        List<TextView> found = new ArrayList<>();
        if (view instanceof TextView) found.add((TextView) view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) found.addAll(textViews(group.getChildAt(i)));
        }
        return found;
    }
}
