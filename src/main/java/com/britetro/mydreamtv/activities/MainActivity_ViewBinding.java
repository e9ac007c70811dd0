/*
 * Connects the main screen's layout views to MainActivity through ButterKnife. The constructor
 * looks up each required view by id, stores eleven of them in the activity's fields, and attaches
 * listeners that forward focus and click events to the activity's handler methods. Of the seven
 * menu rows, the on-demand row gets only a focus listener, and the other six get a debounced click
 * listener and a focus listener. Each of these rows is also kept in a private field so unbind can
 * detach its listeners. The constructor runs once on the UI thread after the layout exists, and
 * unbind may be called at most once after it.
 */
package com.britetro.mydreamtv.activities;

import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.britetro.mydreamtv.R;

public class MainActivity_ViewBinding implements Unbinder
{
	/**
	 * The activity that receives the views. unbind sets this to null, and that null is how a
	 * second unbind call is detected.
	 */
	private MainActivity target;

	/**
	 * These row views are kept only so unbind can remove their listeners. The live, movies,
	 * series, settings and exit rows have no activity field, so these references are the only
	 * handle on them.
	 */
	private View viewOnDemand;

	private View viewRadio;

	private View viewLive;

	private View viewMovies;

	private View viewSeries;

	private View viewSettings;

	private View viewExit;

