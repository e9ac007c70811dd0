package com.britetro.mydreamtv.database.category;

import d.b.c_2;

import f.a.a_2;

/**
 * get() builds a new CategoryViewModel on every call, asking the provider for a data source each
 * time.
 */
public final class CategoryViewModel_Factory implements c_2<CategoryViewModel> {
    private final a_2<com.britetro.mydreamtv.database.category.CategoryDataSource> provider;

    public CategoryViewModel_Factory(a_2<com.britetro.mydreamtv.database.category.CategoryDataSource> provider) {
        this.provider = provider;
    }

    @Override
    public CategoryViewModel get() {
        return newInstance(provider);
    }

    public static CategoryViewModel_Factory create(a_2<CategoryDataSource> provider) {
        return new CategoryViewModel_Factory(provider);
    }

    public static CategoryViewModel newInstance(a_2<CategoryDataSource> dataSourceProvider) {
        return new CategoryViewModel(dataSourceProvider.get());
    }
}
