package com.meituan.android.common.locate;

import android.content.Context;
import android.location.Location;
import android.support.v4.content.Loader;

/**
 * Creates location loaders; the strategy decides which fixes a loader delivers.
 */
public interface LocationLoaderFactory {

    enum LoadStrategy {
        /** every fresh fix */
        normal,
        /** only fixes obtained after the loader was created */
        refresh,
        /** the first usable fix, the cache included */
        useCache,
        /** every fix at once, as it arrives */
        instant,
        /** every fix at once, for navigation */
        navi_instant,
        /** the newest fix */
        newest,
        /** fixes at a fixed period */
        timer
    }

    Loader<Location> createLoader(Context context, LoadStrategy strategy);

    Loader<Location> createLoader(Context context, LoadStrategy strategy, LoadConfig config);
}
