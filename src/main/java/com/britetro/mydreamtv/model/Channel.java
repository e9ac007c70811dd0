/*
 * Gson fills the annotated fields from the server's snake_case keys, for example stream_id into
 * streamId. The fifteen-argument constructor rebuilds a channel from a stored row, id and both
 * flags included. Besides the getters, only the two flag setters change a channel, so favouriting
 * or locking edits it in place.
 */
package com.britetro.mydreamtv.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A live or radio stream, one row of live_table. id is the table's own key (0 until stored);
 * isFavorite and isLocked are not in the server's JSON and start at 0.
 */
public class Channel {

    private int id;

    /**
     * The server's numbers are boxed Integers, so a key missing from the JSON leaves null here
     * rather than 0; check before unboxing.
     */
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

    @SerializedName("epg_channel_id")
    @Expose
    private String epgChannelId;

    @SerializedName("added")
    @Expose
    private String added;

    @SerializedName("category_id")
    @Expose
    private String categoryId;

    @SerializedName("custom_sid")
    @Expose
    private String customSid;

    @SerializedName("tv_archive")
    @Expose
    private Integer tvArchive;

    @SerializedName("direct_source")
    @Expose
    private String directSource;

    @SerializedName("tv_archive_duration")
    @Expose
    private Integer tvArchiveDuration;

    /**
     * These are plain ints rather than booleans; setFavorite and setLock store whatever value they
     * get, and nothing limits it to 0 or 1.
     */
    private int isFavorite;

    private int isLocked;

    /**
     * Leaves id and both flags at 0 and every other field null. Gson can then set the annotated
     * fields, which this class has no setters for.
     */
    public Channel() {
    }

    /**
     * The arguments follow the field declaration order, with runs of String and Integer
     * neighbours, so swapped arguments of the same type still compile.
     */
    public Channel(int id, Integer num, String name, String streamType, Integer streamId, String streamIcon, String epgChannelId, String added, String categoryId, String customSid, Integer tvArchive, String directSource, Integer tvArchiveDuration, int isFavorite, int isLocked) {
        this.id = id;
        this.num = num;
        this.name = name;
        this.streamType = streamType;
        this.streamId = streamId;
        this.streamIcon = streamIcon;
        this.epgChannelId = epgChannelId;
        this.added = added;
        this.categoryId = categoryId;
        this.customSid = customSid;
        this.tvArchive = tvArchive;
        this.directSource = directSource;
        this.tvArchiveDuration = tvArchiveDuration;
        this.isFavorite = isFavorite;
        this.isLocked = isLocked;
    }

    public int getId() {
        return id;
    }

    public Integer getNum() {
        return num;
    }

    public String getName() {
        return name;
    }

    public String getStreamType() {
        return streamType;
    }

    public Integer getStreamId() {
        return streamId;
    }

    public String getStreamIcon() {
        return streamIcon;
    }

    public String getEpgChannelId() {
        return epgChannelId;
    }

    public String getAdded() {
        return added;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getCustomSid() {
        return customSid;
    }

    public Integer getTvArchive() {
        return tvArchive;
    }

    /**
     * The channel's own URL (direct_source), or "" when it has none; callers then build the
     * server's stream URL from the stream id.
     */
    public String getStreamUrl() {
        return directSource == null ? "" : directSource;
    }

    public Integer getTvArchiveDuration() {
        return tvArchiveDuration;
    }

    public int getFavorite() {
        return isFavorite;
    }

    public void setFavorite(int isFavorite) {
        this.isFavorite = isFavorite;
    }

    public int getLock() {
        return isLocked;
    }

    public void setLock(int isLocked) {
        this.isLocked = isLocked;
    }
}
