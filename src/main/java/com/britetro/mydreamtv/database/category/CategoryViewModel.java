package com.britetro.mydreamtv.database.category;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.o;
import androidx.lifecycle.v;

import e.a.a0.a_2;
import e.a.a0.b_2;
import e.a.c0.f_2;
import e.a.u;

import java.util.List;

import com.britetro.mydreamtv.model.Category;

/**
 * Every fetch, live or not, writes into the same categories holder, so observers see whichever
 * list was set last.
 */
public class CategoryViewModel extends v {
    private final CategoryRepository repository;
    private a_2 disposables;
    private o<List<Category>> categories;

    public CategoryViewModel(CategoryDataSource dataSource) {
        this.repository = new CategoryRepository(dataSource);
        this.disposables = new a_2();
        this.categories = new o<>();
    }

    private void setCategories(List<Category> categories) {
        this.categories.j(categories);
    }

    /**
     * The error is read and dropped. categories keeps the list it last held.
     */
    private void onError(Throwable error) {
        error.getMessage();
    }

    /**
     * Subscriptions collected by the fetch methods are handed to disposables.d() here, after the
     * superclass step.
     */
    @Override
    protected void d() {
        super.d();
        disposables.d();
    }

    /**
     * Runs on the calling thread: no scheduler is applied to the replace, unlike the fetches.
     */
    public void insertCategories(List<Category> categories) {
        this.repository.replaceAll(categories);
    }

    public LiveData<List<Category>> getCategories() {
        return categories;
    }

    public void fetchByType(String type, boolean isAdult) {
        u<List<Category>> observable;
        f_2<List<Category>> successAction;
        f_2<Throwable> errorAction;

        // Without adult access, categories with adult names are filtered out
        if (!isAdult) {
            observable = repository.loadNonAdultByType(type)
                    .i(e.a.h0.a_2.b())
                    .f(e.a.z.b.a_2.a());
            successAction = this::setCategories;
            errorAction = this::onError;
        } else {
            observable = repository.loadByType(type)
                    .i(e.a.h0.a_2.b())
                    .f(e.a.z.b.a_2.a());
            successAction = this::setCategories;
            errorAction = this::onError;
        }

        // Each call adds a new subscription and leaves earlier ones in place. Whichever one
        // completes calls setCategories.
        b_2 subscription = observable.g(successAction, errorAction);
        disposables.c(subscription);
    }

    public void fetchByTypeAndLive(String type, String streamType, boolean isAdult) {
        u<List<Category>> observable;
        f_2<List<Category>> successAction;
        f_2<Throwable> errorAction;

        if (!isAdult) {
            observable = repository.loadLiveNonAdultByType(type, streamType)
                    .i(e.a.h0.a_2.b())
                    .f(e.a.z.b.a_2.a());
            successAction = this::setCategories;
            errorAction = this::onError;
        } else {
            observable = repository.loadLiveByType(type, streamType)
                    .i(e.a.h0.a_2.b())
                    .f(e.a.z.b.a_2.a());
            successAction = this::setCategories;
            errorAction = this::onError;
        }

        b_2 subscription = observable.g(successAction, errorAction);
        disposables.c(subscription);
    }
}
