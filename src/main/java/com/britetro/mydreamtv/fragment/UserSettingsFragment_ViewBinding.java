/*
 * Connects UserSettingsFragment's annotated fields and click methods to views in its inflated
 * layout; ButterKnife.bind finds this class by name. The constructor finds each required view by
 * id and casts it into the fragment's field. For clickable views it also keeps the view and
 * attaches a listener that calls the matching fragment method. unbind reverses this by nulling the
 * fragment's fields and removing the listeners, and may run only once.
 */
package com.britetro.mydreamtv.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.britetro.mydreamtv.R;

public class UserSettingsFragment_ViewBinding implements Unbinder {

  /**
   * Cleared by unbind; null marks this binding as already released.
   */
  private UserSettingsFragment target;

  /**
   * Kept only so unbind can remove their click listeners; reset_btn has no fragment field, so
   * resetButtonView is its only reference here.
   */
  private View oldPasswordView;
  private View passwordView;
  private View confirmPasswordView;
  private View saveButtonView;
  private View resetButtonView;

  public UserSettingsFragment_ViewBinding(final UserSettingsFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description in its message if the layout lacks the id, so a
    // missing view shows up at bind time rather than as a later null.
    view = Utils.findRequiredView(source, R.id.old_password, "field 'mOldPassword' and method 'onOldPasswordClicked'");
    target.mOldPassword = Utils.castView(view, R.id.old_password, "field 'mOldPassword'", EditText.class);
    oldPasswordView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before forwarding to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOldPasswordClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.password, "field 'mPassword' and method 'onNewPasswordClicked'");
    target.mPassword = Utils.castView(view, R.id.password, "field 'mPassword'", EditText.class);
    passwordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNewPasswordClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_password, "field 'mConformPassword' and method 'onConfirmPasswordClicked'");
    target.mConformPassword = Utils.castView(view, R.id.confirm_password, "field 'mConformPassword'", EditText.class);
    confirmPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onConfirmPasswordClicked(v);
      }
    });
    // Views without a click method are found and cast in one step and are not kept here.
    target.mLoading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mLoading'", ProgressBar.class);
    target.mRunOnStartCheckBox = Utils.findRequiredViewAsType(source, R.id.runOnStart, "field 'mRunOnStartCheckBox'", CheckBox.class);
    target.mHideAdultCheckBox = Utils.findRequiredViewAsType(source, R.id.hideAdult, "field 'mHideAdultCheckBox'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.save_password, "field 'mSaveButton' and method 'savePassword'");
    target.mSaveButton = Utils.castView(view, R.id.save_password, "field 'mSaveButton'", Button.class);
    saveButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.savePassword();
      }
    });
    target.mOutputSpinner = Utils.findRequiredViewAsType(source, R.id.spinner_output, "field 'mOutputSpinner'", Spinner.class);
    // Only a method is bound for reset_btn, with no field.
    view = Utils.findRequiredView(source, R.id.reset_btn, "method 'onResetAppClicked'");
    resetButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onResetAppClicked();
      }
    });
  }

  @Override
  public void unbind() {
    UserSettingsFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment must not touch these fields, since they are null until the next
    // bind.
    target.mOldPassword = null;
    target.mPassword = null;
    target.mConformPassword = null;
    target.mLoading = null;
    target.mRunOnStartCheckBox = null;
    target.mHideAdultCheckBox = null;
    target.mSaveButton = null;
    target.mOutputSpinner = null;
    // Removing the listeners drops the views' references to the fragment held through the
    // anonymous listeners.
    oldPasswordView.setOnClickListener(null);
    oldPasswordView = null;
    passwordView.setOnClickListener(null);
    passwordView = null;
    confirmPasswordView.setOnClickListener(null);
    confirmPasswordView = null;
    saveButtonView.setOnClickListener(null);
    saveButtonView = null;
    resetButtonView.setOnClickListener(null);
    resetButtonView = null;
  }
}
