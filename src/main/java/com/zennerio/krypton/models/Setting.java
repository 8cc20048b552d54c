/*
 * Holds one record of general app settings as Gson reads it from JSON: update and maintenance
 * flags and messages, plus links and a support email. Every field is a String, including
 * update_version, maintenance and force_update, so callers decide how to interpret them. A missing
 * key leaves its field null rather than false or zero. Instances arrive as elements of the
 * settings list in OtherSettings.
 */
package com.zennerio.krypton.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Setting {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("update_version")
    @Expose
    private String updateVersion;
    /**
     * maintenance and force_update are strings, not booleans, so their meaning depends on the text
     * sent and on how callers compare it.
     */
    @SerializedName("maintenance")
    @Expose
    private String maintenance;
    @SerializedName("force_update")
    @Expose
    private String forceUpdate;
    /**
     * The update and maintenance messages are stored as sent; nothing here ties a message's
     * presence to its flag.
     */
    @SerializedName("update_message")
    @Expose
    private String updateMessage;
    @SerializedName("maintenance_message")
    @Expose
    private String maintenanceMessage;
    @SerializedName("update_link")
    @Expose
    private String updateLink;
    /**
     * Gson matches keys exactly, so the JSON must use pirvacy_policy_link as written for this
     * field to be filled.
     */
    @SerializedName("pirvacy_policy_link")
    @Expose
    private String pirvacyPolicyLink;
    @SerializedName("term_n_condition_link")
    @Expose
    private String termNConditionLink;
    /**
     * Kept as plain text; nothing here checks its format.
     */
    @SerializedName("support_email")
    @Expose
    private String supportEmail;
    /**
     * The link fields from faq_link through telegram_link are raw strings; callers opening them
     * must handle null or empty values themselves.
     */
    @SerializedName("faq_link")
    @Expose
    private String faqLink;
    @SerializedName("white_paper_link")
    @Expose
    private String whitePaperLink;
    @SerializedName("road_map_link")
    @Expose
    private String roadMapLink;
    @SerializedName("about_us_link")
    @Expose
    private String aboutUsLink;
    @SerializedName("twitter_link")
    @Expose
    private String twitterLink;
    @SerializedName("telegram_link")
    @Expose
    private String telegramLink;

    /**
     * No args constructor for use in serialization
     *
     */
    public Setting() {
    }

    /**
     * Takes all sixteen strings in field order. With one type for every parameter, a misplaced
     * argument still compiles, so positional calls must match that order exactly.
     */
    public Setting(String id, String updateVersion, String maintenance, String forceUpdate, String updateMessage, String maintenanceMessage, String updateLink, String pirvacyPolicyLink, String termNConditionLink, String supportEmail, String faqLink, String whitePaperLink, String roadMapLink, String aboutUsLink, String twitterLink, String telegramLink) {
        super();
        this.id = id;
        this.updateVersion = updateVersion;
        this.maintenance = maintenance;
        this.forceUpdate = forceUpdate;
        this.updateMessage = updateMessage;
        this.maintenanceMessage = maintenanceMessage;
        this.updateLink = updateLink;
        this.pirvacyPolicyLink = pirvacyPolicyLink;
        this.termNConditionLink = termNConditionLink;
        this.supportEmail = supportEmail;
        this.faqLink = faqLink;
        this.whitePaperLink = whitePaperLink;
        this.roadMapLink = roadMapLink;
        this.aboutUsLink = aboutUsLink;
        this.twitterLink = twitterLink;
        this.telegramLink = telegramLink;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns the update_version text unparsed; any version comparison is up to the caller.
     */
    public String getUpdateVersion() {
        return updateVersion;
    }

    public void setUpdateVersion(String updateVersion) {
        this.updateVersion = updateVersion;
    }

    public String getMaintenance() {
        return maintenance;
    }

    public void setMaintenance(String maintenance) {
        this.maintenance = maintenance;
    }

    public String getForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(String forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public String getUpdateMessage() {
        return updateMessage;
    }

    public void setUpdateMessage(String updateMessage) {
        this.updateMessage = updateMessage;
    }

    public String getMaintenanceMessage() {
        return maintenanceMessage;
    }

    public void setMaintenanceMessage(String maintenanceMessage) {
        this.maintenanceMessage = maintenanceMessage;
    }

    public String getUpdateLink() {
        return updateLink;
    }

    public void setUpdateLink(String updateLink) {
        this.updateLink = updateLink;
    }

    public String getPirvacyPolicyLink() {
        return pirvacyPolicyLink;
    }

    public void setPirvacyPolicyLink(String pirvacyPolicyLink) {
        this.pirvacyPolicyLink = pirvacyPolicyLink;
    }

    public String getTermNConditionLink() {
        return termNConditionLink;
    }

    public void setTermNConditionLink(String termNConditionLink) {
        this.termNConditionLink = termNConditionLink;
    }

    public String getSupportEmail() {
        return supportEmail;
    }

    public void setSupportEmail(String supportEmail) {
        this.supportEmail = supportEmail;
    }

    public String getFaqLink() {
        return faqLink;
    }

    public void setFaqLink(String faqLink) {
        this.faqLink = faqLink;
    }

    public String getWhitePaperLink() {
        return whitePaperLink;
    }

    public void setWhitePaperLink(String whitePaperLink) {
        this.whitePaperLink = whitePaperLink;
    }

    public String getRoadMapLink() {
        return roadMapLink;
    }

    public void setRoadMapLink(String roadMapLink) {
        this.roadMapLink = roadMapLink;
    }

    public String getAboutUsLink() {
        return aboutUsLink;
    }

    public void setAboutUsLink(String aboutUsLink) {
        this.aboutUsLink = aboutUsLink;
    }

    public String getTwitterLink() {
        return twitterLink;
    }

    public void setTwitterLink(String twitterLink) {
        this.twitterLink = twitterLink;
    }

    public String getTelegramLink() {
        return telegramLink;
    }

    public void setTelegramLink(String telegramLink) {
        this.telegramLink = telegramLink;
    }

}
