/*
 * Holds one record of coin and mining settings, which Gson fills from JSON using the keys in
 * @SerializedName. Every value arrives as a String, including counts and times in seconds such as
 * seconds_per_coin and max_seconds_allow. Callers must therefore parse these values and handle
 * null or non-numeric text themselves. Instances are listed under coin_settings in OtherSettings.
 */
package com.zennerio.krypton.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CoinSetting {

    @SerializedName("id")
    @Expose
    private String id;
    /**
     * The seconds-based values here (seconds_per_coin, max_seconds_allow, claim_time_in_sec) are
     * strings, so a value like "30" needs Integer.parseInt or similar before any arithmetic.
     */
    @SerializedName("seconds_per_coin")
    @Expose
    private String secondsPerCoin;
    @SerializedName("max_seconds_allow")
    @Expose
    private String maxSecondsAllow;
    @SerializedName("claim_time_in_sec")
    @Expose
    private String claimTimeInSec;
    @SerializedName("max_coin_claim_allow")
    @Expose
    private String maxCoinClaimAllow;
    @SerializedName("token")
    @Expose
    private String token;
    @SerializedName("token_price")
    @Expose
    private String tokenPrice;

    /**
     * No args constructor for use in serialization
     *
     */
    public CoinSetting() {
    }

    /**
     * Takes all seven strings in field order. Since the types match, a swapped pair such as
     * maxSecondsAllow and claimTimeInSec compiles unnoticed.
     */
    public CoinSetting(String id, String secondsPerCoin, String maxSecondsAllow, String claimTimeInSec, String maxCoinClaimAllow, String token, String tokenPrice) {
        super();
        this.id = id;
        this.secondsPerCoin = secondsPerCoin;
        this.maxSecondsAllow = maxSecondsAllow;
        this.claimTimeInSec = claimTimeInSec;
        this.maxCoinClaimAllow = maxCoinClaimAllow;
        this.token = token;
        this.tokenPrice = tokenPrice;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSecondsPerCoin() {
        return secondsPerCoin;
    }

    public void setSecondsPerCoin(String secondsPerCoin) {
        this.secondsPerCoin = secondsPerCoin;
    }

    public String getMaxSecondsAllow() {
        return maxSecondsAllow;
    }

    public void setMaxSecondsAllow(String maxSecondsAllow) {
        this.maxSecondsAllow = maxSecondsAllow;
    }

    public String getClaimTimeInSec() {
        return claimTimeInSec;
    }

    public void setClaimTimeInSec(String claimTimeInSec) {
        this.claimTimeInSec = claimTimeInSec;
    }

    public String getMaxCoinClaimAllow() {
        return maxCoinClaimAllow;
    }

    public void setMaxCoinClaimAllow(String maxCoinClaimAllow) {
        this.maxCoinClaimAllow = maxCoinClaimAllow;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getTokenPrice() {
        return tokenPrice;
    }

    public void setTokenPrice(String tokenPrice) {
        this.tokenPrice = tokenPrice;
    }

}
