/*
 * A screen that lists the team (referral) rewards the server reports for the signed-in user,
 * totals their amounts and walks the user through a three-step tour. On view creation it binds
 * nine placeholder rows under a shimmer, then callHistoryApi posts the stored email and password.
 * The response replaces the shared list, rebuilds the adapter and sums the amounts into the static
 * _user_total_reward. Swipe-to-refresh repeats the fetch through a rate limiter. After each
 * successful load, checkTourGuide reads a JSON map of booleans from SharedPreferences, and
 * setGuided and tourGuideListener advance it, handing the last step to the host through
 * GuidedCallBack.
 */
package com.zennerio.krypton.ui.fragments.team;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.facebook.shimmer.Shimmer;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.dialogs.GuideDialog;
import com.kongzue.dialogx.dialogs.MessageDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.zennerio.krypton.R;
import com.zennerio.krypton.database.CustomSharedPreferences;
import com.zennerio.krypton.databinding.FragmentClaimRefferalRewardsBinding;
import com.zennerio.krypton.interfaces.GuidedCallBack;
import com.zennerio.krypton.models.TeamDetail;
import com.zennerio.krypton.models.TeamRewardData;
import com.zennerio.krypton.ui.adapters.TeamRewardAdapter;
import com.zennerio.krypton.ui.fragments.DashboardFragment;
import com.zennerio.krypton.utils.Constant;
import com.zennerio.krypton.utils.IMessage;
import com.zennerio.krypton.utils.RateLimitUtil;

import java.lang.reflect.Type;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The hosting Activity must implement GuidedCallBack, because onAttach casts the context to it.
 */
public class ClaimRefferalRewardsFragment extends Fragment {

    /**
     * Set in onCreateView; every UI method below reads views through it, so none of them may run
     * before the view exists.
     */
    FragmentClaimRefferalRewardsBinding binding;
    TeamRewardAdapter teamRewardAdapter;
    /**
     * Zeroed at the start of each fetch and rebuilt from the parsed amounts. Being static, it is
     * shared by all instances and read by showCollectDialog when crediting the dashboard balance.
     */
    public static double _user_total_reward = 0.0;
    /**
     * Parsing reassigns this field to a new list rather than filling the old one, so any adapter
     * built earlier still points at the previous object until setToAdapter runs again.
     */
    ArrayList<TeamDetail> teamRewardDataArrayList = new ArrayList<>();
    /**
     * Gates only swipe-to-refresh; the first fetch in onViewCreated skips it.
     */
    private final RateLimitUtil rateLimitUtil = new RateLimitUtil();
    /**
     * Assigned in onAttach and nulled in onDetach; only valid while the fragment is attached.
     */
    GuidedCallBack guidedCallBack;
    /**
     * Created on the first fetch and reused by later refreshes of the same instance.
     */
    RequestQueue requestQueue;


    public ClaimRefferalRewardsFragment() {
        // Required empty public constructor
    }


