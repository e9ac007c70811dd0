/*
 * Binds SplashScreen's views for ButterKnife. The constructor looks up six views into the
 * activity's fields and wires the activate button to startActivate; unbind clears those fields and
 * the listener again.
 */
package com.britetro.mydreamtv.activities;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.britetro.mydreamtv.R;

public class SplashScreen_ViewBinding implements Unbinder {
    private SplashScreen target;

    /**
     * Kept so that unbind can detach the click listener from the activate button.
     */
    private View view;

    /**
     * Each lookup throws if the layout lacks the id, naming the field or method in the message.
     * The activity binds right after setContentView, so the views exist by then.
     */
    public SplashScreen_ViewBinding(final SplashScreen target, View source) {
        this.target = target;

        target.activateMessageTxtView = Utils.findRequiredViewAsType(source, R.id.activation_message, "field 'activateMessageTxtView'", TextView.class);
        target.errorMessageTxtView = Utils.findRequiredViewAsType(source, R.id.error_message, "field 'errorMessageTxtView'", TextView.class);
        target.act_layout = Utils.findRequiredViewAsType(source, R.id.activation_layout, "field 'act_layout'", ConstraintLayout.class);
        target.mLoading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mLoading'", ProgressBar.class);
        target.mActivationSpinner = Utils.findRequiredViewAsType(source, R.id.spinner_activation, "field 'mActivationSpinner'", Spinner.class);
        target.macAdressTxtview = Utils.findRequiredViewAsType(source, R.id.mac_address, "field 'macAdressTxtview'", TextView.class);
        view = Utils.findRequiredView(source, R.id.activate_btn, "method 'startActivate'");
        // The debouncing listener drops clicks that follow another too quickly, so a double tap
        // does not start activation twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.startActivate();
            }
        });
    }

    @Override
    public void unbind() {
        SplashScreen target = this.target;
        // target is cleared on the first call, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.activateMessageTxtView = null;
        target.errorMessageTxtView = null;
        target.act_layout = null;
        target.mLoading = null;
        target.mActivationSpinner = null;
        target.macAdressTxtview = null;
        view.setOnClickListener(null);
        view = null;
    }
}
