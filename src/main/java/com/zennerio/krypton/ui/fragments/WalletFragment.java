/*
 * Shows the user's token balance, an approximate USD value and a list of currency conversions of
 * that balance, all derived from the static mining data held by DashboardFragment. On view
 * creation five placeholder rows are bound under a shimmer, calculations() fills the balance
 * fields and getCurrencies() fetches the real rates with Volley. Pull-to-refresh repeats the fetch
 * when the rate limiter allows. A successful fetch converts each rate into a balance value,
 * rebinds the list and starts a handler loop that rewrites the USD label every second until the
 * view is destroyed.
 */
package com.zennerio.krypton.ui.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.facebook.shimmer.Shimmer;
import com.google.gson.Gson;
import com.zennerio.krypton.R;
import com.zennerio.krypton.databinding.FragmentWalletBinding;
import com.zennerio.krypton.models.Currencies;
import com.zennerio.krypton.models.Currency;
import com.zennerio.krypton.ui.adapters.CurrencyAdapter;
import com.zennerio.krypton.ui.fragments.team.ClaimRefferalRewardsFragment;
import com.zennerio.krypton.utils.Constant;
import com.zennerio.krypton.utils.IMessage;
import com.zennerio.krypton.utils.RateLimitUtil;

import java.math.BigDecimal;
import java.util.ArrayList;

public class WalletFragment extends Fragment {

    FragmentWalletBinding binding;
    /**
     * Replaced by a fresh list at the start of each fetch, so the adapter keeps the list it was
     * last bound to until initRecyclerView() runs again.
     */
    private ArrayList<Currencies> currenciesArrayList;
    CurrencyAdapter currencyAdapter;
    /**
     * Balance last used for the USD label, read again from DashboardFragment on every tick.
     */
    double balance;

    RateLimitUtil rateLimitUtil = new RateLimitUtil();
    private RequestQueue queue;

    private final Handler handler = new Handler();
    /**
     * Self-rescheduling tick: each run posts itself again 1000 ms later, so one post keeps it
     * going until removeCallbacks stops it.
     */
    private final Runnable myRunnable = new Runnable() {
        @Override
        public void run() {
            setUsdValue();
            // Run the update code again after 1 seconds
            handler.postDelayed(this, 1000);
        }
    };

    public WalletFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentWalletBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Five blank rows with "--" values give the shimmer something to draw while the request is
        // in flight.
        currenciesArrayList = new ArrayList<>();
        currenciesArrayList.add(new Currencies("    ", "--", "image1"));
        currenciesArrayList.add(new Currencies("    ", "--", "image1"));
        currenciesArrayList.add(new Currencies("    ", "--", "image1"));
        currenciesArrayList.add(new Currencies("    ", "--", "image1"));
        currenciesArrayList.add(new Currencies("    ", "--", "image1"));
        initRecyclerView();
        showShimmer(true);
        listeners();
        // Fills the balance fields at once from data already held, without waiting for the network
        // call that follows.
        calculations();
        getCurrencies();

    }

    /**
     * Starting attaches a new alpha-highlight shimmer each time; stopping also clears any running
     * view animation and detaches the shimmer so nothing keeps animating.
     */
    private void showShimmer(boolean isShown){
        if(isShown){
            binding.shimmerLayout.setShimmer(new Shimmer.AlphaHighlightBuilder().build());
            binding.shimmerLayout.startShimmer();
        }else{
            binding.shimmerLayout.stopShimmer();
            binding.shimmerLayout.clearAnimation();
            binding.shimmerLayout.setShimmer(null);
        }

    }
    private void getCurrencies(){
        currenciesArrayList = new ArrayList<>();
        String url = Constant.BASE_URL + Constant.CURRENCY_END_POINT;
        if (queue == null) {
            // The queue is created once per fragment instance and reused by later refreshes.
            queue = Volley.newRequestQueue(binding.getRoot().getContext());
        }

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.GET, url, null,
                response -> {

                    String jsonData = response.toString();
                    Gson gson = new Gson();
                    Currency currency = gson.fromJson(jsonData, Currency.class);
                    // Rows are converted only when the response reports success and the
                    // dashboard's mining data exists, since each row is multiplied by that
                    // balance; anything else goes to the error toast branch.
                    if (currency != null && currency.getSuccess() && DashboardFragment.miningData != null) {
                        currenciesArrayList.addAll(currency.getData());
                        double convertedValue = 0;

                        for (int i = 0; i < currenciesArrayList.size(); i++) {
                            // Each rate becomes balance × TOKEN_PRICE × rate and overwrites the
                            // row's value in place; for example a balance of "2", a price of 0.5
                            // and a rate of "3" give 3.0.
                            convertedValue = Double.parseDouble(DashboardFragment.miningData.getBalance()) * Constant.TOKEN_PRICE * Double.parseDouble(currenciesArrayList.get(i).getValue());
                            // Going through a BigDecimal of the double's string drops trailing
                            // zeros and avoids exponent notation, so 3.0 becomes "3" and 1.0E-5
                            // becomes "0.00001".
                            String createUsdBal = new BigDecimal(String.valueOf(convertedValue)).stripTrailingZeros().toPlainString();
                            currenciesArrayList.get(i).setValue(createUsdBal);

                        }


// Start the initial runnable task by posting through the handler, ending the loop an earlier fetch started
                        handler.removeCallbacks(myRunnable);
                        handler.postDelayed(myRunnable, 1000);
                        // Rebinds the adapter to the newly converted list.
                        initRecyclerView();
                    } else {
                        // Handle the case when the API call is successful but data is empty or incorrect
                        Log.e("API Response", "API call failed or data empty");
                        IMessage.showIMessage(Constant.TOAST_ERROR_MESSAGE);
                    }
                    // Runs after both the success and the empty-data branch, so the refresh
                    // spinner and shimmer stop once any response arrives.
                    binding.swipeRefresh.setRefreshing(false);
                    showShimmer(false);
                },
                error -> {
                    // Handle Volley error
                    Log.e("Volley Error", String.valueOf(error.getMessage()));
                    binding.swipeRefresh.setRefreshing(false);
                    IMessage.showIMessage(error.getMessage());
                    showShimmer(true);
                    showShimmer(false);
                }
        );

