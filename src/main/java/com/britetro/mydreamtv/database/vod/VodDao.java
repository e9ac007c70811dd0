/*
 * Declares the movie table's operations: two writes, which replaceAll runs delete first and insert
 * second, and four reads that each return a Single list and differ only in filter and order.
 */
package com.britetro.mydreamtv.database.vod;

import com.britetro.mydreamtv.model.Movie;

import io.reactivex.Single;

import java.util.List;

/**
 * Store of the movies (vod_table). Public, as MovieViewModel lives in another package.
 */
public abstract class VodDao {

    public abstract void deleteAll();

    public abstract void insertAll(List<Movie> movies);

    // The count newest movies by the server's "added" time.
    public abstract Single<List<Movie>> loadLatest(int count);

    public abstract Single<List<Movie>> loadAll();

    public abstract Single<List<Movie>> loadByCategory(String categoryId);

    // Movies whose name holds the query, ignoring ASCII case.
    public abstract Single<List<Movie>> search(String query);

    /**
     * Deletes before inserting, so the table ends up holding only the given list. VodDao_Impl
     * runs both steps in one transaction.
     */
    public void replaceAll(List<Movie> movies) {
        // The delete comes first so that the inserted list is all that remains. If insertAll
        // throws, only an enclosing transaction brings the deleted rows back.
        deleteAll();
        insertAll(movies);
    }
}
