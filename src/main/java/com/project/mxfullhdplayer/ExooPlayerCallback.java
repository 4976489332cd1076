package com.project.mxfullhdplayer;

/**
 * Events of an ExooPlayer, each called at the moment it happens.
 */
public interface ExooPlayerCallback {
    void onToggleControls(ExooPlayer player, boolean isShowing);

    void onPreparing(ExooPlayer player);

    void onPrepared(ExooPlayer player);

    void onBuffering(int percent);

    void onError(ExooPlayer player, Exception e);

    void onCompletion(ExooPlayer player);

    void onStarted(ExooPlayer player);

    void onPaused(ExooPlayer player);
}
