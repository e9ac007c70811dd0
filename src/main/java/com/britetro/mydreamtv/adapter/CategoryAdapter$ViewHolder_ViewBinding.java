package com.britetro.mydreamtv.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.britetro.mydreamtv.R;

public class CategoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CategoryAdapter.ViewHolder target;

  public CategoryAdapter$ViewHolder_ViewBinding(CategoryAdapter.ViewHolder target, View source) {
    this.target = target;

    target.groupLock = Utils.c(source, R.id.iv_channel_lock, "field 'groupLock'", ImageView.class);
    target.groupName = Utils.c(source, R.id.tv_group_name, "field 'groupName'", TextView.class);
  }
}
