/*
 * Holds one record of ad settings as Gson maps it from JSON. Each field is filled from the key
 * named in its @SerializedName, and @Expose keeps it in (de)serialization when Gson is built to
 * honor that annotation. All values, the ids and button fields included, are kept as strings, so
 * callers parse or compare them themselves. The no-argument constructor lets Gson create the
 * object before setting fields, and the full constructor takes values in field order.
 */
package com.zennerio.krypton.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AdsSetting {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("applovin_sdk_key")
    @Expose
    private String applovinSdkKey;
    @SerializedName("applovin_inter_id")
    @Expose
    private String applovinInterId;
    @SerializedName("applovin_reward_id")
    @Expose
    private String applovinRewardId;
    @SerializedName("mining_button")
    @Expose
    private String miningButton;
    @SerializedName("reward_button")
    @Expose
    private String rewardButton;
    @SerializedName("token_coin_button")
    @Expose
    private String tokenCoinButton;

    /**
     * No args constructor for use in serialization
     *
     */
    public AdsSetting() {
    }

    /**
     * Parameters follow field order. Because all seven are strings, swapped arguments compile
     * without error.
     */
    public AdsSetting(String id, String applovinSdkKey, String applovinInterId, String applovinRewardId, String miningButton, String rewardButton, String tokenCoinButton) {
        super();
        this.id = id;
        this.applovinSdkKey = applovinSdkKey;
        this.applovinInterId = applovinInterId;
        this.applovinRewardId = applovinRewardId;
        this.miningButton = miningButton;
        this.rewardButton = rewardButton;
        this.tokenCoinButton = tokenCoinButton;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getApplovinSdkKey() {
        return applovinSdkKey;
    }

    public void setApplovinSdkKey(String applovinSdkKey) {
        this.applovinSdkKey = applovinSdkKey;
    }

    public String getApplovinInterId() {
        return applovinInterId;
    }

    public void setApplovinInterId(String applovinInterId) {
        this.applovinInterId = applovinInterId;
    }

    public String getApplovinRewardId() {
        return applovinRewardId;
    }

    public void setApplovinRewardId(String applovinRewardId) {
        this.applovinRewardId = applovinRewardId;
    }

    public String getMiningButton() {
        return miningButton;
    }

    public void setMiningButton(String miningButton) {
        this.miningButton = miningButton;
    }

    public String getRewardButton() {
        return rewardButton;
    }

    public void setRewardButton(String rewardButton) {
        this.rewardButton = rewardButton;
    }

    public String getTokenCoinButton() {
        return tokenCoinButton;
    }

    public void setTokenCoinButton(String tokenCoinButton) {
        this.tokenCoinButton = tokenCoinButton;
    }

}
