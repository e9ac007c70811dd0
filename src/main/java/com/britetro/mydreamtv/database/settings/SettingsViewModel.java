/*
 * Exposes settings counts and flag changes for the UI, delegating storage to a SettingsRepository
 * built from the given data source. updateFlag inserts a fresh row when none exists; otherwise it
 * loads the stored row on the io scheduler and applies the change on the main thread.
 * Subscriptions are kept in a CompositeDisposable that onCleared disposes.
 */
package com.britetro.mydreamtv.database.settings;

import androidx.lifecycle.ViewModel;

import com.britetro.mydreamtv.model.CategoryLockRequest;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class SettingsViewModel extends ViewModel {

    private SettingsRepository repository;
    private CompositeDisposable disposables;

    public SettingsViewModel(SettingsDataSource dataSource) {
        repository = new SettingsRepository(dataSource);
        disposables = new CompositeDisposable();
    }

    public int countItems(String entityId, int origin) {
        return repository.countItems(entityId, origin);
    }

    public int countFavorites(String entityId, int origin) {
        return repository.countFavorites(entityId, origin);
    }

    public int countLocked(String entityId, int origin) {
        return repository.countLocked(entityId, origin);
    }

    /**
     * Category 1 sets the favorite flag and 2 the lock flag. The count runs synchronously on the
     * caller's thread. For example, updateFlag("a", 3, true, 2) with no stored row saves a new
     * item with isLocked true and isFavorite false.
     */
    public void updateFlag(String entityId, int origin, boolean value,int category) {
        if (countItems(entityId, origin) == 0) {
            CategoryLockRequest item = new CategoryLockRequest(entityId, false, false, origin);
            switch (category){
                case 1:
                    item.setFavorite(value);
                    save(item);
                    break;
                    case 2:
                        item.setLocked(value);
                        save(item);
                        break;
            }
            save(item);
            return;
        }
        // applyChange and its save run on the main thread; the error handler does nothing, so an
        // empty-result error from findItem leaves the stored row unchanged.
        Disposable subscription = repository.observeItem(entityId, origin).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(item -> applyChange(category,value,item), error -> {
        });
        disposables.add(subscription);
    }

    private void applyChange(int category,boolean value,CategoryLockRequest item) throws Exception {
        switch (category){
            case 1:
                item.setFavorite(value);
                break;
            case 2:
                item.setLocked(value);
                break;
            // Any category other than 1 or 2 returns here without saving.
            default:
                return;
        }
        save(item);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        disposables.dispose();
    }

    public void save(CategoryLockRequest item) {
        repository.save(item);
    }
}
