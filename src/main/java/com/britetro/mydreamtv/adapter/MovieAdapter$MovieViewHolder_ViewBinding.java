/*
 * Assigns a MovieAdapter.MovieViewHolder's title text and poster image from one movie row view,
 * and nulls both on unbind.
 */
package com.britetro.mydreamtv.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.britetro.mydreamtv.R;

public class MovieAdapter$MovieViewHolder_ViewBinding implements Unbinder {
  private MovieAdapter.MovieViewHolder target;

  public MovieAdapter$MovieViewHolder_ViewBinding(MovieAdapter.MovieViewHolder target, View source) {
    this.target = target;

    // A missing or mistyped view throws here, naming the field.
    target.movieTitle = Utils.findRequiredViewAsType(source, R.id.movie_name, "field 'movieTitle'", TextView.class);
    target.movieImageView = Utils.findRequiredViewAsType(source, R.id.iv_poster, "field 'movieImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    MovieAdapter.MovieViewHolder target = this.target;
    // Unbinding twice throws, because the first call sets target to null before it clears the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.movieTitle = null;
    target.movieImageView = null;
  }
}
