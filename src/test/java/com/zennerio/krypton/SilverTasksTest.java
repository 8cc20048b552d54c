/*
 * Tests the tasks list that pays one silver per claimed row. `openTasks` writes demo's claim count
 * and window end on the server, signs in and opens the list; each claim is a click on a row's
 * button after waiting out `Constant.REFRESH_TIMEOUT`. The tests then compare the row count and
 * texts with demo's counters on the server: coin, coinClaims and coinEndTime. Five tasks make a
 * window, so rows shown plus claims made come to five in every case here. The server's ad settings
 * choose the claim's ad, and two tests use them to reach the no-ad and failed-load paths.
 */
package com.zennerio.krypton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zennerio.krypton.ui.fragments.DashboardFragment;
import com.zennerio.krypton.utils.Constant;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;

import backend.User;

/** Silver tasks, each claimed through the ad gate on start_coin.php. */
public class SilverTasksTest extends AppTest {
    /**
     * The server's demo user, set by `openTasks` or by the test itself, and read after claiming.
     */
    private User demo;

    @Test
    public void claimingATaskAddsOneSilverAndRemovesItsRow() {
        openTasks(0);
        // With no claims in the window, all five rows show.
        assertEquals(5, rows().getAdapter().getItemCount());
        assertTrue(shownTexts().contains("You have a total of 5 tasks available to claim. Silvers can be used to extend the mining session."));

        claimFirstRow();
        waitUntil("the claimed row to go", () -> rows().getAdapter().getItemCount() == 4);
        // demo starts with 3 coins, as the over-limit test shows, so one claim makes 4, displayed
        // as "4.0".
        assertEquals(4, demo.coin);
        assertEquals(1, demo.coinClaims);
        assertEquals("4.0", ((TextView) activity.findViewById(R.id.token_text)).getText().toString());
        assertTrue(shownTexts().contains("You have a total of 4 tasks available to claim. Silvers can be used to extend the mining session."));
    }

    @Test
    public void aButtonSettingOfAnUnknownAdNetworkClaimsWithoutAnAd() {
        // "reward|other" names an ad network the claim does not show an ad for, so it goes
        // straight through.
        server.adsSettings().put("token_coin_button", "reward|other");
        openTasks(0);
        claimFirstRow();
        waitUntil("the claimed row to go", () -> rows().getAdapter().getItemCount() == 4);
        assertEquals(4, demo.coin);
    }

    @Test
    public void anAdThatFailsToLoadIsTriedOnceMoreAndTheClaimGoesThrough() {
        server.adsSettings().put("token_coin_button", "inter|fb"); // the server sends no Facebook ids: no fill
        openTasks(0);
        // The wait comes before the click so the refresh timeout does not refuse it.
        settle(Constant.REFRESH_TIMEOUT);
        // The click is performed directly and the main looper is stepped one task at a time, at
        // most 100 tasks.
        rows().getChildAt(0).findViewById(R.id.btnClaimToken).performClick();
        for (int i = 0; i < 100; i++) shadowOf(Looper.getMainLooper()).runOneTask(); // bounded: a reload at once would never end
        long failedLoads = ShadowLog.getLogsForTag("FACEBOOK_ADS").stream().filter(log -> log.msg.contains("failed to load")).count();
        // Two failures are logged: the first load and one retry. The claim then goes through
        // without an ad.
        assertEquals(2, failedLoads);
        waitUntil("the claimed row to go", () -> rows().getAdapter().getItemCount() == 4);
        assertEquals(4, demo.coin);
    }

    @Test
    public void theLastClaimShowsTheUnlockTimeAndSchedulesItsNotification() {
        // Four of five already claimed leaves one row.
        openTasks(4);
        assertEquals(1, rows().getAdapter().getItemCount());

        claimFirstRow();
        waitUntil("the list to empty", () -> rows().getAdapter().getItemCount() == 0);
        // `noRecord` sits in the list's parent and carries the text once the list is empty.
        String text = ((TextView) ((View) rows().getParent()).findViewById(R.id.noRecord)).getText().toString();
        assertTrue(text, text.startsWith("You have claimed all tasks. The next task will be unlocked at "));
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        assertEquals(activity.getString(R.string.notification_silver_unlocked_title),
                shadowOf(alarm.operation).getSavedIntent().getStringExtra("title"));
        // The window end `openTasks` set is now + 3600 s. Seconds spent by the test make the gap
        // slightly less, hence the range 3500 to 3600.
        long inSeconds = (alarm.getTriggerAtMs() - System.currentTimeMillis()) / 1000;
        assertTrue("alarm in " + inSeconds + " s", inSeconds > 3500 && inSeconds <= 3600);
    }

