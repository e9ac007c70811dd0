package com.britetro.mydreamtv.database.movies;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.britetro.mydreamtv.database.vod.VodDao;
import com.britetro.mydreamtv.model.Movie;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Each load queries on the io scheduler and posts its list to its own holder.
 */
public class MovieViewModel extends ViewModel {
    // How many movies the home screen's latest row shows.
    private static final int LATEST_COUNT = 20;

    private final VodDao vodDao;
    private final CompositeDisposable disposables = new CompositeDisposable();
    private final MutableLiveData<List<Movie>> latestMovies = new MutableLiveData<>();
    private final MutableLiveData<List<Movie>> allMovies = new MutableLiveData<>();
    private final MutableLiveData<List<Movie>> moviesByCategory = new MutableLiveData<>();
    private final MutableLiveData<List<Movie>> searchResults = new MutableLiveData<>();

    public MovieViewModel(VodDao vodDao) {
        this.vodDao = vodDao;
    }

    /**
     * Runs on the calling thread and replaces every stored movie.
     */
    public void insertItems(List<Movie> movies) {
        vodDao.replaceAll(movies);
    }

    public void loadLatestMovies() {
        load(vodDao.loadLatest(LATEST_COUNT), latestMovies);
    }

    public LiveData<List<Movie>> getLatestMovies() {
        return latestMovies;
    }

    public void loadAllMovies() {
        load(vodDao.loadAll(), allMovies);
    }

    public LiveData<List<Movie>> getAllMovies() {
        return allMovies;
    }

    public void loadMoviesByCategory(String categoryId) {
        load(vodDao.loadByCategory(categoryId), moviesByCategory);
    }

    public LiveData<List<Movie>> getMoviesByCategory() {
        return moviesByCategory;
    }

    public void searchMovies(String query) {
        load(vodDao.search(query), searchResults);
    }

    public LiveData<List<Movie>> getSearchResults() {
        return searchResults;
    }

    // An error leaves the holder with the list it last had.
    private void load(Single<List<Movie>> source, MutableLiveData<List<Movie>> target) {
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
