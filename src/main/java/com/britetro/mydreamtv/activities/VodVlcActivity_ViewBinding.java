/*
 * Connects VodVlcActivity's view fields and click handlers to its layout's views by id, and undoes
 * this in unbind. The constructor fills each field, failing if a required view is missing or of
 * the wrong type, and keeps the five clickable views so unbind can remove their listeners. unbind
 * nulls every bound field and may run only once.
 */
package com.britetro.mydreamtv.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.britetro.mydreamtv.R;

import org.videolan.libvlc.util.VLCVideoLayout;

public class VodVlcActivity_ViewBinding implements Unbinder {
  private VodVlcActivity target;

  /**
   * Kept only so unbind can clear this view's click listener; the same holds for the four view
   * fields below.
   */
  private View pauseView;

  private View playView;

  private View ratioView;

  private View ffwdView;

  private View rewView;

  /**
   * Each findRequired call throws IllegalStateException, using the given description, when the id
   * is absent, and castView throws when the view has another type.
   */
  public VodVlcActivity_ViewBinding(final VodVlcActivity target, View source) {
    this.target = target;

    View view;
    target.loadingProgress = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loadingProgress'", ProgressBar.class);
    target.controlLayout = Utils.findRequiredViewAsType(source, R.id.menu_layout, "field 'controlLayout'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.exo_pause, "field 'btnPause' and method 'onPauseClick'");
    target.btnPause = Utils.castView(view, R.id.exo_pause, "field 'btnPause'", Button.class);
    pauseView = view;
    // DebouncingOnClickListener drops a click that follows another too closely, so a double press
    // on the remote calls onPauseClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPauseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.exo_play, "field 'btnPlay' and method 'onPlayClick'");
    target.btnPlay = Utils.castView(view, R.id.exo_play, "field 'btnPlay'", Button.class);
    playView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlayClick();
      }
    });
    target.imageBackground = Utils.findRequiredViewAsType(source, R.id.imageBackground, "field 'imageBackground'", ImageView.class);
    target.movieNameTxtView = Utils.findRequiredViewAsType(source, R.id.md_movie_name, "field 'movieNameTxtView'", TextView.class);
    target.seekPlayerProgress = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'seekPlayerProgress'", SeekBar.class);
    target.txtDuration = Utils.findRequiredViewAsType(source, R.id.exo_duration, "field 'txtDuration'", TextView.class);
    target.txtPosition = Utils.findRequiredViewAsType(source, R.id.exo_position, "field 'txtPosition'", TextView.class);
    target.mVideoLayout = Utils.findRequiredViewAsType(source, R.id.video_layout, "field 'mVideoLayout'", VLCVideoLayout.class);
    view = Utils.findRequiredView(source, R.id.ratio_button, "field 'tvRatio' and method 'onRatioClicked'");
    target.tvRatio = Utils.castView(view, R.id.ratio_button, "field 'tvRatio'", ConstraintLayout.class);
    ratioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through as onRatioClicked's argument.
        target.onRatioClicked(p0);
      }
    });
    target.mRootView = Utils.findRequiredView(source, R.id.player_root, "field 'mRootView'");
    target.timeNow = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeNow'", TextView.class);
    target.dateNow = Utils.findRequiredViewAsType(source, R.id.date_tv, "field 'dateNow'", TextView.class);
    // The forward and rewind buttons get listeners only; the activity has no fields for them.
    view = Utils.findRequiredView(source, R.id.exo_ffwd, "method 'onffwdClicked'");
    ffwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onffwdClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.exo_rew, "method 'onRewClicked'");
    rewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    VodVlcActivity target = this.target;
    // A second call throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadingProgress = null;
    target.controlLayout = null;
    target.btnPause = null;
    target.btnPlay = null;
    target.imageBackground = null;
    target.movieNameTxtView = null;
    target.seekPlayerProgress = null;
    target.txtDuration = null;
    target.txtPosition = null;
    target.mVideoLayout = null;
    target.tvRatio = null;
    target.mRootView = null;
    target.timeNow = null;
    target.dateNow = null;

    // Listeners are cleared so the views no longer hold references back to the activity through
    // target.
    pauseView.setOnClickListener(null);
    pauseView = null;
    playView.setOnClickListener(null);
    playView = null;
    ratioView.setOnClickListener(null);
    ratioView = null;
    ffwdView.setOnClickListener(null);
    ffwdView = null;
    rewView.setOnClickListener(null);
    rewView = null;
  }
}
