/*
 * Loads bitmaps for the passport SDK through Picasso and reports the result to the SDK's callback.
 * Each request builds an anonymous Target that adds itself to a shared static set when created and
 * removes itself in either completion method, so it stays strongly reachable while loading.
 * Success is reported only for a non-null bitmap; a null bitmap, a load error or an exception
 * while starting the request are all reported as failure, and a null callback is tolerated in
 * every path.
 */
package com.meituan.qcs.r.module.login.passport.hook;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.meituan.android.singleton.AppContextProvider;
import com.meituan.passport.plugins.ImageLoader;
import com.meituan.qcs.logger.Logger;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class ImageDownloadHookImpl extends ImageLoader {

    private static final String TAG = ImageDownloadHookImpl.class.getSimpleName();

    // Picasso holds targets weakly, so pending targets are kept here until they complete.
    private static final Set<Target> sPendingTargets = Collections.synchronizedSet(new HashSet<Target>());

    @Override
    public void downloadBitmap(final String url, final ImageLoadCallback callback) {
        try {
            Picasso.with(AppContextProvider.getContext())
                    .load(url)
                    .into(new Target() {
                        {
                            // This instance initializer runs while the Target is being built,
                            // before into() starts the load, so the target is already held when
                            // Picasso could call back.
                            sPendingTargets.add(this);
                        }
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                            // Removed before calling back, so the target is released even if the
                            // callback throws.
                            sPendingTargets.remove(this);

                            if (callback != null) {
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
                            sPendingTargets.remove(this);
                            if (callback != null) {
                                callback.onFailure();
                            }
                            Logger.error(TAG, "onBitmapFailed");
                        }

                        // No placeholder is used, so nothing is done before the load starts.
                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {

                        }
                    });
        } catch (Exception e) {
            // Errors raised while starting the request are logged and reported as a failure.
            Logger.error(TAG, "downloadImage error:" + e.getMessage());
            if (callback != null) {
                callback.onFailure();
            }
        }
    }
}
