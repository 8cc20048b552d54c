package com.zennerio.krypton.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the user object that login.php returns. Every value is a String; coin and
 * username_count hold numbers as text.
 */
public class UserData {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("email")
    @Expose
    private String email;
    /**
     * The dial code with its plus sign, then the number, e.g. "+15550100".
     */
    @SerializedName("phone")
    @Expose
    private String phone;
    /**
     * The country's name, not its ISO code.
     */
    @SerializedName("country")
    @Expose
    private String country;
    @SerializedName("username")
    @Expose
    private String username;
    @SerializedName("username_count")
    @Expose
    private String usernameCount;
    @SerializedName("invite_setup")
    @Expose
    private String inviteSetup;
    @SerializedName("account_status")
    @Expose
    private String accountStatus;
    @SerializedName("ban_reason")
    @Expose
    private String banReason;
    @SerializedName("coin")
    @Expose
    private String coin;
    /**
     * Carries the profile picture's URL, "" when there is none.
     */
    @SerializedName("last_active")
    @Expose
    private String lastActive;

    /**
     * No args constructor for use in serialization
     *
     */
    public UserData() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getUsername() {
        return username;
    }

    public String getUsernameCount() {
        return usernameCount;
    }

    public String getInviteSetup() {
        return inviteSetup;
    }

    public String getAccountStatus() {
        return accountStatus;
    }

    public String getBanReason() {
        return banReason;
    }

    public String getCoin() {
        return coin;
    }

    public String getLastActive() {
        return lastActive;
    }

}
