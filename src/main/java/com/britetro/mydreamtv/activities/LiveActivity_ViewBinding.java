/*
 * Connects LiveActivity's view fields and handler methods to the views in its layout. The
 * constructor finds each required view by id in `source`, casts it, and stores it in the target's
 * field. It also attaches listeners that pass item clicks, long clicks and selections on the two
 * lists, and debounced clicks on five buttons, to the matching target methods. It keeps its own
 * references to the seven views that carry listeners so that `unbind` can detach them later.
 * `unbind` is meant to run once after construction: it nulls every bound field and removes every
 * listener, and a second call throws IllegalStateException.
 */
package com.britetro.mydreamtv.activities;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.exoplayer2.ui.PlayerView;
import com.britetro.mydreamtv.R;

import org.videolan.libvlc.util.VLCVideoLayout;

public class LiveActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in. It is set by the constructor and cleared by `unbind`,
   * where null marks that the bindings are already gone.
   */
  private LiveActivity target;

  /**
   * Kept only so `unbind` can remove the three adapter listeners from the channel list after the
   * target's field has been nulled.
   */
  private View channelsView;

  private View packagesView;

  /**
   * This and the next three fields hold the button views that get a click listener, for the same
   * reason as the list views above.
   */
  private View searchButtonView;

  private View lockButtonView;

  private View audioButtonView;

  private View addFavButtonView;

  private View favButtonView;

  public LiveActivity_ViewBinding(final LiveActivity target, View source) {
    this.target = target;

    View view;
    // Throws if `R.id.rv_channels` is not in the layout. The text argument names the field and
    // methods only to build that error message.
    view = Utils.findRequiredView(source, R.id.rv_channels, "field 'channelsRV', method 'onChannelItemClick', method 'onLongChannelItemClick', and method 'onChannelItemSelected'");
    // `castView` checks the type as well, so the layout must use a ListView here or binding fails
    // with an exception.
    target.channelsRV = Utils.castView(view, R.id.rv_channels, "field 'channelsRV'", ListView.class);
    channelsView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(
        AdapterView<?> p0,
        View p1,
        int p2,
        long p3
      ) {
        // Only the adapter and position are passed on; the row view `p1` and row id `p3` are
        // dropped.
        target.onChannelItemClick(p0, p2);
      }
    });
    ((AdapterView<?>) view).setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
      @Override
      public boolean onItemLongClick(
        AdapterView<?> p0,
        View p1,
        int p2,
        long p3
      ) {
        // The target's boolean decides whether the long press is consumed. Returning false lets
        // the normal click handling continue.
        return target.onLongChannelItemClick(p0, p2);
      }
    });
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(
        AdapterView<?> p0,
        View p1,
        int p2,
        long p3
      ) {
        // Selection changes as D-pad focus moves through the list, so the target is called for
        // every row passed over, not only for clicks.
        target.onChannelItemSelected(p0, p2);
      }

      // A cleared selection is ignored; the target gets no call.
      @Override
      public void onNothingSelected(AdapterView<?> p0) {
      }
    });
    // Finds and casts in one step. The layout must hold both this ExoPlayer view and the VLC
    // layout on the next line, because each lookup is required.
    target.playerView = Utils.findRequiredViewAsType(source, R.id.player_view, "field 'playerView'", PlayerView.class);
    target.videoLayout = Utils.findRequiredViewAsType(source, R.id.video_layout, "field 'videoLayout'", VLCVideoLayout.class);
    target.menuLayout = Utils.findRequiredViewAsType(source, R.id.menu_layout, "field 'menuLayout'", ConstraintLayout.class);
    target.bottomBar = Utils.findRequiredViewAsType(source, R.id.include_bottom_bar, "field 'bottomBar'", ConstraintLayout.class);
    target.mChannelName = Utils.findRequiredViewAsType(source, R.id.channelName, "field 'mChannelName'", TextView.class);
    target.mChannelGroup = Utils.findRequiredViewAsType(source, R.id.channelGroup, "field 'mChannelGroup'", TextView.class);
    target.mChannelImage = Utils.findRequiredViewAsType(source, R.id.iv_channel_image, "field 'mChannelImage'", ImageView.class);
    target.channelDetailsLayout = Utils.findRequiredViewAsType(source, R.id.channel_details_layout, "field 'channelDetailsLayout'", ConstraintLayout.class);
    target.search_key = Utils.findRequiredViewAsType(source, R.id.input_key, "field 'search_key'", TextView.class);
    target.epgTitle = Utils.findRequiredViewAsType(source, R.id.epg_title, "field 'epgTitle'", TextView.class);
    // The package list is wired the same way as the channel list, but its long press calls
    // `onLongCategoryItemClick`.
    view = Utils.findRequiredView(source, R.id.rv_packages, "field 'packagesRV', method 'onPackageItemClick', method 'onLongCategoryItemClick', and method 'onPackageItemSelected'");
    target.packagesRV = Utils.castView(view, R.id.rv_packages, "field 'packagesRV'", ListView.class);
    packagesView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(
        AdapterView<?> p0,
        View p1,
        int p2,
        long p3
      ) {
        target.onPackageItemClick(p0, p2);
      }
    });
    ((AdapterView<?>) view).setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
      @Override
      public boolean onItemLongClick(
        AdapterView<?> p0,
        View p1,
        int p2,
        long p3
      ) {
        // The return value again decides whether the long press on a package row is consumed.
        return target.onLongCategoryItemClick(p0, p2);
      }
    });
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(
        AdapterView<?> p0,
        View p1,
        int p2,
        long p3
      ) {
        target.onPackageItemSelected(p0, p2);
      }

      @Override
      public void onNothingSelected(AdapterView<?> p0) {
      }
    });
    // This and the following lookups only fill display fields. No listener is attached, so no
    // extra reference is kept for `unbind`.
    target.searchView = Utils.findRequiredViewAsType(source, R.id.channel_search_view, "field 'searchView'", SearchView.class);
    target.timeNow = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeNow'", TextView.class);
    target.dateNow = Utils.findRequiredViewAsType(source, R.id.date_tv, "field 'dateNow'", TextView.class);
    target.resolutionTxt = Utils.findRequiredViewAsType(source, R.id.resolution_txt, "field 'resolutionTxt'", TextView.class);
    target.categoryTotal = Utils.findRequiredViewAsType(source, R.id.category_total, "field 'categoryTotal'", TextView.class);
    target.channelTotal = Utils.findRequiredViewAsType(source, R.id.channel_total, "field 'channelTotal'", TextView.class);
    view = Utils.findRequiredView(source, R.id.search_button_control, "field 'tvSearch' and method 'onSearchClicked'");
    target.tvSearch = Utils.castView(view, R.id.search_button_control, "field 'tvSearch'", ConstraintLayout.class);
    searchButtonView = view;
    // The debouncing listener drops a click that arrives before the previous debounced click has
    // been released. Quick repeated presses therefore reach `onSearchClicked` once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchClicked(p0);
      }
    });
    // Each button is stored in the target as a ConstraintLayout and its click goes to its own
    // handler. The pattern is the same for the lock, audio, add-favourite and favourite buttons.
    view = Utils.findRequiredView(source, R.id.lock_button, "field 'tvLock' and method 'onLockClicked'");
    target.tvLock = Utils.castView(view, R.id.lock_button, "field 'tvLock'", ConstraintLayout.class);
    lockButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLockClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.audio_button, "field 'tvAudio' and method 'onAudioClicked'");
    target.tvAudio = Utils.castView(view, R.id.audio_button, "field 'tvAudio'", ConstraintLayout.class);
    audioButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAudioClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.addfav_button, "field 'addFavorite' and method 'onAddFavClicked'");
    target.addFavorite = Utils.castView(view, R.id.addfav_button, "field 'addFavorite'", ConstraintLayout.class);
    addFavButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddFavClicked(p0);
      }
    });
    // The label inside the add-favourite button is bound separately so the target can change its
    // text. It gets no listener.
    target.addFavTVText = Utils.findRequiredViewAsType(source, R.id.tv_addfav, "field 'addFavTVText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fav_button, "field 'tvFavourite' and method 'onFavListClicked'");
    target.tvFavourite = Utils.castView(view, R.id.fav_button, "field 'tvFavourite'", ConstraintLayout.class);
    favButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFavListClicked(p0);
      }
    });
    target.favTVText = Utils.findRequiredViewAsType(source, R.id.tv_fav, "field 'favTVText'", TextView.class);
    target.lockTVText = Utils.findRequiredViewAsType(source, R.id.tv_lock, "field 'lockTVText'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field is cleared first, so any later call hits the
    // null check and throws.
    LiveActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the activity's hold on the views. Target code must not use
    // these fields after `unbind`.
    target.channelsRV = null;
    target.playerView = null;
    target.videoLayout = null;
    target.menuLayout = null;
    target.bottomBar = null;
    target.mChannelName = null;
    target.mChannelGroup = null;
    target.mChannelImage = null;
    target.channelDetailsLayout = null;
    target.search_key = null;
    target.epgTitle = null;
    target.packagesRV = null;
    target.searchView = null;
    target.timeNow = null;
    target.dateNow = null;
    target.resolutionTxt = null;
    target.categoryTotal = null;
    target.channelTotal = null;
    target.tvSearch = null;
    target.tvLock = null;
    target.tvAudio = null;
    target.addFavorite = null;
    target.addFavTVText = null;
    target.tvFavourite = null;
    target.favTVText = null;
    target.lockTVText = null;

    ((AdapterView<?>) channelsView).setOnItemClickListener(null);
    ((AdapterView<?>) channelsView).setOnItemLongClickListener(null);
    ((AdapterView<?>) channelsView).setOnItemSelectedListener(null);
    // The listeners are removed before the reference is dropped, because once it is null they can
    // no longer be detached.
    channelsView = null;
    ((AdapterView<?>) packagesView).setOnItemClickListener(null);
    ((AdapterView<?>) packagesView).setOnItemLongClickListener(null);
    ((AdapterView<?>) packagesView).setOnItemSelectedListener(null);
    packagesView = null;
    // Each button loses its click listener and then its stored reference, in the same order as the
    // lists.
    searchButtonView.setOnClickListener(null);
    searchButtonView = null;
    lockButtonView.setOnClickListener(null);
    lockButtonView = null;
    audioButtonView.setOnClickListener(null);
    audioButtonView = null;
    addFavButtonView.setOnClickListener(null);
    addFavButtonView = null;
    favButtonView.setOnClickListener(null);
    favButtonView = null;
  }
}
