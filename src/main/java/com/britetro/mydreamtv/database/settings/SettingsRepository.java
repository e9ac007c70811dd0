/*
 * Sits between the view model and a SettingsDataSource: each call forwards unchanged to the
 * matching data source method, so threading and transactions come from the data source.
 */
package com.britetro.mydreamtv.database.settings;

import com.britetro.mydreamtv.model.CategoryLockRequest;

import io.reactivex.Single;

public class SettingsRepository {

    private final SettingsDataSource dataSource;

    public SettingsRepository(SettingsDataSource dataSource) {
        this.dataSource = dataSource;
    }

    /**
     * With SettingsDao as the source, nothing is queried until the returned Single is subscribed.
     */
    public Single<CategoryLockRequest> observeItem(String entityId, int origin) {
        return dataSource.findItem(entityId, origin);
    }

    public int countItems(String entityId, int origin) {
        return dataSource.countItems(entityId, origin);
    }

    public int countFavorites(String entityId, int origin) {
        return dataSource.countFavorites(entityId, origin);
    }

    public int countLocked(String entityId, int origin) {
        return dataSource.countLocked(entityId, origin);
    }

    public void save(CategoryLockRequest item) {
        dataSource.save(item);
    }

}