	@UiThread
	public MainActivity_ViewBinding(final MainActivity target, View source)
	{
		this.target = target;

		View view;
		// Each lookup throws with the quoted field name if the id is missing from the layout or
		// the view has a different class. A layout change therefore fails at bind time rather than
		// showing up later as a null field.
		target.mLatestMoviesRV = Utils.findRequiredViewAsType(source, R.id.rv_latest_movies, "field 'mLatestMoviesRV'", RecyclerView.class);
		target.mLatestSeriesRV = Utils.findRequiredViewAsType(source, R.id.rv_latest_series, "field 'mLatestSeriesRV'", RecyclerView.class);
		target.mMovieBackground = Utils.findRequiredViewAsType(source, R.id.background_image, "field 'mMovieBackground'", ImageView.class);
		target.guideline = Utils.findRequiredViewAsType(source, R.id.guideline, "field 'guideline'", Guideline.class);
		target.messagesTxtView = Utils.findRequiredViewAsType(source, R.id.messages_txt_view, "field 'messagesTxtView'", TextView.class);
		target.messageLinearLayout = Utils.findRequiredViewAsType(source, R.id.messages_layout, "field 'messageLinearLayout'", ConstraintLayout.class);
		target.logoImageView = Utils.findRequiredViewAsType(source, R.id.logo_imageView, "field 'logoImageView'", ImageView.class);
		target.accountValid = Utils.findRequiredViewAsType(source, R.id.account_valid, "field 'accountValid'", TextView.class);
		target.macaddress = Utils.findRequiredViewAsType(source, R.id.mac_address, "field 'macaddress'", TextView.class);
		// The row is looked up once as a plain View and then cast for the field, so the field and
		// the listener share the same instance.
		view = Utils.findRequiredView(source, R.id.lil_ondemand, "field 'onDemandLinearLayout' and method 'lilOndemandHasFocused'");
		target.onDemandLinearLayout = Utils.castView(view, R.id.lil_ondemand, "field 'onDemandLinearLayout'", LinearLayout.class);
		viewOnDemand = view;
		// Forwards both gaining and losing focus; the handler gets the flag and decides what each
		// case does.
		view.setOnFocusChangeListener(new OnFocusChangeListener()
		{
			@Override
			public void onFocusChange(View v, boolean hasFocus)
			{
				target.lilOndemandHasFocused(hasFocus);
			}
		});
		view = Utils.findRequiredView(source, R.id.lil_radio, "field 'radioLinearLayout', method 'lilRadioHasClicked', and method 'lilRadioHasFocused'");
		target.radioLinearLayout = Utils.castView(view, R.id.lil_radio, "field 'radioLinearLayout'", LinearLayout.class);
		viewRadio = view;
		// The debouncing listener drops a click that arrives before the previous click has been
		// handled, so a quick double press calls lilRadioHasClicked only once.
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View v)
			{
				target.lilRadioHasClicked();
			}
		});
		view.setOnFocusChangeListener(new OnFocusChangeListener()
		{
			@Override
			public void onFocusChange(View v, boolean hasFocus)
			{
				target.lilRadioHasFocused(hasFocus);
			}
		});
		// From here on the rows are bound to methods only, and no activity field receives the
		// view.
		view = Utils.findRequiredView(source, R.id.lil_live, "method 'lilLiveHasClicked' and method 'lilLiveHasFocused'");
		viewLive = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View v)
			{
				target.lilLiveHasClicked();
			}
		});
		view.setOnFocusChangeListener(new OnFocusChangeListener()
		{
			@Override
			public void onFocusChange(View v, boolean hasFocus)
			{
				target.lilLiveHasFocused(hasFocus);
			}
		});
		view = Utils.findRequiredView(source, R.id.lil_movies, "method 'lilMoviesHasClicked' and method 'lilMoviesHasFocused'");
		viewMovies = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View v)
			{
				target.lilMoviesHasClicked();
			}
		});
		view.setOnFocusChangeListener(new OnFocusChangeListener()
		{
			@Override
			public void onFocusChange(View v, boolean hasFocus)
			{
				target.lilMoviesHasFocused(hasFocus);
			}
		});
		view = Utils.findRequiredView(source, R.id.lil_series, "method 'lilSeriesHasClicked' and method 'lilSeriesHasFocused'");
		viewSeries = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View v)
			{
				target.lilSeriesHasClicked();
			}
		});
		view.setOnFocusChangeListener(new OnFocusChangeListener()
		{
			@Override
			public void onFocusChange(View v, boolean hasFocus)
			{
				target.lilSeriesHasFocused(hasFocus);
			}
		});
		view = Utils.findRequiredView(source, R.id.lil_settings, "method 'lilSettingsHasClicked' and method 'lilSettingsHasFocused'");
		viewSettings = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View v)
			{
				target.lilSettingsHasClicked();
			}
		});
		view.setOnFocusChangeListener(new OnFocusChangeListener()
		{
			@Override
			public void onFocusChange(View v, boolean hasFocus)
			{
				target.lilSettingsHasFocused(hasFocus);
			}
		});
		view = Utils.findRequiredView(source, R.id.lil_exit, "method 'lilExitHasClicked' and method 'lilExitHasFocused'");
		viewExit = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View v)
			{
				target.lilExitHasClicked();
			}
		});
		view.setOnFocusChangeListener(new OnFocusChangeListener()
		{
			@Override
			public void onFocusChange(View v, boolean hasFocus)
			{
				target.lilExitHasFocused(hasFocus);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind()
	{
		MainActivity target = this.target;
		// Detects a repeated call, because the first call already cleared this.target.
		if (target == null)
		{
			throw new IllegalStateException("Bindings already cleared.");
		}
		// Cleared before anything else, so that any later call fails at the check above.
		this.target = null;

		// Nulling the activity's fields lets the view tree be released while the activity object
		// lives on. Any activity code that touches these fields after unbinding will see null.
		target.mLatestMoviesRV = null;
		target.mLatestSeriesRV = null;
		target.mMovieBackground = null;
		target.guideline = null;
		target.messagesTxtView = null;
		target.messageLinearLayout = null;
		target.logoImageView = null;
		target.accountValid = null;
		target.macaddress = null;
		target.onDemandLinearLayout = null;
		target.radioLinearLayout = null;

		// Removing the listeners stops a late focus or click event from calling into the activity
		// after unbinding.
		viewOnDemand.setOnFocusChangeListener(null);
		viewOnDemand = null;
		viewRadio.setOnClickListener(null);
		viewRadio.setOnFocusChangeListener(null);
		viewRadio = null;
		viewLive.setOnClickListener(null);
		viewLive.setOnFocusChangeListener(null);
		viewLive = null;
		viewMovies.setOnClickListener(null);
		viewMovies.setOnFocusChangeListener(null);
		viewMovies = null;
		viewSeries.setOnClickListener(null);
		viewSeries.setOnFocusChangeListener(null);
		viewSeries = null;
		viewSettings.setOnClickListener(null);
		viewSettings.setOnFocusChangeListener(null);
		viewSettings = null;
		viewExit.setOnClickListener(null);
		viewExit.setOnFocusChangeListener(null);
		viewExit = null;
	}
}
