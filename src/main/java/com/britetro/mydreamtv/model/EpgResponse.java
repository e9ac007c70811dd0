/*
 * Gson wrapper for a programme guide response holding the "epg_listings" array; the getter returns
 * null when the key is absent, so callers check before iterating.
 */
package com.britetro.mydreamtv.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.britetro.mydreamtv.model.epg.EpgListing;

import java.io.Serializable;
import java.util.List;

public class EpgResponse implements Serializable {

    @SerializedName("epg_listings")
    @Expose
    private List<EpgListing> epgListings = null;

    public List<EpgListing> getEpgListings() {
        return epgListings;
    }
}
