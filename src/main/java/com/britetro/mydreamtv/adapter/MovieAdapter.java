/*
 * Supplies a RecyclerView with movie tiles, each showing a trimmed title and a poster loaded by
 * Glide. The list arrives through setMovies. Each holder forwards taps on its tile to the
 * MovieClickListener given at construction, passing the tapped position, which getMovie can turn
 * back into the movie.
 */
package com.britetro.mydreamtv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.britetro.mydreamtv.R;
import com.britetro.mydreamtv.model.Movie;

import java.util.List;

public class MovieAdapter extends RecyclerView.Adapter<MovieAdapter.MovieViewHolder> {

  private List<Movie> movies;
  private Context context;
  private MovieClickListener clickListener;

  public MovieAdapter(Context context, MovieClickListener clickListener) {
    this.context = context;
    this.clickListener = clickListener;
  }

  public void setMovies(List<Movie> movies) {
    // A null argument keeps the current list, but the redraw below still runs.
    if (movies != null) {
      this.movies = movies;
    }

    notifyDataSetChanged();
  }

  @Override public int getItemCount() {
    if (null == movies) {
      return 0;
    }
    return movies.size();
  }

  public Movie getMovie(int position) {
    return movies.get(position);
  }

  @Override public void onBindViewHolder(MovieViewHolder holder, int position) {
    Movie movie = movies.get(position);

    // Leading and trailing whitespace is trimmed from the title before it is shown.
    holder.movieTitle.setText(movie.getTitle().trim());

    String movieImageView = movie.getImageUrl();
    // The poster is requested at 300 by 250 pixels and fitted inside that box; no_image shows
    // while loading and when the load fails.
    RequestOptions options =
        new RequestOptions().fitCenter().override(300, 250).placeholder(R.drawable.no_image).error(R.drawable.no_image);
    Glide.with(context).load(movieImageView).apply(options).into(holder.movieImageView);
  }

  @Override public MovieViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.movie_item, parent, false);
    return new MovieViewHolder(itemView);
  }

  class MovieViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    @BindView(R.id.movie_name) TextView movieTitle;
    @BindView(R.id.iv_poster) ImageView movieImageView;

    public MovieViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
      itemView.setOnClickListener(this);
    }


    @Override public void onClick(View v) {
      // getAdapterPosition returns NO_POSITION (-1) when the item has left the adapter before the
      // tap is handled, and that value is passed on unchanged.
      if (clickListener != null) clickListener.onMovieClick(v, getAdapterPosition());
    }
  }

  public interface MovieClickListener {
    void onMovieClick(View v, int position);
  }

}
