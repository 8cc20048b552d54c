/*
 * Exercises the team features against the in-process server: the referral code screen, the paged
 * member list, referral rewards with their countdowns and claim-all, and bottom-bar navigation.
 * Tests first seed the server, either by setting `User` fields directly or by posting JSON to its
 * PHP endpoints through `callServer` with the `DEMO` and `FRIEND` prefixes. They then sign in
 * through `openDashboard` and reach a screen by clicking. Lookups go through `shown`, which
 * returns only visible fragments, and `row`, which climbs from a text to its list row. Blocks
 * synchronized on `server` hold its answers back, so the app can be recreated, closed or rebound
 * while a request is pending.
 */
package com.zennerio.krypton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.TransitionDrawable;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zennerio.krypton.ui.fragments.DashboardFragment;
import com.zennerio.krypton.ui.fragments.ProfileFragment;
import com.zennerio.krypton.ui.fragments.ReferralFragment;
import com.zennerio.krypton.ui.fragments.WalletFragment;
import com.zennerio.krypton.ui.fragments.mysterybox.MystryBoxFragment;
import com.zennerio.krypton.ui.fragments.team.ClaimRefferalRewardsFragment;
import com.zennerio.krypton.ui.fragments.team.MyTeamFragment;
import com.zennerio.krypton.utils.Constant;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** Referral, my team, referral rewards and navigation, against the replacement server. */
public class TeamTest extends AppTest {
    /**
     * Left open on purpose: each call appends its own fields and the closing brace, or only "}".
     */
    private static final String DEMO = "{\"email\":\"demo@mail.example\",\"password\":\"demo12345\"";
    private static final String FRIEND = "{\"email\":\"friend@mail.example\",\"password\":\"friend123\"";

