/*
 * Shows the user's team as a paged list fetched from the server. onViewCreated seeds myTeamData
 * with thirteen uid "-1" rows under a running shimmer, binds the adapter, wires bottom-of-scroll
 * paging and swipe refresh, and requests the first page. getMyTeam posts the stored email and
 * password with the current page and a page size of 10. Its response handler replaces the list on
 * page 1, hands later pages to the adapter, and moves page forward only after a non-empty page.
 * page, isLoading and myTeamData are shared by the scroll listener, the refresh listener and the
 * response handlers. The host activity must implement OpenFragmentByTagCallback, because onAttach
 * casts to it.
 */
package com.zennerio.krypton.ui.fragments.team;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.facebook.shimmer.Shimmer;
import com.google.gson.Gson;
import com.zennerio.krypton.R;
import com.zennerio.krypton.database.CustomSharedPreferences;
import com.zennerio.krypton.databinding.FragmentMyTeamBinding;
import com.zennerio.krypton.interfaces.OpenFragmentByTagCallback;
import com.zennerio.krypton.models.MyTeamDatum;
import com.zennerio.krypton.models.MyTeamModel;
import com.zennerio.krypton.ui.adapters.MyTeamAdapter;
import com.zennerio.krypton.utils.Constant;
import com.zennerio.krypton.utils.IMessage;
import com.zennerio.krypton.utils.RateLimitUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyTeamFragment extends Fragment {

    /**
     * Guards swipe refresh only: after one accepted refresh, further ones are refused until
     * Constant.REFRESH_TIMEOUT milliseconds have passed.
     */
    private final RateLimitUtil rateLimitUtil = new RateLimitUtil();
    FragmentMyTeamBinding binding;
    MyTeamAdapter myTeamAdapter;
    LinearLayoutManager layoutManager;
    /**
     * Set when a bottom-of-scroll fetch starts and blocks further ones. A non-empty response or an
     * error clears it; an empty page leaves it set.
     */
    boolean isLoading = false;
    /**
     * This same list object is given to each new adapter in setToAdapter, so clearing or refilling
     * it in place changes what that adapter holds.
     */
    List<MyTeamDatum> myTeamData = new ArrayList<>();
    private OpenFragmentByTagCallback openFragmentByTagCallback;
    /**
     * 1-based page number sent in the request body; it advances only after a page that held rows.
     */
    int page = 1;
    /**
     * Created on the first fetch and then reused for every later request.
     */
    RequestQueue requestQueue;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = FragmentMyTeamBinding.inflate(inflater, container, false);
        // The binding was inflated with attachToRoot false, so the fragment system attaches the
        // returned root itself.
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Placeholder rows (uid "-1") shown under the shimmer until the first response arrives
        myTeamData.add(new MyTeamDatum("-1", "                 ", "0", "          ", "", false, false, "0"));
        myTeamData.add(new MyTeamDatum("-1", "                 ", "0", "          ", "", false, false, "0"));
        myTeamData.add(new MyTeamDatum("-1", "                 ", "0", "          ", "", false, false, "0"));
        myTeamData.add(new MyTeamDatum("-1", "                 ", "0", "          ", "", false, false, "0"));
        myTeamData.add(new MyTeamDatum("-1", "                 ", "0", "          ", "", false, false, "0"));
        myTeamData.add(new MyTeamDatum("-1", "                 ", "0", "          ", "", false, false, "0"));
        myTeamData.add(new MyTeamDatum("-1", "                 ", "0", "          ", "", false, false, "0"));
        myTeamData.add(new MyTeamDatum("-1", "                 ", "0", "          ", "", false, false, "0"));
        myTeamData.add(new MyTeamDatum("-1", "                 ", "0", "          ", "", false, false, "0"));
        myTeamData.add(new MyTeamDatum("-1", "                 ", "0", "          ", "", false, false, "0"));
        myTeamData.add(new MyTeamDatum("-1", "                 ", "0", "          ", "", false, false, "0"));
        myTeamData.add(new MyTeamDatum("-1", "                 ", "0", "          ", "", false, false, "0"));
        myTeamData.add(new MyTeamDatum("-1", "                 ", "0", "          ", "", false, false, "0"));

        // The seed rows stay under the shimmer until the first response drops them.
        showShimmer(true);
        setToAdapter(view);

        initScrollListener();

        binding.swipeRefresh.setOnRefreshListener(() -> {
            if (rateLimitUtil.canSendRequest()) {
                rateLimitUtil.sendRequest();
                showShimmer(true);
                page = 1; // a refresh loads the list again from its first page
                getMyTeam(view);
            } else {
                IMessage.showIMessage(getString(R.string.too_many_requests_please_wait));
                binding.swipeRefresh.setRefreshing(false);
            }
            return null;
        });

        // Initial load, with page still 1.
        getMyTeam(view);

        // The "invite" tag is handled by the host through the callback stored in onAttach.
        binding.inviteTeam.setOnClickListener(view1 -> openFragmentByTagCallback.openFragmentByTag("invite"));

    }

    /**
     * Paging listens on the NestedScrollView, because the list scrolls inside it.
     */
    private void initScrollListener() {
        binding.nestedScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            if (v.getChildAt(v.getChildCount() - 1) != null) {
                // Triggers on downward scrolling once the bottom of the scroll content is reached.
                // For example, with content 3000 px tall and a viewport of 1800 px, it fires at
                // scrollY 1200 or more.
                if (scrollY >= (v.getChildAt(v.getChildCount() - 1).getMeasuredHeight() - v.getMeasuredHeight()) &&
                        scrollY > oldScrollY) {
                    int visibleItemCount = layoutManager.getChildCount();
                    int totalItemCount = layoutManager.getItemCount();
                    int pastVisibleItems = layoutManager.findFirstVisibleItemPosition();

                    if (!isLoading) {
                        // The end of the list counts as reached when the first visible position
                        // plus the visible count covers every item, e.g. 0 + 10 >= 10 items.
                        if (visibleItemCount + pastVisibleItems >= totalItemCount) {
                            //Bottom of the list
                            isLoading = true;
                            showShimmer(true);
                            // The scroll view serves as the view here; getMyTeam uses it only for
                            // its context and for page-1 rebinding.
                            getMyTeam(v);
                        }
                    }
                }
            }
        });
    }

    /**
     * Showing builds a fresh alpha-highlight shimmer each time. Hiding stops it, clears any
     * animation and removes the shimmer, so content is drawn without the effect.
     */
    private void showShimmer(boolean isShow) {
        if (isShow) {
            binding.shimmerLayout.setShimmer(new Shimmer.AlphaHighlightBuilder().build());
            binding.shimmerLayout.startShimmer();
        } else {
            binding.shimmerLayout.stopShimmer();
            binding.shimmerLayout.clearAnimation();
            binding.shimmerLayout.setShimmer(null);
        }
    }

    /**
     * Reads the saved credentials, builds a POST whose JSON body is produced in getBody, and
     * queues it. Results are handled in the two listeners below.
     */
    void getMyTeam(View view) {

        Map<String, Object> map = new CustomSharedPreferences(getContext()).getPrefData();
        String email, password;

        // If either key is missing, the value is null, and org.json's put with a null value leaves
        // that field out of the body.
        email = (String) map.get(Constant.EMAIL);
        password = (String) map.get(Constant.PASSWORD);

        String url = Constant.BASE_URL + Constant.GET_TEAM_END_POINT;

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, response -> {

            try {
                // The seed rows are removed before any real data is applied. An empty list throws
                // IndexOutOfBoundsException here, which is caught, and the list is cleared again.
                if (myTeamData.get(0).getUid() != null) {// resets the list
                    if (myTeamData.get(0).getUid().equals("-1")) {
                        myTeamData.clear();
                    }
                }
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
                myTeamData.clear();
            }

            MyTeamModel myTeamModel = new Gson().fromJson(response, MyTeamModel.class);
            // On a first page (the initial load or a refresh), a new layout manager and adapter
            // are bound over the shared list before that list is refilled.
            if (page == 1) {
                setToAdapter(view);
                myTeamData.clear(); // the first page replaces the rows shown before
                myTeamData.addAll(myTeamModel.getData());
            } else {
                // Later pages go through the adapter's addData instead of myTeamData directly.
                myTeamAdapter.addData(myTeamModel.getData());
                myTeamAdapter.notifyItemChanged(myTeamData.size() - 1);
            }

            // An empty page stops scroll paging: isLoading stays true and page stays put until a
            // later non-empty response or an error resets them.
            if (!myTeamModel.getData().isEmpty()) {
                isLoading = false;
                page++;
            } else {
                isLoading = true;
            }
            // The empty-state view is chosen only after the list has its final contents for this
            // response.
            noRecordSettings();
            showShimmer(false);
            binding.swipeRefresh.setRefreshing(false);
        }, error -> {
            error.printStackTrace();
            IMessage.showIMessage(Constant.TOAST_ERROR_MESSAGE);
            showShimmer(false);
            binding.swipeRefresh.setRefreshing(false);
            isLoading = false;
            myTeamData.clear();
            setToAdapter(view);
            noRecordSettings();
        }) {
            @Override
            public byte[] getBody() {
                JSONObject bodyJSON = new JSONObject();

                try {
                    bodyJSON.put("email", email);
                    bodyJSON.put("password", password);
                    bodyJSON.put("page", page);
                    bodyJSON.put("perPage", 10);

                } catch (JSONException e) {
                    noRecordSettings();
                    e.printStackTrace();
                    IMessage.showIMessage(Constant.TOAST_ERROR_MESSAGE);
                    showShimmer(false);
                    binding.swipeRefresh.setRefreshing(false);
                    isLoading = false;
                }

                // String.getBytes() uses the platform default charset, which is UTF-8 on Android.
                return bodyJSON.toString().getBytes();
            }

            @Override
            public String getBodyContentType() {
                return "application/json";
            }
        };
        // The queue takes the view's context the first time and is kept for later calls.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(view.getContext());
        requestQueue.add(stringRequest);
    }

    /**
     * Each call creates a new layout manager, and the scroll listener reads the layoutManager
     * field, so paging always measures the one currently bound.
     */
    private void setToAdapter(View view) {
        layoutManager = new LinearLayoutManager(getContext());
        myTeamAdapter = new MyTeamAdapter(view.getContext(), myTeamData);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(myTeamAdapter);
    }

    /**
     * Shows the list when it has rows and the "no record" view when it is empty.
     */
    private void noRecordSettings() {
        if (myTeamData.isEmpty()) {
            binding.recyclerView.setVisibility(View.GONE);
            binding.noRecord.setVisibility(View.VISIBLE);
        } else {
            binding.recyclerView.setVisibility(View.VISIBLE);
            binding.noRecord.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host does not implement OpenFragmentByTagCallback.
        openFragmentByTagCallback = (OpenFragmentByTagCallback) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment keeps no reference to the host after detaching.
        openFragmentByTagCallback = null;
    }

}
