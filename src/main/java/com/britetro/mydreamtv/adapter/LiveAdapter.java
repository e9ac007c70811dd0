/*
 * Presents TV channels as rows showing a numbered name, a Glide-loaded logo, and favourite and
 * lock markers. setChannels supplies the list. The favourite and lock setters write the flag onto
 * a channel object and redraw, and getView reads those flags again each time a row is drawn.
 */
package com.britetro.mydreamtv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.britetro.mydreamtv.R;
import com.britetro.mydreamtv.model.Channel;

import java.util.List;
import java.util.Locale;

public class LiveAdapter extends BaseAdapter {
  private Context context;
  private List<Channel> channels;

  public LiveAdapter(Context context) {
    this.context = context;
  }

  public Channel getChannel(int position) {
    if (channels == null || channels.isEmpty()) return null;
    return channels.get(position);
  }

  /**
   * Does nothing while the list is absent or empty; otherwise it sets the flag on the given
   * object, which shows in a row only if that object is in the list.
   */
  public void setChannelFavorite(Channel channel, int favorite) {
    if (channels == null || channels.isEmpty()) return;

    channel.setFavorite(favorite);

    notifyDataSetChanged();
  }

  public void setChannels(List<Channel> channels) {
    // A null list is ignored, so the previous channels stay on screen.
    if (channels == null) return;

    this.channels = channels;
    notifyDataSetChanged();
  }

  public void setChannelLock(Channel channel, int lock) {
    if (channels == null || channels.isEmpty()) return;


    channel.setLock(lock);

    notifyDataSetChanged();
  }


  @Override public int getCount() {
    return channels == null ? 0 : channels.size();
  }

  @Override public Object getItem(int position) {
    return channels.get(position);
  }

  @Override public long getItemId(int position) {
    return 0;
  }

  @Override public View getView(int position, View convertView, ViewGroup parent) {
    Channel channel = getChannel(position);

    ViewHolder holder;
    if (convertView == null) {
      convertView = LayoutInflater.from(context).inflate(R.layout.live_channel_item, parent, false);
      holder = new ViewHolder(convertView);
      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }

    // Only a value of 1 shows the marker. Any other value uses GONE, which also removes the icon's
    // space from the row.
    if (channel.getFavorite() == 1) {
      holder.channelFav.setVisibility(View.VISIBLE);
    } else {
      holder.channelFav.setVisibility(View.GONE);
    }
    if (channel.getLock() == 1) {
      holder.channelLock.setVisibility(View.VISIBLE);
    } else {
      holder.channelLock.setVisibility(View.GONE);
    }

    // Four-digit channel number on the first line, channel name on the second
    String channelNum = String.format(Locale.ENGLISH, "%04d", (position + 1));
    // Numbers come from list position, not from the channel: position 4 gives 0005, and position
    // 9999 gives 10000, because %04d only pads to at least four digits.
    holder.channelName.setText(String.format("%s\n%s", channelNum, channel.getName()));

    // Any exception thrown while building or starting the image request is caught and dropped, so
    // the row is still returned.
    try {
      RequestOptions options = new RequestOptions().fitCenter().placeholder(R.drawable.no_image)
          .error(R.drawable.no_image)
          .diskCacheStrategy(DiskCacheStrategy.ALL)
          .priority(Priority.HIGH);
      Glide.with(context)
          .load(channel.getStreamIcon())
          .apply(options)
          .into(holder.channelImage);
    } catch (Exception ignored) {
    }

    return convertView;
  }

  public class ViewHolder {
    @BindView(R.id.tv_channel_name) TextView channelName;
    @BindView(R.id.iv_channel_image) ImageView channelImage;
    @BindView(R.id.iv_channel_fav) ImageView channelFav;
    @BindView(R.id.iv_channel_lock) ImageView channelLock;

    public ViewHolder(View view) {
      ButterKnife.bind(this, view);
    }
  }
}
