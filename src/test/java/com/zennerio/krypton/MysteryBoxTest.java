/*
 * Tests the mystery box list and the box screen against the fake server's box settings and the
 * demo user's coin and balance. The @Before step clears the fragment's static box list, so every
 * test starts as a fresh process would. openBoxes logs in and waits until all three boxes are in
 * the adapter and laid out as rows, which button(i) depends on. openOnTheServer spends box 1's ads
 * through open_mystery_boxes.php directly, which starts the bronze box's renewal of about an hour.
 * Results are read from the timers, the toasts, the scheduled unlock alarm, and demo's coin and
 * balance on the server.
 */
package com.zennerio.krypton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zennerio.krypton.ui.fragments.DashboardFragment;
import com.zennerio.krypton.ui.fragments.mysterybox.MystryBoxFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;


import backend.User;

/** Mystery boxes (the list) and opening one: its ads on open_mystery_boxes.php, then the reward. */
public class MysteryBoxTest extends AppTest {
    /**
     * The server's own demo user object, so its coin and balance show what the server credited.
     */
    private User demo;

    @Before
    public void startWithoutBoxes() {
        // The static list outlives the activity; without clearing it, boxes from an earlier test
        // would add to the count.
        MystryBoxFragment.mysteryBoxModelArrayList.clear(); // as a new app process
    }

    @Test
    public void theListShowsEachBoxAndTheRenewalTimerOfABoxCoolingDown() throws Exception {
        // Two openings on the server use up the two ads the bronze box needs and start its
        // renewal, while silver keeps its ads.
        openOnTheServer(1);
        openOnTheServer(1);
        openBoxes();
        assertNotNull(viewWithText("BRONZE BOX"));
        assertNotNull(viewWithText("SILVER BOX"));
        assertNotNull(viewWithText("GOLD BOX"));
        // Any seconds are allowed, since time passes between the opening and the check; 59 minutes
        // shows the renewal began within the last minute.
        waitUntil("the bronze box's renewal timer", () -> button(0).getText().toString().matches("00h 59m \\d\\ds"));
        // Silver still shows its claim label, so the bronze row's timer does not spread to the
        // next row.
        assertEquals(activity.getString(R.string.claim_), button(1).getText().toString());

        click(button(1));
        assertNotNull(viewWithText("Watch 3 Ads to get"));
        assertNotNull(viewWithText("Watch Ad 3/3"));
    }

    @Test
    public void watchingTheAdsABoxNeedsGivesItsRewardInSilvers() {
        // The test expects a coins_percentage of 100 to make the reward come in silvers, so coin
        // can be checked; the krypton test below uses 0.
        server.mysteryBoxes().get(0).getAsJsonObject().addProperty("coins_percentage", 100);
        openBoxes();
        click(button(0));
        assertNotNull(viewWithText("BRONZE MYSTERY"));

        click(viewWithText(activity.getString(R.string.watch)));
        waitUntil("one ad of two watched", () -> viewWithText("Watch Ad 1/2") != null);
        // The first of two ads credits nothing, so demo's coin stays at its starting 3.
        assertEquals(3, demo.coin);
        click(viewWithText(activity.getString(R.string.watch)));
        waitUntil("the reward dialog", () -> viewWithText("Hours Earned") != null);
        // Example: coin 5 gives a reward of 2, which must lie in 1..3 and show as "2+", and
        // token_text must then read "5.0", the 3.0 start plus the reward.
        int reward = demo.coin - 3;
        assertTrue(reward >= 1 && reward <= 3);
        assertNotNull(viewWithText(reward + "+"));
        assertEquals(String.valueOf(3.0 + reward), ((TextView) activity.findViewById(R.id.token_text)).getText().toString());
    }

