/*
 * Bundles the three kinds of listed content (live channels, movies and series), each paired with
 * its list of categories, so one object carries a whole catalogue. The constructor stores the six
 * lists and each getter hands one back unchanged.
 */
package com.britetro.mydreamtv.api;

import com.britetro.mydreamtv.model.Category;
import com.britetro.mydreamtv.model.Channel;
import com.britetro.mydreamtv.model.Movie;
import com.britetro.mydreamtv.model.Series;

import java.util.List;

public class ContentLists {
    private List<Channel> liveStreams;
    private List<Category> liveCategories;
    private List<Movie> movies;
    private List<Category> movieCategories;
    private List<Series> series;
    private List<Category> seriesCategories;

    /**
     * Keeps the given list references as they are, with no copy or null check, so later changes to
     * a passed list show through the getters.
     */
    public ContentLists(List<Channel> liveStreams, List<Category> liveCategories, List<Movie> movies, List<Category> movieCategories, List<Series> series, List<Category> seriesCategories) {
        this.liveStreams = liveStreams;
        this.liveCategories = liveCategories;
        this.movies = movies;
        this.movieCategories = movieCategories;
        this.series = series;
        this.seriesCategories = seriesCategories;
    }

    public List<Category> getLiveCategories() {
        return liveCategories;
    }

    public List<Channel> getLiveStreams() {
        return liveStreams;
    }

    public List<Category> getSeriesCategories() {
        return seriesCategories;
    }

    public List<Series> getSeries() {
        return series;
    }

    public List<Category> getMovieCategories() {
        return movieCategories;
    }

    public List<Movie> getMovies() {
        return movies;
    }
}
