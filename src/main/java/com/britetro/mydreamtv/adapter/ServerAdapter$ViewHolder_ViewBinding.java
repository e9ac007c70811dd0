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

    target.name = Utils.c(source, R.id.name, "field 'name'", TextView.class);
  }
}
