package com.meituan.qcs.r.android.ui.splash;

import android.text.TextUtils;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.request.ImageRequest;

import com.meituan.qcs.r.android.model.advertising.AdvertisingInfo;
import com.meituan.qcs.r.android.network.ApiClient;
import com.meituan.qcs.r.module.toolkit.FeatureToggle;
import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.Callback;
import com.sankuai.meituan.retrofit2.Response;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Query;

/**
 * The splash advertisement: the last one the server sent and how many more times it may show.
 * The count is stored (FeatureToggle "advertising_show_times") as the advertisement id followed by
 * one digit of remaining shows; a new advertisement starts again at {@link #SHOW_TIMES}.
 */
public final class AdvertisingManager {

    public static ChangeQuickRedirect changeQuickRedirect;

    static final String KEY_SHOW_TIMES = "advertising_show_times";
    static final int SHOW_TIMES = 3;

    private static final AdvertisingManager INSTANCE = new AdvertisingManager();

    /** The current advertisement; null until the server sent one. */
    public volatile AdvertisingInfo advertisingInfo;
    /** True while the splash is on screen. */
    public volatile boolean splashVisible;
    /** True while the advertisement is shown. */
    public volatile boolean showing;

    interface AdvertisingApi {
        @GET("v1/driver/advertising")
        Call<AdvertisingInfo> getAdvertising(@Query("height") int height, @Query("width") int width);
    }

    private AdvertisingManager() {
    }

    public static AdvertisingManager getInstance() {
        return INSTANCE;
    }

    /** Asks the server for the advertisement that fits the screen; the answer replaces the current one. */
    public void fetchAdvertising(int height, int width) {
        try {
            ApiClient.getInstance().create(AdvertisingApi.class).getAdvertising(height, width).enqueue(new Callback<AdvertisingInfo>() {
                @Override
                public void onResponse(Call<AdvertisingInfo> call, Response<AdvertisingInfo> response) {
                    if (response.isSuccessful()) {
                        update(response.body());
                    }
                }

                @Override
                public void onFailure(Call<AdvertisingInfo> call, Throwable t) {
                }
            });
        } catch (RuntimeException e) {
            // without a request client the last advertisement stays
        }
    }

    /**
     * Takes a new advertisement and fetches its picture into the image pipeline's bitmap cache,
     * where the splash looks for it on a later start; a different id resets the show count.
     */
    void update(AdvertisingInfo info) {
        advertisingInfo = info;
        if (info == null || TextUtils.isEmpty(info.picUrl)) {
            return;
        }
        Fresco.getImagePipeline().prefetchToBitmapCache(ImageRequest.fromUri(info.picUrl), null);
        String stored = FeatureToggle.getInstance().getString(KEY_SHOW_TIMES, "");
        String id = String.valueOf(info.id);
        if (stored.isEmpty() || !stored.substring(0, stored.length() - 1).equals(id)) {
            FeatureToggle.getInstance().putString(KEY_SHOW_TIMES, id + SHOW_TIMES);
        }
    }

    /** Uses up one show of the current advertisement. */
    public void decreaseShowTimes() {
        String stored = FeatureToggle.getInstance().getString(KEY_SHOW_TIMES, "");
        if (stored.length() < 2) {
            return;
        }
        int remaining;
        try {
            remaining = Integer.parseInt(stored.substring(stored.length() - 1));
        } catch (NumberFormatException e) {
            return;
        }
        FeatureToggle.getInstance().putString(KEY_SHOW_TIMES, stored.substring(0, stored.length() - 1) + Math.max(0, remaining - 1));
    }
}
