/*
 * Carries one mining answer as fields keyed by the @SerializedName names, which Gson fills through
 * the no-args constructor. Each of the nine fields has a getter. Only balance, coin and total
 * mining time have setters, so a caller holding an instance can update those three in place
 * without parsing a new answer.
 */
package com.zennerio.krypton.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the start_mining.php answer. Numbers stay Strings, so parse them before doing
 * arithmetic; both times use the "yyyy-MM-dd-HH:mm:ss" form.
 */
public class MiningData {

    @SerializedName("success")
    @Expose
    private Boolean success;
    /**
     * "in_progress" while a session runs.
     */
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("balance")
    @Expose
    private String balance;
    @SerializedName("coin")
    @Expose
    private String coin;
    @SerializedName("token_per_sec")
    @Expose
    private String tokenPerSec;
    @SerializedName("total_team")
    @Expose
    private String totalTeam;
    @SerializedName("total_mining_time_in_sec")
    @Expose
    private String totalMiningTimeInSec;
    @SerializedName("server_time")
    @Expose
    private String serverTime;
    @SerializedName("mining_end_time")
    @Expose
    private String miningEndTime;

    /**
     * No args constructor for use in serialization
     *
     */
    public MiningData() {
    }

    public Boolean getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public String getBalance() {
        return balance;
    }

    /**
     * Overwrites the parsed text, so getBalance afterwards returns the caller's value rather than
     * the server's, and returns null if null is passed.
     */
    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getCoin() {
        return coin;
    }

    /**
     * Like setBalance, this replaces the server's coin text outright; the value is not checked or
     * converted.
     */
    public void setCoin(String coin) {
        this.coin = coin;
    }

    public String getTokenPerSec() {
        return tokenPerSec;
    }

    public String getTotalTeam() {
        return totalTeam;
    }

    public String getTotalMiningTimeInSec() {
        return totalMiningTimeInSec;
    }

    /**
     * Stores the text as given, so a value that is not a whole number only fails later, when a
     * caller parses it.
     */
    public void setTotalMiningTimeInSec(String totalMiningTimeInSec) {
        this.totalMiningTimeInSec = totalMiningTimeInSec;
    }

    public String getServerTime() {
        return serverTime;
    }

    public String getMiningEndTime() {
        return miningEndTime;
    }

}
