package com.zennerio.krypton.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of one get_team.php page. data is an empty list past the last page.
 */
public class MyTeamModel {

    @SerializedName("data")
    @Expose
    private List<MyTeamDatum> data = null;

    /**
     * No args constructor for use in serialization
     *
     */
    public MyTeamModel() {
    }

    public List<MyTeamDatum> getData() {
        return data;
    }

}
