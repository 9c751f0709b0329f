package com.meituan.passport.plugins;

import android.graphics.Bitmap;

/** Downloads images (avatars, captchas) for the passport screens with the app's image library. */
public abstract class ImageLoader {

    /** The outcome of one download. */
    public interface ImageLoadCallback {
        void onSuccess(Bitmap bitmap);

        void onFailure();
    }

    public abstract void downloadBitmap(String url, ImageLoadCallback callback);
}
