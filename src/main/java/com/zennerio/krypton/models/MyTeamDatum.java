package com.zennerio.krypton.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one team member. A uid of "-1" marks a placeholder row; profile_url is "" when
 * the member has no picture.
 */
public class MyTeamDatum {

    @SerializedName("uid")
    @Expose
    private String uid;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("total_invite")
    @Expose
    private String totalInvite;
    @SerializedName("username")
    @Expose
    private String username;
    @SerializedName("profile_url")
    @Expose
    private String profileUrl;
    @SerializedName("is_mining")
    @Expose
    private Boolean isMining;
    @SerializedName("is_active")
    @Expose
    private Boolean isActive;
    @SerializedName("token")
    @Expose
    private String token;

    /**
     * No args constructor for use in serialization
     *
     */
    public MyTeamDatum() {
    }

    /**
     * Six of the parameters are Strings and two are Booleans, so a swapped argument still compiles.
     * Pass them in the order declared here.
     */
    public MyTeamDatum(String uid, String name, String totalInvite, String username, String profileUrl, Boolean isMining, Boolean isActive, String token) {
        super();
        this.uid = uid;
        this.name = name;
        this.totalInvite = totalInvite;
        this.username = username;
        this.profileUrl = profileUrl;
        this.isMining = isMining;
        this.isActive = isActive;
        this.token = token;
    }

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public String getTotalInvite() {
        return totalInvite;
    }

    public String getUsername() {
        return username;
    }

    public String getProfileUrl() {
        return profileUrl;
    }

    public Boolean getIsMining() {
        return isMining;
    }

    public String getToken() {
        return token;
    }

}
