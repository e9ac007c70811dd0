/*
 * Gson model for an account response: the "user_info" and "server_info" JSON objects map to the
 * two fields, each left null when its key is missing.
 */
package com.britetro.mydreamtv.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AccountInfo {

    @SerializedName("user_info")
    @Expose
    private UserInfo userInfo;

    @SerializedName("server_info")
    @Expose
    private AccountServerInfo serverInfo;


    public AccountServerInfo getServerInfo() {
        return serverInfo;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }
}
