/*
 * One programme guide entry as read by Gson, with every JSON value held as a String, the ids and
 * both timestamps included. Getters cover title, description and the two timestamps, returning
 * each field as stored, or null when its key was missing.
 */
package com.britetro.mydreamtv.model.epg;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EpgListing implements Serializable {

    @Expose

    @SerializedName("id")
    private String id;

    @Expose

    @SerializedName("epg_id")
    private String epgId;

    @Expose

    @SerializedName("title")
    private String title;

    @Expose

    @SerializedName("lang")
    private String lang;

    @Expose

    @SerializedName("start")
    private String start;

    @Expose

    @SerializedName("end")
    private String end;

    @Expose

    @SerializedName("description")
    private String description;

    @Expose

    @SerializedName("channel_id")
    private String channelId;

    /**
     * Kept as text; callers must parse it to a number before comparing times, and parsing null or
     * empty text throws.
     */
    @Expose

    @SerializedName("start_timestamp")
    private String startTimestamp;

    @Expose

    @SerializedName("stop_timestamp")
    private String stopTimestamp;


    public String getDescription() {
        return description;
    }

    public String getStartTimestamp() {
        return startTimestamp;
    }

    public String getStopTimestamp() {
        return stopTimestamp;
    }

    public String getTitle() {
        return title;
    }

}
