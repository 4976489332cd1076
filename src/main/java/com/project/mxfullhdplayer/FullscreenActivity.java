/*
 * Plays video files full screen from a playlist of paths and lets the user step through it, lock
 * and unlock the controls, switch orientation, save a frame as a JPEG and delete the file being
 * played. onCreate takes the starting path from an ACTION_VIEW URI or from the "path" and "list"
 * extras, finds it in mAlbumFiles to set index, and then wires the buttons and the player
 * callback. index is the shared cursor: forward, backward, completion, playlist picks and deletion
 * each move it, reload the player with reset then setSource, and update title and vname.
 * deleteFile keeps mAlbumFiles and the adapter lists IAL.Data and IAL.Paths in step by removing
 * the same position from each.
 */
package com.project.mxfullhdplayer;

import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.project.mxfullhdplayer.adapter.ImageAdapterListView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import org.joda.time.DateTime;

public class FullscreenActivity extends AppCompatActivity implements SurfaceHolder.Callback {
    private static final boolean AUTO_HIDE = true;
    private static final int AUTO_HIDE_DELAY_MILLIS = 3000;

    private static final int UI_ANIMATION_DELAY = 300;

    /**
     * Set to the newest instance in onCreate; the OK button in Ended reaches the activity through
     * it.
     */
    public static FullscreenActivity VC;
    public ExooPlayer mExooPlayer;

    ImageButton imlock, imrot, imforward, imbackward, back, delete, crop, exo_playlist,showControls;
    LinearLayout toolbar;
    private Uri uri;
    public String vname;
    private String VideoName;
    public TextView title;
    /**
     * Raw list of playlist entries; each entry is compared to path with equals and turned into a
     * file path with toString, and index is a position in it.
     */
    public static ArrayList mAlbumFiles;
    String path;
    ImageAdapterListView adapter;
    AlertDialog alertDialog;
    private SparseArray<PointF> mActivePointers;
    /**
     * Position of the playing video in mAlbumFiles; stays 0 when the starting path is not in the
     * list.
     */
    int index = 0;
    /**
     * Set true by the lock button and false by showControls.
     */
    boolean lock = false;
    /**
     * True means the next press of the rotate button asks for portrait.
     */
    boolean screen = true;


