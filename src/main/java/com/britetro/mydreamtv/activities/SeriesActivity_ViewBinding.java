/*
 * Binds SeriesActivity's annotated fields and handlers to views in its layout. Each required view
 * is looked up by id, cast to the field's type and stored on the activity, and the click and
 * selection listeners are attached. The two views with listeners are kept so unbind can detach
 * them later.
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

public class SeriesActivity_ViewBinding implements Unbinder {
    private SeriesActivity target;
    private View searchButtonView;
    private View packagesView;

    /**
     * Each lookup fails with a message naming the field and method when the view is missing or has
     * the wrong type, so a layout change shows up at bind time.
     */
    public SeriesActivity_ViewBinding(SeriesActivity target, View source) {
        this.target = target;
        View view;
        view = Utils.findRequiredView(source, R.id.search_button_control, "field 'tvSearch' and method 'onSearchClicked'");
        target.tvSearch = Utils.castView(view, R.id.search_button_control, "field 'tvSearch'", ConstraintLayout.class);
        searchButtonView = view;
        // ButterKnife's DebouncingOnClickListener drops rapid repeat clicks before calling
        // onSearchClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onSearchClicked(clicked);
            }
        });
        target.screenTitle = Utils.findRequiredViewAsType(source, R.id.screenTitle, "field 'screenTitle'", TextView.class);
        target.timeNow = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeNow'", TextView.class);
        target.dateNow = Utils.findRequiredViewAsType(source, R.id.date_tv, "field 'dateNow'", TextView.class);
        target.mSeriesRV = Utils.findRequiredViewAsType(source, R.id.rv_movies, "field 'mSeriesRV'", VerticalGridView.class);
        view = Utils.findRequiredView(source, R.id.rv_packages, "field 'packagesRV' and method 'onCategoryItemClick'");
        target.packagesRV = Utils.castView(view, R.id.rv_packages, "field 'packagesRV'", ListView.class);
        packagesView = view;
        ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View itemView, int position, long id) {
                // Every selection change in the category list calls onCategoryItemClick, including
                // ones made by setSelection in code.
                target.onCategoryItemClick(parent, position);
            }

            // Losing the selection is ignored, so the grid keeps its series.
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", SearchView.class);
    }

    @Override
    public void unbind() {
        // A local copy lets this.target be cleared first, so a second unbind call returns early.
        SeriesActivity target = this.target;
        if (target == null) {
            return;
        }
        this.target = null;
        target.tvSearch = null;
        target.screenTitle = null;
        target.timeNow = null;
        target.dateNow = null;
        target.mSeriesRV = null;
        target.packagesRV = null;
        target.searchView = null;
        // Detaching the listeners stops the views from calling into the activity after unbind.
        searchButtonView.setOnClickListener(null);
        searchButtonView = null;
        ((AdapterView<?>) packagesView).setOnItemSelectedListener(null);
        packagesView = null;
    }
}
