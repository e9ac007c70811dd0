/*
 * Binds MovieDetailsActivity's views through ButterKnife. The constructor looks up each required
 * view by id, assigns eleven of them to the activity's fields, and routes clicks on the favourite
 * and play buttons to onFavBtnClicked and playStream through debounced listeners. unbind reverses
 * this once, nulling the fields and removing both click listeners.
 */
package com.britetro.mydreamtv.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.britetro.mydreamtv.R;

public class MovieDetailsActivity_ViewBinding implements Unbinder
{
	private MovieDetailsActivity target;

	/**
	 * The button views are kept so unbind can remove their listeners. The play button has no
	 * activity field, so this is its only reference.
	 */
	private View viewFavBtn;

	private View viewPlayBtn;

	@UiThread
	public MovieDetailsActivity_ViewBinding(final MovieDetailsActivity target, View source)
	{
		this.target = target;

		View view;
		// A missing id or a view of another class throws here with the quoted field name, so the
		// layout must keep every one of these ids.
		target.mMovieName = Utils.findRequiredViewAsType(source, R.id.md_movie_name, "field 'mMovieName'", TextView.class);
		target.mMovieImage = Utils.findRequiredViewAsType(source, R.id.iv_poster, "field 'mMovieImage'", ImageView.class);
		target.mMovieRating = Utils.findRequiredViewAsType(source, R.id.md_movie_rating, "field 'mMovieRating'", RatingBar.class);
		target.mMovieAge = Utils.findRequiredViewAsType(source, R.id.md_movie_age, "field 'mMovieAge'", TextView.class);
		target.mMovieYear = Utils.findRequiredViewAsType(source, R.id.md_movie_year, "field 'mMovieYear'", TextView.class);
		target.mMovieGenre = Utils.findRequiredViewAsType(source, R.id.md_movie_genre, "field 'mMovieGenre'", TextView.class);
		target.mMovieDirector = Utils.findRequiredViewAsType(source, R.id.md_movie_director, "field 'mMovieDirector'", TextView.class);
		target.mMovieCast = Utils.findRequiredViewAsType(source, R.id.md_movie_cast, "field 'mMovieCast'", TextView.class);
		target.mMoviePlot = Utils.findRequiredViewAsType(source, R.id.md_movie_plot, "field 'mMoviePlot'", TextView.class);
		target.loadingBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'loadingBar'", ConstraintLayout.class);
		view = Utils.findRequiredView(source, R.id.md_fav_btn, "field 'favBtn' and method 'onFavBtnClicked'");
		target.favBtn = Utils.castView(view, R.id.md_fav_btn, "field 'favBtn'", Button.class);
		viewFavBtn = view;
		// The debounced listener ignores a second click that arrives before the first has been
		// handled, so a fast double press toggles the favourite only once.
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View v)
			{
				target.onFavBtnClicked();
			}
		});
		view = Utils.findRequiredView(source, R.id.md_play_btn, "method 'playStream'");
		viewPlayBtn = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View v)
			{
				target.playStream();
			}
		});
	}

	@Override
	@CallSuper
	public void unbind()
	{
		MovieDetailsActivity target = this.target;
		// The first call clears this.target, so a second call fails here.
		if (target == null)
		{
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		target.mMovieName = null;
		target.mMovieImage = null;
		target.mMovieRating = null;
		target.mMovieAge = null;
		target.mMovieYear = null;
		target.mMovieGenre = null;
		target.mMovieDirector = null;
		target.mMovieCast = null;
		target.mMoviePlot = null;
		target.loadingBar = null;
		target.favBtn = null;

		// Removing the listeners keeps late clicks from reaching an activity whose view fields are
		// now null.
		viewFavBtn.setOnClickListener(null);
		viewFavBtn = null;
		viewPlayBtn.setOnClickListener(null);
		viewPlayBtn = null;
	}
}
