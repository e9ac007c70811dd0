/*
 * Connects SeriesDetailsActivity's annotated fields and click methods to the views inside source,
 * and clears them again. The constructor looks up each id and fails if a view is missing or has
 * the wrong type. It wraps the favorite and episodes buttons in debouncing listeners that call the
 * activity's handlers. unbind nulls the fields and detaches both listeners, and calling it a
 * second time throws.
 */
package com.britetro.mydreamtv.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.britetro.mydreamtv.R;

public class SeriesDetailsActivity_ViewBinding implements Unbinder {
  private SeriesDetailsActivity target;

  /**
   * Kept so that unbind can remove the listener from this view.
   */
  private View favBtnView;

  private View episodesBtnView;

  public SeriesDetailsActivity_ViewBinding(final SeriesDetailsActivity target, View source) {
    this.target = target;

    View view;
    target.mMovieName = Utils.findRequiredViewAsType(source, R.id.md_movie_name, "field 'mMovieName'", TextView.class);
    target.mMovieImage = Utils.findRequiredViewAsType(source, R.id.iv_poster, "field 'mMovieImage'", ImageView.class);
    target.mMovieRating = Utils.findRequiredViewAsType(source, R.id.md_movie_rating, "field 'mMovieRating'", RatingBar.class);
    target.mMovieYear = Utils.findRequiredViewAsType(source, R.id.md_movie_year, "field 'mMovieYear'", TextView.class);
    target.mMovieGenre = Utils.findRequiredViewAsType(source, R.id.md_movie_genre, "field 'mMovieGenre'", TextView.class);
    target.mMovieDirector = Utils.findRequiredViewAsType(source, R.id.md_movie_director, "field 'mMovieDirector'", TextView.class);
    target.mMovieCast = Utils.findRequiredViewAsType(source, R.id.md_movie_cast, "field 'mMovieCast'", TextView.class);
    target.mMoviePlot = Utils.findRequiredViewAsType(source, R.id.md_movie_plot, "field 'mMoviePlot'", TextView.class);
    target.loadingBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'loadingBar'", ConstraintLayout.class);
    // One lookup serves both the favBtn field and the onFavBtnClicked handler, and the description
    // string names both in any error.
    view = Utils.findRequiredView(source, R.id.md_fav_btn, "field 'favBtn' and method 'onFavBtnClicked'");
    target.favBtn = Utils.castView(view, R.id.md_fav_btn, "field 'favBtn'", Button.class);
    favBtnView = view;
    // A debouncing listener lets rapid repeated taps reach onFavBtnClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFavBtnClicked();
      }
    });
    // The episodes button has no field, only a click handler.
    view = Utils.findRequiredView(source, R.id.md_episodes_btn, "method 'onEpisodesBtnClicked'");
    episodesBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEpisodesBtnClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SeriesDetailsActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMovieName = null;
    target.mMovieImage = null;
    target.mMovieRating = null;
    target.mMovieYear = null;
    target.mMovieGenre = null;
    target.mMovieDirector = null;
    target.mMovieCast = null;
    target.mMoviePlot = null;
    target.loadingBar = null;
    target.favBtn = null;

    // The listeners are detached so the views no longer hold a reference to the activity.
    favBtnView.setOnClickListener(null);
    favBtnView = null;
    episodesBtnView.setOnClickListener(null);
    episodesBtnView = null;
  }
}
