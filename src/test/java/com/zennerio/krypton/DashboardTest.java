/*
 * Checks the dashboard against the test backend: the shown balance, silvers, team size, mining
 * status and countdown, the hours dialog that starts a session, the session's alarm and
 * notification, and the team-reward claim. Most tests sign in as DEMO through openDashboard, read
 * views through text and trigger a refresh through pull, which calls the swipe layout's listener
 * directly. post starts sessions on the server as another client would, and server.moveClock
 * shifts the server's time to make sessions age. Holding the server's monitor with synchronized
 * delays its answers, which two tests use to order screen events before a reply arrives.
 */
package com.zennerio.krypton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.zennerio.krypton.ui.dialogs.TimerFragmentDialog;
import com.zennerio.krypton.ui.fragments.DashboardFragment;
import com.zennerio.krypton.utils.Constant;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The dashboard's mining state and refresh, the start of a session, the team rewards. */
public class DashboardTest extends AppTest {
    /**
     * The demo account's e-mail; its password is "demo12345", with a balance of 1.5, 3 silvers and
     * one team member.
     */
    private static final String DEMO = "demo@mail.example";

    @Test
    public void theDashboardShowsTheAccountAndASecondRefreshWithinTheLimitIsRefused() throws Exception {
        openDashboard();
        // A session earns 0.5 Krypton over 6 hours, so the rate shows 0.5 / 6 = 0.083333 per hour.
        assertEquals("0.083333 Kryptons/hour", text(R.id.perHour));
        assertEquals("3", text(R.id.user_coin));
        assertEquals("1", text(R.id.user_total_team));
        assertEquals(activity.getString(R.string.idle), text(R.id.user_mining_status));
        assertEquals("00:00:00", text(R.id.user_mining_time));

        server.user(DEMO).balance = 2.25;
        pull();
        // Balances show with ten decimals, so 2.25 appears as "2.2500000000".
        waitUntil("the refreshed balance", () -> "2.2500000000".equals(text(R.id.user_balance)));
        pull();
        // The second pull comes before Constant.REFRESH_TIMEOUT has passed, so it is refused with
        // a toast instead of a request.
        assertEquals(activity.getString(R.string.too_many_requests_please_wait), lastToast());
    }