    @SuppressLint("SetTextI18n")
    public void clearList(){
        showCollectDialog();
        teamRewardAdapter.clear();
        teamRewardDataArrayList.clear();
        noRecordSettings();
        _user_total_reward=0;
        // MessageFormat formats the double with the default locale's number format, keeping at
        // most three fraction digits and grouping thousands, e.g. 1234.56789 becomes "1,234.568"
        // in an English locale.
        binding.totalReward.setText(MessageFormat.format("{0}", _user_total_reward));
        binding.totalItems.setText(MessageFormat.format("{0}", teamRewardDataArrayList.size()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = FragmentClaimRefferalRewardsBinding.inflate(inflater, container, false);
        return binding.getRoot();

    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.swipeRefresh.setOnRefreshListener(() -> {
            // When the limiter refuses, the spinner is stopped here, because no request will
            // arrive to stop it.
            if (rateLimitUtil.canSendRequest()) {
                rateLimitUtil.sendRequest();
                showShimmer(true);
                callHistoryApi(view);
            } else {
                IMessage.showIMessage(getString(R.string.too_many_requests_please_wait));
                binding.swipeRefresh.setRefreshing(false);
            }
            // The listener type expects a return value; null is returned on both branches.
            return null;

        });
        // Placeholder rows shown under the shimmer while loading
        teamRewardDataArrayList.add(new TeamDetail("-1","           ","           ","           ","           ","           ","           "));
        // Nine identical rows with id "-1" and blank-space fields; the response handler clears
        // them before parsing.
        teamRewardDataArrayList.add(new TeamDetail("-1","           ","           ","           ","           ","           ","           "));
        teamRewardDataArrayList.add(new TeamDetail("-1","           ","           ","           ","           ","           ","           "));
        teamRewardDataArrayList.add(new TeamDetail("-1","           ","           ","           ","           ","           ","           "));
        teamRewardDataArrayList.add(new TeamDetail("-1","           ","           ","           ","           ","           ","           "));
        teamRewardDataArrayList.add(new TeamDetail("-1","           ","           ","           ","           ","           ","           "));
        teamRewardDataArrayList.add(new TeamDetail("-1","           ","           ","           ","           ","           ","           "));
        teamRewardDataArrayList.add(new TeamDetail("-1","           ","           ","           ","           ","           ","           "));
        teamRewardDataArrayList.add(new TeamDetail("-1","           ","           ","           ","           ","           ","           "));
        // The adapter is bound before the fetch so the placeholders render at once.
        setToAdapter(view);
        showShimmer(true);
        callHistoryApi(view);
    }

    /**
     * true installs a fresh alpha-highlight shimmer and starts it; false stops it and removes the
     * shimmer so the content draws normally.
     */
    private void showShimmer(boolean show) {
        if (show) {
            binding.shimmerLayout.setShimmer(new Shimmer.AlphaHighlightBuilder().build());
            binding.shimmerLayout.startShimmer();
        } else {
            binding.shimmerLayout.stopShimmer();
            binding.shimmerLayout.clearAnimation();
            binding.shimmerLayout.setShimmer(null);
        }
    }


    @SuppressLint({"SetTextI18n", "NotifyDataSetChanged"})
    void callHistoryApi(View view) {
        // Reset before the request so repeated refreshes do not add onto an earlier total.
        _user_total_reward = 0;
        // Credentials come from the stored preference map and are cast to String; a missing key
        // yields null.
        Map<String, Object> data = new CustomSharedPreferences(getContext()).getPrefData();
        String email = (String) data.get(Constant.EMAIL);
        String password = (String) data.get(Constant.PASSWORD);
        String url = Constant.BASE_URL + Constant.BONUS_HISTORY_END_POINT;

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                response -> {


                    // Parse the JSON response here
                    try {
                        // Drops the placeholders or the previous results before the new data is
                        // parsed.
                        teamRewardDataArrayList.clear();
                        // Fails with JSONException when the response has no "status"
                        new JSONObject(response).getString("status");
                        Gson gson = new Gson();

                        // Define the type for the wrapper (TeamRewardData)
                        Type teamRewardDataType = new TypeToken<TeamRewardData>() {}.getType();

                        // Define the type for the list of team details
                        Type teamDetailListType = new TypeToken<List<TeamDetail>>() {}.getType();

                        // First parse the entire response into TeamRewardData
                        TeamRewardData teamRewardData = gson.fromJson(response, teamRewardDataType);

                        // Then extract the list of team details from teamRewardData.getData()
                        String dataJson = gson.toJson(teamRewardData.getData());
                        teamRewardDataArrayList = gson.fromJson(dataJson, teamDetailListType);
                        if (teamRewardDataArrayList == null) teamRewardDataArrayList = new ArrayList<>(); // an answer without data


                        // The adapter is rebuilt and amounts summed only when status equals
                        // "success" and the list is non-empty.
                        if (teamRewardData.getStatus().equals("success")) {
                            if (!teamRewardDataArrayList.isEmpty()) {
                                setToAdapter(view);
                                for(TeamDetail d : teamRewardDataArrayList){
                                    // Amounts arrive as strings; e.g. "0.5" and "1.25" give a
                                    // total of 1.75.
                                    _user_total_reward = _user_total_reward + Double.parseDouble(d.getAmount());
                                }
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        // After a JSON error the message is shown, and the label updates below
                        // still run with whatever the list holds.
                        IMessage.showIMessage(Constant.TOAST_ERROR_MESSAGE);
                    }

                    // Runs on every successful response, whether or not parsing succeeded, so the
                    // empty-state view matches the list.
                    noRecordSettings();

                    // Update the UI with the parsed data
                    binding.totalReward.setText(MessageFormat.format("{0}", _user_total_reward));
                    // The item count is the size of the parsed list, not of the adapter.
                    binding.totalItems.setText(MessageFormat.format("{0}", teamRewardDataArrayList.size()));

                    showShimmer(false);
                    binding.swipeRefresh.setRefreshing(false);

                    // The response can arrive after the fragment is detached; checkTourGuide may
                    // use guidedCallBack, which is null then.
                    if (isAdded()) checkTourGuide();

                },
                error -> {
                    // The error path ends loading and shows a message but leaves the total and
                    // count labels unchanged.
                    noRecordSettings();
                    error.printStackTrace();
                    IMessage.showIMessage(Constant.TOAST_ERROR_MESSAGE);
                    showShimmer(false);
                    binding.swipeRefresh.setRefreshing(false);

                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("email", email);
                params.put("password", password);
                return params;
            }
        };

        // view.getContext() is used because the queue is created from the view passed in, not the
        // fragment.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(view.getContext());
        requestQueue.add(stringRequest);
    }

    @SuppressLint("SetTextI18n")
    private void checkTourGuide() {
        SharedPreferences sharedPreferences = binding.getRoot().getContext().getSharedPreferences(Constant.MY_DATA_PREFERENCE, Context.MODE_PRIVATE);
        String tourGuideJson = sharedPreferences.getString("tourGuide", null);

        if (tourGuideJson != null) {
            // Convert JSON back to a Map
            Gson gson = new Gson();
            Type type = new TypeToken<Map<String, Boolean>>() {}.getType();

            try {
                Map<String, Boolean> tourGuideMap = gson.fromJson(tourGuideJson, type);

                    // Get values safely
                    if (tourGuideMap.containsKey("total_members") && (!Boolean.TRUE.equals(tourGuideMap.get("total_members")))) {
                        tourGuideListener(1, binding.getRoot());
                    }else if(tourGuideMap.containsKey("total_krypton") && (!Boolean.TRUE.equals(tourGuideMap.get("total_krypton")))) {
                        tourGuideListener(2, binding.getRoot());
                    }else if(tourGuideMap.containsKey("claim_all_btn") && (!Boolean.TRUE.equals(tourGuideMap.get("claim_all_btn")))) {
                        guidedCallBack.showGuided("claimBtn");
                    }

            } catch (JsonSyntaxException e) {
                // A malformed stored map is only logged, and no tour step is shown.
                e.printStackTrace();
            }

        }
    }


    @SuppressLint("SetTextI18n")
    private void noRecordSettings() {
        if (teamRewardDataArrayList.isEmpty()) {
            binding.recyclerView.setVisibility(View.GONE);
            binding.noRecord.setVisibility(View.VISIBLE);
        } else {
            binding.recyclerView.setVisibility(View.VISIBLE);
            binding.noRecord.setVisibility(View.GONE);

        }
    }


    /**
     * A new adapter is created each time because the list field may now reference a different
     * object than the old adapter holds.
     */
    private void setToAdapter(View view) {
        teamRewardAdapter = new TeamRewardAdapter(view.getContext(), teamRewardDataArrayList);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.setAdapter(teamRewardAdapter);
    }


    /**
     * Builds a bottom-sheet style dialog whose binding credits _user_total_reward to
     * DashboardFragment.miningData and pushes the new balance to DashboardFragment.listen.
     */
    private void showCollectDialog() {
        MessageDialog messageDialog = MessageDialog.build()
                .setCustomView(new OnBindView<MessageDialog>(R.layout.dialog_collect) {
                    @Override
                    public void onBind(MessageDialog dialog, View v) {
                        AppCompatButton btnClaim = v.findViewById(R.id.btnClaim);
                        TextView message = v.findViewById(R.id.message);
                        TextView value = v.findViewById(R.id.value);

                        message.setText("Kryptons Earned");

                        // The balance is stored as a string: "10.0" plus a total of 1.75 is
                        // written back as "11.75".
                        DashboardFragment.miningData.setBalance(String.valueOf(Double.parseDouble(DashboardFragment.miningData.getBalance()) + _user_total_reward));
                        DashboardFragment.listen.setValue(Double.parseDouble(DashboardFragment.miningData.getBalance()));
                        // Five decimals in the default locale, e.g. 1.75 shows as "1.75000+"; some
                        // locales use a comma separator.
                        value.setText(String.format(Locale.getDefault(), "%.5f+", _user_total_reward));

                        // The credit is already applied on bind, so Claim only closes the dialog.
                        btnClaim.setOnClickListener(view -> dialog.dismiss());
                    }
                });
        messageDialog.setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.background, null));
        messageDialog.setRadius(100f);
        messageDialog.setAnimResId(com.kongzue.dialogx.iostheme.R.anim.anim_dialogx_bottom_enter, com.kongzue.dialogx.iostheme.R.anim.anim_dialogx_bottom_exit);
        messageDialog.show();
    }

    /**
     * Shows one tooltip over the given view. Step 2 anchors bottom-end with a negative left
     * margin, step 3 anchors bottom-start with a negative right margin, and any other step centres
     * at the bottom. The step is passed back to tourGuideListener when Next is pressed.
     */
    private void setGuided(int step, String toolTip, View view) {
        int marginRight = 0;
        int marginLeft = 0;
        int marginTop = 0;
        GuideDialog.STAGE_LIGHT_TYPE stageLightType = GuideDialog.STAGE_LIGHT_TYPE.RECTANGLE;
        int gravity = Gravity.CENTER | Gravity.BOTTOM;
        if (step == 2) {
            gravity = Gravity.BOTTOM | Gravity.END;
            marginLeft = -430;
        }
        if (step == 3) {
            gravity = Gravity.BOTTOM | Gravity.START;
            marginRight = -400;
        }
        GuideDialog.show(view, R.color.transparent, gravity)
                .setBaseViewMargin(marginLeft, marginTop, marginRight, 0)
                .setAutoUnsafePlacePadding(true)
                .setStageLightType(stageLightType)
                .setCustomView(new OnBindView<CustomDialog>(R.layout.layout_tip_1) {
                    @Override
                    public void onBind(CustomDialog dialog, View v) {
                        ImageView tip_1 = v.findViewById(R.id.tip_1);
                        TextView description = v.findViewById(R.id.description);
                        TextView skipButton = v.findViewById(R.id.skipBtn);
                        TextView nextButton = v.findViewById(R.id.nextBtn);
                        LinearLayout mainContent = v.findViewById(R.id.mainContent);
                        // Only step 2 uses the left-pointing arrow image.
                        if (step == 2) {
                            tip_1.setImageDrawable(ResourcesCompat.getDrawable(ClaimRefferalRewardsFragment.this.getResources(), R.drawable.arrow_left_tip, null));
                        } else {
                            tip_1.setImageDrawable(ResourcesCompat.getDrawable(ClaimRefferalRewardsFragment.this.getResources(), R.drawable.arrow_tip_1, null));
                        }
                        description.setText(toolTip);
                        // Skip marks every tour key done and notifies the server.
                        skipButton.setOnClickListener(clicked -> {
                            dialog.dismiss();
                            doneAllGuide(view);
                        });
                        // Next advances: step 2 leads to the third tooltip and step 3 to the
                        // host's claim-button guide.
                        nextButton.setOnClickListener(clicked -> {
                            dialog.dismiss();
                            tourGuideListener(step, view);
                        });
                    }
                })
                .setOnBackgroundMaskClickListener((dialog, v) -> true)
                .setOnBackPressedListener(dialog -> false);
    }

    /**
     * Shows the tooltip after the given step and rewrites the whole stored map. Step 1 shows the
     * members tooltip and leaves total_members false, so an interrupted tour restarts there. Step
     * 2 marks total_members true, so a restart resumes at total_krypton. Step 3 defers to the
     * host.
     */
    private void tourGuideListener(int step, View view) {
        if (step == 1) {
            setGuided(2, "Shows the number of team members you can claim rewards from.", binding.linearLayout9);
            SharedPreferences sharedPreferences = view.getContext().getSharedPreferences(Constant.MY_DATA_PREFERENCE, Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = sharedPreferences.edit();
            Map<String, Boolean> tourGuide = new HashMap<>();
            // Keys from earlier tours are written as true each time, because the whole map
            // replaces the stored string.
            tourGuide.put("welcome", true);
            tourGuide.put("balance", true);
            tourGuide.put("mining_button", true);
            tourGuide.put("total_user_hour", true);
            tourGuide.put("extended_hour", true);
            tourGuide.put("max_limit", true);
            tourGuide.put("per_hour_rate", true);
            tourGuide.put("mining_time_left", true);
            tourGuide.put("claim_btn", true);

            tourGuide.put("total_members", false);
            tourGuide.put("total_krypton", false);
            tourGuide.put("claim_all_btn", false);
            tourGuide.put("invite_btn", false);
            tourGuide.put("total_user_time_mystery_box", false);
            tourGuide.put("ads_required", false);
            tourGuide.put("items_and_chances", false);
            tourGuide.put("renewal_timer", false);
            tourGuide.put("watch_button", false);
            tourGuide.put("ads_left", false);

            // apply writes asynchronously; the in-memory preferences change immediately.
            edit.putString("tourGuide", new Gson().toJson(tourGuide));
            edit.apply();
        }
        if (step == 2) {
            setGuided(3, "Displays the total Krypton available from all team members.", binding.linearLayout10);
            SharedPreferences sharedPreferences = view.getContext().getSharedPreferences(Constant.MY_DATA_PREFERENCE, Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = sharedPreferences.edit();
            Map<String, Boolean> tourGuide = new HashMap<>();
            tourGuide.put("welcome", true);
            tourGuide.put("balance", true);
            tourGuide.put("mining_button", true);
            tourGuide.put("total_user_hour", true);
            tourGuide.put("extended_hour", true);
            tourGuide.put("max_limit", true);
            tourGuide.put("per_hour_rate", true);
            tourGuide.put("mining_time_left", true);
            tourGuide.put("claim_btn", true);

            tourGuide.put("total_members", true);
            tourGuide.put("total_krypton", false);
            tourGuide.put("claim_all_btn", false);
            tourGuide.put("invite_btn", false);
            tourGuide.put("total_user_time_mystery_box", false);
            tourGuide.put("ads_required", false);
            tourGuide.put("items_and_chances", false);
            tourGuide.put("renewal_timer", false);
            tourGuide.put("watch_button", false);
            tourGuide.put("ads_left", false);
            edit.putString("tourGuide", new Gson().toJson(tourGuide));
            edit.apply();
        }
        if (step == 3) {
            // claim_all_btn is not marked here; the host's guide takes over from this point.
            guidedCallBack.showGuided("claimBtn");
        }
    }

    /**
     * Static, so it uses only the passed view's context. It stores every key as true, then posts
     * the credentials as a JSON body to the tour-update endpoint with empty response and error
     * handlers.
     */
    private static void doneAllGuide(View view) {
        SharedPreferences sharedPreferences = view.getContext().getSharedPreferences(Constant.MY_DATA_PREFERENCE, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        Map<String, Boolean> tourGuide = new HashMap<>();
        tourGuide.put("welcome", true);
        tourGuide.put("balance", true);
        tourGuide.put("mining_button", true);
        tourGuide.put("total_user_hour", true);
        tourGuide.put("extended_hour", true);
        tourGuide.put("max_limit", true);
        tourGuide.put("per_hour_rate", true);
        tourGuide.put("mining_time_left", true);
        tourGuide.put("claim_btn", true);

        tourGuide.put("total_members", true);
        tourGuide.put("total_krypton", true);
        tourGuide.put("claim_all_btn", true);
        tourGuide.put("invite_btn", true);
        tourGuide.put("total_user_time_mystery_box", true);
        tourGuide.put("ads_required", true);
        tourGuide.put("items_and_chances", true);
        tourGuide.put("renewal_timer", true);
        tourGuide.put("watch_button", true);
        tourGuide.put("ads_left", true);

        edit.putString("tourGuide", new Gson().toJson(tourGuide));
        edit.apply();


        // A new queue is created on every call rather than sharing the fragment's requestQueue.
        RequestQueue queue = Volley.newRequestQueue(view.getContext());
        String string_url = Constant.BASE_URL + Constant.UPDATE_TOUR_GUIDE_END_POINT;
        String email, password;
        Map<String, Object> data = new CustomSharedPreferences(view.getContext()).getPrefData();
        email = (String) data.get(Constant.EMAIL);
        password = (String) data.get(Constant.PASSWORD);
        JSONObject params = new JSONObject();
        try {
            // With Android's JSONObject, putting a null value removes the key, so a missing
            // credential is simply absent from the body.
            params.put("email", email);
            params.put("password", password);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest postRequest = new JsonObjectRequest(Request.Method.POST, string_url, params,
                response -> {

                },
                error -> {

                });


        queue.add(postRequest);

    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host does not implement GuidedCallBack.
        guidedCallBack = (GuidedCallBack) context;
    }


    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment holds no reference to the detached host.
        guidedCallBack = null;
    }
}
