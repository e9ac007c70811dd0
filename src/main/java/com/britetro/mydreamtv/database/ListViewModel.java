/*
 * Base for view models that run RxJava list queries off the main thread and deliver each result to
 * a LiveData holder that screens observe. Every subscription goes into one CompositeDisposable,
 * which is emptied when the view model is cleared.
 */
package com.britetro.mydreamtv.database;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Each load queries on the io scheduler and posts its list to its own holder.
 */
public abstract class ListViewModel<T> extends ViewModel {
    /**
     * clear disposes every held subscription but leaves the container usable.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    // An error leaves the holder with the list it last had.
    protected void load(Single<List<T>> source, MutableLiveData<List<T>> target) {
        // Each call adds a new subscription, so repeated loads into one holder all deliver, and
        // whichever finishes last sets the value.
        disposables.add(source.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(target::postValue, error -> error.getMessage()));
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        disposables.clear();
    }
}
