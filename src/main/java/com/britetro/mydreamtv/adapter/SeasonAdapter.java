/*
 * Lists the seasons given at construction as name rows in an Android list widget, reusing the
 * category row layout. getView recycles a row only when it carries a holder tag; otherwise it
 * inflates a new row and tags it. It then writes the season's name into the bound text view.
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
import com.britetro.mydreamtv.model.Season;

import java.util.List;

public class SeasonAdapter extends BaseAdapter {
  private List<Season> seasons;
  private LayoutInflater inflater;

  public SeasonAdapter(Context context, List<Season> seasons) {
    inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    this.seasons = seasons;
  }

  @Override public int getCount() {
    if (this.seasons != null) {
      return this.seasons.size();
    }

    return 0;
  }

  @Override public Object getItem(int position) {
    return seasons.get(position);
  }

  @Override public long getItemId(int position) {
    return 0;
  }

  @Override public View getView(int position, View convertView, ViewGroup parent) {
    SeasonAdapter.ViewHolder holder;
    // A missing view and a view without a tag both lead to a fresh inflation, so the cast in the
    // else branch never sees a null tag.
    if (convertView == null || convertView.getTag() == null) {
      convertView = inflater.inflate(R.layout.live_group_item, null);
      holder = new SeasonAdapter.ViewHolder(convertView);
      convertView.setTag(holder);
    } else {
      holder = (SeasonAdapter.ViewHolder) convertView.getTag();
    }

    // getItem indexes the list directly, so the position must stay below getCount.
    Season season = (Season) getItem(position);
    holder.episodeName.setText(season.getName());
    return convertView;
  }

  class ViewHolder {
    @BindView(R.id.tv_group_name) TextView episodeName;

    public ViewHolder(View view) {
      ButterKnife.bind(this, view);
    }
  }
}
