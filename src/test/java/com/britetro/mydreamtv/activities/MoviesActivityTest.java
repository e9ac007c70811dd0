/*
 * Robolectric tests of the movies screen after activating the one-server account. They cover the
 * category list, the poster grid, title search, the number key that shows all movies, and the
 * password gate on the adult category. Every grid check goes through waitForTitles, which polls
 * the adapter's titles until they equal the expected list, because loading and filtering finish
 * after the call that triggers them. The static helpers read categories and select one by calling
 * the list's listener directly. They also lay out the grid so poster children exist to click, and
 * fill the latest password dialog. The series screen tests reuse these helpers.
 */
package com.britetro.mydreamtv.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.britetro.mydreamtv.R;
import com.britetro.mydreamtv.StandIns;
import com.britetro.mydreamtv.adapter.CategoryAdapter;
import com.britetro.mydreamtv.adapter.MovieAdapter;
import com.britetro.mydreamtv.utils.Prefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.function.IntFunction;

@RunWith(RobolectricTestRunner.class)
public class MoviesActivityTest {
    /**
     * The titles shown on opening, the Action category. Clearing a search and refusing the adult
     * category must both return to this list.
     */
    private static final List<String> ACTION = Arrays.asList("The Big Escape", "Fast Lane");
    /**
     * Kept so a test can take the activity through pause, stop and destroy.
     */
    private ActivityController<MoviesActivity> controller;
    private MoviesActivity activity;

    @Before
    public void setUp() throws Exception {
        StandIns.reset();
        StandIns.activate(StandIns.ONE_SERVER_MAC);
    }

    private void open() {
        controller = Robolectric.buildActivity(MoviesActivity.class).setup();
        activity = controller.get();
        waitForTitles(ACTION);
    }

    private void waitForTitles(List<String> expected) {
        // The adapter is captured once, so the wait holds only while the screen updates this
        // adapter rather than replacing it.
        MovieAdapter adapter = (MovieAdapter) grid(activity).getAdapter();
        StandIns.waitFor("movies " + expected,
                () -> names(adapter.getItemCount(), i -> adapter.getMovie(i).getTitle()).equals(expected));
    }

    // The helpers below also serve SeriesActivityTest: both screens use the activity_movies layout.
    static RecyclerView grid(Activity activity) {
        return activity.findViewById(R.id.rv_movies);
    }

    /**
     * Collects the name at each index from 0 to count minus one; a count of 0 gives an empty list.
     */
    static List<String> names(int count, IntFunction<String> name) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            names.add(name.apply(i));
        }
        return names;
    }

    static List<String> categories(Activity activity) {
        CategoryAdapter adapter = (CategoryAdapter) ((ListView) activity.findViewById(R.id.rv_packages)).getAdapter();
        return names(adapter.getCount(), i -> adapter.getCategory(i).getCategoryName());
    }

    static void select(Activity activity, int position) {
        ListView list = activity.findViewById(R.id.rv_packages);
        // Invokes the selection listener directly rather than moving focus; the view passed is
        // null and the id 0.
        list.getOnItemSelectedListener().onItemSelected(list, null, position, 0);
    }

    static Intent clickPoster(Activity activity, int position) {
        RecyclerView grid = grid(activity);
        // Measuring and laying out at 1200 by 800 makes the RecyclerView create child views.
        // getChildAt then returns a poster; its index counts laid-out children only.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1200, 800);
        grid.getChildAt(position).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    // Types into the latest password dialog and presses its button.
    static void type(String pass, String confirm, int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.password)).setText(pass);
        // A null confirm suits the enter-password dialog, which has no confirm field; the create
        // dialog needs both fields.
        if (confirm != null) {
            ((EditText) dialog.findViewById(R.id.confirm_password)).setText(confirm);
        }
        dialog.findViewById(button).performClick();
    }

    @Test
    public void firstCategoryShowsAndAPosterOpensItsDetails() {
        // Records the MoviesActivity threads that exist before opening, so the later call returns
        // only the ones this screen started.
        Set<Thread> others = StandIns.clockThreads(MoviesActivity.class, Collections.emptySet());
        open();
        assertEquals(Arrays.asList("Favorite", "Action", "Comedy"), categories(activity));
        // Position 1 is Fast Lane, the second Action poster, whose id 1002 the details intent must
        // carry.
        Intent next = clickPoster(activity, 1);
        assertEquals(MovieDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1002", next.getStringExtra("id"));
        Set<Thread> clock = StandIns.clockThreads(MoviesActivity.class, others);
        controller.pause().stop().destroy();
        // Destroying the screen must end the threads it started; waitForEnd blocks on exactly that
        // set.
        StandIns.waitForEnd(clock);
    }

    @Test
    public void searchByTitleClearingBringsTheCategoryBackAndKeyOneShowsAll() {
        open();
        SearchView search = activity.findViewById(R.id.search_view);
        // Submitting filters the grid by title; the lowercase query still matches "Laugh Out
        // Loud".
        search.setQuery("laugh", true);
        waitForTitles(Arrays.asList("Laugh Out Loud"));
        // Clearing without submitting must still restore the category's titles.
        search.setQuery("", false);
        waitForTitles(ACTION);
        // Key 1 shows every movie from every category, in the order listed.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_1));
        waitForTitles(Arrays.asList("The Big Escape", "Fast Lane", "Laugh Out Loud", "Family Trip", "After Dark"));
    }

    @Test
    public void adultCategoryOpensOnlyWithThePassword() {
        Prefs.setBoolean("show_adults", true);
        Prefs.putString("user_password", "2468");
        open();
        // Position 3 is the adult category after Favorite, Action and Comedy; it is listed only
        // because show_adults is set.
        select(activity, 3);
        type("1357", null, R.id.enter_password);
        // A wrong password toasts and leaves the Action titles in place.
        assertEquals("Wrong Password", ShadowToast.getTextOfLatestToast());
        // Clearing a search brings back the category shown, not the refused one.
        SearchView search = activity.findViewById(R.id.search_view);
        search.setQuery("laugh", true);
        waitForTitles(Arrays.asList("Laugh Out Loud"));
        search.setQuery("", false);
        waitForTitles(ACTION);
        select(activity, 3);
        type("2468", null, R.id.enter_password);
        // The stored password opens the category, which holds only After Dark.
        waitForTitles(Arrays.asList("After Dark"));
    }

    @Test
    public void withoutPasswordTheAdultCategoryAsksToCreateOne() {
        Prefs.setBoolean("show_adults", true);
        Prefs.putString("user_password", null);
        open();
        select(activity, 3);
        // Each refusal pairs with the entry at the same index: empty, too short, then a mismatched
        // confirmation.
        int[] refusals = {R.string.pass_not_empty, R.string.pass_only_4_digits, R.string.pass_must_be_same};
        String[][] entries = {{"", ""}, {"12", "12"}, {"1234", "1243"}};
        for (int i = 0; i < refusals.length; i++) {
            type(entries[i][0], entries[i][1], R.id.save_password);
            assertEquals(activity.getString(refusals[i]), ShadowToast.getTextOfLatestToast());
        }
        type("1234", "1234", R.id.save_password);
        // An accepted pair is stored under user_password, the same key the adult-category test
        // presets.
        assertEquals("1234", Prefs.getString("user_password"));
    }
}
