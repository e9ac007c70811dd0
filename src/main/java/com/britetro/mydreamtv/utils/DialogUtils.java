/*
 * A DialogFragment that shows ExoPlayer's track-selection dialog for one renderer of a
 * DefaultTrackSelector. createForTrackSelector stores the selector and a dismiss listener in
 * fields. willHaveContent and onCreateDialog both call findRenderer on the selector's current
 * mapped track info, so the dialog opens on the same renderer the check found. The title follows
 * that renderer's type through getTitle, and the dismiss listener runs after the fragment's own
 * dismissal.
 */
package com.britetro.mydreamtv.utils;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.ui.TrackSelectionDialogBuilder;
import com.britetro.mydreamtv.R;

/**
 * Track choice for one renderer of a DefaultTrackSelector, audio first, then video, then text.
 * The choice is applied to the selector when the dialog's OK button is pressed.
 */
public class DialogUtils extends DialogFragment {

    private static final int[] TRACK_TYPES = {C.TRACK_TYPE_AUDIO, C.TRACK_TYPE_VIDEO, C.TRACK_TYPE_TEXT};

    private DefaultTrackSelector trackSelector;
    private DialogInterface.OnDismissListener onDismissListener;

    /**
     * True when the selector has mapped tracks for a video, audio or text renderer.
     */
    public static boolean willHaveContent(DefaultTrackSelector trackSelector) {
        return trackSelector != null && findRenderer(trackSelector.getCurrentMappedTrackInfo()) != -1;
    }

    /**
     * onCreateDialog and onDismiss read both fields, so instances are made through this method
     * rather than the bare constructor.
     */
    public static DialogUtils createForTrackSelector(DefaultTrackSelector trackSelector,
                                                     DialogInterface.OnDismissListener onDismissListener) {
        DialogUtils dialog = new DialogUtils();
        dialog.trackSelector = trackSelector;
        dialog.onDismissListener = onDismissListener;
        return dialog;
    }

    /**
     * The first renderer with tracks, by the order of TRACK_TYPES, or -1.
     */
    private static int findRenderer(MappingTrackSelector.MappedTrackInfo mappedTrackInfo) {
        if (mappedTrackInfo == null) {
            return -1;
        }
        // Outer loop over types, inner loop over renderers: with video at renderer 0 and audio at
        // renderer 1, both holding groups, the result is 1, because every renderer is checked for
        // audio before any is checked for video.
        for (int trackType : TRACK_TYPES) {
            for (int i = 0; i < mappedTrackInfo.getRendererCount(); i++) {
                // A renderer of the right type but with no track groups is passed over, so a text
                // renderer with nothing to show is never chosen.
                if (mappedTrackInfo.getRendererType(i) == trackType
                        && mappedTrackInfo.getTrackGroups(i).length > 0) {
                    return i;
                }
            }
        }
        return -1;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Expects findRenderer to find a renderer, which willHaveContent reports before the dialog
        // is shown.
        MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
        int rendererIndex = findRenderer(mappedTrackInfo);
        return new TrackSelectionDialogBuilder(requireContext(), getString(getTitle(mappedTrackInfo.getRendererType(rendererIndex))),
                trackSelector, rendererIndex).build();
    }

    private static int getTitle(int trackType) {
        switch (trackType) {
            case C.TRACK_TYPE_VIDEO:
                return R.string.exo_track_selection_title_video;
            case C.TRACK_TYPE_TEXT:
                return R.string.exo_track_selection_title_text;
            // Audio and every other type land here, so only video and text get their own titles.
            default:
                return R.string.exo_track_selection_title_audio;
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // super runs first, so the fragment finishes dismissing before the listener is told.
        super.onDismiss(dialog);
        onDismissListener.onDismiss(dialog);
    }
}
