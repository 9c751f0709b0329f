package com.meituan.qcs.r.module.searchpoi.api;

import android.app.Activity;

/**
 * Opens the poi search page for a result: the picked {@code PoiLocation} comes back in the
 * result intent under "extra_key_poi". type says what the place is for (0 direct-order
 * destination); cityId -1 means the current city.
 */
public interface SearchPoiRouter {

    void openSearchPoi(Activity activity, int requestCode, int type, int cityId);

    /** Opens the search in the current city. */
    default void startSearchPoi(Activity activity, int requestCode, int type) {
        openSearchPoi(activity, requestCode, type, -1);
    }
}
