package com.zennerio.krypton.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of the get_currencies.php answer: a success flag and the currency rows.
 */
public class Currency {

    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("data")
    @Expose
    private List<Currencies> data = null;

    /**
     * No args constructor for use in serialization
     *
     */
    public Currency() {
    }

    public Boolean getSuccess() {
        return success;
    }

    public List<Currencies> getData() {
        return data;
    }

}
