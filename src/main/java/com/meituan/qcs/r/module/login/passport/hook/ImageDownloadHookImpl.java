package com.meituan.qcs.r.module.login.passport.hook;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.meituan.android.singleton.AppContextProvider;
import com.meituan.passport.plugins.ImageLoader;
import com.meituan.qcs.logger.Logger;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public class ImageDownloadHookImpl extends ImageLoader {

    private static final String TAG = ImageDownloadHookImpl.class.getSimpleName();

    @Override
    public void downloadBitmap(final String url, final ImageLoadCallback callback) {
        try {
            Picasso.with(AppContextProvider.getContext())
                    .load(url)
                    .into(new Target() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {

                            if (callback != null) {
                                // A null bitmap counts as a failure, so the caller gets onFailure
                                // instead of a null image.
                                if (bitmap != null) {
                                    callback.onSuccess(bitmap);
                                } else {
                                    callback.onFailure();
                                    Logger.error(TAG, "onBitmapFailed,bitmap is null");
                                }
                            }
                        }

                        @Override
                        public void onBitmapFailed(Drawable errorDrawable) {
                            if (callback != null) {
                                callback.onFailure();
                            }
                            // Logged whether or not a callback was given.
                            Logger.error(TAG, "onBitmapFailed");
                        }

                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {

                        }
                    });
        } catch (Exception e) {
            // Errors raised while starting the request are only logged, and the callback is not
            // invoked for them.
            Logger.error(TAG, "downloadImage error:" + e.getMessage());
        }
    }
}
