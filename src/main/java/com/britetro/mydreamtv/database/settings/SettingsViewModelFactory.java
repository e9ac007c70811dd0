/*
 * Dagger factory that builds a new SettingsViewModel on each get call, resolving the data source
 * from the provider at that moment.
 */
package com.britetro.mydreamtv.database.settings;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsViewModelFactory implements Factory<SettingsViewModel> {
    private final Provider<SettingsDataSource> dataSourceProvider;

    public SettingsViewModelFactory(Provider<SettingsDataSource> dataSourceProvider) {
        this.dataSourceProvider = dataSourceProvider;
    }

    @Override
    public SettingsViewModel get() {
        return newInstance(dataSourceProvider);
    }

    public static SettingsViewModelFactory create(Provider<SettingsDataSource> dataSource) {
        return new SettingsViewModelFactory(dataSource);
    }

    public static SettingsViewModel newInstance(Provider<SettingsDataSource> dataSource) {
        // The provider is consulted once per view model, so whether instances share a data source
        // depends on how that provider is bound.
        return new SettingsViewModel(dataSource.get());
    }
}
