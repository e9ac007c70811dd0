package com.britetro.mydreamtv.api;

import com.britetro.mydreamtv.model.Category;
import com.britetro.mydreamtv.model.Channel;
import com.britetro.mydreamtv.model.Movie;
import com.britetro.mydreamtv.model.Series;

import java.util.List;

/**
 * Holds the six lists given to the constructor. Getters return those same references, so changes
 * made through one holder show up for everyone sharing the lists.
 */
public class ContentLists {
    private List<Channel> liveStreams;
    private List<Category> vodStreams;
    private List<Movie> series;
    private List<Category> favorites;
    private List<Series> categories;
    private List<Category> epgItems;

    /**
     * Keep the argument order. Three parameters are List<Category>, so swapping them still
     * compiles but puts the wrong lists in the wrong fields.
     */
    public ContentLists(List<Channel> liveStreams, List<Category> vodStreams, List<Movie> series, List<Category> favorites, List<Series> categories, List<Category> epgItems) {
        this.liveStreams = liveStreams;
        this.vodStreams = vodStreams;
        this.series = series;
        this.favorites = favorites;
        this.categories = categories;
        this.epgItems = epgItems;
    }

    public List<Category> getVodStreams() {
        return vodStreams;
    }

    public List<Channel> getLiveStreams() {
        return liveStreams;
    }

    public List<Category> getEpgItems() {
        return epgItems;
    }

    public List<Series> getCategories() {
        return categories;
    }

    public List<Category> getFavorites() {
        return favorites;
    }

    public List<Movie> getSeries() {
        return series;
    }
}
