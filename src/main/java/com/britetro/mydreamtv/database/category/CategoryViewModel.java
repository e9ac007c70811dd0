/*
 * Loads categories for the UI through a CategoryRepository and publishes each result in the one
 * LiveData that getCategories exposes. The two fetch methods pick a query by the isAdult flag and
 * run it on the io scheduler. They observe on the main thread and add the subscription to a
 * CompositeDisposable, which onCleared disposes. insertCategories writes straight through to the
 * repository.
 */
package com.britetro.mydreamtv.database.category;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import com.britetro.mydreamtv.model.Category;

public class CategoryViewModel extends ViewModel {
    private final CategoryRepository repository;
    private CompositeDisposable disposables;
    /**
     * Both fetch methods share this LiveData, so whichever query posts last decides what observers
     * see.
     */
    private MutableLiveData<List<Category>> categories;

    public CategoryViewModel(CategoryDataSource dataSource) {
        this.repository = new CategoryRepository(dataSource);
        this.disposables = new CompositeDisposable();
        this.categories = new MutableLiveData<>();
    }

    private void setCategories(List<Category> categories) {
        // postValue hands the list to the main thread, and if two posts land before it runs,
        // observers see only the later list.
        this.categories.postValue(categories);
    }

    private void onError(Throwable error) {
        error.getMessage();
    }

    /**
     * Subscriptions collected by the fetch methods are handed to disposables.dispose() here, after the
     * superclass step.
     */
    @Override
    protected void onCleared() {
        super.onCleared();
        disposables.dispose();
    }

    /**
     * Runs the delete and insert on the calling thread, unlike the fetch methods, and does not
     * update the LiveData; a later fetch is needed to see the new rows.
     */
    public void insertCategories(List<Category> categories) {
        this.repository.replaceAll(categories);
    }

    public LiveData<List<Category>> getCategories() {
        return categories;
    }

    /**
     * Each call starts a new query without disposing earlier ones, so overlapping calls each post
     * their result in the order they complete.
     */
    public void fetchByType(String type, boolean isAdult) {
        Single<List<Category>> observable;
        Consumer<List<Category>> successAction;
        Consumer<Throwable> errorAction;

        // Without adult access, categories with adult names are filtered out
        if (!isAdult) {
            observable = repository.loadNonAdultByType(type)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
            successAction = this::setCategories;
            errorAction = this::onError;
        } else {
            observable = repository.loadByType(type)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
            successAction = this::setCategories;
            errorAction = this::onError;
        }

        // Adding the subscription lets onCleared dispose a query still in flight, so its result is
        // not posted after the view model is cleared.
        Disposable subscription = observable.subscribe(successAction, errorAction);
        disposables.add(subscription);
    }

    /**
     * streamType is passed through for the live_table check, and the repository method decides
     * where each argument is bound.
     */
    public void fetchByTypeAndLive(String type, String streamType, boolean isAdult) {
        Single<List<Category>> observable;
        Consumer<List<Category>> successAction;
        Consumer<Throwable> errorAction;

        if (!isAdult) {
            observable = repository.loadLiveNonAdultByType(type, streamType)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
            successAction = this::setCategories;
            errorAction = this::onError;
        } else {
            observable = repository.loadLiveByType(type, streamType)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
            successAction = this::setCategories;
            errorAction = this::onError;
        }

        Disposable subscription = observable.subscribe(successAction, errorAction);
        disposables.add(subscription);
    }
}
