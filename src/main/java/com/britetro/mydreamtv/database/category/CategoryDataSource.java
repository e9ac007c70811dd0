/*
 * Declares the category storage operations as package-private abstract members and builds
 * replaceAll from two of them, so every subclass gets replacement without writing it.
 */
package com.britetro.mydreamtv.database.category;

import com.britetro.mydreamtv.model.Category;

import io.reactivex.Single;

import java.util.List;

public abstract class CategoryDataSource {
    abstract void deleteAll();

    abstract void insertAll(List<Category> categories);

    abstract Single<List<Category>> loadByType(String type);

    abstract Single<List<Category>> loadLiveByType(String type, String stream);

    abstract Single<List<Category>> loadNonAdultByType(String type);

    abstract Single<List<Category>> loadLiveNonAdultByType(String type, String stream);

    /**
     * The order matters: old rows are cleared before the new list is written.
     */
    void replaceAll(List<Category> categories) {
        deleteAll();
        insertAll(categories);
    }

}
