package com.meituan.qcs.r.android.ui.workbench;

import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.android.ui.workbench.WorkSettingActivity.SettingResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * The spoken detail names the chosen place. The activity's directPoi must still be non-null when
 * this runs, or reading its displayName throws.
 */
public final class DirectCompleteResultMapper implements rx.b.f<Object, rx.c_2<SettingResult>> {
    public static ChangeQuickRedirect redirect;
    private final WorkSettingActivity activity;

    public DirectCompleteResultMapper(WorkSettingActivity workSettingActivity) {
        this.activity = workSettingActivity;
    }

    @Override
    public final rx.c_2<SettingResult> call(Object obj) {
        return PatchProxy.isSupport(new Object[]{obj}, this, redirect, false, "e0fefb7fd71b2dc26f1067d054a8c632", 4611686018427387904L, new Class[]{Object.class}, rx.c_2.class) ? (rx.c_2) PatchProxy.accessDispatch(new Object[]{obj}, this, redirect, false, "e0fefb7fd71b2dc26f1067d054a8c632", new Class[]{Object.class}, rx.c_2.class) : (obj == null || !(obj instanceof SettingResult)) ? rx.c_2.a(new SettingResult(true, this.activity.getString(R.string.workbench_setting_complete_with_direct, new Object[]{WorkSettingActivity.getDirectPoi(this.activity).displayName}), 1)) : rx.c_2.a((SettingResult) obj);
    }
}
