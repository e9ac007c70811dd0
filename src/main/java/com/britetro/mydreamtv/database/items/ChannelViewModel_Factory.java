/*
 * Dagger factory that builds ChannelViewModel instances, taking the ItemCache from its provider
 * each time.
 */
package com.britetro.mydreamtv.database.items;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * get() builds a new ChannelViewModel on every call.
 */
public final class ChannelViewModel_Factory implements Factory<ChannelViewModel> {
    private final Provider<ItemCache> provider;

    public ChannelViewModel_Factory(Provider<ItemCache> provider) {
        this.provider = provider;
    }

    @Override
    public ChannelViewModel get() {
        return newInstance(provider);
    }

    public static ChannelViewModel_Factory create(Provider<ItemCache> provider) {
        return new ChannelViewModel_Factory(provider);
    }

    public static ChannelViewModel newInstance(Provider<ItemCache> provider) {
        // The provider is asked on every call, so whether view models share one cache depends on
        // how that provider is scoped.
        return new ChannelViewModel(provider.get());
    }
}
