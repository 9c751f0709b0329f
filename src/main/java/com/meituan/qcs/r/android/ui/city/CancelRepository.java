package com.meituan.qcs.r.android.ui.city;

import com.meituan.qcs.r.module.widgets.CommonDividerDecoration;

/**
 * Which rows of the city search results get a divider: every row (SearchCityResultFragment
 * decides).
 */
final class CancelRepository implements CommonDividerDecoration.DividerCallback {
    private static final CancelRepository INSTANCE = new CancelRepository();

    private CancelRepository() {
    }

    static CancelRepository getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean shouldDrawDivider(int position) {
        return SearchCityResultFragment.isEnabled(position);
    }
}
