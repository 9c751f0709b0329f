package com.meituan.qcs.r.android.ui.city;

import com.meituan.qcs.r.android.model.city.QueryCityResult;

import java.util.ArrayList;

import rx.functions.Func1;

/**
 * Reads a city search answer so that "no cities" is always an empty list, never null.
 */
final class SearchResultMapperFactory {
    private SearchResultMapperFactory() {
    }

    static Func1<QueryCityResult, QueryCityResult> create() {
        return result -> {
            QueryCityResult mapped = result != null ? result : new QueryCityResult();
            if (mapped.cityList == null) {
                mapped.cityList = new ArrayList<>();
            }
            return mapped;
        };
    }
}