    @Test
    public void aKryptonRewardRaisesTheBalance() {
        server.mysteryBoxes().get(0).getAsJsonObject().addProperty("coins_percentage", 0);
        // With one required ad, a single watch finishes the box.
        server.mysteryBoxes().get(0).getAsJsonObject().addProperty("ads_required", 1);
        openBoxes();
        click(button(0));
        click(viewWithText(activity.getString(R.string.watch)));
        waitUntil("the reward dialog", () -> viewWithText("Kryptons Earned") != null);
        // The balance must have grown past 1.5, and the dashboard's static miningData must hold
        // the same value within 1e-9, while coin stays 3.
        assertTrue(demo.balance > 1.5);
        assertEquals(demo.balance, Double.parseDouble(DashboardFragment.miningData.getBalance()), 1e-9);
        assertEquals(3, demo.coin);
    }

    @Test
    public void aRowBoundAgainToABoxWithAdsLeftShowsNoTimer() throws Exception {
        openOnTheServer(1);
        openOnTheServer(1);
        openBoxes();
        waitUntil("the bronze box's renewal timer", () -> button(0).getText().toString().matches("00h 59m \\d\\ds"));
        // as scrolling does: the bronze box's row is bound to the silver box, which has its ads left
        ((RecyclerView.Adapter) boxes().getAdapter()).bindViewHolder(boxes().getChildViewHolder(boxes().getChildAt(0)), 1);
        // About 2.5 s of wall time lets the per-second timer tick twice on the rebound row; the
        // claim label must then still stand, so no timer left from the bronze box rewrote it.
        long end = System.currentTimeMillis() + 2500;
        waitUntil("two more ticks", () -> System.currentTimeMillis() > end);
        assertEquals(activity.getString(R.string.claim_), button(0).getText().toString());
    }

    @Test
    public void theFirstAdStartsTheRenewalTimerAndSchedulesTheUnlockNotification() {
        openBoxes();
        click(button(0));
        click(viewWithText(activity.getString(R.string.watch)));
        waitUntil("one ad of two watched", () -> viewWithText("Watch Ad 1/2") != null);
        // Watching the first ad starts the renewal and schedules an alarm, and the alarm's
        // PendingIntent holds the saved intent with the title.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        assertEquals("Bronze Box Unlocked!", shadowOf(alarm.operation).getSavedIntent().getStringExtra("title"));
        long inSeconds = (alarm.getTriggerAtMs() - System.currentTimeMillis()) / 1000;
        // Between 3500 and 3600 s from now: one hour, less the time the test took since the alarm
        // was set.
        assertTrue("alarm in " + inSeconds + " s", inSeconds > 3500 && inSeconds <= 3600);
    }

    @Test
    public void aBoxStillRenewingShowsItsTimerInsteadOfTheWatchButton() throws Exception {
        openOnTheServer(1);
        openOnTheServer(1);
        openBoxes();
        click(button(0));
        // On the box screen the timer takes the watch button's place, so the test waits for both
        // changes.
        waitUntil("the renewal timer", () -> viewWithText(activity.getString(R.string.watch)) == null
                && activity.findViewById(R.id.timer).isShown());
        assertTrue(((TextView) activity.findViewById(R.id.timer)).getText().toString().matches("00h 59m \\d\\ds"));
    }

    @Test
    public void aBoxTheServerStillRenewsIsRefused() throws Exception {
        openBoxes();
        click(button(0));
        // Openings made on the server after the screen opened leave the screen still offering
        // watch while the server already renews the box.
        openOnTheServer(1);
        openOnTheServer(1);
        int coin = demo.coin;
        double balance = demo.balance;

        click(viewWithText(activity.getString(R.string.watch)));
        // The server refuses the open and the app shows "Network issue"; no reward dialog appears,
        // and coin and balance stay as they were before the click.
        waitUntil("the error message", () -> "Network issue".equals(lastToast()));
        assertNull(viewWithText("Hours Earned"));
        assertNull(viewWithText("Kryptons Earned"));
        assertEquals(coin, demo.coin);
        assertEquals(balance, demo.balance, 0);
    }

