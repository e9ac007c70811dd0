/*
 * Binds the single episodeName field of an EpisodeAdapter.ViewHolder to the row's tv_group_name
 * text view, and clears it on unbind.
 */
package com.britetro.mydreamtv.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.britetro.mydreamtv.R;

public class EpisodeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private EpisodeAdapter.ViewHolder target;

  public EpisodeAdapter$ViewHolder_ViewBinding(EpisodeAdapter.ViewHolder target, View source) {
    this.target = target;

    target.episodeName = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'episodeName'", TextView.class);
  }

  @Override
  public void unbind() {
    EpisodeAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.episodeName = null;
  }
}
