/*
 * Holds one team record as Gson reads it from JSON: ids, the sending user's name, an amount and
 * three time values, all kept as strings. Gson fills each field from its @SerializedName key, so a
 * Java field name need not match its key.
 */
package com.zennerio.krypton.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TeamDetail {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("to_user_id")
    @Expose
    private String toUserId;
    @SerializedName("from_user_name")
    @Expose
    private String fromUserName;
    @SerializedName("amount")
    @Expose
    private String amount;
    @SerializedName("server_time")
    @Expose
    private String serverTime;
    /**
     * Filled from the start_at key. Renaming the field keeps the mapping, but changing the
     * annotation breaks it.
     */
    @SerializedName("start_at")
    @Expose
    private String serverAt;
    @SerializedName("expire_at")
    @Expose
    private String expireAt;

    /**
     * No args constructor for use in serialization
     *
     */
    public TeamDetail() {
    }

    /**
     * Parameter order differs from field order: serverAt comes fifth and serverTime sixth, so a
     * positional call must pass the start_at value before the server_time value.
     */
    public TeamDetail(String id, String toUserId, String fromUserName, String amount, String serverAt, String serverTime, String expireAt) {
        super();
        this.id = id;
        this.toUserId = toUserId;
        this.fromUserName = fromUserName;
        this.amount = amount;
        this.serverTime = serverTime;
        this.serverAt = serverAt;
        this.expireAt = expireAt;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getToUserId() {
        return toUserId;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }

    public String getFromUserName() {
        return fromUserName;
    }

    public void setFromUserName(String fromUserName) {
        this.fromUserName = fromUserName;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getServerTime() {
        return serverTime;
    }

    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }

    public String getServerAt() {
        return serverAt;
    }

    public void setServerAt(String serverAt) {
        this.serverAt = serverAt;
    }

    public String getExpireAt() {
        return expireAt;
    }

    public void setExpireAt(String expireAt) {
        this.expireAt = expireAt;
    }

}
