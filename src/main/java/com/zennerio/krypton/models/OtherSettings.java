/*
 * Groups three settings lists that Gson reads from the keys coin_settings, ads_settings and
 * settings, building each element as a CoinSetting, AdsSetting or Setting. The fields start null,
 * and Gson leaves a list null when its key is absent, so callers must check for null before
 * reading elements. An empty JSON array gives an empty list instead.
 */
package com.zennerio.krypton.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OtherSettings {

    @SerializedName("coin_settings")
    @Expose
    private List<CoinSetting> coinSettings = null;
    @SerializedName("ads_settings")
    @Expose
    private List<AdsSetting> adsSettings = null;
    @SerializedName("settings")
    @Expose
    private List<Setting> settings = null;

    /**
     * No args constructor for use in serialization
     *
     */
    public OtherSettings() {
    }

    public OtherSettings(List<CoinSetting> coinSettings, List<AdsSetting> adsSettings, List<Setting> settings) {
        super();
        this.coinSettings = coinSettings;
        this.adsSettings = adsSettings;
        this.settings = settings;
    }

    public List<CoinSetting> getCoinSettings() {
        return coinSettings;
    }

    public void setCoinSettings(List<CoinSetting> coinSettings) {
        this.coinSettings = coinSettings;
    }

    public List<AdsSetting> getAdsSettings() {
        return adsSettings;
    }

    public void setAdsSettings(List<AdsSetting> adsSettings) {
        this.adsSettings = adsSettings;
    }

    public List<Setting> getSettings() {
        return settings;
    }

    public void setSettings(List<Setting> settings) {
        this.settings = settings;
    }

}
