package com.meituan.qcs.r.android.ui.workbench;

import com.meituan.qcs.r.android.ui.workbench.WorkSettingActivity.SettingResult;

/**
 * Zips the direct-order result (first) and the dispatch result (second) of the work setting page
 * into one result through {@link SettingResult#merge}.
 */
public final class DefaultMerger implements rx.functions.Func2<Object, Object, SettingResult> {

    private DefaultMerger() {
    }

    public static DefaultMerger create() {
        return new DefaultMerger();
    }

    @Override
    public final SettingResult call(Object direct, Object dispatch) {
        return SettingResult.merge((SettingResult) direct, (SettingResult) dispatch);
    }
}
