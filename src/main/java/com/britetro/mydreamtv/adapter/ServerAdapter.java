/*
 * Adapts a server list, given at construction, to an Android adapter view, one spinner_item row
 * per server showing its name. getView reuses a passed-in view only if it already holds a
 * ViewHolder tag. Otherwise it inflates a new row, binds its name view once and stores the holder
 * as the tag.
 */
package com.britetro.mydreamtv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.britetro.mydreamtv.R;
import com.britetro.mydreamtv.model.ServerInfo;

import java.util.List;

public class ServerAdapter extends BaseAdapter {

    private  List<ServerInfo> servers;
    private LayoutInflater inflater;

    public ServerAdapter(Context context, List<ServerInfo> servers) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.servers = servers;
    }

    /**
     * A null list counts as empty, so the widget shows no rows.
     */
    @Override public int getCount() {
        if(this.servers != null) {
            return this.servers.size();
        }
        return 0;
    }

    @Override public Object getItem(int position) {
        return servers.get(position);
    }

    @Override public long getItemId(int position) {
        return 0;
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null || convertView.getTag() == null) {
            convertView = inflater.inflate(R.layout.spinner_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The cast relies on the list holding ServerInfo items, and getItem throws for a position
        // outside the list.
        ServerInfo server = (ServerInfo) getItem(position);
        holder.name.setText(server.getName());

        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.name) TextView name;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
