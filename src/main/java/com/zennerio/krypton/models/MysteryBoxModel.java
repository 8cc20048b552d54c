/*
 * Describes one mystery box as Gson reads it from JSON: its name, ad counts, coin and token
 * ranges, timing values, percentages, and image and color strings. Numeric fields are boxed
 * Integer, with maxTokens a Float, so Gson parses the numbers itself. Any key absent from the JSON
 * leaves its field null, so unboxing a getter into int or float throws a NullPointerException.
 * Images and color stay as strings.
 */
package com.zennerio.krypton.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MysteryBoxModel {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("box_name")
    @Expose
    private String boxName;
    /**
     * adsRequired and adsLeft are separate server values. Nothing here keeps adsLeft within
     * adsRequired, so a reply with ads_left 5 and ads_required 3 is stored as sent.
     */
    @SerializedName("ads_required")
    @Expose
    private Integer adsRequired;
    @SerializedName("ads_left")
    @Expose
    private Integer adsLeft;
    /**
     * min_coins and max_coins are stored as received; nothing checks that the minimum is not above
     * the maximum.
     */
    @SerializedName("min_coins")
    @Expose
    private Integer minCoins;
    @SerializedName("max_coins")
    @Expose
    private Integer maxCoins;
    /**
     * min_tokens is an Integer but max_tokens is a Float, so a range such as 0 to 0.5 keeps its
     * fraction only at the top end. A fractional min_tokens in the JSON makes Gson's parse fail.
     */
    @SerializedName("min_tokens")
    @Expose
    private Integer minTokens;
    @SerializedName("max_tokens")
    @Expose
    private Float maxTokens;
    /**
     * cooldown_time and total_left_time are copied with no conversion, so callers must read them
     * in whatever unit the server sends.
     */
    @SerializedName("cooldown_time")
    @Expose
    private Integer cooldownTime;
    @SerializedName("total_left_time")
    @Expose
    private Integer totalLeftTime;
    /**
     * coins_percentage and tokens_percentage are independent Integers; nothing checks that they
     * lie in 0 to 100 or sum to 100.
     */
    @SerializedName("coins_percentage")
    @Expose
    private Integer coinsPercentage;
    @SerializedName("tokens_percentage")
    @Expose
    private Integer tokensPercentage;
    @SerializedName("mystery_box_image")
    @Expose
    private String mysteryBoxImage;
    @SerializedName("image_bg")
    @Expose
    private String imageBg;
    @SerializedName("image_under_shadow")
    @Expose
    private String imageUnderShadow;
    @SerializedName("image_straight")
    @Expose
    private String imageStraight;
    /**
     * Kept as the raw JSON string; turning it into a color value is left to callers.
     */
    @SerializedName("color")
    @Expose
    private String color;

    /**
     * No args constructor for use in serialization
     *
     */
    public MysteryBoxModel() {
    }

    /**
     * Takes all seventeen fields in declaration order; maxTokens is the only Float, between
     * minTokens and cooldownTime.
     */
    public MysteryBoxModel(Integer id, String boxName, Integer adsRequired, Integer adsLeft, Integer minCoins, Integer maxCoins, Integer minTokens, Float maxTokens, Integer cooldownTime, Integer totalLeftTime, Integer coinsPercentage, Integer tokensPercentage, String mysteryBoxImage, String imageBg, String imageUnderShadow, String imageStraight, String color) {
        super();
        this.id = id;
        this.boxName = boxName;
        this.adsRequired = adsRequired;
        this.adsLeft = adsLeft;
        this.minCoins = minCoins;
        this.maxCoins = maxCoins;
        this.minTokens = minTokens;
        this.maxTokens = maxTokens;
        this.cooldownTime = cooldownTime;
        this.totalLeftTime = totalLeftTime;
        this.coinsPercentage = coinsPercentage;
        this.tokensPercentage = tokensPercentage;
        this.mysteryBoxImage = mysteryBoxImage;
        this.imageBg = imageBg;
        this.imageUnderShadow = imageUnderShadow;
        this.imageStraight = imageStraight;
        this.color = color;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getBoxName() {
        return boxName;
    }

    public void setBoxName(String boxName) {
        this.boxName = boxName;
    }

    public Integer getAdsRequired() {
        return adsRequired;
    }

    public void setAdsRequired(Integer adsRequired) {
        this.adsRequired = adsRequired;
    }

    public Integer getAdsLeft() {
        return adsLeft;
    }

    public void setAdsLeft(Integer adsLeft) {
        this.adsLeft = adsLeft;
    }

    public Integer getMinCoins() {
        return minCoins;
    }

    public void setMinCoins(Integer minCoins) {
        this.minCoins = minCoins;
    }

    public Integer getMaxCoins() {
        return maxCoins;
    }

    public void setMaxCoins(Integer maxCoins) {
        this.maxCoins = maxCoins;
    }

    public Integer getMinTokens() {
        return minTokens;
    }

    public void setMinTokens(Integer minTokens) {
        this.minTokens = minTokens;
    }

    public Float getMaxTokens() {
        return maxTokens;
    }

    public void setMaxTokens(Float maxTokens) {
        this.maxTokens = maxTokens;
    }

    public Integer getCooldownTime() {
        return cooldownTime;
    }

    public void setCooldownTime(Integer cooldownTime) {
        this.cooldownTime = cooldownTime;
    }

    public Integer getTotalLeftTime() {
        return totalLeftTime;
    }

    public void setTotalLeftTime(Integer totalLeftTime) {
        this.totalLeftTime = totalLeftTime;
    }

    public Integer getCoinsPercentage() {
        return coinsPercentage;
    }

    public void setCoinsPercentage(Integer coinsPercentage) {
        this.coinsPercentage = coinsPercentage;
    }

    public Integer getTokensPercentage() {
        return tokensPercentage;
    }

    public void setTokensPercentage(Integer tokensPercentage) {
        this.tokensPercentage = tokensPercentage;
    }

    public String getMysteryBoxImage() {
        return mysteryBoxImage;
    }

    public void setMysteryBoxImage(String mysteryBoxImage) {
        this.mysteryBoxImage = mysteryBoxImage;
    }

    public String getImageBg() {
        return imageBg;
    }

    public void setImageBg(String imageBg) {
        this.imageBg = imageBg;
    }

    public String getImageUnderShadow() {
        return imageUnderShadow;
    }

    public void setImageUnderShadow(String imageUnderShadow) {
        this.imageUnderShadow = imageUnderShadow;
    }

    public String getImageStraight() {
        return imageStraight;
    }

    public void setImageStraight(String imageStraight) {
        this.imageStraight = imageStraight;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

}
