/*
 * Connects VodActivity to its layout: the constructor looks up each view by id in source, stores
 * it in the activity's fields and attaches click listeners that forward to the activity's
 * handlers. Views with handlers are also kept here so unbind can detach their listeners. unbind
 * clears the activity's view fields and those listeners and can run once; a second call throws.
 */
package com.britetro.mydreamtv.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.google.android.exoplayer2.ui.PlayerView;
import com.britetro.mydreamtv.R;

public class VodActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null as its already-cleared marker and
     * drops the activity reference.
     */
    private VodActivity target;

    /**
     * Kept only so unbind can remove the click listener set on this view.
     */
    private View ffwdView;

    private View rewView;

    private View subtitleView;

    private View ratioView;

    private View audioView;

    public VodActivity_ViewBinding(final VodActivity target, View source) {
        this.target = target;

        View view;
        // Throws IllegalStateException when the id is absent from source or the view has another
        // class; the quoted text names the member in that message.
        target.playerView = Utils.findRequiredViewAsType(source, R.id.player_view, "field 'playerView'", PlayerView.class);
        target.exoProgress = Utils.findRequiredViewAsType(source, R.id.exo_progress, "field 'exoProgress'", DefaultTimeBar.class);
        target.btnPause = Utils.findRequiredViewAsType(source, R.id.exo_pause, "field 'btnPause'", Button.class);
        target.imageBackground = Utils.findRequiredViewAsType(source, R.id.imageBackground, "field 'imageBackground'", ImageView.class);
        target.movieNameTxtView = Utils.findRequiredViewAsType(source, R.id.md_movie_name, "field 'movieNameTxtView'", TextView.class);
        target.selectTracksButton = Utils.findRequiredViewAsType(source, R.id.track_selector, "field 'selectTracksButton'", Button.class);
        target.timeNow = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeNow'", TextView.class);
        target.dateNow = Utils.findRequiredViewAsType(source, R.id.date_tv, "field 'dateNow'", TextView.class);
        // One lookup serves both the field and the click handler, and castView then checks its
        // class.
        view = Utils.findRequiredView(source, R.id.ratio_button, "field 'tvRatio' and method 'onRatioClicked'");
        target.tvRatio = Utils.castView(view, R.id.ratio_button, "field 'tvRatio'", ConstraintLayout.class);
        ratioView = view;
        // DebouncingOnClickListener drops a click that arrives before a reset posted to the main
        // thread has run, so a fast double tap calls the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRatioClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.audio_button, "field 'tvAudio' and method 'onAudioClicked'");
        target.tvAudio = Utils.castView(view, R.id.audio_button, "field 'tvAudio'", ConstraintLayout.class);
        audioView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAudioClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.addfav_button, "field 'tvSubtitle' and method 'onSubtitleClicked'");
        target.tvSubtitle = Utils.castView(view, R.id.addfav_button, "field 'tvSubtitle'", ConstraintLayout.class);
        subtitleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSubtitleClicked(v);
            }
        });
        target.resolutionTxt = Utils.findRequiredViewAsType(source, R.id.resolution_txt, "field 'resolutionTxt'", TextView.class);
        // exo_ffwd and exo_rew have handlers but no field, so only the local reference is kept.
        ffwdView = Utils.findRequiredView(source, R.id.exo_ffwd, "method 'onffwdClicked'");
        ffwdView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onffwdClicked();
            }
        });
        rewView = Utils.findRequiredView(source, R.id.exo_rew, "method 'onRewClicked'");
        rewView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        VodActivity target = this.target;
        // Clearing target before anything else makes a second unbind throw here instead of
        // touching cleared views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.playerView = null;
        target.exoProgress = null;
        target.btnPause = null;
        target.imageBackground = null;
        target.movieNameTxtView = null;
        target.selectTracksButton = null;
        target.timeNow = null;
        target.dateNow = null;
        target.tvRatio = null;
        target.tvAudio = null;
        target.tvSubtitle = null;
        target.resolutionTxt = null;

        // Removing listeners stops the views from calling back into a discarded activity.
        ratioView.setOnClickListener(null);
        ratioView = null;
        audioView.setOnClickListener(null);
        audioView = null;
        subtitleView.setOnClickListener(null);
        subtitleView = null;
        ffwdView.setOnClickListener(null);
        ffwdView = null;
        rewView.setOnClickListener(null);
        rewView = null;
    }
}