    @Test
    public void referralShowsTheOwnCodeAndCopiesSharesAndExplainsIt() {
        openDashboard("demo@mail.example", "demo12345");
        click(activity.findViewById(R.id.inviteTeam));
        waitUntil("the referral screen", () -> shown(ReferralFragment.class) != null);
        // The code shown, copied and shared is "demo".
        assertNotNull(viewWithText("demo"));

        click(activity.findViewById(R.id.copy));
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("demo", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        click(activity.findViewById(R.id.share));
        // The share starts a chooser, and the send intent travels inside it as `EXTRA_INTENT`.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("My Refer Code is *demo*"));
        click(activity.findViewById(R.id.learnMore));
        assertEquals(server.settings().get("faq_link"), shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void theReferralScreenKeepsTheCodeWhenTheSystemRecreatesIt() {
        openDashboard("demo@mail.example", "demo12345");
        click(activity.findViewById(R.id.inviteTeam));
        waitUntil("the referral screen", () -> shown(ReferralFragment.class) != null);
        // While the lock is held the new activity's requests get no answer, so the code read right
        // after `recreate` comes from the fragment's kept state, not from a new load.
        synchronized (server) { // the recreated app's own requests wait
            activity = controller.recreate().get(); // e.g. a rotation
            assertEquals("demo", text(shown(ReferralFragment.class).getView(), R.id.code));
        }
    }

    @Test
    public void myTeamShowsEachMemberAndLoadsTheNextPageOnScroll() throws Exception {
        // Ten new members are listed before friend1, and the first page ends without showing
        // friend1.
        for (int i = 0; i < 10; i++) {
            callServer("create_account.php", "{\"name\":\"Member " + i + "\",\"email\":\"m" + i + "@mail.example\",\"phone\":\"+1555020000"
                    + i + "\",\"country\":\"Peru\",\"password\":\"member123\"}");
            server.user("m" + i + "@mail.example").invitedBy = server.user("demo@mail.example").id;
        }
        // friend starts mining, which later shows as friend's +0.05 income and green online
        // status.
        callServer("start_mining.php", FRIEND + ",\"reason\":\"start\",\"coins\":\"0\"}");
        callServer("claim_bonus.php", DEMO + "}");
        openDashboard("demo@mail.example", "demo12345");
        click(activity.findViewById(R.id.main_start));
        click(activity.getWindow().getDecorView().findViewById(R.id.item_1));
        waitUntil("the first page", () -> viewWithText("Member 0") != null);
        assertNull(viewWithText("friend1"));
        // A member that never mined gets the offline colour, applied as an SRC_ATOP filter.
        assertEquals(filter(R.color.offline), ((ImageView) row("Member 0").findViewById(R.id.status)).getColorFilter());

        NestedScrollView list = shown(MyTeamFragment.class).getView().findViewById(R.id.nestedScrollView);
        // Scrolling far past the end makes the list load its next page.
        list.scrollTo(0, 100000);
        waitUntil("the second page", () -> viewWithText("friend1") != null);
        View row = row("friend1");
        assertEquals("Friend User", text(row, R.id.fullName));
        assertEquals("0", text(row, R.id.totalTeam));
        // friend's mining start is worth +0.05 to demo.
        assertEquals("+0.05", text(row, R.id.income));
        assertEquals(filter(R.color.green), ((ImageView) row.findViewById(R.id.status)).getColorFilter());
    }

    @Test
    public void pullingTheTeamDownLoadsItAgain() throws Exception {
        openDashboard("demo@mail.example", "demo12345");
        click(activity.findViewById(R.id.main_start));
        click(activity.getWindow().getDecorView().findViewById(R.id.item_1));
        waitUntil("the team", () -> viewWithText("friend1") != null);
        callServer("create_account.php", "{\"name\":\"New Member\",\"email\":\"new@mail.example\",\"phone\":\"+15550300000\",\"country\":\"Peru\",\"password\":\"member123\"}");
        server.user("new@mail.example").invitedBy = server.user("demo@mail.example").id;
        RecyclerView list = shown(MyTeamFragment.class).getView().findViewById(R.id.recyclerView);
        // The refresh listener is read from `SwipeRefreshLayout`'s private `mListener` and called
        // directly, as a pull would.
        SwipeRefreshLayout.OnRefreshListener refresh = ReflectionHelpers.getField(shown(MyTeamFragment.class).getView().findViewById(R.id.swipeRefresh), "mListener");
        refresh.onRefresh();
        waitUntil("the new member", () -> viewWithText("New Member") != null);
        // friend1 and the new member make two rows.
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void aRowBoundAgainToAMemberWithoutAPictureKeepsThePlaceholder() throws Exception {
        callServer("create_account.php", "{\"name\":\"Pictured Member\",\"email\":\"pictured@mail.example\",\"phone\":\"+15550300002\",\"country\":\"Peru\",\"password\":\"member123\"}");
        server.user("pictured@mail.example").invitedBy = server.user("demo@mail.example").id;
        // Only this member has a picture, served by the test server.
        server.user("pictured@mail.example").profilePicture = server.baseUrl() + "images/demo.png";
        openDashboard("demo@mail.example", "demo12345");
        click(activity.findViewById(R.id.main_start));
        click(activity.getWindow().getDecorView().findViewById(R.id.item_1));
        waitUntil("the team", () -> viewWithText("friend1") != null && viewWithText("Pictured Member") != null);
        RecyclerView list = (RecyclerView) row("friend1").getParent();
        RecyclerView.ViewHolder holder = list.getChildViewHolder(row("friend1"));
        int pictured = list.getChildAdapterPosition(row("Pictured Member"));
        int friend = holder.getAdapterPosition();
        // Binding to the pictured member starts its picture load; the holder is rebound to friend1
        // before the lock lets that answer out.
        synchronized (server) { // as scrolling does: the row is bound again while its picture still loads
            ((RecyclerView.Adapter) list.getAdapter()).bindViewHolder(holder, pictured);
            ((RecyclerView.Adapter) list.getAdapter()).bindViewHolder(holder, friend);
        }
        // Three seconds of wall time let the late picture arrive and be handled.
        long end = System.currentTimeMillis() + 3000;
        waitUntil("the picture's answer", () -> System.currentTimeMillis() > end);
        // A `TransitionDrawable` here would mean the pictured member's image reached friend1's
        // rebound row.
        assertFalse(((ImageView) holder.itemView.findViewById(R.id.profile)).getDrawable() instanceof TransitionDrawable);
    }

    @Test
    public void anEmptyTeamShowsItsEmptyState() {
        // friend has no members, so the list stays hidden and the empty state shows.
        openDashboard("friend@mail.example", "friend123");
        click(activity.findViewById(R.id.main_start));
        click(activity.getWindow().getDecorView().findViewById(R.id.item_1));
        waitUntil("the empty state", () -> shown(MyTeamFragment.class).getView().findViewById(R.id.noRecord).isShown());
        assertFalse(shown(MyTeamFragment.class).getView().findViewById(R.id.recyclerView).isShown());
    }

    @Test
    public void claimAllCollectsTheTeamRewardsIntoTheBalance() throws Exception {
        // friend's mining start gives demo one reward of 0.05.
        callServer("start_mining.php", FRIEND + ",\"reason\":\"start\",\"coins\":\"0\"}");
        openDashboard("demo@mail.example", "demo12345");
        click(activity.findViewById(R.id.btnClaim));
        waitUntil("the reward rows", () -> viewWithText("friend1") != null);
        // The reward rows show amounts with four decimals.
        assertNotNull(viewWithText("+0.0500"));
        // the expiry counts down a day, once a second
        waitUntil("the expiry countdown", () -> shownTexts().stream().anyMatch(text -> text.matches("23:59:\\d\\d")));

        click(activity.findViewById(R.id.btnClaimReward));
        waitUntil("the collect dialog", () -> viewWithText("Kryptons Earned") != null);
        // The collect dialog shows five decimals followed by a plus sign.
        assertNotNull(viewWithText(String.format("%.5f+", 0.05)));
        assertNotNull(viewWithText(activity.getString(R.string.no_reward_available_to_claim)));
        assertNull(viewWithText("friend1"));
        // demo starts at 1.5, as the no-reward test shows, so the claimed 0.05 makes 1.55 on the
        // server before Collect is pressed.
        assertEquals(1.55, server.user("demo@mail.example").balance, 1e-6);
        click(viewWithText(activity.getString(R.string.collect)));
        click(activity.findViewById(R.id.home_nav_btn));
        // The home screen shows the balance with ten decimals.
        assertEquals("1.5500000000", text(activity.findViewById(android.R.id.content), R.id.user_balance));
    }

    @Test
    public void aRewardRowBoundAgainShowsOnlyTheCountdownOfItsNewReward() throws Exception {
        callServer("create_account.php", "{\"name\":\"Early Member\",\"email\":\"early@mail.example\",\"phone\":\"+15550300001\",\"country\":\"Peru\",\"password\":\"member123\"}");
        server.user("early@mail.example").invitedBy = server.user("demo@mail.example").id;
        // Early starts mining five hours back on the clock, so its reward has about 18 h left
        // against friend's 23 h.
        server.moveClock(-5 * 3600); // a reward that expires five hours before the other
        callServer("start_mining.php", "{\"email\":\"early@mail.example\",\"password\":\"member123\",\"reason\":\"start\",\"coins\":\"0\"}");
        server.moveClock(5 * 3600);
        callServer("start_mining.php", FRIEND + ",\"reason\":\"start\",\"coins\":\"0\"}");
        openDashboard("demo@mail.example", "demo12345");
        click(activity.findViewById(R.id.btnClaim));
        waitUntil("the reward rows", () -> viewWithText("friend1") != null && viewWithText("Early Member") != null);
        RecyclerView list = (RecyclerView) row("Early Member").getParent();
        RecyclerView.ViewHolder holder = list.getChildViewHolder(row("Early Member"));
        TextView countdown = holder.itemView.findViewById(R.id.progressText);
        waitUntil("the early reward's countdown", () -> countdown.getText().toString().startsWith("18:"));

        List<String> shown = new ArrayList<>();
        // The watcher records every text the countdown view receives from here on.
        countdown.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence text, int start, int count, int after) { }
            @Override public void onTextChanged(CharSequence text, int start, int before, int count) { }
            @Override public void afterTextChanged(Editable text) { shown.add(text.toString()); }
        });
        // as scrolling does: the holder is bound to the other reward
        ((RecyclerView.Adapter) list.getAdapter()).bindViewHolder(holder, list.getChildAdapterPosition(row("friend1")));
        waitUntil("the other reward's countdown", () -> shown.stream().anyMatch(text -> text.startsWith("23:")));
        // Texts up to the first new one are dropped. From then on only the new reward's countdown
        // may write; a leftover 18: tick would fail the check.
        shown.clear();
        waitUntil("three more ticks", () -> shown.size() >= 3);
        assertTrue("the old countdown still writes: " + shown, shown.stream().allMatch(text -> text.startsWith("23:")));
    }

    @Test
    public void claimAllWithNothingToClaimSaysSo() {
        // Without any mining start, demo has no rewards.
        openDashboard("demo@mail.example", "demo12345");
        click(activity.findViewById(R.id.btnClaim));
        waitUntil("the empty rewards", () -> viewWithText(activity.getString(R.string.no_reward_available_to_claim)) != null);
        click(activity.findViewById(R.id.btnClaimReward));
        assertEquals("You currently have no rewards available for claiming.", lastToast());
        // The refused claim leaves demo's starting balance of 1.5.
        assertEquals(1.5, server.user("demo@mail.example").balance, 0);
    }

    @Test
    public void theBottomBarTheCentreMenuAndBackMoveBetweenScreens() {
        openDashboard("demo@mail.example", "demo12345");
        int[] buttons = {R.id.coin_nav_btn, R.id.wallet_nav_btn, R.id.profile_nav_btn, R.id.home_nav_btn};
        // Each screen pairs with the button at the same index.
        Class<?>[] screens = {MystryBoxFragment.class, WalletFragment.class, ProfileFragment.class, DashboardFragment.class};
        for (int i = 0; i < buttons.length; i++) {
            click(activity.findViewById(buttons[i]));
            settle(300);
            assertNotNull(screens[i].getSimpleName(), shown(screens[i].asSubclass(Fragment.class)));
        }
        click(activity.findViewById(R.id.main_start));
        // The centre menu's second item is not built yet and only shows a toast.
        click(activity.getWindow().getDecorView().findViewById(R.id.item_2));
        assertEquals("Coming Soon", lastToast());
        click(activity.findViewById(R.id.main_start));
        click(activity.getWindow().getDecorView().findViewById(R.id.item_1));
        settle(300);
        assertNotNull(shown(MyTeamFragment.class));
        assertEquals(activity.getString(R.string.team), text(activity.findViewById(android.R.id.content), R.id.fragment_title));

        // `back_btn` returns from the team screen to the dashboard without finishing. The system
        // back on the dashboard then finishes the activity.
        click(activity.findViewById(R.id.back_btn));
        settle(300);
        assertNotNull(shown(DashboardFragment.class));
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aRefusedClaimKeepsTheRewardsAndShowsTheError() throws Exception {
        callServer("start_mining.php", FRIEND + ",\"reason\":\"start\",\"coins\":\"0\"}");
        openDashboard("demo@mail.example", "demo12345");
        click(activity.findViewById(R.id.btnClaim));
        waitUntil("the reward rows", () -> viewWithText("friend1") != null);
        // The ban is set after the rows show, so the claim request itself is refused.
        server.user("demo@mail.example").accountStatus = "ban";
        click(activity.findViewById(R.id.btnClaimReward));
        waitUntil("the error", () -> Constant.TOAST_ERROR_MESSAGE.equals(lastToast()));
        assertNotNull(viewWithText("friend1"));
        assertNull(viewWithText("Kryptons Earned"));
        assertEquals(1.5, server.user("demo@mail.example").balance, 0);
    }

    @Test
    public void aClaimWhoseAdFindsNoFillClaimsAndStopsLoading() throws Exception {
        server.adsSettings().put("reward_button", "inter|fb"); // the server sends no Facebook ids: no fill
        callServer("start_mining.php", FRIEND + ",\"reason\":\"start\",\"coins\":\"0\"}");
        openDashboard("demo@mail.example", "demo12345");
        click(activity.findViewById(R.id.btnClaim));
        waitUntil("the reward rows", () -> viewWithText("friend1") != null);
        activity.findViewById(R.id.btnClaimReward).performClick();
        for (int i = 0; i < 100; i++) shadowOf(Looper.getMainLooper()).runOneTask(); // bounded: a reload at once would never end
        long failedLoads = ShadowLog.getLogsForTag("FACEBOOK_ADS").stream().filter(log -> log.msg.contains("failed to load")).count();
        // The log shows the first load and one retry; the claim still goes through and the collect
        // dialog appears.
        assertEquals(2, failedLoads);
        waitUntil("the collect dialog", () -> viewWithText("Kryptons Earned") != null);
    }

    @Test
    public void theRewardsArrivingAfterTheAppClosedLeaveTheTourAlone() throws Exception {
        callServer("start_mining.php", FRIEND + ",\"reason\":\"start\",\"coins\":\"0\"}");
        openDashboard("demo@mail.example", "demo12345");
        // the tour stored up to its claim-all step
        activity.getSharedPreferences(Constant.MY_DATA_PREFERENCE, Context.MODE_PRIVATE).edit()
                .putString("tourGuide", "{\"total_members\":true,\"total_krypton\":true,\"claim_all_btn\":false}").commit();
        View rewards;
        // The click and the destroy both happen while the lock is held, so the rewards answer
        // reaches the fragment only after the activity is gone.
        synchronized (server) { // the server answers once the app is closed
            click(activity.findViewById(R.id.btnClaim));
            rewards = fragment(ClaimRefferalRewardsFragment.class).getView();
            controller.pause().stop().destroy();
        }
        // The kept view still gets the answer's count of one reward.
        waitUntil("the reward rows", () -> "1".contentEquals(((TextView) rewards.findViewById(R.id.totalItems)).getText()));
    }

    @Override
    protected void openDashboard(String email, String password) {
        // Every team test opens the dashboard with an extra 500 ms settle.
        super.openDashboard(email, password);
        settle(500);
    }

    private <T extends Fragment> T shown(Class<T> type) {
        // Only a visible fragment is returned, so a fragment that is attached but hidden or
        // without a shown view gives null.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.isVisible()) return type.cast(fragment);
        }
        return null;
    }

    /** The list row that shows the text. */
    private View row(String text) {
        // Precondition: the text sits inside a `RecyclerView` row; the loop climbs until the
        // parent is the list.
        View view = viewWithText(text);
        while (!(view.getParent() instanceof RecyclerView)) view = (View) view.getParent();
        return view;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private PorterDuffColorFilter filter(int color) {
        // Built the way the status icon is tinted, with the colour resource and SRC_ATOP, so it
        // compares equal to the icon's filter.
        return new PorterDuffColorFilter(activity.getColor(color), PorterDuff.Mode.SRC_ATOP);
    }

}
