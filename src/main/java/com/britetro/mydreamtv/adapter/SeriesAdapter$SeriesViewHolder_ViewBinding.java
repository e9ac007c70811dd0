package com.britetro.mydreamtv.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.britetro.mydreamtv.R;

public class SeriesAdapter$SeriesViewHolder_ViewBinding implements Unbinder {
  private SeriesAdapter.SeriesViewHolder target;

  /**
   * Sets movieTitle and movieImageView from the movie_item ids shared with MovieAdapter's holder.
   */
  public SeriesAdapter$SeriesViewHolder_ViewBinding(SeriesAdapter.SeriesViewHolder target, View source) {
    this.target = target;

    target.movieTitle = Utils.c(source, R.id.movie_name, "field 'movieTitle'", TextView.class);
    target.movieImageView = Utils.c(source, R.id.iv_poster, "field 'movieImageView'", ImageView.class);
  }
}
