/*
 * Robolectric tests of the full-screen player, each driving one feature through the activity's own
 * views. The Videos helper makes the video files, opens the player from an album or an intent, and
 * taps or swipes on a view. The title helper reads the shown name. The click helper presses a
 * button of the newest dialog, runs the posted work and returns that dialog's title. The features
 * covered are starting at once in immersive mode, opening another app's URI, next and previous,
 * moving on at the end, lock, rotation, the playlist dialog, screenshots, deletion and swipes.
 */
package com.project.mxfullhdplayer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentUris;
import android.content.DialogInterface;
import android.database.Cursor;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.project.mxfullhdplayer.adapter.ImageAdapterListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FullscreenActivityTest {
    @Test
    public void playsAtOnceFullScreenWithTapToggledControlsAndPausesInTheBackground() throws Exception {
        // One folder with a and b in path order; index 1 of album 0 is b.mp4, as the title check
        // shows.
        Videos.make("Movies/a.mp4", "Movies/b.mp4");
        FullscreenActivity player = Videos.openFromAlbum(0, 1);

        assertTrue(player.isPlaying());
        assertEquals("b.mp4", title(player));
        // The controls start hidden because playback has already begun.
        assertFalse(player.mExooPlayer.mControlsFrame.isShown());
        int bars = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        // Masking checks that both immersive flags are set, whatever other flags the decor view
        // carries.
        assertEquals(bars, player.getWindow().getDecorView().getSystemUiVisibility() & bars);
        Videos.tap(player);
        assertTrue(player.mExooPlayer.mControlsFrame.isShown());
        assertTrue(player.mExooPlayer.mToolbarFrame.isShown());
        player.findViewById(R.id.play).performClick();
        assertFalse(player.isPlaying());
        // Playing again hides the controls, as hiding on play requires.
        player.findViewById(R.id.play).performClick();
        assertTrue(player.isPlaying());
        assertFalse(player.mExooPlayer.mControlsFrame.isShown());

        // Leaving the foreground pauses playback.
        player.onPause();
        assertFalse(player.isPlaying());
        player.back.performClick();
        assertTrue(player.isFinishing());
    }

    @Test
    public void opensAnotherAppsContentOrFileUriAsAListOfItsOwn() throws Exception {
        File[] files = Videos.make("Download/x.mp4", "Download/y.mp4");
        // No album screen instance remains, so the player is opened the way another app would open
        // it.
        MainAlbumActivity.ref = null;
        // Row id 2 has to resolve to y.mp4, as the title check below requires.
        Uri content = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, 2);
        FullscreenActivity player = Videos.open(new Intent(Intent.ACTION_VIEW, content));
        assertTrue(player.isPlaying());
        assertEquals("y.mp4", title(player));
        // A video opened this way forms a list of its own, so there is no next track.
        player.imforward.performClick();
        assertEquals("No Next Track!", ShadowToast.getTextOfLatestToast());

        player = Videos.open(new Intent(Intent.ACTION_VIEW, Uri.fromFile(files[0])));
        assertEquals("x.mp4", title(player));
        // In the delete dialog the negative button deletes, as the delete test below also shows;
        // the dialog after it offers no next video, and its positive button closes the screen.
        player.delete.performClick();
        click(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(files[0].exists());
        assertEquals("No Next Video Available for play!", click(DialogInterface.BUTTON_POSITIVE));
        assertTrue(player.isFinishing());

        // A content URI with no matching row closes the activity as soon as it is created.
        Intent noRow = new Intent(Intent.ACTION_VIEW, ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, 9));
        assertTrue(Robolectric.buildActivity(FullscreenActivity.class, noRow).create().destroy().get().isFinishing());
    }

    @Test
    public void nextAndPreviousMoveThroughTheAlbumAndToastAtItsEnds() throws Exception {
        Videos.make("Movies/a.mp4", "Movies/b.mp4");
        FullscreenActivity player = Videos.openFromAlbum(0, 0);
        player.imbackward.performClick();
        // At the first video there is nothing before it, so the previous button only shows a
        // toast.
        assertEquals("No Prev. Track!", ShadowToast.getTextOfLatestToast());
        player.imforward.performClick();
        assertEquals("b.mp4", title(player));
        player.imforward.performClick();
        assertEquals("No Next Track!", ShadowToast.getTextOfLatestToast());
        player.imbackward.performClick();
        assertEquals("a.mp4", title(player));
    }

    @Test
    public void theEndPlaysTheNextVideoAndTheLastClosesTheScreen() throws Exception {
        Videos.make("Movies/a.mp4", "Movies/b.mp4");
        FullscreenActivity player = Videos.openFromAlbum(0, 0);
        // Running the looper for one whole video's duration reaches its end; the next video then
        // starts, and the end of the last one closes the screen.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(Videos.DURATION));
        assertEquals("b.mp4", title(player));
        assertTrue(player.isPlaying());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(Videos.DURATION));
        assertTrue(player.isFinishing());
    }

    @Test
    public void lockLeavesOnlyUnlockAndIgnoresTapsAndSwipesUntilUnlocked() throws Exception {
        Videos.make("Movies/a.mp4");
        FullscreenActivity player = Videos.openFromAlbum(0, 0);
        // Lock hides the toolbar and should leave only the unlock button, so the tap and the swipe
        // below must change nothing.
        player.imlock.performClick();
        assertFalse(player.toolbar.isShown());
        Videos.tap(player);
        Videos.swipe(player.mExooPlayer, 100, 200, 0, -100);
        assertTrue(player.showControls.isShown());
        assertFalse(player.mExooPlayer.mControlsFrame.isShown());
        // A negative brightness means the swipe set no window brightness.
        assertTrue(player.getWindow().getAttributes().screenBrightness < 0);

        // Unlock shows both bars and hides itself; a tap then toggles the controls again.
        player.showControls.performClick();
        assertTrue(player.toolbar.isShown());
        assertTrue(player.mExooPlayer.mControlsFrame.isShown());
        assertFalse(player.showControls.isShown());
        Videos.tap(player);
        assertFalse(player.mExooPlayer.mControlsFrame.isShown());
    }

    @Test
    public void rotateSwitchesOrientationAndIconOnEachTap() throws Exception {
        Videos.make("Movies/a.mp4");
        FullscreenActivity player = Videos.openFromAlbum(0, 0);
        // Each tap flips the orientation, and the icon shows the orientation the next tap will
        // give: portrait shows land, landscape shows portrait.
        player.imrot.performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, player.getRequestedOrientation());
        assertEquals(R.drawable.land, shadowOf(player.imrot.getDrawable()).getCreatedFromResId());
        player.imrot.performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, player.getRequestedOrientation());
        assertEquals(R.drawable.portrait, shadowOf(player.imrot.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void playlistTapPlaysThatVideoAndNextFollowsIt() throws Exception {
        Videos.make("Movies/a.mp4", "Movies/b.mp4", "Movies/c.mp4");
        FullscreenActivity player = Videos.openFromAlbum(0, 0);
        player.exo_playlist.performClick();
        // Idling lets the dialog lay out its list, so that its rows exist as children.
        shadowOf(getMainLooper()).idle();
        RecyclerView list = player.alertDialog.findViewById(R.id.recyclerView);
        View item = list.getChildAt(1);
        // A swipe of zero length acts as a tap just inside the second row.
        Videos.swipe(list, item.getLeft() + 1, item.getTop() + 1, 0, 0);
        assertEquals("b.mp4", title(player));
        assertFalse(player.alertDialog.isShowing());
        player.imforward.performClick();
        // Next continues from the chosen video, so c follows b.
        assertEquals("c.mp4", title(player));
    }

    @Test
    public void screenshotSavesTheFrameAtThePositionAsJpeg() throws Exception {
        File video = Videos.make("Movies/a.mp4")[0];
        FullscreenActivity player = Videos.openFromAlbum(0, 0);
        // Playback runs for two seconds before the first capture.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        player.crop.performClick();
        // With no frame registered at that position, the first capture shows no toast.
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        // The retriever works in microseconds and the player in milliseconds; for example, 2000 ms
        // becomes 2,000,000 µs.
        long microseconds = player.mExooPlayer.getCurrentPosition() * 1000L;
        ShadowMediaMetadataRetriever.addFrame(video.getPath(), microseconds, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        player.crop.performClick();
        File[] shots = new File(Environment.getExternalStorageDirectory(), "MSVideoPlayer").listFiles();
        assertEquals(1, shots.length);
        // The shot is named after the video, ends in .jpeg and is not empty.
        assertTrue(shots[0].getName().matches("a\\.mp4.*\\.jpeg") && shots[0].length() > 0);
        assertEquals("Screenshot Captured Successfully!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deleteAsksThenPlaysANeighbourAndRemovesTheVideoEverywhere() throws Exception {
        File[] files = Videos.make("Movies/a.mp4", "Movies/b.mp4", "Movies/c.mp4");
        FullscreenActivity player = Videos.openFromAlbum(0, 0);
        player.delete.performClick();
        // The positive button cancels, so the file survives the first dialog.
        click(DialogInterface.BUTTON_POSITIVE);
        assertTrue(files[0].exists());
        player.delete.performClick();
        click(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(files[0].exists());
        assertEquals("b.mp4", title(player));
        // The deleted path leaves the player's list and the adapter's names, which are the album's
        // own lists; the MediaStore row goes too, and the album row now counts 2.
        assertEquals(Arrays.asList(files[1].getPath(), files[2].getPath()), FullscreenActivity.mAlbumFiles);
        assertEquals(Arrays.asList("b.mp4", "c.mp4"), ImageAdapterListView.IAL.Data);
        try (Cursor rows = player.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null, null)) {
            assertEquals(2, rows.getCount());
        }
        MainAlbumActivity albums = MainAlbumActivity.ref;
        View row = albums.galleryAlbumAdapterListView.getView(0, null, albums.lvPhotoAlbum);
        assertEquals("2 videos", ((TextView) row.findViewById(android.R.id.text2)).getText().toString());
    }

    @Test
    public void verticalSwipeSetsBrightnessAndHorizontalSwipeSeeks() throws Exception {
        Videos.make("Movies/a.mp4");
        ExooPlayer view = Videos.openFromAlbum(0, 0).mExooPlayer;
        WindowManager.LayoutParams attributes = ((FullscreenActivity) view.getContext()).getWindow().getAttributes();
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        // A full-height upward swipe from the default 0.5 adds 1, which is clamped to 1.
        Videos.swipe(view, x, y, 0, -view.getHeight());
        assertEquals(1f, attributes.screenBrightness, 0);
        // A quarter-height downward swipe subtracts 0.25, giving 0.75.
        Videos.swipe(view, x, y, 0, view.getHeight() / 4f);
        assertEquals(0.75f, attributes.screenBrightness, 0.01);
        // A half-width swipe to the right from near the start seeks by half the duration; idling
        // lets the seek finish.
        Videos.swipe(view, x, y, view.getWidth() / 2f, 0);
        shadowOf(getMainLooper()).idle();
        assertEquals(Videos.DURATION / 2f, view.getCurrentPosition(), 100);
    }

    private static String title(FullscreenActivity player) {
        return player.title.getText().toString();
    }

    /** Clicks a button of the dialog on top and gives that dialog's title. */
    private static String click(int button) {
        // The title is read before the click, which may dismiss the dialog.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        String title = ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString();
        dialog.getButton(button).performClick();
        shadowOf(getMainLooper()).idle();
        return title;
    }
}
