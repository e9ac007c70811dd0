/*
 * Gson fills a Series from one entry of the series list by the @SerializedName keys, through the
 * no-argument constructor. The all-fields constructor rebuilds one with id first and the JSON
 * fields after it in declaration order. With no setters, fields change only at construction.
 * Unlike the other keys, releaseDate is read from a camelCase JSON key, so a "release_date" key
 * would leave it null. Boxed types mean a missing key gives null rather than 0.
 */
package com.britetro.mydreamtv.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A series, one row of series_table. id is the table's own key (0 until stored); the server's id
 * of the series, the series_id of get_series_info, is seriesId.
 */
public class Series {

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

    @SerializedName("series_id")
    @Expose
    private Integer seriesId;

    @SerializedName("cover")
    @Expose
    private String cover;

    @SerializedName("plot")
    @Expose
    private String plot;

    @SerializedName("cast")
    @Expose
    private String cast;

    @SerializedName("director")
    @Expose
    private String director;

    @SerializedName("genre")
    @Expose
    private String genre;

    @SerializedName("releaseDate")
    @Expose
    private String releaseDate;

    @SerializedName("last_modified")
    @Expose
    private String lastModified;

    @SerializedName("rating")
    @Expose
    private String rating;

    /**
     * A JSON number; the column is REAL, unlike the TEXT rating5based of vod_table.
     */
    @SerializedName("rating_5based")
    @Expose
    private Double rating5based;

    @SerializedName("youtube_trailer")
    @Expose
    private String youtubeTrailer;

    @SerializedName("episode_run_time")
    @Expose
    private String episodeRunTime;

    @SerializedName("category_id")
    @Expose
    private String categoryId;

    public Series() {
    }

    /**
     * Sixteen parameters in field order; rating (String) and rating5based (Double) cannot be
     * swapped unnoticed, but any two String arguments can.
     */
    public Series(int id, Integer num, String name, Integer seriesId, String cover, String plot, String cast, String director, String genre, String releaseDate, String lastModified, String rating, Double rating5based, String youtubeTrailer, String episodeRunTime, String categoryId) {
        this.id = id;
        this.num = num;
        this.name = name;
        this.seriesId = seriesId;
        this.cover = cover;
        this.plot = plot;
        this.cast = cast;
        this.director = director;
        this.genre = genre;
        this.releaseDate = releaseDate;
        this.lastModified = lastModified;
        this.rating = rating;
        this.rating5based = rating5based;
        this.youtubeTrailer = youtubeTrailer;
        this.episodeRunTime = episodeRunTime;
        this.categoryId = categoryId;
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

    public Integer getSeriesId() {
        return seriesId;
    }

    public String getImageUrl() {
        return cover;
    }

    public String getPlot() {
        return plot;
    }

    public String getCast() {
        return cast;
    }

    public String getDirector() {
        return director;
    }

    public String getGenre() {
        return genre;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public String getLastModified() {
        return lastModified;
    }

    public String getRating() {
        return rating;
    }

    /**
     * Null when the key was absent, so unboxing the result then throws NullPointerException.
     */
    public Double getRating5based() {
        return rating5based;
    }

    public String getYoutubeTrailer() {
        return youtubeTrailer;
    }

    public String getEpisodeRunTime() {
        return episodeRunTime;
    }

    public String getCategoryId() {
        return categoryId;
    }
}
