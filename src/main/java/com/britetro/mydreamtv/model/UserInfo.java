/*
 * Holds the account fields exactly as Gson read them, with no setters and no conversion, so every
 * number, date or flag here is still text and any interpretation is left to the caller.
 */
package com.britetro.mydreamtv.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The "user_info" object of the account reply. Numbers such as auth and exp_date arrive as
 * Strings; a JSON null arrives as "" through the app's String adapter.
 */
public class UserInfo {

    @SerializedName("auth")
    @Expose
    private String auth;

    @SerializedName("status")
    @Expose
    private String status;

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("exp_date")
    @Expose
    private String expDate;

    @SerializedName("created_at")
    @Expose
    private String createdAt;

    @SerializedName("is_trial")
    @Expose
    private String isTrial;

    /**
     * The only field that is not a String: a JSON array of format names, null when the key is
     * absent.
     */
    @SerializedName("allowed_output_formats")
    @Expose
    private List<String> allowedOutputFormats;

    public String getAuth() {
        return auth;
    }

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getExpDate() {
        return expDate;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    /**
     * Arrives as text too, so a check has to compare strings rather than test a boolean.
     */
    public String getIsTrial() {
        return isTrial;
    }

    public List<String> getAllowedOutputFormats() {
        return allowedOutputFormats;
    }
}
