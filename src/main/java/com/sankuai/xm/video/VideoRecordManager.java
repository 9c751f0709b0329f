package com.sankuai.xm.video;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.FileProvider;

import com.sankuai.xm.im.IMClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Records a clip with the phone's camera app into the IM video folder, then hands the clip with
 * its cover picture and size to the listener.
 */
public final class VideoRecordManager {
    public static final int CODE_NO_RECORDER = -1;
    public static final int CODE_NO_HOST = -2;
    private static final String TAG = "xm_video_record";
    private static final VideoRecordManager INSTANCE = new VideoRecordManager();

    private VideoRecordManager() {
    }

    public static VideoRecordManager getInstance() {
        return INSTANCE;
    }

    public void startRecord(Activity activity, VideoRecordListener listener) {
        if (!(activity instanceof FragmentActivity)) {
            listener.onFailure(CODE_NO_HOST, "no screen to record from");
            return;
        }
        FragmentManager manager = ((FragmentActivity) activity).getSupportFragmentManager();
        RecordFragment fragment = (RecordFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RecordFragment();
            manager.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
        }
        fragment.listener = listener;
        fragment.record();
    }

    /** The headless part of the screen that starts the camera app and takes its answer. */
    public static class RecordFragment extends Fragment {
        private static final int REQUEST_RECORD = 301;
        private static final String KEY_FILE = "video_file";
        VideoRecordListener listener;
        private File file;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (savedInstanceState != null && savedInstanceState.getString(KEY_FILE) != null) {
                file = new File(savedInstanceState.getString(KEY_FILE));
            }
        }

        @Override
        public void onSaveInstanceState(Bundle outState) {
            super.onSaveInstanceState(outState);
            if (file != null) {
                outState.putString(KEY_FILE, file.getPath());
            }
        }

        void record() {
            file = new File(IMClient.getInstance().getVideoDir(), "VID_" + System.currentTimeMillis() + ".mp4");
            Uri output = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".dxProvider", file);
            Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE)
                    .putExtra(MediaStore.EXTRA_OUTPUT, output)
                    .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                startActivityForResult(intent, REQUEST_RECORD);
            } catch (ActivityNotFoundException e) {
                if (listener != null) {
                    listener.onFailure(CODE_NO_RECORDER, "no camera app records video");
                }
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode != REQUEST_RECORD) {
                super.onActivityResult(requestCode, resultCode, data);
                return;
            }
            VideoRecordListener l = listener;
            if (l == null) {
                return;
            }
            if (resultCode != Activity.RESULT_OK || file == null || !file.exists() || file.length() == 0) {
                l.onCancel();
                return;
            }
            l.onSuccess(describe(file));
        }

        private static VideoInfo describe(File file) {
            VideoInfo info = new VideoInfo();
            info.uri = file.getPath();
            info.size = file.length();
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(file.getPath());
                info.duration = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                info.width = (int) parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                info.height = (int) parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                Bitmap frame = retriever.getFrameAtTime();
                if (frame != null) {
                    File cover = new File(file.getParentFile(), file.getName() + ".jpg");
                    try (OutputStream out = new FileOutputStream(cover)) {
                        frame.compress(Bitmap.CompressFormat.JPEG, 80, out);
                        info.thumbnailUri = cover.getPath();
                    } catch (IOException e) {
                        info.thumbnailUri = null;
                    }
                }
            } catch (RuntimeException e) {
                // a clip the retriever cannot read still goes out, without its length and cover
            } finally {
                try {
                    retriever.release();
                } catch (RuntimeException | IOException ignored) {
                    // nothing held
                }
            }
            return info;
        }

        private static long parse(String value) {
            try {
                return value == null ? 0L : Long.parseLong(value);
            } catch (NumberFormatException e) {
                return 0L;
            }
        }
    }
}