    @Test
    public void startSpendsTheSilversShowsTheCountdownAndTheAlarmPostsTheNotification() throws Exception {
        // Without this grant, NotificationService returns on Android 13 and later before posting
        // anything.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        openDashboard();
        click(activity.findViewById(R.id.startButton));
        assertEquals("-3", text(R.id.hoursDeduct));
        // Each silver adds one hour, so the 3 silvers extend the session by 3 hours.
        assertEquals("Extended time: 3h", text(R.id.totalHours));
        click(activity.findViewById(R.id.startBtn));
        waitUntil("the running session", () -> activity.getString(R.string.in_progress).equals(text(R.id.user_mining_status)));
        settle(1000);
        // 6 free hours plus 3 extended give 9 hours, so one second in the countdown reads
        // 08:59:xx.
        assertTrue(text(R.id.user_mining_time).startsWith("08:59:"));
        assertEquals("0", text(R.id.user_coin));
        assertEquals(0, server.user(DEMO).coin);

        ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        // The alarm is due at the session's end, 9 hours from now, within a minute's tolerance.
        assertEquals(System.currentTimeMillis() + 9 * 3600_000L, alarm.getTriggerAtMs(), 60_000);
        // Firing the alarm's PendingIntent delivers the broadcast that NotificationService turns
        // into the posted notification.
        alarm.operation.send();
        settle(100);
        Notification posted = shadowOf(activity.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        assertEquals(activity.getString(R.string.notification_mining_end_title), shadowOf(posted).getContentTitle());
    }

    @Test
    public void theRewardButtonCreditsTheTeamRewardsAndShowsTheMessage() throws Exception {
        // friend1, invited by demo, mines 6 hours: 10 % of its 0.5 Krypton is demo's to collect.
        post("friend@mail.example", "friend123", "start", "0");
        openDashboard();
        click(activity.findViewById(R.id.receive_reward));
        waitUntil("the answer's message", () -> "You collected 0.05 Krypton".equals(lastToast()));
        // Collecting the 0.05 raises the server balance from 1.5 to 1.55.
        assertEquals(1.55, server.user(DEMO).balance, 1e-9);
        pull();
        waitUntil("the refreshed balance", () -> text(R.id.user_balance).startsWith("1.55"));
    }

    @Test
    public void withoutSilversTheDialogOffersTheSixFreeHours() {
        server.user(DEMO).coin = 0;
        openDashboard();
        click(activity.findViewById(R.id.startButton));
        assertEquals("Free time: 6h", text(R.id.totalHours));
        // With no silvers the dialog offers only the free hours and hides the deduction.
        assertFalse(activity.findViewById(R.id.hoursDeduct).isShown());
    }

    @Test
    public void theDialogSpendsNoMoreSilversThanTheLongestSessionTakes() {
        server.user(DEMO).coin = 10;
        openDashboard();
        click(activity.findViewById(R.id.startButton));
        // Sessions last at most 12 hours, and 6 of them are free, so only 6 of the 10 silvers are
        // spent.
        assertEquals("-6", text(R.id.hoursDeduct));
        assertEquals("Maximum time limit is 12 hours.", text(R.id.maxTimeLimit));
        click(activity.findViewById(R.id.startBtn));
        waitUntil("the running session", () -> "4".equals(text(R.id.user_coin)));
        // 10 silvers minus the 6 spent leaves 4, both on screen and on the server.
        assertEquals(4, server.user(DEMO).coin);
    }

    @Test
    public void theCountdownAndProgressComeFromTheServersTimesAndAnEndedSessionIsSettled() throws Exception {
        post(DEMO, "demo12345", "start", "0");
        // The session was started on the server an hour ago, so 5 of its 6 hours remain, and the
        // countdown reads 04:59:xx.
        server.moveClock(3600);
        server.user(DEMO).tourGuideDone = true;
        storeLogin(DEMO, "demo12345");
        launch();
        waitUntil("the countdown", () -> text(R.id.user_mining_time).startsWith("04:59:"));
        float progress = ((CircularProgressBar) activity.findViewById(R.id.circularProgressBar)).getProgress();
        // One hour of six gives a progress of 100 / 6, about 16.7 percent.
        assertEquals(100 / 6f, progress, 0.5);
        // The hour earned adds 0.083333 to the 1.5 balance, giving 1.583...
        assertTrue(text(R.id.user_balance).startsWith("1.583"));

        // Five more hours end the session, so the refresh settles it: 1.5 + 0.5 = 2.0, and the
        // status turns idle.
        server.moveClock(5 * 3600);
        pull();
        waitUntil("the idle state", () -> activity.getString(R.string.idle).equals(text(R.id.user_mining_status)));
        assertEquals("2.0000000000", text(R.id.user_balance));
    }

    @Test
    public void theRewardButtonsAdStartsNoSessionAndAFailedClaimCanBeTriedAgain() {
        openDashboard();
        server.user(DEMO).accountStatus = "ban";
        click(activity.findViewById(R.id.receive_reward));
        waitUntil("the refusal", () -> lastToast() != null && lastToast().startsWith("Invalid email or password"));
        // A failed claim leaves the reward button shown so the user can try it again.
        assertTrue(activity.findViewById(R.id.receive_reward).isShown());

        server.user(DEMO).accountStatus = "active";
        click(activity.findViewById(R.id.receive_reward));
        waitUntil("the reward answer", () -> "No team rewards to collect".equals(lastToast()));
        // Real time passes without a request, so a session start that the ad had sent would
        // already show in the status, the countdown and the silvers.
        long second = System.currentTimeMillis() + 1000; // time for the answer to a start, were one sent
        waitUntil("a second", () -> System.currentTimeMillis() > second);
        assertEquals(activity.getString(R.string.idle), text(R.id.user_mining_status));
        assertEquals("00:00:00", text(R.id.user_mining_time));
        assertEquals("3", text(R.id.user_coin));
        assertEquals(3, server.user(DEMO).coin);
    }

    @Test
    public void anAdThatFailsToLoadIsTriedOnceMoreAndTheSessionStarts() {
        server.adsSettings().put("mining_button", "inter|fb"); // the server sends no Facebook ids: no fill
        openDashboard();
        click(activity.findViewById(R.id.startButton));
        activity.findViewById(R.id.startBtn).performClick();
        for (int i = 0; i < 100; i++) shadowOf(Looper.getMainLooper()).runOneTask(); // bounded: a reload at once would never end
        long failedLoads = ShadowLog.getLogsForTag("FACEBOOK_ADS").stream().filter(log -> log.msg.contains("failed to load")).count();
        // Two failed loads: the first one and exactly one retry, after which the session starts
        // without an ad.
        assertEquals(2, failedLoads);
        waitUntil("the running session", () -> activity.getString(R.string.in_progress).equals(text(R.id.user_mining_status)));
    }

    @Test
    public void aRefreshIsSentAgainOnceTheServersTimeoutHasPassed() throws Exception {
        openDashboard();
        server.user(DEMO).balance = 2.25;
        pull();
        waitUntil("the first refresh", () -> "2.2500000000".equals(text(R.id.user_balance)));
        // Once the looper's clock has moved past the timeout, the next pull is sent again.
        settle(Constant.REFRESH_TIMEOUT);
        server.user(DEMO).coin = 5;
        pull();
        waitUntil("the refreshed silvers", () -> "5".equals(text(R.id.user_coin)));
    }

    @Test
    public void aStartAnsweredAfterTheScreenIsGoneStillSchedulesTheSessionsAlarm() {
        openDashboard(DEMO, "demo12345");
        click(activity.findViewById(R.id.startButton));
        // While the test holds the server's monitor the start gets no answer, so the activity is
        // destroyed before the reply arrives.
        synchronized (server) {
            click(activity.findViewById(R.id.startBtn));
            controller.pause().stop().destroy();
        }
        ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
        // The alarm is still scheduled, although the screen that sent the start is gone.
        waitUntil("the session's alarm", () -> alarms.getNextScheduledAlarm() != null);
    }

    @Test
    public void aTabOpenedBeforeTheDashboardsFirstAnswerLeavesTheAppRunning() throws Exception {
        server.user(DEMO).tourGuideDone = true;
        storeLogin(DEMO, "demo12345");
        launch();
        // The server answers nothing from the dashboard's creation until the wallet is open.
        CountDownLatch held = new CountDownLatch(1), walletOpen = new CountDownLatch(1);
        // The callback runs while the dashboard is being created, before it sends its first
        // request.
        activity.getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentCreated(FragmentManager manager, Fragment fragment, Bundle state) {
                if (!(fragment instanceof DashboardFragment)) return;
                new Thread(() -> {
                    synchronized (server) {
                        held.countDown();
                        // This thread keeps the server's monitor, and so holds every answer, until
                        // the wallet tab has been opened.
                        await(walletOpen);
                    }
                }).start();
                // Waiting here ensures the server is held before the dashboard can send anything.
                await(held);
            }
        }, false);
        waitUntil("the dashboard", () -> fragment(DashboardFragment.class) != null);
        click(activity.findViewById(R.id.wallet_nav_btn));
        walletOpen.countDown();
        // The dashboard's first answer arrives while the wallet is shown; the app must keep
        // running and hand the data on.
        waitForDashboard();
        click(activity.findViewById(R.id.home_nav_btn));
        waitUntil("the dashboard's balance", () -> "1.5000000000".equals(text(R.id.user_balance)));
    }

    private static void await(CountDownLatch latch) {
        try {
            // Returns after at most 20 seconds, whether or not the latch reached zero.
            latch.await(20, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void theHoursDialogIsAPanelShownAgainWithItsSilversAfterTheScreenIsRecreated() {
        openDashboard(DEMO, "demo12345");
        DashboardFragment dashboard = fragment(DashboardFragment.class);
        TimerFragmentDialog dialog = new TimerFragmentDialog(dashboard, dashboard);
        dialog.setMiningData(DashboardFragment.miningData);
        dialog.show(activity.getSupportFragmentManager(), "Custom");
        settle(100);
        // added as a panel over the dashboard: the system refuses a later change of the type
        Object window = ReflectionHelpers.callInstanceMethod(dialog.getDialog().getWindow().getDecorView(), "getViewRootImpl");
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL, (int) ReflectionHelpers.getField(window, "mOrigWindowType"));
        activity = controller.recreate().get();
        settle(100);
        // After recreation the fragment manager restores the dialog under its "Custom" tag.
        dialog = (TimerFragmentDialog) activity.getSupportFragmentManager().findFragmentByTag("Custom");
        // The restored dialog still shows the deduction of 3 silvers, so its mining data survived
        // recreation.
        assertEquals("-3", ((TextView) dialog.getDialog().findViewById(R.id.hoursDeduct)).getText().toString());
    }

    private void openDashboard() {
        openDashboard(DEMO, "demo12345");
        // Waiting for the starting balance of 1.5 ensures the first answer has reached the views
        // before a test reads them.
        waitUntil("the dashboard", () -> "1.5000000000".equals(text(R.id.user_balance)));
    }

    private String text(int id) {
        TextView view = activity.findViewById(id);
        // A view absent from the current screen reads as "", so the conditions passed to waitUntil
        // can compare text while screens change.
        return view == null ? "" : view.getText().toString();
    }

    /** What a pull on the dashboard's refresh layout starts. */
    private void pull() throws Exception {
        // SwipeRefreshLayout keeps its listener in a private field; calling it directly stands in
        // for the pull gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(activity.findViewById(R.id.swipeRefresh))).onRefresh();
    }

    /** start_mining.php as another client (or an earlier run of the app) calls it. */
    private void post(String email, String password, String reason, String coins) throws Exception {
        // The four fields go into the JSON body by string formatting, in the order email,
        // password, reason, coins.
        callServer("start_mining.php", String.format("{\"email\":\"%s\",\"password\":\"%s\",\"reason\":\"%s\",\"coins\":\"%s\"}",
                email, password, reason, coins));
    }
}
