package com.project.mxfullhdplayer;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import com.android.providers.media.MediaProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;

/** Videos of 10 s for the tests: files, media provider rows and media info; and the app's gestures. */
final class Videos {
    static final int DURATION = 10000;

    static File[] make(String... names) throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        File[] files = new File[names.length];
        for (int i = 0; i < names.length; i++) {
            files[i] = new File(Environment.getExternalStorageDirectory(), names[i]);
            files[i].getParentFile().mkdirs();
            files[i].createNewFile();
            ContentValues row = new ContentValues();
            row.put(MediaStore.Video.Media.DATA, files[i].getPath());
            app.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, row);
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.fromFile(files[i])),
                    new ShadowMediaPlayer.MediaInfo(DURATION, 0));
        }
        return files;
    }

    /** The album screen as the launcher starts it; taps album, then its video, and starts the player it asks for. */
    static FullscreenActivity openFromAlbum(int album, int video) {
        MainAlbumActivity albums = Robolectric.buildActivity(MainAlbumActivity.class).setup().get();
        albums.lvPhotoAlbum.performItemClick(null, album, album);
        shadowOf(getMainLooper()).idle();
        View item = albums.rvVideos.getChildAt(video);
        swipe(albums.rvVideos, item.getLeft() + 1, item.getTop() + 1, 0, 0);
        return open(shadowOf(albums).getNextStartedActivity());
    }

    /** The player as Android starts it for this intent, its video prepared. */
    static FullscreenActivity open(Intent intent) {
        FullscreenActivity player = Robolectric.buildActivity(FullscreenActivity.class, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        return player;
    }

    /** A touch from (x, y) that moves by (dx, dy) before it lifts: a tap when both are 0. */
    static void swipe(View view, float x, float y, float dx, float dy) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }

    /** A tap on the middle of the player's picture. */
    static void tap(FullscreenActivity player) {
        swipe(player.mExooPlayer, player.mExooPlayer.getWidth() / 2f, player.mExooPlayer.getHeight() / 2f, 0, 0);
    }
}
