package com.zennerio.krypton.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of the bonus_history.php answer: a status ("success" when the rows count) and the
 * referral bonus rows.
 */
public class TeamRewardData {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("data")
    @Expose
    private List<TeamDetail> data = null;

    /**
     * No args constructor for use in serialization
     *
     */
    public TeamRewardData() {
    }

    public String getStatus() {
        return status;
    }

    public List<TeamDetail> getData() {
        return data;
    }

}
