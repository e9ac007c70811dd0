package com.britetro.mydreamtv.database;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.britetro.mydreamtv.StandIns;
import com.britetro.mydreamtv.database.category.CategoryViewModel;
import com.britetro.mydreamtv.database.items.ChannelViewModel;
import com.britetro.mydreamtv.database.movies.MovieViewModel;
import com.britetro.mydreamtv.database.series.SeriesViewModel;
import com.britetro.mydreamtv.database.settings.SettingsViewModel;
import com.britetro.mydreamtv.model.Category;
import com.britetro.mydreamtv.model.Channel;
import com.britetro.mydreamtv.model.Movie;
import com.britetro.mydreamtv.model.Series;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/** The app's Room database read through the screens' view models (the home rows: MainActivityTest). */
@RunWith(RobolectricTestRunner.class)
public class AppDatabaseTest {
    private AppDatabase db;
    private ChannelViewModel channels;

    @Before
    public void setUp() throws Exception {
        StandIns.reset();
        db = AppDatabase.getInstance(StandIns.context());
        channels = new ChannelViewModel(db.liveStreamDao());
        channels.insertItems(asList(channel(101, "News 24", "live", "1"), channel(301, "Late XXX", "live", "3"),
                channel(401, "Radio One", "radio_streams", "4")));
    }

    private static Channel channel(int id, String name, String type, String categoryId) {
        return new Channel(0, id, name, type, id, "", "", "1600000000", categoryId, "", 0, "", 0, 0, 0);
    }

    /** The keys of the list the query posts next, as a screen observes it. */
    private static <T> List<Object> load(LiveData<List<T>> data, Runnable query, Function<T, Object> key) {
        List<List<T>> got = new ArrayList<>();
        Observer<List<T>> observer = got::add;
        data.observeForever(observer);
        got.clear();
        query.run();
        StandIns.waitFor("the query", () -> !got.isEmpty());
        data.removeObserver(observer);
        List<Object> keys = new ArrayList<>();
        got.get(0).forEach(item -> keys.add(key.apply(item)));
        return keys;
    }

    @Test
    public void categoriesKeepTheFavouriteRowFirstAndFilterAdultNamesAndStreamTypes() {
        CategoryViewModel model = new CategoryViewModel(db.categoryDao());
        model.insertCategories(asList(new Category("-1", "Favorite", "0"), new Category("1", "News", "1"), new Category("3", "Adult +18", "1"),
                new Category("4", "Radio", "1"), new Category("10", "Action", "2"), new Category("12", "XXX", "2"), new Category("20", "Drama", "3")));
        LiveData<List<Category>> list = model.getCategories();
        assertEquals(asList("-1", "10", "12"), load(list, () -> model.fetchByType("2", true), Category::getCategoryId));
        assertEquals(asList("-1", "10"), load(list, () -> model.fetchByType("2", false), Category::getCategoryId));
        assertEquals(asList("-1", "1", "3"), load(list, () -> model.fetchByTypeAndLive("1", "live", true), Category::getCategoryId));
        assertEquals(asList("-1", "1"), load(list, () -> model.fetchByTypeAndLive("1", "live", false), Category::getCategoryId));
        assertEquals(asList("-1", "4"), load(list, () -> model.fetchByTypeAndLive("1", "radio_streams", false), Category::getCategoryId));
    }

    @Test
    public void channelsByCategorySearchAndFavouritesKeptInTheSettings() {
        assertEquals(asList(101), load(channels.getChannels(), () -> channels.setCategoryId("1"), Channel::getStreamId));
        assertEquals(asList(301), load(channels.getSearchResults(), () -> channels.setSearchQuery("xxx"), Channel::getStreamId));
        SettingsViewModel settings = new SettingsViewModel(db.settingsDao());
        // Live favourites are origin 1 rows; 401 is a favourite of another origin.
        settings.updateFlag("101", 1, true, 1);
        settings.updateFlag("401", 3, true, 1);
        assertEquals(asList(101), load(channels.getFavourites(), channels::selectFavourites, Channel::getStreamId));
        settings.updateFlag("101", 1, false, 1);
        StandIns.waitFor("the favourite cleared", () -> settings.countFavorites("101", 1) == 0);
        assertEquals(asList(), load(channels.getFavourites(), channels::selectFavourites, Channel::getStreamId));
        settings.updateFlag("3", 2, true, 2);
        assertEquals("1 1 0", settings.countItems("101", 1) + " " + settings.countLocked("3", 2) + " " + settings.countLocked("3", 1));
    }

    @Test
    public void moviesAndSeriesAllByCategoryAndSearch() {
        MovieViewModel movies = new MovieViewModel(db.vodDao());
        movies.insertItems(asList(new Movie(0, 1, "The Big Escape", "movie", 1001, "", "7", "3.5", "1700000000", "10", "mp4", "", ""),
                new Movie(0, 2, "Laugh Out Loud", "movie", 1003, "", "8", "4", "1700200000", "11", "mp4", "", "")));
        assertEquals(asList(1001, 1003), load(movies.getAllMovies(), movies::loadAllMovies, Movie::getStreamId));
        assertEquals(asList(1003), load(movies.getMoviesByCategory(), () -> movies.loadMoviesByCategory("11"), Movie::getStreamId));
        assertEquals(asList(1001), load(movies.getSearchResults(), () -> movies.searchMovies("ESCAPE"), Movie::getStreamId));
        SeriesViewModel series = new SeriesViewModel(db.seriesDao());
        series.insertItems(asList(new Series(0, 1, "Dark Harbor", 1, "", "", "", "", "", "", "1700500000", "8", 4.0, "", "45", "20"),
                new Series(0, 2, "Star Colony", 2, "", "", "", "", "", "", "1700600000", "7", 3.5, "", "50", "21")));
        assertEquals(asList(1, 2), load(series.getAllSeries(), series::loadAllSeries, Series::getSeriesId));
        assertEquals(asList(2), load(series.getCategorySeries(), () -> series.setCategoryId("21"), Series::getSeriesId));
        assertEquals(asList(1), load(series.getSearchResults(), () -> series.searchSeries("harb"), Series::getSeriesId));
    }
}
