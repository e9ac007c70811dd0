/*
 * Feeds a list of categories to an Android list widget, one row per category, showing its name.
 * The list is empty until setCategories supplies data and asks attached views to redraw. getView
 * then recycles row views, keeping each row's bound widgets in a ViewHolder stored as the view's
 * tag, so the view lookups happen once per inflated row.
 */
package com.britetro.mydreamtv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.britetro.mydreamtv.R;
import com.britetro.mydreamtv.model.Category;

import java.util.List;

public class CategoryAdapter extends BaseAdapter {
  private Context context;
  private List<Category> categories;

  public CategoryAdapter(Context context) {
    this.context = context;
  }
  
  /**
   * Returns null while no list has been set; otherwise it indexes the list directly, so a position
   * outside the list throws.
   */
  public Category getCategory(int position) {
    if (categories == null) return null;
    return categories.get(position);
  }

  public void setCategories(List<Category> categories) {
    this.categories = categories;
    notifyDataSetChanged();
  }

  @Override public int getCount() {
    return categories == null ? 0 : categories.size();
  }

  @Override public Object getItem(int position) {
    return categories.get(position);
  }

  @Override public long getItemId(int position) {
    return 0;
  }

  @Override public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder holder;
    if (convertView == null) {
      // Passing parent with attachToRoot false gives the row its layout params from the list
      // without adding it to the list here.
      convertView = LayoutInflater.from(context).inflate(R.layout.live_group_item, parent, false);
      holder = new ViewHolder(convertView);
      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }

    Category category = categories.get(position);
    holder.groupName.setText(category.getCategoryName());

    return convertView;
  }

  class ViewHolder {
    @BindView(R.id.iv_channel_lock) ImageView groupLock;
    @BindView(R.id.tv_group_name) TextView groupName;

    public ViewHolder(View view) {
      ButterKnife.bind(this, view);
    }
  }


}
