/*
 * Supplies a RecyclerView with series tiles, reusing the movie tile layout; each tile shows the
 * series name and a Glide-loaded poster. setSeries replaces the list and redraws. Taps on a tile
 * reach the SeriesClickListener from the constructor with the tapped position, which getSeries can
 * turn back into the item.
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
import com.britetro.mydreamtv.model.Series;

import java.util.List;

public class SeriesAdapter extends RecyclerView.Adapter<SeriesAdapter.SeriesViewHolder> {

  private Context context;
  private List<Series> series;
  private SeriesClickListener clickListener;

  public SeriesAdapter(Context context, SeriesClickListener clickListener) {
    this.context = context;
    this.clickListener = clickListener;
  }

  public void setSeries(List<Series> series) {
    // A null list is stored as given; getItemCount then reports 0 and the grid shows no tiles.
    this.series = series;
    notifyDataSetChanged();
  }

  @Override public int getItemCount() {
    if (null == series) {
      return 0;
    }

    return series.size();
  }

  public Series getSeries(int position) {
    return series.get(position);
  }

  @Override public void onBindViewHolder(SeriesViewHolder holder, int position) {
    Series series1 = series.get(position);

    // The name is shown as it is, without trimming.
    holder.movieTitle.setText(series1.getName());

    String movieImageView = series1.getImageUrl();

    // Each poster is requested at 300 by 250 pixels and fitted inside that box, with no_image
    // shown while loading and on failure.
    RequestOptions options =
        new RequestOptions().fitCenter().override(300, 250).placeholder(R.drawable.no_image).error(R.drawable.no_image);

    Glide.with(context).load(movieImageView).apply(options).into(holder.movieImageView);
  }

  @Override public SeriesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.movie_item, parent, false);
    return new SeriesViewHolder(itemView);
  }

  class SeriesViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    @BindView(R.id.movie_name) TextView movieTitle;
    @BindView(R.id.iv_poster) ImageView movieImageView;

    public SeriesViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
      itemView.setOnClickListener(this);
    }


    @Override public void onClick(View v) {
      // The position is NO_POSITION (-1) if the tile was removed before the tap is handled, and it
      // is forwarded without a check.
      if (clickListener != null) clickListener.onItemClick(v, getAdapterPosition());
    }
  }

  public interface SeriesClickListener {
    void onItemClick(View v, int position);
  }
}
