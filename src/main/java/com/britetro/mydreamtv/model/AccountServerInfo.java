/*
 * Gson fills timezone from the "timezone" key. No constructor or setter sets it, so it stays null
 * when the key is missing.
 */
package com.britetro.mydreamtv.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The "server_info" object of the account reply.
 */
public class AccountServerInfo {

    @SerializedName("timezone")
    @Expose
    private String timezone;

    public String getTimezone() {
        return timezone;
    }
}
