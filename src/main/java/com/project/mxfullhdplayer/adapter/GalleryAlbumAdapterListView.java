/*
 * Adapter for the album list, filled through setData, which stores the list it is given and
 * redraws. Rows reuse the recycled view or inflate the platform two-line item, with the album name
 * in the first line and the number of its paths in the second, e.g. "2 videos", and "1 videos" for
 * one.
 */
package com.project.mxfullhdplayer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.project.mxfullhdplayer.MainAlbumActivity.Album;

import java.util.ArrayList;

/**
 * Lists the albums, each row its name and its number of videos.
 */
public class GalleryAlbumAdapterListView extends BaseAdapter {
    private final Context context;
    /**
     * Starts empty, so the list shows no rows before setData.
     */
    private ArrayList<Album> albums = new ArrayList<>();

    public GalleryAlbumAdapterListView(Context context) {
        this.context = context;
    }

    public void setData(ArrayList<Album> albums) {
        this.albums = albums;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return albums.size();
    }

    @Override
    public Album getItem(int position) {
        return albums.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Rows have no stable id; the position serves as one.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row when there is one; both texts are set on every call, so reused
        // rows show no stale values.
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        ((TextView) row.findViewById(android.R.id.text1)).setText(albums.get(position).name);
        ((TextView) row.findViewById(android.R.id.text2)).setText(albums.get(position).Paths.size() + " videos");
        return row;
    }
}
