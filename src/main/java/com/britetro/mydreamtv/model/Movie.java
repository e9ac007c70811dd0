/*
 * Gson maps each JSON key of a VOD list entry onto the field whose @SerializedName matches it,
 * through the no-argument constructor. There are no setters, so otherwise a Movie is filled only
 * by the all-fields constructor, which takes id first and then the JSON fields in declaration
 * order. id alone carries no Gson annotation. Some getters read under other names: getTitle
 * returns name and getImageUrl returns streamIcon. Every JSON field is a boxed Integer or a
 * String, so an absent key leaves null, and rating5based stays text here.
 */
package com.britetro.mydreamtv.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A VOD stream, one row of vod_table. id is the table's own key (0 until stored); the server's
 * id of the movie, the vod_id of get_vod_info, is streamId.
 */
public class Movie {

    /**
     * Only the all-fields constructor sets it, so an object parsed from JSON keeps 0.
     */
    private int id;

    @SerializedName("num")
    @Expose
    private Integer num;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("stream_type")
    @Expose
    private String streamType;

    @SerializedName("stream_id")
    @Expose
    private Integer streamId;

    @SerializedName("stream_icon")
    @Expose
    private String streamIcon;

    @SerializedName("rating")
    @Expose
    private String rating;

    @SerializedName("rating_5based")
    @Expose
    private String rating5based;

    @SerializedName("added")
    @Expose
    private String added;

    @SerializedName("category_id")
    @Expose
    private String categoryId;

    @SerializedName("container_extension")
    @Expose
    private String containerExtension;

    @SerializedName("custom_sid")
    @Expose
    private String customSid;

    @SerializedName("direct_source")
    @Expose
    private String directSource;

    public Movie() {
    }

    /**
     * Parameter order follows field order; swapping two of the String arguments still compiles but
     * stores each value in the other column.
     */
    public Movie(int id, Integer num, String name, String streamType, Integer streamId, String streamIcon, String rating, String rating5based, String added, String categoryId, String containerExtension, String customSid, String directSource) {
        this.id = id;
        this.num = num;
        this.name = name;
        this.streamType = streamType;
        this.streamId = streamId;
        this.streamIcon = streamIcon;
        this.rating = rating;
        this.rating5based = rating5based;
        this.added = added;
        this.categoryId = categoryId;
        this.containerExtension = containerExtension;
        this.customSid = customSid;
        this.directSource = directSource;
    }

    public int getId() {
        return id;
    }

    public Integer getNum() {
        return num;
    }

    public String getTitle() {
        return name;
    }

    public String getStreamType() {
        return streamType;
    }

    public Integer getStreamId() {
        return streamId;
    }

    public String getImageUrl() {
        return streamIcon;
    }

    public String getRating() {
        return rating;
    }

    public String getRating5based() {
        return rating5based;
    }

    public String getAdded() {
        return added;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getContainerExtension() {
        return containerExtension;
    }

    public String getCustomSid() {
        return customSid;
    }

    public String getDirectSource() {
        return directSource;
    }
}
