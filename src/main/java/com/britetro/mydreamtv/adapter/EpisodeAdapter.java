/*
 * Shows a fixed list of episodes, given at construction, as rows of names in an Android list
 * widget. Rows reuse the category row layout. getView recycles a view only when it carries a
 * holder tag; otherwise it inflates a fresh row and stores the new holder as its tag.
 */
package com.britetro.mydreamtv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.britetro.mydreamtv.R;
import com.britetro.mydreamtv.model.Episode;

import java.util.List;

public class EpisodeAdapter extends BaseAdapter {
  private List<Episode> episodes;
  private LayoutInflater inflater;

  public EpisodeAdapter(Context context, List<Episode> episodes) {
    // The inflater is fetched once here and reused for every new row.
    inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    this.episodes = episodes;
  }

  @Override public int getCount() {
    if (this.episodes != null) {
      return this.episodes.size();
    }

    return 0;
  }

  @Override public Object getItem(int position) {
    return episodes.get(position);
  }

  @Override public long getItemId(int position) {
    return 0;
  }

  @Override public View getView(int position, View convertView, ViewGroup parent) {
    EpisodeAdapter.ViewHolder holder;
    // A recycled view without a tag is handled like no view at all, so the cast in the else branch
    // never receives a null tag.
    if (convertView == null || convertView.getTag() == null) {
      convertView = inflater.inflate(R.layout.live_group_item, null);
      holder = new EpisodeAdapter.ViewHolder(convertView);
      convertView.setTag(holder);
    } else {
      holder = (EpisodeAdapter.ViewHolder) convertView.getTag();
    }

    Episode episode = (Episode) getItem(position);
    holder.episodeName.setText(episode.getName());
    return convertView;
  }

  class ViewHolder {
    @BindView(R.id.tv_group_name) TextView episodeName;

    public ViewHolder(View view) {
      ButterKnife.bind(this, view);
    }
  }
}
