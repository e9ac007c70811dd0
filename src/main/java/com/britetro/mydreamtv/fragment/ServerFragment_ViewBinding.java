/*
 * Attaches ServerFragment's spinner and three edit boxes to views in the inflated layout and
 * routes clicks on the save button to onSaveButtonClicked. unbind reverses both steps, nulling the
 * fields and removing the click listener so the button no longer leads back to the fragment.
 */
package com.britetro.mydreamtv.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.britetro.mydreamtv.R;

public class ServerFragment_ViewBinding implements Unbinder {
  private ServerFragment target;

  /**
   * Kept so unbind can detach the click listener set on it.
   */
  private View saveButton;

  public ServerFragment_ViewBinding(final ServerFragment target, View source) {
    this.target = target;

    target.mLiveSpinner = Utils.findRequiredViewAsType(source, R.id.spinner_live, "field 'mLiveSpinner'", Spinner.class);
    target.domainEditBox = Utils.findRequiredViewAsType(source, R.id.domain_editText, "field 'domainEditBox'", EditText.class);
    target.usernameEditBox = Utils.findRequiredViewAsType(source, R.id.username_editText, "field 'usernameEditBox'", EditText.class);
    target.passwordEditBox = Utils.findRequiredViewAsType(source, R.id.password_editText, "field 'passwordEditBox'", EditText.class);
    // findRequiredView throws if the layout lacks the button; only the base View type is needed to
    // attach a listener.
    saveButton = Utils.findRequiredView(source, R.id.save_btn, "method 'onSaveButtonClicked'");
    // DebouncingOnClickListener drops further clicks until it re-enables itself on the main
    // thread, so a fast double press runs the save once.
    saveButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onSaveButtonClicked(view);
      }
    });
  }

  @Override
  public void unbind() {
    ServerFragment target = this.target;
    // Clearing target first makes a repeated unbind throw IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLiveSpinner = null;
    target.domainEditBox = null;
    target.usernameEditBox = null;
    target.passwordEditBox = null;

    saveButton.setOnClickListener(null);
    saveButton = null;
  }
}
