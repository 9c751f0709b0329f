package com.sankuai.xm.video;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import java.io.File;

/**
 * Plays a video file of a message full screen, in the device's video player.
 */
public final class VideoPlayerManager {
    private static final VideoPlayerManager INSTANCE = new VideoPlayerManager();

    /** Hears whether the player could be opened. */
    public interface PlayListener {
        void onPlay(boolean started);
    }

    private VideoPlayerManager() {
    }

    public static VideoPlayerManager getInstance() {
        return INSTANCE;
    }

    /**
     * Opens the player on the file at path; the file is shared through the app's file provider.
     * title names the video for the player; listener may be null.
     */
    public void play(Context context, String path, String title, PlayListener listener) {
        boolean started = false;
        if (context != null && !TextUtils.isEmpty(path) && new File(path).exists()) {
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".dxProvider", new File(path));
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, "video/*");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (!TextUtils.isEmpty(title)) {
                intent.putExtra(Intent.EXTRA_TITLE, title);
            }
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            try {
                context.startActivity(intent);
                started = true;
            } catch (ActivityNotFoundException e) {
                started = false;
            }
        }
        if (listener != null) {
            listener.onPlay(started);
        }
    }
}
