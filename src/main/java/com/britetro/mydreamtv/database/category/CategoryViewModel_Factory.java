/*
 * Implements Dagger's Factory to build a new CategoryViewModel on every get(), taking the data
 * source from the injected Provider each time.
 */
package com.britetro.mydreamtv.database.category;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CategoryViewModel_Factory implements Factory<CategoryViewModel> {
    private final Provider<com.britetro.mydreamtv.database.category.CategoryDataSource> provider;

    public CategoryViewModel_Factory(Provider<com.britetro.mydreamtv.database.category.CategoryDataSource> provider) {
        this.provider = provider;
    }

    @Override
    public CategoryViewModel get() {
        return newInstance(provider);
    }

    public static CategoryViewModel_Factory create(Provider<CategoryDataSource> provider) {
        return new CategoryViewModel_Factory(provider);
    }

    /**
     * Calls dataSourceProvider.get() once per view model, so whether instances share a data source
     * depends on how the provider is scoped.
     */
    public static CategoryViewModel newInstance(Provider<CategoryDataSource> dataSourceProvider) {
        return new CategoryViewModel(dataSourceProvider.get());
    }
}
