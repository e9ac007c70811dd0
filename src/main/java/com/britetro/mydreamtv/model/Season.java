/*
 * Plain holder built through setters for the season's id, its name and its Episode list; id has a
 * setter but no getter, so only name and episodes are read back.
 */
package com.britetro.mydreamtv.model;

import java.util.List;

/**
 * A season of a series, built from one key of get_series_info's "episodes" object.
 */
public class Season {

    private String id;

    private String name;

    private List<Episode> episodes;

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Episode> getEpisodes() {
        return episodes;
    }

    public void setEpisodes(List<Episode> episodes) {
        this.episodes = episodes;
    }
}
