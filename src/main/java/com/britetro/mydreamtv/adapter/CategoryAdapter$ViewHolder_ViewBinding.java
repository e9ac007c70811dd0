/*
 * Wires a CategoryAdapter.ViewHolder's lock icon and group-name text fields to views inside one
 * row, then clears both again when unbind is called.
 */
package com.britetro.mydreamtv.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.britetro.mydreamtv.R;

public class CategoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Held only until unbind runs; a null value here means the binding has already been released.
   */
  private CategoryAdapter.ViewHolder target;

  public CategoryAdapter$ViewHolder_ViewBinding(CategoryAdapter.ViewHolder target, View source) {
    this.target = target;

    target.groupLock = Utils.findRequiredViewAsType(source, R.id.iv_channel_lock, "field 'groupLock'", ImageView.class);
    target.groupName = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'groupName'", TextView.class);
  }

  @Override
  public void unbind() {
    CategoryAdapter.ViewHolder target = this.target;
    // Nulling target before the fields are cleared makes a second unbind call fail here and not
    // touch the holder again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.groupLock = null;
    target.groupName = null;
  }
}
