/*
 * Wraps a CategoryDataSource and forwards each call to it unchanged, giving callers outside the
 * package public access to its package-private replace and load methods. The returned Single
 * values pass through with no scheduler or caching added.
 */
package com.britetro.mydreamtv.database.category;

import com.britetro.mydreamtv.model.Category;

import io.reactivex.Single;

import java.util.List;

public class CategoryRepository {
    private final
    CategoryDataSource dataSource;

    public CategoryRepository(CategoryDataSource dataSource) {
        this.dataSource = dataSource;
    }

    /**
     * The replacement runs synchronously on the caller's thread.
     */
    public void replaceAll(List<Category> categories) {

        dataSource.replaceAll(categories);

    }

    public Single<List<Category>> loadByType(String type) {
        return dataSource.loadByType(type);
    }

    public Single<List<Category>> loadLiveByType(String type, String stream) {
        return dataSource.loadLiveByType(type, stream);
    }

    public Single<List<Category>> loadNonAdultByType(String type) {
        return dataSource.loadNonAdultByType(type);
    }

    public Single<List<Category>> loadLiveNonAdultByType(String type, String stream) {
        return dataSource.loadLiveNonAdultByType(type, stream);
    }

}
