/*
 * Robolectric tests of the album screen. The first checks the grouping and order of albums, the
 * intent sent for a tapped video, and back navigation. The second checks that albums load only
 * after storage permission is granted. The row helper joins the name and count of a laid-out album
 * row.
 */
package com.project.mxfullhdplayer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainAlbumActivityTest {
    @Test
    public void listsAlbumsAndStartsTheTappedVideoWithItsAlbum() throws Exception {
        // Files made out of order: the albums still come out as Camera then Movies, and Movies
        // lists a before b, as sorting by path orders them.
        File[] files = Videos.make("Movies/b.mp4", "Camera/c.mp4", "Movies/a.mp4");
        MainAlbumActivity activity = Robolectric.buildActivity(MainAlbumActivity.class).setup().get();
        // Idling lays out the list, so row() can read its children.
        shadowOf(getMainLooper()).idle();

        assertEquals("Camera 1 videos", row(activity, 0));
        assertEquals("Movies 2 videos", row(activity, 1));
        // Position 1 is the Movies album.
        activity.lvPhotoAlbum.performItemClick(null, 1, 1);
        shadowOf(getMainLooper()).idle();
        View second = activity.rvVideos.getChildAt(1);
        assertEquals("b.mp4", ((TextView) second.findViewById(R.id.name)).getText().toString());
        // A swipe of zero length acts as a tap on b.mp4.
        Videos.swipe(activity.rvVideos, second.getLeft() + 1, second.getTop() + 1, 0, 0);

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(FullscreenActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(files[0].getPath(), intent.getStringExtra("path"));
        // The path extra is the tapped b (files[0]); the list is the whole album in path order, a
        // (files[2]) then b.
        assertEquals(Arrays.asList(files[2].getPath(), files[0].getPath()), intent.getStringArrayListExtra("list"));
        activity.onBackPressed();
        assertEquals(View.VISIBLE, activity.lvPhotoAlbum.getVisibility());
        assertEquals(View.GONE, activity.rvVideos.getVisibility());
    }

    @Test
    public void asksForStorageAndListsAlbumsOnceGranted() throws Exception {
        Videos.make("Movies/a.mp4");
        // With read access denied, onCreate requests permissions instead of loading.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        MainAlbumActivity activity = Robolectric.buildActivity(MainAlbumActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        assertEquals(0, activity.lvPhotoAlbum.getCount());

        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // The granted result loads the single Movies album.
        assertEquals(1, activity.lvPhotoAlbum.getCount());
    }

    private static String row(MainAlbumActivity activity, int position) {
        View row = activity.lvPhotoAlbum.getChildAt(position);
        return ((TextView) row.findViewById(android.R.id.text1)).getText() + " "
                + ((TextView) row.findViewById(android.R.id.text2)).getText();
    }
}
