package com.sankuai.xm.ui.action;

import android.app.Activity;

import com.sankuai.xm.ui.photo.bean.PhotoInfo;

/**
 * Holds the host app's handler for a long press on a large picture (for example to save or
 * share it); none is set by default.
 */
public final class PhotoActionManager {
    private static final PhotoActionManager INSTANCE = new PhotoActionManager();

    /** A long press on the picture shown in the viewer. */
    public interface PhotoActionListener {
        void onPhotoLongClick(Activity activity, PhotoInfo photoInfo);
    }

    public PhotoActionListener photoActionListener;

    private PhotoActionManager() {
    }

    public static PhotoActionManager getInstance() {
        return INSTANCE;
    }
}
