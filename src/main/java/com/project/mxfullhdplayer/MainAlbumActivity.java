/*
 * The app's start screen: a list of video folders and a single-column list of one folder's videos
 * share the screen, and only one is visible at a time. Albums are loaded from MediaStore only with
 * read permission, either at once or after the request is granted. A tap on an album puts an
 * adapter over that album's own lists. A tap on a video stores that adapter in
 * ImageAdapterListView.IAL and then opens FullscreenActivity with the tapped path and a copy of
 * the album's paths. Back returns from the videos to the albums.
 */
package com.project.mxfullhdplayer;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.project.mxfullhdplayer.adapter.GalleryAlbumAdapterListView;
import com.project.mxfullhdplayer.adapter.ImageAdapterListView;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * The launcher: lists the video folders (albums) from MediaStore with their video counts. A tap on
 * an album lists its videos; a tap on a video plays it in FullscreenActivity with the album as
 * its playlist.
 */
public class MainAlbumActivity extends AppCompatActivity {
    /**
     * Set in onCreate to the most recently created instance.
     */
    public static MainAlbumActivity ref;
    public GalleryAlbumAdapterListView galleryAlbumAdapterListView;
    /**
     * loadAlbums replaces this list instead of filling it, and passes the new list to the adapter,
     * so both hold the same list.
     */
    public ArrayList<Album> arrayListAlbums = new ArrayList<>();
    public ListView lvPhotoAlbum;
    RecyclerView rvVideos;

    /** A video folder: its name, and its videos' names and paths in path order. */
    public static class Album {
        public String name;
        /**
         * Index i of Data (file names) and of Paths refers to the same video.
         */
        public ArrayList<String> Data = new ArrayList<>(), Paths = new ArrayList<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_album);
        ref = this;
        lvPhotoAlbum = findViewById(R.id.lvPhotoAlbum);
        rvVideos = findViewById(R.id.rvVideos);
        galleryAlbumAdapterListView = new GalleryAlbumAdapterListView(this);
        lvPhotoAlbum.setAdapter(galleryAlbumAdapterListView);
        lvPhotoAlbum.setOnItemClickListener((parent, view, position, id) -> {
            Album album = arrayListAlbums.get(position);
            // The adapter keeps the album's own lists, so a video removed through
            // ImageAdapterListView.IAL also leaves this album and its row count.
            rvVideos.setAdapter(new ImageAdapterListView(this, album.Data, album.Paths));
            lvPhotoAlbum.setVisibility(View.GONE);
            rvVideos.setVisibility(View.VISIBLE);
        });
        // A span count of 1 lays the videos out as a single column.
        rvVideos.setLayoutManager(new GridLayoutManager(this, 1));
        rvVideos.addOnItemTouchListener(new RecyclerTouchListener(this, (view, position) -> {
            // Stored before the player starts, so that it refers to the list that was tapped.
            ImageAdapterListView.IAL = (ImageAdapterListView) rvVideos.getAdapter();
            startActivity(new Intent(this, FullscreenActivity.class)
                    .putExtra("path", ImageAdapterListView.IAL.Paths.get(position))
                    .putStringArrayListExtra("list", new ArrayList<>(ImageAdapterListView.IAL.Paths)));
        }));
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            loadAlbums();
        } else {
            // Only read access is checked above, but both storage permissions are requested, with
            // request code 1.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked; it belongs to READ_EXTERNAL_STORAGE, the first
        // permission requested.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadAlbums();
        }
    }

    /** Groups the MediaStore videos by folder, in path order. */
    void loadAlbums() {
        LinkedHashMap<String, Album> albums = new LinkedHashMap<>();
        // Sorting by the DATA path, together with the insertion-ordered map, orders the albums by
        // their first path. Example: .../Camera/c.mp4, .../Movies/a.mp4, .../Movies/b.mp4 gives
        // Camera, then Movies with a and b.
        Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media.DATA}, null, null, MediaStore.Video.Media.DATA);
        while (cursor.moveToNext()) {
            File file = new File(cursor.getString(0));
            // The key is the full parent path, so same-named folders in different places become
            // separate albums that show the same name.
            Album album = albums.get(file.getParent());
            if (album == null) {
                album = new Album();
                album.name = file.getParentFile().getName();
                albums.put(file.getParent(), album);
            }
            album.Data.add(file.getName());
            album.Paths.add(file.getPath());
        }
        cursor.close();
        arrayListAlbums = new ArrayList<>(albums.values());
        galleryAlbumAdapterListView.setData(arrayListAlbums);
    }

    @Override
    public void onBackPressed() {
        // Back first leaves the video list; only from the album list does it close the screen.
        if (rvVideos.getVisibility() == View.VISIBLE) {
            rvVideos.setVisibility(View.GONE);
            lvPhotoAlbum.setVisibility(View.VISIBLE);
        } else {
            super.onBackPressed();
        }
    }
}
