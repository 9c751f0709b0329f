package com.sankuai.meituan.android.knb.util;

import android.net.Uri;
import android.os.Bundle;

/**
 * Copies the query parameters of a URI into a Bundle as strings (the last value of a repeated
 * name wins); an opaque URI has none.
 */
public final class UriParamUtil {
    private UriParamUtil() {
    }

    public static void putQueryParams(Uri uri, Bundle bundle) {
        if (uri == null || bundle == null || !uri.isHierarchical()) {
            return;
        }
        for (String name : uri.getQueryParameterNames()) {
            java.util.List<String> values = uri.getQueryParameters(name);
            if (!values.isEmpty()) {
                bundle.putString(name, values.get(values.size() - 1));
            }
        }
    }
}
