/*
 * Shows a two-column grid of mystery boxes fetched for the stored account, runs a countdown per
 * box, and hands off to another fragment when a box is opened. The box list, the selected position
 * and the countdown timer are static, so they outlive this fragment's view and are shared with
 * other code. Placeholders with id -1 fill an empty list under a shimmer until the first response
 * arrives. A successful response replaces the whole list and restarts each box's timer, an error
 * strips the placeholders, and pull-to-refresh repeats the request when the rate limiter allows.
 */
package com.zennerio.krypton.ui.fragments.mysterybox;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;

import com.facebook.shimmer.Shimmer;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.zennerio.krypton.R;
import com.zennerio.krypton.apis.MysteryBoxApi;
import com.zennerio.krypton.database.CustomSharedPreferences;
import com.zennerio.krypton.databinding.FragmentMystryBoxBinding;
import com.zennerio.krypton.interfaces.MysteryBoxOpenItem;
import com.zennerio.krypton.interfaces.OpenFragmentByTagCallback;
import com.zennerio.krypton.models.MysteryBoxModel;
import com.zennerio.krypton.ui.adapters.MysteryBoxAdapter;
import com.zennerio.krypton.utils.Constant;
import com.zennerio.krypton.utils.CountdownTimer;
import com.zennerio.krypton.utils.IMessage;
import com.zennerio.krypton.utils.RateLimitUtil;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MystryBoxFragment extends Fragment implements MysteryBoxOpenItem {

    FragmentMystryBoxBinding binding;
    private OpenFragmentByTagCallback openFragmentByTagCallback;

    /**
     * Static, so a recreated view keeps showing the last loaded boxes; entries with a negative id
     * are placeholders.
     */
    public static ArrayList<MysteryBoxModel> mysteryBoxModelArrayList = new ArrayList<>();
    MysteryBoxAdapter mysteryBoxAdapter;
    /**
     * Index of the box last opened through openItem().
     */
    public static int position = 0;
    MysteryBoxApi mysteryBoxApi;

    RateLimitUtil rateLimitUtil = new RateLimitUtil();

    /**
     * One timer registry shared by every instance, keyed by the box id as a string, with time
     * shown as hours, minutes and seconds.
     */
    public static CountdownTimer countdownTimer = new CountdownTimer("%02dh %02dm %02ds");


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentMystryBoxBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        listeners();
        getMysteryBoxes();
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden){
            // Redraws from the shared list on return, picking up changes made while hidden, such
            // as a finished timer setting a box's left time to 0.
            mysteryBoxAdapter.notifyDataSetChanged();
        }
    }

    private void listeners() {
        binding.swipeRefresh.setOnRefreshListener(() -> {
            // A refresh goes out only when the rate limiter permits; otherwise the spinner is
            // stopped and a wait message is shown.
            if (rateLimitUtil.canSendRequest()) {
                // Make the API call
                rateLimitUtil.sendRequest();
                getMysteryBoxes();
            } else {
                IMessage.showIMessage(getString(R.string.too_many_requests_please_wait));
                binding.swipeRefresh.setRefreshing(false);
            }
            return null;
        });

        // Placeholder boxes shown while the real list is loading, where no list is kept from before
        if (mysteryBoxModelArrayList.isEmpty()) {
            mysteryBoxModelArrayList.add(new MysteryBoxModel(-1, "                        ", 5, 3,
                    100, 200, 50, 10.0f,
                    60, 300, 50, 50,
                    "image1.jpg","bg1.jpg","shadow1.jpg","straight1.jpg","blue"));
            mysteryBoxModelArrayList.add(new MysteryBoxModel(-1, "                        ", 4, 2,
                    150, 250, 60, 12.0f,
                    45, 280, 60, 40,
                    "image2.jpg","bg2.jpg","shadow2.jpg","straight2.jpg","red"));
            mysteryBoxModelArrayList.add(new MysteryBoxModel(-1, "                        ", 3, 1,
                    200, 300, 70, 14.0f,
                    30, 260, 70, 30,
                    "image3.jpg","bg3.jpg","shadow3.jpg","straight3.jpg","green"));
            mysteryBoxModelArrayList.add(new MysteryBoxModel(-1, "                        ", 2, 0,
                    250, 350, 80, 16.0f,
                    15, 240, 80, 20,
                    "image4.jpg","bg4.jpg","shadow4.jpg","straight4.jpg","yellow"));
        }

        // Must follow the placeholder step so the first adapter binds to a non-empty list; the
        // shimmer runs until the first response or error.
        initRecyclerView();
        showShimmer(true);
    }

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

    private void getMysteryBoxes(){

        // Credentials come from saved preferences and are cast to String; a missing key gives
        // null, which is passed on unchanged.
        Map<String, Object> map = new CustomSharedPreferences(getContext()).getPrefData();
        String email = (String) map.get(Constant.EMAIL);
        String pass = (String) map.get(Constant.PASSWORD);


        // A new API object is built for each request from the view's context.
        mysteryBoxApi = new MysteryBoxApi(binding.getRoot().getContext());
        mysteryBoxApi.getMysteryBox(email, pass, new MysteryBoxApi.ApiListener() {
            @Override
            public void onSuccessJsonObject(JSONObject jsonObject) {

            }

            @Override
            public void onSuccessJsonArray(JSONArray jsonArray) {
                Gson gson = new Gson();
                JsonArray boxes = JsonParser.parseString(jsonArray.toString()).getAsJsonArray();
                if (mysteryBoxModelArrayList != null) {
                    // The list is cleared and refilled in place, so the static reference stays the
                    // same object.
                    mysteryBoxModelArrayList.clear();
                }
                for (JsonElement element : boxes) {
                    MysteryBoxModel mysteryBox = gson.fromJson(element, MysteryBoxModel.class);
                    mysteryBoxModelArrayList.add(mysteryBox);
                    // Destroying any timer under the same id first means a refresh restarts each
                    // countdown from the server's left time instead of running two timers for one
                    // box.
                    countdownTimer.destroyTimer(mysteryBox.getId().toString());
                    countdownTimer.startCountdownTimer(mysteryBox.getId().toString(), mysteryBox.getTotalLeftTime(), new CountdownTimer.CountdownCallback() {
                        @Override
                        public void onTick(String formattedTime, int secondsLeft) {

                        }

                        @Override
                        public void onFinish() {
                            // Marks the box as finished in the shared model; the change is held
                            // there for the next redraw of the grid.
                            mysteryBox.setTotalLeftTime(0);

                        }
                    });
                }
                showShimmer(false);
                // A new adapter is bound after the list is filled, so an empty response array
                // leaves an empty grid.
                initRecyclerView();
                binding.swipeRefresh.setRefreshing(false);
            }

            @Override
            public void onError(String error) {
                IMessage.showIMessage("Network issue");
                // Walks backwards so removing an entry does not shift the ones still to be
                // checked; real boxes from an earlier load stay.
                for (int i = mysteryBoxModelArrayList.size() - 1; i >= 0; i--) {
                    if (mysteryBoxModelArrayList.get(i).getId() < 0) mysteryBoxModelArrayList.remove(i); // the placeholders
                }
                mysteryBoxAdapter.notifyDataSetChanged();
                binding.swipeRefresh.setRefreshing(false);
                showShimmer(false);
            }
        });
    }

    private void initRecyclerView( ) {
        mysteryBoxAdapter = new MysteryBoxAdapter(getContext(), mysteryBoxModelArrayList,this);
        binding.rvMysteryBox.setLayoutManager(new GridLayoutManager(getContext(), 2));
        binding.rvMysteryBox.setAdapter(mysteryBoxAdapter);
        ViewCompat.setNestedScrollingEnabled(binding.rvMysteryBox,false);

    }

    @Override
    public void onAttach(@NonNull Context context) {
        // The cast below throws ClassCastException when the host activity does not implement
        // OpenFragmentByTagCallback.
        super.onAttach(context);

        // Get reference to the activity (assuming it implements OpenFragmentByTagCallback)
        openFragmentByTagCallback = (OpenFragmentByTagCallback) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Clear the reference to the callback
        openFragmentByTagCallback = null;
    }

    @Override
    public void openItem(int position) {
        // The chosen index is stored statically before the activity is asked to switch to the
        // "mysteryBoxOpen" fragment, so it is already set when the switch happens.
        MystryBoxFragment.position = position;
        // Call the delegate method in the activity
        openFragmentByTagCallback.openFragmentByTag("mysteryBoxOpen");
    }
}
