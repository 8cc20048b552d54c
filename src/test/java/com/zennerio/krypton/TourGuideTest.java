/*
 * Runs the app's first-use tour against the test server. One test taps Done where it is shown, or
 * else Next, on each visible tip and records the tip's text until the server's user record has
 * tourGuideDone set, then checks the count and a few of the texts. The other test taps Skip,
 * clears the app's saved preferences, logs in again and checks that no tip appears over the loaded
 * dashboard. Tips are found by a depth-first search of the activity's window for a shown view with
 * the given id.
 */
package com.zennerio.krypton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zennerio.krypton.utils.Constant;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The guided tips on first use; Skip or the last tip marks the tour done on the server. */
public class TourGuideTest extends AppTest {
    private static final String DEMO = "demo@mail.example";

    @Test
    public void theTipsLeadThroughTheAppAndTheLastOneEndsTheTour() {
        storeLogin(DEMO, "demo12345");
        launch();
        List<String> tips = new ArrayList<>();
        while (!server.user(DEMO).tourGuideDone) {
            waitUntil("a tip", () -> shown(R.id.description) != null || server.user(DEMO).tourGuideDone);
            // The wait also ends when the server already marks the tour done, and then no tip may
            // be on screen, so the loop stops here instead of reading a null description.
            if (shown(R.id.description) == null) break;
            tips.add(((TextView) shown(R.id.description)).getText().toString());
            View done = shown(R.id.doneBtn);
            // Done is tapped whenever it is visible; the loop condition then sees the server's
            // flag and stops.
            click(done != null ? done : shown(R.id.nextBtn));
            settle(600);
        }
        waitUntil("the tour done on the server", () -> server.user(DEMO).tourGuideDone);
        // Thirteen tips in all: index 0 is the welcome, 9 the team-count tip and 12 the last one,
        // about invites.
        assertEquals(13, tips.size());
        assertTrue(tips.get(0).startsWith("Welcome to Krypton"));
        assertTrue(tips.get(9).startsWith("Shows the number of team members"));
        assertTrue(tips.get(12).startsWith("Invite friends"));
    }

    @Test
    public void skipEndsTheTourAndANewLoginDoesNotShowItAgain() {
        storeLogin(DEMO, "demo12345");
        launch();
        waitUntil("the first tip", () -> shown(R.id.skipBtn) != null);
        click(shown(R.id.skipBtn));
        waitUntil("the tour done on the server", () -> server.user(DEMO).tourGuideDone);

        // A new login on a device that holds nothing of the tour.
        RuntimeEnvironment.getApplication().getSharedPreferences(Constant.MY_DATA_PREFERENCE, Context.MODE_PRIVATE)
                .edit().clear().commit();
        storeLogin(DEMO, "demo12345");
        launch();
        waitUntil("the dashboard", () -> activity.findViewById(R.id.user_balance) != null
                && "1.5000000000".contentEquals(((TextView) activity.findViewById(R.id.user_balance)).getText()));
        // Extra time after the dashboard shows the balance, so a tour that was going to start
        // would have had time to show its first tip.
        settle(2000);
        assertNull(shown(R.id.description));
    }

    private View shown(int id) {
        return find(activity.getWindow().getDecorView(), id);
    }

    /**
     * Depth-first, children in index order; it returns the first view with the id that is shown,
     * which on Android means the view and every ancestor are visible and attached.
     */
    private static View find(View view, int id) {
        if (view.getId() == id && view.isShown()) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }
}