    @Override
    public void onPause() {
        super.onPause();
        // Playback stops whenever the activity leaves the foreground; onResume does not restart
        // it.
        mExooPlayer.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mExooPlayer != null) mExooPlayer.getCurrentPosition();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fullscreen);
        // Called right after the layout is set so the system bars are hidden before the player
        // appears.
        toggleFullscreen(true);


        Intent intent = getIntent();
        // Opened from another app with a URI. A content URI is turned into a file path through the
        // MediaStore DATA column; other URIs use their path directly. With no row, column or path the
        // screen closes.
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            uri = intent.getData();
            if (uri != null && ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
                try (Cursor cursor = getContentResolver().query(uri, new String[] { MediaStore.Video.Media.DATA }, null, null, null)) {
                    cursor.moveToFirst();
                    path = cursor.getString(0);
                } catch (RuntimeException e) {
                    finishAffinity();
                    return;
                }
            } else  if (uri != null && uri.getPath() != null) {
                    path = uri.getPath();
            } else{
                finishAffinity();
                    return;
                }
            Log.d("------", "Chosen path = " + uri);

            // External launches get a playlist of just their file, so next and previous only show
            // their toasts; the playlist dialog and delete read IAL, which holds the same file.
            mAlbumFiles = new ArrayList<Object>(Arrays.asList(path));
            ImageAdapterListView.IAL = new ImageAdapterListView(this, new ArrayList<>(Arrays.asList(new File(path).getName())), new ArrayList<>(Arrays.asList(path)));
        }else {
            // Launched from inside the app: the extras must carry "path". Without a "list" the
            // playlist is empty, so forward and backward can only show their toasts.
            Bundle extras = getIntent().getExtras();
            path = extras.getString("path");
        if(  extras.getParcelableArrayList("list") != null) {
         mAlbumFiles = extras.getParcelableArrayList("list");
        }else {
        mAlbumFiles = new ArrayList<Object>();
        }}

        // The control buttons are looked up inside the player's toolbar and controls frames, not
        // in the activity layout.
        mExooPlayer = findViewById(R.id.bvp);
        toolbar = mExooPlayer.mToolbarFrame.findViewById(R.id.toolbar);
        imlock = mExooPlayer.mToolbarFrame.findViewById(R.id.imageButton4);
        back = mExooPlayer.mToolbarFrame.findViewById(R.id.back);
        title = mExooPlayer.mToolbarFrame.findViewById(R.id.video_name);
        imforward = mExooPlayer.mControlsFrame.findViewById(R.id.imageButton3);
        imbackward = mExooPlayer.mControlsFrame.findViewById(R.id.imageButton2);
        imrot = mExooPlayer.mToolbarFrame.findViewById(R.id.exo_auto);
        exo_playlist = mExooPlayer.mToolbarFrame.findViewById(R.id.exo_playlist);
        delete = mExooPlayer.mToolbarFrame.findViewById(R.id.delete);
        crop = mExooPlayer.mToolbarFrame.findViewById(R.id.crop);
        showControls = mExooPlayer.mToolbarFrame.findViewById(R.id.imageButton5);


        VC = this;
        // The name is the text after the last '/': "/sdcard/Movies/a.mp4" gives "a.mp4". With no
        // '/', lastIndexOf gives -1 and the whole path is kept.
        VideoName = path.substring(path.lastIndexOf("/") + 1);
        VideoName = path.substring(path.lastIndexOf("/") + 1);
        mActivePointers = new SparseArray<>();

        // Every source change in this class resets the player first and then sets the new file.
        mExooPlayer.reset();
        mExooPlayer.setSource(Uri.fromFile(new File(path)));
        vname = VideoName;
        title.setSelected(true);
        title.setText(VideoName);
        // The loop does not stop at a match, so a path listed twice ends on its later position; a
        // path not listed leaves index at 0.
        for (int i = 0; i < mAlbumFiles.size(); i++) {

            if (mAlbumFiles.get(i).equals(path)) {
                index = i;
            }

        }


        // Forward stops at the last entry: with 3 entries and index 2 the test 2 < 2 fails and the
        // toast is shown.
        imforward.setOnClickListener((view) -> {
            if (index < mAlbumFiles.size() - 1) {
                index += 1;
                String file_path = mAlbumFiles.get(index).toString();
                mExooPlayer.reset();
                mExooPlayer.setSource(Uri.fromFile(new File(file_path)));
                // title and vname both get the file name; vname is later used to name screenshots.
                title.setText(mAlbumFiles.get(index).toString().substring(mAlbumFiles.get(index).toString().lastIndexOf("/") + 1));
                vname=  mAlbumFiles.get(index).toString().substring(mAlbumFiles.get(index).toString().lastIndexOf("/") + 1);

            } else {

                Toast.makeText(FullscreenActivity.this, "No Next Track!", Toast.LENGTH_LONG).show();
            }

        });
        // Undoes the lock: restores the toolbar buttons, hides this button, fades the controls
        // frame in and turns the player's controls back on.
        showControls.setOnClickListener((view)->{
            toolbar.setVisibility(View.VISIBLE);
            showControls.setVisibility(View.INVISIBLE);
            lock = false;
            imrot.setVisibility(View.VISIBLE);
            back.setVisibility(View.VISIBLE);
            crop.setVisibility(View.VISIBLE);
            showControls.setVisibility(View.INVISIBLE);
            imlock.setVisibility(View.VISIBLE);
            exo_playlist.setVisibility(View.VISIBLE);
            delete.setVisibility(View.VISIBLE);
            // A fade still running would fight this one, so it is cancelled before alpha is set to
            // 0 and animated to 1.
            mExooPlayer.mControlsFrame.animate().cancel();
            mExooPlayer.mControlsFrame.setAlpha(0.0f);
            mExooPlayer.mControlsFrame.setVisibility(View.VISIBLE);
            mExooPlayer.mControlsFrame.animate()
                    .alpha(1.0f)
                    .translationY(0)
                    .setListener(null)
                    .setInterpolator(new DecelerateInterpolator())
                    .start();
            mExooPlayer.enableControls();

        });
        // Locking hides the toolbar and its buttons, leaving only showControls visible, then shows
        // the player's reduced controls and disables the rest.
        imlock.setOnClickListener((view) -> {
            toolbar.setVisibility(View.INVISIBLE);
            showControls.setVisibility(View.VISIBLE);
            lock = true;
            imrot.setVisibility(View.INVISIBLE);
            crop.setVisibility(View.INVISIBLE);
            back.setVisibility(View.INVISIBLE);
            imlock.setVisibility(View.INVISIBLE);
            delete.setVisibility(View.INVISIBLE);
            exo_playlist.setVisibility(View.INVISIBLE);
            mExooPlayer.ShowHalfControl();
            mExooPlayer.disableControls();
        });
        back.setOnClickListener((view) -> {
            FullscreenActivity.this.finish();
        });

        // The dialog cannot be dismissed with Back or an outside tap. The button labelled "No"
        // only closes it; the one labelled "Delete" closes it and calls deleteFile.
        delete.setOnClickListener(view -> {

            AlertDialog.Builder builder = new AlertDialog.Builder(FullscreenActivity.this);
            builder.setTitle("Are you sure you want to delete this file?");

            builder.setCancelable(false);
            builder.setCancelable(false)
                    .setPositiveButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    })
                    .setNegativeButton("Delete", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                            deleteFile();
                        }
                    });


