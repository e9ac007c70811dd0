/*
 * Defines the storage operations for item settings looked up by entityId and origin, and
 * implements save once on top of them as an upsert.
 */
package com.britetro.mydreamtv.database.settings;

import com.britetro.mydreamtv.model.CategoryLockRequest;

import io.reactivex.Single;

public abstract class SettingsDataSource {

    abstract Single<CategoryLockRequest> findItem(String entityId, int origin);

    abstract int countItems(String entityId, int origin);

    abstract int countFavorites(String entityId, int origin);

    abstract int countLocked(String entityId, int origin);

    abstract void updateFlags(boolean isFavorite, boolean isLocked, String entityId, int origin);

    abstract void insert(CategoryLockRequest item);

    // Updates the flags of an existing row, inserts a new row otherwise.
    void save(CategoryLockRequest item) {
        // With a count of 0 the whole item, id included, is inserted; with any count above 0 only
        // the two flags change, on every row matching that pair.
        if (countItems(item.getEntityId(), item.getOrigin()) > 0)
            updateFlags(item.isFavorite(), item.isLocked(), item.getEntityId(), item.getOrigin());
        else
            insert(item);
    }

}
