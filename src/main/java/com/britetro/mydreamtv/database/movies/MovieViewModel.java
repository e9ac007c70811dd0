/*
 * Feeds movie lists from a VodDao to the UI through four LiveData holders: the latest row, the
 * full catalogue, one category and search results. Each load method passes a DAO Single to the
 * base class load, which subscribes off the main thread and posts into the matching holder that
 * its getter returns.
 */
package com.britetro.mydreamtv.database.movies;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.britetro.mydreamtv.database.ListViewModel;
import com.britetro.mydreamtv.database.vod.VodDao;
import com.britetro.mydreamtv.model.Movie;

import java.util.List;

public class MovieViewModel extends ListViewModel<Movie> {
    // How many movies the home screen's latest row shows.
    private static final int LATEST_COUNT = 20;

    private final VodDao vodDao;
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
        // Each call starts a new query; calling it twice posts to latestMovies twice, and
        // whichever finishes last sets the value.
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
        // Every category shares one holder, so a new category's results replace the previous
        // one's.
        load(vodDao.loadByCategory(categoryId), moviesByCategory);
    }

    public LiveData<List<Movie>> getMoviesByCategory() {
        return moviesByCategory;
    }

    public void searchMovies(String query) {
        // Matching is left to the DAO; this only routes its results into searchResults.
        load(vodDao.search(query), searchResults);
    }

    public LiveData<List<Movie>> getSearchResults() {
        return searchResults;
    }
}
