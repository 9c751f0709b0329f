package com.meituan.android.common.locate;

import android.content.Context;
import android.location.Location;
import android.support.v4.content.Loader;

import com.meituan.android.common.locate.loader.SystemLocationLoader;

import okhttp3.OkHttpClient;

/**
 * The master locator: the locate SDK's one source of device fixes for a caller. Loaders created
 * from it take the system location service's fixes, filtered by the strategy, as MtLocations.
 */
public class MasterLocator {
    private final Context context;
    private final OkHttpClient httpClient;
    private final String channel;
    private final String authKey;
    private final int mode;

    public MasterLocator(Context context, OkHttpClient httpClient, String channel, String authKey, int mode) {
        this.context = context == null ? null
                : (context.getApplicationContext() != null ? context.getApplicationContext() : context);
        this.httpClient = httpClient;
        this.channel = channel;
        this.authKey = authKey;
        this.mode = mode;
    }

    /**
     * @return a loader of MtLocations for the strategy, with the given settings (may be null)
     */
    public Loader<MtLocation> createLoader(Context context, LocationLoaderFactory.LoadStrategy strategy, LoadConfig config) {
        Context c = context != null ? context : this.context;
        return new MtLocationLoader(c, new SystemLocationLoader(c, LocationLoaderFactoryImpl.strategyFor(strategy), config));
    }

    /**
     * Hands on the system loader's fixes as MtLocations.
     */
    static class MtLocationLoader extends Loader<MtLocation> {
        private final Loader<Location> source;

        MtLocationLoader(Context context, Loader<Location> source) {
            super(context);
            this.source = source;
            source.registerListener(0, new OnLoadCompleteListener<Location>() {
                @Override
                public void onLoadComplete(Loader<Location> loader, Location location) {
                    deliverResult(location == null ? null : new MtLocation(location));
                }
            });
        }

        @Override
        protected void onStartLoading() {
            source.startLoading();
        }

        @Override
        protected void onStopLoading() {
            source.stopLoading();
        }

        @Override
        protected void onReset() {
            source.reset();
        }
    }
}
