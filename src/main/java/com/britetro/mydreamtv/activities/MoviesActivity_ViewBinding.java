/*
 * Connects MoviesActivity's annotated fields and handlers to views found under a source view. The
 * constructor looks up each required view by id, casts it to the field's type and assigns it. It
 * also adds a debounced click listener that calls onSearchClicked and an item-selection listener
 * that passes the position to onCategoryItemClick. unbind reverses this by clearing the fields and
 * removing both listeners.
 */
package com.britetro.mydreamtv.activities;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.leanback.widget.VerticalGridView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.britetro.mydreamtv.R;

public class MoviesActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks the bindings as cleared.
   */
  private MoviesActivity target;

  /**
   * The two listener-bearing views are kept so unbind can detach their listeners.
   */
  private View packagesView;

  private View searchButtonView;

  public MoviesActivity_ViewBinding(final MoviesActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method that need this view and is used in the
    // error raised if the view is absent.
    searchButtonView = Utils.findRequiredView(source, R.id.search_button_control, "field 'tvSearch' and method 'onSearchClicked'");
    target.tvSearch = Utils.castView(searchButtonView, R.id.search_button_control, "field 'tvSearch'", ConstraintLayout.class);
    view = searchButtonView;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onSearchClicked(p0);
      }
    });
    target.screenTitle = Utils.findRequiredViewAsType(source, R.id.screenTitle, "field 'screenTitle'", TextView.class);
    target.timeNow = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeNow'", TextView.class);
    target.dateNow = Utils.findRequiredViewAsType(source, R.id.date_tv, "field 'dateNow'", TextView.class);
    target.mMoviesRV = Utils.findRequiredViewAsType(source, R.id.rv_movies, "field 'mMoviesRV'", VerticalGridView.class);
    view = Utils.findRequiredView(source, R.id.rv_packages, "field 'packagesRV' and method 'onCategoryItemClick'");
    target.packagesRV = Utils.castView(view, R.id.rv_packages, "field 'packagesRV'", ListView.class);
    packagesView = view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      // Only the position is passed on; the item view and row id are ignored.
      public void onItemSelected(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onCategoryItemClick(p0, p2);
      }

      // Losing the selection triggers nothing.
      public void onNothingSelected(AdapterView<?> p0) {
      }
    });
    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", SearchView.class);
  }

  @Override
  public void unbind() {
    MoviesActivity target = this.target;
    // A second unbind call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSearch = null;
    target.screenTitle = null;
    target.timeNow = null;
    target.dateNow = null;
    target.mMoviesRV = null;
    target.packagesRV = null;
    target.searchView = null;

    searchButtonView.setOnClickListener(null);
    searchButtonView = null;
    ((AdapterView<?>) packagesView).setOnItemSelectedListener(null);
    packagesView = null;
  }
}
