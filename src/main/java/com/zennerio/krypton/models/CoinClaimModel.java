/*
 * Maps the JSON keys named in each @SerializedName onto private fields. The constructor fills all
 * six in the order they are declared, and getMessage is the only accessor, so the other five
 * values are held but cannot be read back.
 */
package com.zennerio.krypton.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One silver task row, built from the start_coin.php answer. message holds the text the row
 * shows.
 */
public class CoinClaimModel {

    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("server_time")
    @Expose
    private String serverTime;
    @SerializedName("coin_end_time")
    @Expose
    private String coinEndTime;
    @SerializedName("total_coin_claim")
    @Expose
    private Integer totalCoinClaim;
    @SerializedName("progress")
    @Expose
    private String progress;

    /**
     * Four of the parameters are Strings, so a swapped serverTime, coinEndTime or progress still
     * compiles; pass them in declared order.
     */
    public CoinClaimModel(Boolean success, String message, String serverTime, String coinEndTime, Integer totalCoinClaim, String progress) {
        super();
        this.success = success;
        this.message = message;
        this.serverTime = serverTime;
        this.coinEndTime = coinEndTime;
        this.totalCoinClaim = totalCoinClaim;
        this.progress = progress;
    }

    public String getMessage() {
        return message;
    }

}
