package com.zennerio.krypton.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one currency row. value is the rate as text and icon an image URL.
 */
public class Currencies {

    @SerializedName("currency")
    @Expose
    private String currency;
    @SerializedName("value")
    @Expose
    private String value;
    @SerializedName("icon")
    @Expose
    private String icon;

    /**
     * No args constructor for use in serialization
     *
     */
    public Currencies() {
    }

    public Currencies(String currency, String value, String icon) {
        super();
        this.currency = currency;
        this.value = value;
        this.icon = icon;
    }

    public String getCurrency() {
        return currency;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getIcon() {
        return icon;
    }

}
