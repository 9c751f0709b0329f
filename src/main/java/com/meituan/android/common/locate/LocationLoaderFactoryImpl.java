package com.meituan.android.common.locate;

import android.content.Context;
import android.location.Location;
import android.support.v4.content.Loader;

import com.meituan.android.common.locate.loader.BaseLocationStrategy;
import com.meituan.android.common.locate.loader.LoadConfigImpl;
import com.meituan.android.common.locate.loader.SystemLocationLoader;
import com.meituan.android.common.locate.loader.strategy.Normal;
import com.meituan.android.common.locate.loader.strategy.Refresh;
import com.meituan.android.common.locate.loader.strategy.UseCache;

/**
 * Creates loaders fed by the system location service, with the strategy picked by name.
 */
public class LocationLoaderFactoryImpl implements LocationLoaderFactory {

    public static BaseLocationStrategy strategyFor(LoadStrategy strategy) {
        if (strategy == null) {
            return new Normal();
        }
        switch (strategy) {
            case refresh:
                return new Refresh();
            case useCache:
                return new UseCache();
            default:
                return new Normal();
        }
    }

    @Override
    public Loader<Location> createLoader(Context context, LoadStrategy strategy) {
        return createLoader(context, strategy, new LoadConfigImpl());
    }

    @Override
    public Loader<Location> createLoader(Context context, LoadStrategy strategy, LoadConfig config) {
        return new SystemLocationLoader(context, strategyFor(strategy), config);
    }
}