    @Test
    public void aClaimPastTheLimitShowsTheServersMessage() {
        openTasks(0);
        // The limit is set after the list is open, so the app still shows five rows while the
        // server already counts five claims.
        demo.coinClaims = 5;
        demo.coinEndTime = server.now() + 3600;

        claimFirstRow();
        waitUntil("the server's message", () -> lastToast() != null && lastToast().startsWith("All tasks claimed"));
        assertEquals(5, rows().getAdapter().getItemCount());
        // The refused claim leaves demo's starting 3 coins.
        assertEquals(3, demo.coin);
    }

    @Test
    public void anEndedWindowGivesEveryTaskBack() {
        demo = server.user("demo@mail.example");
        demo.coinClaims = 5;
        // The window ended one second ago; passing -1 keeps `openTasks` from overwriting it.
        demo.coinEndTime = server.now() - 1;
        openTasks(-1);
        assertEquals(5, rows().getAdapter().getItemCount());
        // Opening the list resets the server's claim count to 0.
        assertEquals(0, demo.coinClaims);
    }

    @Test
    public void aSecondClaimWithinTheRefreshTimeoutIsRefused() {
        openTasks(0);
        claimFirstRow();
        waitUntil("the first claim", () -> rows().getAdapter().getItemCount() == 4);

        // This click comes straight after the first claim, with no wait for `REFRESH_TIMEOUT`, so
        // the app refuses it itself.
        click(rows().getChildAt(0).findViewById(R.id.btnClaimToken));
        assertEquals(activity.getString(R.string.too_many_requests_please_wait), lastToast());
        // Gives any request that was sent time to arrive before the counts are checked.
        settle(1000);
        assertEquals(4, demo.coin);
        assertEquals(4, rows().getAdapter().getItemCount());
    }

    @Test
    public void theAppRecreatedOnTheTasksScreenStartsAgain() {
        demo = server.user("demo@mail.example");
        openDashboard("demo@mail.example", "demo12345");
        activity.openTokenFragment();
        waitUntil("the task rows", () -> rows() != null && rows().getAdapter() != null);
        // `recreate` yields a new activity instance, so the field is replaced for the following
        // lookups.
        activity = controller.recreate().get(); // e.g. a rotation
        // After recreation the dashboard is shown again, not the tasks screen.
        waitUntil("the dashboard", () -> activity.getSupportFragmentManager().getFragments().stream()
                .anyMatch(fragment -> fragment instanceof DashboardFragment && fragment.isVisible()));
    }

    /** Logs in as demo with the given claims already made (-1: leaves the server's state) and opens the tasks from the dashboard. */
    private void openTasks(int claims) {
        demo = server.user("demo@mail.example");
        // A negative count skips the set-up and keeps what the server holds.
        if (claims >= 0) {
            demo.coinClaims = claims;
            // Zero claims means no window (end 0); otherwise the window ends an hour after the
            // server's clock.
            demo.coinEndTime = claims == 0 ? 0 : server.now() + 3600;
        }
        openDashboard("demo@mail.example", "demo12345");
        activity.openTokenFragment();
        waitUntil("the task rows", () -> rows() != null && rows().getAdapter() != null);
        // A short settle after the adapter exists lets the rows be laid out before `getChildAt`
        // reads them.
        settle(100);
    }

    private void claimFirstRow() {
        // Each claim waits out `REFRESH_TIMEOUT` first, so it is not refused for following the
        // list load or another claim.
        settle(Constant.REFRESH_TIMEOUT);
        click(rows().getChildAt(0).findViewById(R.id.btnClaimToken));
    }

    private RecyclerView rows() {
        return activity.findViewById(R.id.rvToken);
    }
}
