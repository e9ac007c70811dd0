/*
 * Declares a store of Channel lists whose contents are replaced by clearing and then inserting, in
 * that order, and read back as RxJava Singles: cached, all, by type or by parent id.
 */
package com.britetro.mydreamtv.database.items;

import com.britetro.mydreamtv.model.Channel;

import io.reactivex.Single;

import java.util.List;

public abstract class ItemCache {

    // Replaces the stored items with the given list.
    void replaceAll(List<Channel> items) {
        clear();
        insertAll(items);
    }

    abstract void clear();

    abstract void insertAll(List<Channel> items);

    abstract Single<List<Channel>> observeCached();

    abstract Single<List<Channel>> observeAll();

    abstract Single<List<Channel>> observeByType(String type);

    abstract Single<List<Channel>> observeByParent(String parentId);

}
