/*
 * Movie metadata read by Gson, each JSON key mapped through @SerializedName and each value held as
 * a String, including numeric-looking ones such as rating and age. A key missing from the response
 * leaves its field null, and getters return fields unchanged, so callers must handle null and
 * parse numbers themselves.
 */
package com.britetro.mydreamtv.model.vod;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MovieInfo implements Serializable {


    @Expose

    @SerializedName("name")
    private String name;

    @Expose

    @SerializedName("cover_big")
    private String coverBig;

    @Expose

    @SerializedName("movie_image")
    private String movieImage;

    /**
     * The JSON key is the single word "releasedate", unlike the camel-case field name.
     */
    @Expose

    @SerializedName("releasedate")
    private String releaseDate;

    @Expose

    @SerializedName("youtube_trailer")
    private String youtubeTrailer;

    @Expose

    @SerializedName("director")
    private String director;

    @Expose

    @SerializedName("actors")
    private String actors;

    @Expose

    @SerializedName("cast")
    private String cast;

    @Expose

    @SerializedName("description")
    private String description;

    @Expose

    @SerializedName("plot")
    private String plot;

    @Expose

    @SerializedName("age")
    private String age;

    @Expose

    @SerializedName("mpaa")
    private String mpaa;

    @Expose

    @SerializedName("genre")
    private String genre;

    /**
     * Text form; for example Double.parseDouble("7.5") gives 7.5, while null or empty text makes
     * the parse throw.
     */
    @Expose

    @SerializedName("rating")
    private String rating;

    public String getCast() {
        return cast;
    }

    public String getDirector() {
        return director;
    }

    public String getGenre() {
        return genre;
    }

    public String getMovieImage() {
        return movieImage;
    }

    public String getPlot() {
        return plot;
    }

    public String getRating() {
        return rating;
    }

    public String getMpaa() {
        return mpaa;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public String getAge() {
        return age;
    }
}
