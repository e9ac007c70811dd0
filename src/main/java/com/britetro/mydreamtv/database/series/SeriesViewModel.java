/*
 * Keeps four LiveData lists of series for the screens: the newest LATEST_COUNT, all of them, one
 * category's, and one search's results. Each load, setCategoryId or search call hands a SeriesDao
 * query and the matching LiveData to the inherited load, and the screens observe that LiveData
 * through its getter. insertItems writes straight to the dao.
 */
package com.britetro.mydreamtv.database.series;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.britetro.mydreamtv.database.ListViewModel;
import com.britetro.mydreamtv.model.Series;

import java.util.List;

public class SeriesViewModel extends ListViewModel<Series> {
    // How many series the home screen's latest row shows.
    private static final int LATEST_COUNT = 20;

    private final SeriesDao seriesDao;
    /**
     * The four holders are final and created here, so each getter returns the same object across
     * reloads. An observer attached once therefore sees every later result.
     */
    private final MutableLiveData<List<Series>> latestSeries = new MutableLiveData<>();
    private final MutableLiveData<List<Series>> allSeries = new MutableLiveData<>();
    private final MutableLiveData<List<Series>> categorySeries = new MutableLiveData<>();
    private final MutableLiveData<List<Series>> searchResults = new MutableLiveData<>();

    public SeriesViewModel(SeriesDao seriesDao) {
        this.seriesDao = seriesDao;
    }

    /**
     * Runs on the calling thread and replaces every stored series.
     */
    public void insertItems(List<Series> series) {
        seriesDao.replaceAll(series);
    }

    public void loadLatestSeries() {
        load(seriesDao.loadLatest(LATEST_COUNT), latestSeries);
    }

    public LiveData<List<Series>> getLatestSeries() {
        return latestSeries;
    }

    public void loadAllSeries() {
        load(seriesDao.loadAll(), allSeries);
    }

    public LiveData<List<Series>> getAllSeries() {
        return allSeries;
    }

    public void setCategoryId(String categoryId) {
        load(seriesDao.loadByCategory(categoryId), categorySeries);
    }

    public LiveData<List<Series>> getCategorySeries() {
        return categorySeries;
    }

    public void searchSeries(String query) {
        load(seriesDao.search(query), searchResults);
    }

    public LiveData<List<Series>> getSearchResults() {
        return searchResults;
    }
}