// Add the request to the queue
        queue.add(jsonObjectRequest);
    }



    private void setUsdValue(){
        // Prefers the dashboard's live balance_; a value of exactly 0 is treated as not yet set
        // and falls back to the parsed mining-data balance.
        balance = DashboardFragment.balance_;
        if(balance == 0){
            balance = Double.parseDouble(DashboardFragment.miningData.getBalance());
        }

        double usdValue = Constant.TOKEN_PRICE * balance;
        String createUsdBal = new BigDecimal(String.valueOf(usdValue)).stripTrailingZeros().toPlainString();

        try{
            // %.8s cuts the formatted string to eight characters, so "0.123456789" shows as
            // "0.123456". getResources() throws IllegalStateException once the fragment is
            // detached; the catch absorbs it so the tick still reposts itself.
            binding.usdBalance.setText(String.format(" %s %.8s usd", getResources().getString(R.string.approximately),createUsdBal));
        }catch (IllegalStateException e){
            e.printStackTrace();
        }

    }

    /**
     * Builds a new adapter over whatever currenciesArrayList holds now; it runs once with the
     * placeholders and again after each successful fetch. Nested scrolling is turned off so the
     * list scrolls with its parent.
     */
    private void initRecyclerView( ) {
        currencyAdapter = new CurrencyAdapter(getContext(), currenciesArrayList);
        binding.rvToken.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.rvToken.setAdapter(currencyAdapter);
        ViewCompat.setNestedScrollingEnabled(binding.rvToken,false);

    }


    private void listeners(){
        binding.swipeRefresh.setOnRefreshListener(() -> {
            // A refresh goes out only when the rate limiter permits; recording the request before
            // the call starts the cooldown.
            if (rateLimitUtil.canSendRequest()) {
                showShimmer(true);
                // Update last request timestamp and make the API call
                rateLimitUtil.sendRequest();
                getCurrencies();
            } else {
                // A denied refresh stops the spinner and shimmer at once so the screen does not
                // stay in a loading state.
                IMessage.showIMessage(getString(R.string.too_many_requests_please_wait));
                binding.swipeRefresh.setRefreshing(false);
                showShimmer(false);
            }
            return null;
        });
    }

    /**
     * Does nothing until DashboardFragment has mining data. While mining is "in_progress", next
     * income is total mining seconds × tokens per second, e.g. 100 × 0.5 = 50.0; otherwise a
     * placeholder string is shown. Numbers go through %s and are cut to ten characters, so
     * 12.345678901234 shows as "12.3456789".
     */
    private void calculations() {
        if (DashboardFragment.miningData == null) {
            return;
        }
        double currBal = Double.parseDouble(DashboardFragment.miningData.getBalance());
        if (DashboardFragment.miningData.getMessage().equals("in_progress")) {

            double nextIncome = Double.parseDouble(DashboardFragment.miningData.getTotalMiningTimeInSec()) * Double.parseDouble(DashboardFragment.miningData.getTokenPerSec());
            binding.userBalance.setText(String.format("%.10s", currBal));
            binding.nextIncome.setText(String.format("%.10s", nextIncome));
        } else {
            binding.userBalance.setText(String.format("%.10s", currBal));
            binding.nextIncome.setText(getResources().getString(R.string.__));
        }
        // A referral reward of exactly 0 shows the placeholder instead of a number.
        if (ClaimRefferalRewardsFragment._user_total_reward == 0) {
            binding.otherIncome.setText(getResources().getString(R.string.__));
        } else {
            binding.otherIncome.setText(String.format("%.10s", ClaimRefferalRewardsFragment._user_total_reward));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the per-second USD loop so it no longer touches the binding after the view is
        // gone.
        handler.removeCallbacks(myRunnable);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Recomputes the balance fields when the fragment is shown again, since the dashboard
            // values may have changed while it was hidden.
            calculations();
        }
    }
}
