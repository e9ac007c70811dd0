/*
 * Abstract contract for storing and reading series, where subclasses supply the SQL and replaceAll
 * composes two of their writes in a fixed order.
 */
package com.britetro.mydreamtv.database.series;

import com.britetro.mydreamtv.model.Series;

import io.reactivex.Single;

import java.util.List;

/**
 * Store of the series (series_table).
 */
public abstract class SeriesDao {

    abstract void deleteAll();

    abstract void insertAll(List<Series> series);

    // The count newest series by the server's "last_modified" time.
    abstract Single<List<Series>> loadLatest(int count);

    abstract Single<List<Series>> loadAll();

    abstract Single<List<Series>> loadByCategory(String categoryId);

    // Series whose name holds the query, ignoring ASCII case.
    abstract Single<List<Series>> search(String query);

    /**
     * Deletes before inserting, so the table ends up holding only the given list. SeriesDao_Impl
     * runs both steps in one transaction.
     */
    void replaceAll(List<Series> series) {
        // Order matters: inserting first and deleting afterwards would leave the table empty.
        deleteAll();
        insertAll(series);
    }
}
