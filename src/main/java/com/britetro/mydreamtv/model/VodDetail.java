/*
 * Gson model for one video-on-demand item: "info" carries the descriptive data and "movie_data"
 * the stream details. Both field types are Serializable, so the whole object can go through Java
 * serialization.
 */
package com.britetro.mydreamtv.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.britetro.mydreamtv.model.vod.MovieInfo;
import com.britetro.mydreamtv.model.vod.StreamInfo;

import java.io.Serializable;

public class VodDetail implements Serializable {

    @SerializedName("info")
    @Expose
    private MovieInfo info;

    @SerializedName("movie_data")
    @Expose
    private StreamInfo movieData;

    public MovieInfo getInfo() {
        return info;
    }

    public StreamInfo getMovieData() {
        return movieData;
    }
}
