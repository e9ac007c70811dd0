/*
 * Builds every server request from the same saved prefs, each builder layering on the one before
 * it: buildAccountRequest gives username and password, buildActionParams adds action, and the
 * VOD-info and short-EPG builders add their id key. LinkedHashMap keeps that order.
 * getSeriesInfoUrl and buildStreamUrl instead concatenate the prefs into URL strings, and a
 * missing pref reads as "" through Prefs.getString.
 */
package com.britetro.mydreamtv.utils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builds the IPTV server's requests from the saved "domain" (ends in "/"), "username",
 * "password" and "outputFormat" prefs.
 */
public class LinkUtils {

    /**
     * Query of player_api.php for the account and server info.
     */
    public static Map<String, String> buildAccountRequest() {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("username", Prefs.getString("username"));
        params.put("password", Prefs.getString("password"));
        return params;
    }

    public static Map<String, String> buildActionParams(String action) {
        Map<String, String> params = buildAccountRequest();
        params.put("action", action);
        return params;
    }

    public static Map<String, String> buildVodInfoRequest(String id) {
        // For id "42" the map holds username, password, action=get_vod_info and vod_id=42, in that
        // order.
        Map<String, String> params = buildActionParams("get_vod_info");
        params.put("vod_id", id);
        return params;
    }

    /**
     * A query map for player_api.php, not a URL.
     */
    public static Map<String, String> buildShortEpgRequest(String streamId) {
        Map<String, String> params = buildActionParams("get_short_epg");
        params.put("stream_id", streamId);
        return params;
    }

    /**
     * The full URL, for Volley.
     */
    public static String getSeriesInfoUrl(String id) {
        // For id "7": domain +
        // "player_api.php?username=…&password=…&action=get_series_info&series_id=7", with the
        // values inserted as stored.
        return Prefs.getString("domain") + "player_api.php?username=" + Prefs.getString("username")
                + "&password=" + Prefs.getString("password")
                + "&action=get_series_info&series_id=" + id;
    }

    /**
     * The panel request, {"mac": mac}.
     */
    public static JSONObject buildServersRequest(String mac) {
        JSONObject request = new JSONObject();
        try {
            request.put("mac", mac);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return request;
    }

    /**
     * "live" appends "." and the output format to id; for "movie" and "series" id already ends in
     * its extension, e.g. "1234.mkv".
     */
    public static String buildStreamUrl(String type, String id) {
        // For type "live", id "101" and outputFormat "ts": domain + "live/" + user + "/" + pass +
        // "/101.ts"; type "movie" with id "1234.mkv" ends in "/1234.mkv" with nothing appended.
        String url = Prefs.getString("domain") + type + "/" + Prefs.getString("username") + "/"
                + Prefs.getString("password") + "/" + id;
        if (type.equals("live")) {
            url += "." + Prefs.getString("outputFormat");
        }
        return url;
    }
}
