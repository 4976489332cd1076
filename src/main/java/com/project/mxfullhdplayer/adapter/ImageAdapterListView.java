package com.project.mxfullhdplayer.adapter;

import android.content.Context;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.project.mxfullhdplayer.R;

import java.util.ArrayList;

/**
 * Lists videos, each row a thumbnail made from its path and its name. Data (names) and Paths are
 * the caller's own lists, kept in the same order.
 */
public class ImageAdapterListView extends RecyclerView.Adapter<ImageAdapterListView.Holder> {
    /** The adapter of the list that the player was opened with. */
    public static ImageAdapterListView IAL;
    public ArrayList<String> Data, Paths;
    private final Context context;

    public ImageAdapterListView(Context context, ArrayList<String> Data, ArrayList<String> Paths) {
        this.context = context;
        this.Data = Data;
        this.Paths = Paths;
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView thumbnail;
        final TextView name;

        Holder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.thumbnail);
            name = view.findViewById(R.id.name);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_video, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.thumbnail.setImageBitmap(ThumbnailUtils.createVideoThumbnail(Paths.get(position), MediaStore.Video.Thumbnails.MINI_KIND));
        holder.name.setText(Data.get(position));
    }

    @Override
    public int getItemCount() {
        return Paths.size();
    }
}
