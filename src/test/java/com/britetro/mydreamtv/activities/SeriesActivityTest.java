/*
 * Drives the series screen under Robolectric for the account activated in setUp. It checks the
 * category list, that a poster opens the details screen with the series id, that a title search
 * and clearing it swap the grid contents, that key 1 lists every series, and that the adult
 * category asks for the stored password or lets one be created. The category, grid, selection and
 * dialog helpers come from MoviesActivityTest. Every grid check waits for the adapter's names
 * instead of reading them once.
 */
package com.britetro.mydreamtv.activities;

import static com.britetro.mydreamtv.activities.MoviesActivityTest.categories;
import static com.britetro.mydreamtv.activities.MoviesActivityTest.grid;
import static com.britetro.mydreamtv.activities.MoviesActivityTest.names;
import static com.britetro.mydreamtv.activities.MoviesActivityTest.select;
import static com.britetro.mydreamtv.activities.MoviesActivityTest.type;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.KeyEvent;

import androidx.appcompat.widget.SearchView;

import com.britetro.mydreamtv.R;
import com.britetro.mydreamtv.StandIns;
import com.britetro.mydreamtv.adapter.SeriesAdapter;
import com.britetro.mydreamtv.utils.Prefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class SeriesActivityTest {
    /**
     * The grid's contents for the category shown first. open() waits for this list, so each test
     * starts from a filled grid.
     */
    private static final List<String> DRAMA = Arrays.asList("Dark Harbor");
    private ActivityController<SeriesActivity> controller;
    private SeriesActivity activity;

    @Before
    public void setUp() throws Exception {
        // Reset runs before activation, so each test begins from the same one-server account and
        // not from preferences left by an earlier test.
        StandIns.reset();
        StandIns.activate(StandIns.ONE_SERVER_MAC);
    }

    /**
     * setup() takes the activity through create, start and resume. The method returns only once
     * the first category's series are in the grid.
     */
    private void open() {
        controller = Robolectric.buildActivity(SeriesActivity.class).setup();
        activity = controller.get();
        waitForNames(DRAMA);
    }

    /**
     * Names are compared in adapter order, so an expected list must follow the grid's order, not
     * just hold the same titles.
     */
    private void waitForNames(List<String> expected) {
        SeriesAdapter adapter = (SeriesAdapter) grid(activity).getAdapter();
        StandIns.waitFor("series " + expected,
                () -> names(adapter.getItemCount(), i -> adapter.getSeries(i).getName()).equals(expected));
    }

    @Test
    public void firstCategoryShowsAndAPosterOpensItsDetails() {
        // Collects the clock threads that exist before the activity opens. The second call can
        // then pick out only this activity's clock, and waitForEnd checks that it stops after
        // destroy.
        Set<Thread> others = StandIns.clockThreads(SeriesActivity.class, Collections.emptySet());
        open();
        // Adult +18 is absent because show_adults is not set. The adult test sets it and selects
        // index 3.
        assertEquals(Arrays.asList("Favorite", "Drama", "Sci-Fi"), categories(activity));
        Intent next = MoviesActivityTest.clickPoster(activity, 0);
        assertEquals(SeriesDetailsActivity.class.getName(), next.getComponent().getClassName());
        // The id extra is a string, the first poster's series id.
        assertEquals("1", next.getStringExtra("id"));
        Set<Thread> clock = StandIns.clockThreads(SeriesActivity.class, others);
        // A full teardown is what has to end the clock threads collected just above.
        controller.pause().stop().destroy();
        StandIns.waitForEnd(clock);
    }

    @Test
    public void searchByTitleClearingBringsTheCategoryBackAndKeyOneShowsAll() {
        open();
        SearchView search = activity.findViewById(R.id.search_view);
        // Submitting the query runs the search. Clearing it without submitting must still bring
        // back the Drama grid.
        search.setQuery("colony", true);
        waitForNames(Arrays.asList("Star Colony"));
        search.setQuery("", false);
        waitForNames(DRAMA);
        // Key 1 lists every series across categories, in the order given.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_1));
        waitForNames(Arrays.asList("Dark Harbor", "Star Colony", "Midnight Stories"));
    }

    @Test
    public void adultCategoryNeedsThePasswordOrItsCreation() {
        // show_adults adds Adult +18 as the fourth entry (index 3), and 2468 becomes the password
        // it checks against.
        Prefs.setBoolean("show_adults", true);
        Prefs.putString("user_password", "2468");
        open();
        select(activity, 3);
        // An empty entry is refused with a toast, and the grid stays on Drama.
        type("", null, R.id.enter_password);
        assertEquals("Wrong Password", ShadowToast.getTextOfLatestToast());
        // A search and clear between the two attempts shows that the refused category left the
        // grid working.
        SearchView search = activity.findViewById(R.id.search_view);
        search.setQuery("colony", true);
        waitForNames(Arrays.asList("Star Colony"));
        search.setQuery("", false);
        waitForNames(DRAMA);
        select(activity, 3);
        type("2468", null, R.id.enter_password);
        waitForNames(Arrays.asList("Midnight Stories"));

        // With no stored password, selecting the category offers to create one. Mismatched entries
        // are refused; matching ones are saved.
        Prefs.putString("user_password", null);
        select(activity, 3);
        type("1234", "4321", R.id.save_password);
        assertEquals(activity.getString(R.string.pass_must_be_same), ShadowToast.getTextOfLatestToast());
        type("1234", "1234", R.id.save_password);
        assertEquals("1234", Prefs.getString("user_password"));
    }
}