    @Test
    public void aRefusedListLeavesNoPlaceholderBoxes() {
        demo = server.user("demo@mail.example");
        openDashboard("demo@mail.example", "demo12345");
        // Banning after login makes the box list request fail, so the adapter must end with 0
        // items.
        demo.accountStatus = "ban";
        click(activity.findViewById(R.id.coin_nav_btn));
        waitUntil("the error", () -> "Network issue".equals(lastToast()));
        assertEquals(0, boxes().getAdapter().getItemCount());
    }

    @Test
    public void theAppOpenedAgainAddsNoPlaceholdersToTheBoxesItKept() {
        openBoxes();
        // the app opened again in the same process, e.g. after leaving it with back
        DashboardFragment.miningData = null;
        openDashboard("demo@mail.example", "demo12345");
        // Holding the server's lock keeps the list request from being answered, so the count of 3
        // is the kept boxes alone; placeholders added while loading would raise it.
        synchronized (server) { // the boxes still loading
            click(activity.findViewById(R.id.coin_nav_btn));
            assertEquals(3, boxes().getAdapter().getItemCount());
        }
    }

    @Test
    public void anAdThatFailsToLoadIsNotLoadedAgainAndAgain() {
        server.adsSettings().put("token_coin_button", "inter|fb"); // the server sends no Facebook ids: no fill
        openBoxes();
        click(button(0));
        viewWithText(activity.getString(R.string.watch)).performClick();
        // Running at most 100 tasks one by one keeps the test finite even if the app retried the
        // load without end.
        for (int i = 0; i < 100; i++) shadowOf(Looper.getMainLooper()).runOneTask(); // bounded: a reload at once would never end
        long failedLoads = ShadowLog.getLogsForTag("FACEBOOK_ADS").stream().filter(log -> log.msg.contains("failed to load")).count();
        // Exactly two failure logs within those tasks, then the not-ready toast, and demo's coin
        // stays 3.
        assertEquals(2, failedLoads);
        assertEquals("The ad is not ready yet. Please try again later.", lastToast());
        assertEquals(3, demo.coin);
    }

    @Test
    public void theAppRecreatedOverAnOpenBoxStartsAgain() {
        openBoxes();
        click(button(0));
        // as after a rotation: the open box's screen is made again by the framework
        activity = controller.recreate().get();
        // After the recreate the open box's screen is not restored; the dashboard shows again.
        waitUntil("the dashboard again", () -> fragment(DashboardFragment.class) != null && fragment(DashboardFragment.class).isVisible());
    }

    /** Logs in as demo, past the tour, and opens the mystery boxes from the bottom bar. */
    private void openBoxes() {
        demo = server.user("demo@mail.example");
        openDashboard("demo@mail.example", "demo12345");
        click(activity.findViewById(R.id.coin_nav_btn));
        // Both counts must reach 3, because the adapter can hold items before the RecyclerView has
        // laid out rows, and button(i) reads laid-out children.
        waitUntil("the boxes", () -> boxes().getAdapter().getItemCount() == 3 && boxes().getChildCount() == 3);
    }

    /** Watches one of the box's ads as another device of demo's would. */
    private void openOnTheServer(int boxId) throws Exception {
        // Sends demo's credentials and the box id as JSON, the request the app makes for a watched
        // ad.
        callServer("open_mystery_boxes.php", "{\"email\":\"demo@mail.example\",\"password\":\"demo12345\",\"box_id\":" + boxId + "}");
    }

    private RecyclerView boxes() {
        return activity.findViewById(R.id.rvMysteryBox);
    }

    private TextView button(int box) {
        // Indexes the RecyclerView's laid-out children, not adapter positions, so it matches the
        // box order only while all rows are laid out, as openBoxes waits for.
        return boxes().getChildAt(box).findViewById(R.id.btnClaim);
    }
}
