/*
 * Hands channel lists from an ItemCache to the UI. Each request method starts a query through the
 * base class load and fills its own LiveData, which the matching getter returns. Radio channels,
 * favourites, a category's channels and name search each have a separate holder, so one screen's
 * results never overwrite another's.
 */
package com.britetro.mydreamtv.database.items;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.britetro.mydreamtv.database.ListViewModel;
import com.britetro.mydreamtv.model.Channel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ChannelViewModel extends ListViewModel<Channel> {
    private final ItemCache itemCache;
    private final MutableLiveData<List<Channel>> radioChannels = new MutableLiveData<>();
    private final MutableLiveData<List<Channel>> favourites = new MutableLiveData<>();
    private final MutableLiveData<List<Channel>> channels = new MutableLiveData<>();
    private final MutableLiveData<List<Channel>> searchResults = new MutableLiveData<>();

    public ChannelViewModel(ItemCache itemCache) {
        this.itemCache = itemCache;
    }

    /**
     * Runs on the calling thread and replaces every stored channel.
     */
    public void insertItems(List<Channel> items) {
        itemCache.replaceAll(items);
    }

    public void loadRadioChannels() {
        // With the live store this selects rows whose streamType equals radio_streams exactly.
        load(itemCache.observeByType("radio_streams"), radioChannels);
    }

    public LiveData<List<Channel>> getRadioChannels() {
        return radioChannels;
    }

    public void selectFavourites() {
        load(itemCache.observeCached(), favourites);
    }

    public LiveData<List<Channel>> getFavourites() {
        return favourites;
    }

    public void setCategoryId(String categoryId) {
        // A null category binds NULL, and categoryId = NULL matches no row, so the list posts
        // empty.
        load(itemCache.observeByParent(categoryId), channels);
    }

    public LiveData<List<Channel>> getChannels() {
        return channels;
    }

    /**
     * Finds the channels whose name holds the query, ignoring case.
     */
    public void setSearchQuery(String query) {
        // Locale.ROOT keeps lowercasing the same whatever the device language; a null query throws
        // here before any load starts.
        final String needle = query.toLowerCase(Locale.ROOT);
        // Filtering runs in memory over the full table inside the io-scheduled Single, so the main
        // thread never scans; for example the query BBC matches bbc one and Abbc.
        load(itemCache.observeAll().map(all -> {
            List<Channel> found = new ArrayList<>();
            for (Channel channel : all) {
                // Channels without a name are skipped; an empty query matches every named channel.
                if (channel.getName() != null && channel.getName().toLowerCase(Locale.ROOT).contains(needle)) {
                    found.add(channel);
                }
            }
            return found;
        }), searchResults);
    }

    public LiveData<List<Channel>> getSearchResults() {
        return searchResults;
    }
}