//Creating dialog box
            AlertDialog alert = builder.create();

            alert.show();
        });

        // Backward stops at the first entry, so index never goes below 0.
        imbackward.setOnClickListener((View view) -> {
            if (index > 0) {
                index -= 1;
                String file_path = mAlbumFiles.get(index).toString();
                mExooPlayer.reset();
                mExooPlayer.setSource(Uri.fromFile(new File(file_path)));
                title.setText(mAlbumFiles.get(index).toString().substring(mAlbumFiles.get(index).toString().lastIndexOf("/") + 1));
                vname=  mAlbumFiles.get(index).toString().substring(mAlbumFiles.get(index).toString().lastIndexOf("/") + 1);


            } else {

                Toast.makeText(FullscreenActivity.this, "No Prev. Track!", Toast.LENGTH_LONG).show();
            }
        });
        // Each press flips between forcing portrait and forcing landscape and swaps the icon to
        // the drawable for the other state.
        imrot.setOnClickListener((view) -> {
            if (screen) {
                imrot.setImageDrawable( getResources().getDrawable( R.drawable.land ));
                FullscreenActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                screen = false;
            }else{
                imrot.setImageDrawable( getResources().getDrawable( R.drawable.portrait ));
                FullscreenActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                screen = true;
            }
        });
        exo_playlist.setOnClickListener((view) -> {
            showCompleteDialog();
        });
        // Hides the controls, then saves the frame at the current position decoded from the file,
        // not read from the screen.
        crop.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                mExooPlayer.hideControls();
                saveBitmap(takeScreenshot());
            }
        });
        // With auto play on, each setSource in this class starts the new file without a separate
        // play call.
        mExooPlayer.setHideControlsOnPlay(true);
        mExooPlayer.setAutoPlay(true);
        mExooPlayer.enableSwipeGestures(getWindow());
        mExooPlayer.setCallback(new ExooPlayerCallback() {
            @Override
            public void onToggleControls(ExooPlayer player, boolean isShowing) {

            }

            @Override
            public void onPreparing(ExooPlayer player) {

            }

            @Override
            public void onPrepared(ExooPlayer player) {

            }

            @Override
            public void onBuffering(int percent) {

            }

            @Override
            public void onError(ExooPlayer player, Exception e) {

            }

            // The end of a video advances like the forward button; after the last entry the
            // activity is closed through onBackPressed.
            @Override
            public void onCompletion(ExooPlayer player) {
                if (index < mAlbumFiles.size() - 1) {
                    index += 1;
                    String filepath = mAlbumFiles.get(index).toString();
                    mExooPlayer.reset();
                    mExooPlayer.setSource(Uri.fromFile(new File(filepath)));
                    title.setText(mAlbumFiles.get(index).toString().substring(mAlbumFiles.get(index).toString().lastIndexOf("/") + 1));
                    vname=  mAlbumFiles.get(index).toString().substring(mAlbumFiles.get(index).toString().lastIndexOf("/") + 1);
                } else {
                    FullscreenActivity.this.onBackPressed();


                }
            }

            @Override
            public void onStarted(ExooPlayer player) {

            }

            @Override
            public void onPaused(ExooPlayer player) {

            }
        });

    }


    public Bitmap takeScreenshot() {
        // Reads the file of the current playlist entry, so the saved frame follows index rather
        // than the original path.
        return retriveVideoFrameFromVideo(mAlbumFiles.get(index).toString());
    }

    /**
     * Returns the frame near the player's current position, or null if the retriever throws for
     * any reason; saveBitmap treats null as nothing to save.
     */
    public Bitmap retriveVideoFrameFromVideo(String videoPath) {




        MediaMetadataRetriever mediaMetadataRetriever = null;
        Bitmap frame;

        // getCurrentPosition is in milliseconds while getFrameAtTime takes microseconds: 12,345 ms
        // becomes 12,345,000.
        long position = mExooPlayer.getCurrentPosition();

        // milliseconds to microseconds
        position*=1000;

        try {
            mediaMetadataRetriever = new MediaMetadataRetriever();
            mediaMetadataRetriever.setDataSource(videoPath);
            // The single-argument getFrameAtTime may return a nearby key frame rather than the
            // exact frame at that time.
            frame = mediaMetadataRetriever.getFrameAtTime(position);

        } catch (Exception e) {
            return null;
        }finally {
        // The finally block releases the retriever on both the success and the failure path;
        // release is declared to throw IOException, which is ignored.
        if (mediaMetadataRetriever != null) {
            try { mediaMetadataRetriever.release(); } catch (IOException ignored) { }
        }
        }return frame;
    }
    /**
     * Writes the frame as a JPEG at quality 100 into the MSVideoPlayer folder on external storage,
     * named vname followed by the current DateTime text, so "a.mp4" gives "a.mp4" plus a timestamp
     * plus ".jpeg".
     */
    public void saveBitmap(Bitmap bitmap){
        mExooPlayer.getCurrentPosition();
        String fpath= vname+DateTime.now();
        // This File is the folder; the image file inside it is built below.
        File file = new File(Environment.getExternalStorageDirectory()+"/MSVideoPlayer");

        // With no frame, or if the folder is missing and cannot be created, nothing is saved and no
        // message is shown.
        if (bitmap == null || !file.exists() && !file.mkdirs()) {
            return;
        }
        File imagePath = new File(Environment.getExternalStorageDirectory()+"/MSVideoPlayer/"+fpath+".jpeg");

        // Only a successful write shows a toast; failures are logged under the tag and the user is
        // not told.
        try (FileOutputStream fos = new FileOutputStream(imagePath)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            Toast.makeText(this,"Screenshot Captured Successfully!",Toast.LENGTH_SHORT).show();
        } catch (FileNotFoundException e) {
            Log.e("GREC", e.getMessage(), e);
        } catch (IOException e) {
            Log.e("GREC", e.getMessage(), e);
        }

    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stores the playback position in milliseconds under "starttime".
        outState.putInt("starttime", mExooPlayer.getCurrentPosition());
        super.onSaveInstanceState(outState);
    }


    /**
     * The activity is finished after the default back handling.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        mExooPlayer.getCurrentPosition();
        finish();

    }

    /**
     * Reports false when the player has not been set up.
     */
    public boolean isPlaying() {
        return mExooPlayer != null && mExooPlayer.isPlaying();
    }

    /**
     * Builds a new adapter from IAL's Data and Paths each time the dialog opens. A tapped row sets
     * index to its position and plays mAlbumFiles at that position, so row order must match
     * mAlbumFiles.
     */
    private void showCompleteDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(FullscreenActivity.this);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.playlist, null);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);


        adapter = new ImageAdapterListView(FullscreenActivity.this, ImageAdapterListView.IAL.Data, ImageAdapterListView.IAL.Paths);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new GridLayoutManager(FullscreenActivity.this, 1));

        adapter.notifyDataSetChanged();
        // The cache holds as many row views as there are paths, so no row is recycled while
        // scrolling.
        recyclerView.setItemViewCacheSize(ImageAdapterListView.IAL.Paths.size());
        recyclerView.addOnItemTouchListener(
                new RecyclerTouchListener(FullscreenActivity.this, (v, position) -> {
                    index = position;
                    String file_path = mAlbumFiles.get(position).toString();
                    mExooPlayer.reset();
                    mExooPlayer.setSource(Uri.fromFile(new File(file_path)));
                    title.setText(mAlbumFiles.get(position).toString().substring(mAlbumFiles.get(position).toString().lastIndexOf("/") + 1));
                    vname=  mAlbumFiles.get(position).toString().substring(mAlbumFiles.get(position).toString().lastIndexOf("/") + 1);
                    // alertDialog is assigned below before the dialog is shown, so it is set
                    // before any row can be tapped.
                    alertDialog.cancel();
                })
        );

        builder.setView(view);

        alertDialog = builder.create();

        // The transparent window background lets the playlist layout supply its own look.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();
        alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

            }
        });

    }

    /**
     * Deletes the file at index after first moving playback elsewhere. pos keeps the old position
     * because index may change. Deleting the last of [a,b,c] plays b and sets index to 1; deleting
     * b plays c and leaves index at 1, which points at c once b is removed. A playlist of one
     * shows the Ended dialog and the file is still deleted.
     */
    final void deleteFile() {
        int pos = index;
        String file_path = mAlbumFiles.get(index).toString();
        int size = mAlbumFiles.size();
        File file = new File(file_path);
        if (file.exists()) {
            if (size == 1) {
                Ended();

            } else {
                if (index == size - 1) {
                    if (size > 1) {
                        String filepath = mAlbumFiles.get(index - 1).toString();
                        mExooPlayer.reset();
                        mExooPlayer.setSource(Uri.fromFile(new File(filepath)));
                        title.setText(mAlbumFiles.get(index - 1).toString().substring(mAlbumFiles.get(index - 1).toString().lastIndexOf("/") + 1));
                        vname=  mAlbumFiles.get(index - 1).toString().substring(mAlbumFiles.get(index - 1).toString().lastIndexOf("/") + 1);
                        index -= 1;

                    } else {
                        Ended();

                    }
                } else {
                    if (size > 1) {
                        String filepath = mAlbumFiles.get(index + 1).toString();
                        mExooPlayer.reset();
                        mExooPlayer.setSource(Uri.fromFile(new File(filepath)));
                        title.setText(mAlbumFiles.get(index + 1).toString().substring(mAlbumFiles.get(index + 1).toString().lastIndexOf("/") + 1));
                        vname=  mAlbumFiles.get(index + 1).toString().substring(mAlbumFiles.get(index + 1).toString().lastIndexOf("/") + 1);

                    }
                }
            }

            // The file is removed from disk first; the media store row and the lists are only
            // changed when that succeeds.
            if (file.delete()) {

                Toast.makeText(this, "File deleted", Toast.LENGTH_LONG).show();
                // Removes the media store row for this path so other screens that query the store
                // no longer list it.
                delete(this, file_path);

                // The same position is removed from mAlbumFiles, IAL.Data and IAL.Paths so the
                // three stay aligned for the playlist dialog.
                mAlbumFiles.remove(pos);
                ImageAdapterListView.IAL.Data.remove(pos);
                ImageAdapterListView.IAL.Paths.remove(pos);
                // The album screen, when there is one, is reached through its static ref and
                // refreshed so it no longer shows the removed file.
                ImageAdapterListView.IAL.notifyDataSetChanged();
                if (MainAlbumActivity.ref != null) {
                MainAlbumActivity.ref.galleryAlbumAdapterListView.notifyDataSetChanged();
                MainAlbumActivity.ref.galleryAlbumAdapterListView.setData(MainAlbumActivity.ref.arrayListAlbums);
                MainAlbumActivity.ref.lvPhotoAlbum.setAdapter(MainAlbumActivity.ref.galleryAlbumAdapterListView);
                }
            } else {
                Toast.makeText(this, "Failed to delete, try again!", Toast.LENGTH_LONG).show();
            }
        } else {
            // The toast includes the current index.
            Toast.makeText(this, "Not Found!" + index, Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Deletes rows of the external files table whose DATA column equals filePath exactly; the
     * count of deleted rows is not checked.
     */
    private void delete(Context context, String filePath) {
        String selection = MediaStore.Files.FileColumns.DATA + "=?";
        String[] selectionArgs = new String[]{filePath};
        context.getContentResolver().delete(MediaStore.Files.getContentUri("external"), selection, selectionArgs);
    }


    /**
     * Shows a dialog that cannot be dismissed with Back; its OK button closes the activity through
     * VC.
     */
    public void Ended() {
        AlertDialog.Builder builder = new AlertDialog.Builder(FullscreenActivity.this);
        builder.setTitle("No Next Video Available for play!");
        builder.setCancelable(false);
        builder.setCancelable(false)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        VC.onBackPressed();
                    }
                });

        AlertDialog alert = builder.create();
        alert.show();
    }


    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {

    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {


    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {

    }
    /**
     * The flags are set whatever the argument is. Up to HONEYCOMB nothing is set; above it and
     * below KITKAT the status and navigation bars are hidden; from KITKAT on, sticky immersive
     * mode hides navigation and lets the bars reappear briefly after a swipe.
     */
    @SuppressWarnings("deprecation")
    public void toggleFullscreen(boolean fullscreen) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            View v = getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

}
