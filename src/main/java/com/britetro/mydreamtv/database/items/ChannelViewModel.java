package com.britetro.mydreamtv.database.items;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.britetro.mydreamtv.model.Channel;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Each load queries on the io scheduler and posts its list to its own holder.
 */
public class ChannelViewModel extends ViewModel {
    private final ItemCache itemCache;
    private final CompositeDisposable disposables = new CompositeDisposable();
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
        load(itemCache.observeByParent(categoryId), channels);
    }

    public LiveData<List<Channel>> getChannels() {
        return channels;
    }

    /**
     * Finds the channels whose name holds the query, ignoring case.
     */
    public void setSearchQuery(String query) {
        final String needle = query.toLowerCase(Locale.ROOT);
        load(itemCache.observeAll().map(all -> {
            List<Channel> found = new ArrayList<>();
            for (Channel channel : all) {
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

    // An error leaves the holder with the list it last had.
    private void load(Single<List<Channel>> source, MutableLiveData<List<Channel>> target) {
        disposables.add(source.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(target::postValue, error -> error.getMessage()));
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        disposables.clear();
    }
}
