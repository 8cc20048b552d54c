/*
 * Opens the wallet screen of the demo account and checks what it shows against the test server's
 * data: the balance, the next-income text, one row per server currency, and each row's icon loaded
 * from the server. One test starts a mining session on the server before the screen opens. Another
 * fires the pull-to-refresh listener directly, checks that a second refresh is refused and counts
 * the USD estimate updates. openWallet must run first, because it sets the view that text and the
 * row lookups read from.
 */
package com.zennerio.krypton;

import static org.junit.Assert.assertEquals;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zennerio.krypton.ui.fragments.WalletFragment;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;


/** The wallet's balance, next income and the currencies of get_currencies.php. */
public class WalletTest extends AppTest {
    /**
     * Root view of WalletFragment, set by openWallet.
     */
    private View wallet;

    @Test
    public void theWalletShowsTheBalanceAndEachCurrencysValue() {
        openWallet();
        assertEquals("1.5", text(R.id.user_balance));
        assertEquals(activity.getString(R.string.__), text(R.id.next_income));
        RecyclerView rows = wallet.findViewById(R.id.rvToken);
        String[] names = {"USD", "EUR", "GBP", "PKR"};
        double[] rates = {1, 0.92, 0.79, 278};
        for (int i = 0; i < names.length; i++) {
            View row = rows.getChildAt(i);
            assertEquals(names[i], ((TextView) row.findViewById(R.id.currency_name)).getText().toString());
            // Each row's value is the balance times 0.05 times that currency's rate. For EUR: 1.5
            // × 0.05 × 0.92 = 0.069.
            assertEquals(1.5 * 0.05 * rates[i], Double.parseDouble(((TextView) row.findViewById(R.id.value)).getText().toString()), 1e-9);
        }
        // The USD estimate is 1.5 × 0.05 × 1 = 0.075, the same as the USD row's value.
        waitUntil("the USD estimate", () -> text(R.id.usdBalance).contains("0.075"));
        ImageView icon = rows.getChildAt(0).findViewById(R.id.icon);
        waitUntil("the server's icon", () -> icon.getDrawable() instanceof TransitionDrawable
                && ((TransitionDrawable) icon.getDrawable()).getDrawable(1) instanceof BitmapDrawable);
    }

    @Test
    public void whileMiningTheNextIncomeIsTheWholeSessionsYield() throws Exception {
        callServer("start_mining.php", "{\"email\":\"demo@mail.example\",\"password\":\"demo12345\",\"reason\":\"start\",\"coins\":3}");
        openWallet();
        // The next income is the session's whole length times the token rate. The 21600 free
        // seconds plus 3 coins at 3600 s each give 32400 s, so with a rate r the text must equal
        // 32400 × r to within 1e-6.
        assertEquals((21600 + 3 * 3600) * Double.parseDouble(server.coinSettings().get("token")), Double.parseDouble(text(R.id.next_income)), 1e-6);
    }

    @Test
    public void aRefreshKeepsOneEstimateUpdateASecondAndASecondWithinTheTimeoutIsRefused() {
        openWallet();
        server.currencies().get(0).getAsJsonObject().addProperty("currency", "USDT");
        // Reads SwipeRefreshLayout's private mListener by reflection, so a refresh can be fired
        // without a swipe gesture.
        SwipeRefreshLayout.OnRefreshListener refresh = ReflectionHelpers.getField(wallet.findViewById(R.id.swipeRefresh), "mListener");
        refresh.onRefresh();
        waitUntil("the refreshed currencies", () -> viewWithText("USDT") != null);
        // A second refresh right after the first is expected to be refused with the
        // too-many-requests toast.
        refresh.onRefresh();
        assertEquals(activity.getString(R.string.too_many_requests_please_wait), lastToast());

        // A one-element array lets the anonymous watcher increment a counter, since a captured
        // local must be effectively final.
        int[] updates = {0};
        ((TextView) wallet.findViewById(R.id.usdBalance)).addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {}
            public void onTextChanged(CharSequence text, int start, int before, int count) {}
            public void afterTextChanged(Editable text) {
                updates[0]++;
            }
        });
        settle(10000);
        // Ten seconds of settled time should give ten text changes, one a second.
        assertEquals(10, updates[0]);
    }

    private void openWallet() {
        openDashboard("demo@mail.example", "demo12345");
        click(activity.findViewById(R.id.wallet_nav_btn));
        wallet = fragment(WalletFragment.class).getView();
        // Waiting for a view reading USD ensures the currency rows are filled before any test
        // reads them.
        waitUntil("the currencies", () -> viewWithText("USD") != null);
    }

    private String text(int id) {
        return ((TextView) wallet.findViewById(id)).getText().toString();
    }
}
