/*
 * Binds the name text view of a spinner_item row to ServerAdapter.ViewHolder.name, and clears it
 * again on unbind.
 */
package com.britetro.mydreamtv.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.britetro.mydreamtv.R;

public class ServerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ServerAdapter.ViewHolder target;

  public ServerAdapter$ViewHolder_ViewBinding(ServerAdapter.ViewHolder target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
  }

  @Override
  public void unbind() {
    ServerAdapter.ViewHolder target = this.target;
    // Calling unbind a second time throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
  }
}
