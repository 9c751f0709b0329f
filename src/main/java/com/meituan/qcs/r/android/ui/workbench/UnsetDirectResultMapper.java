package com.meituan.qcs.r.android.ui.workbench;

import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.android.ui.workbench.WorkSettingActivity.SettingResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * A SettingResult is passed on unchanged. Anything else counts as a successful unset, spoken with
 * the generic completion text at priority 1.
 */
public final class UnsetDirectResultMapper implements rx.b.f<Object, rx.c_2<SettingResult>> {
    public static ChangeQuickRedirect redirect;
    private final WorkSettingActivity activity;

    public UnsetDirectResultMapper(WorkSettingActivity workSettingActivity) {
        this.activity = workSettingActivity;
    }

    @Override
    public final rx.c_2<SettingResult> call(Object obj) {
        return PatchProxy.isSupport(new Object[]{obj}, this, redirect, false, "1ded609dd5d07baebc7b8562294c7060", 4611686018427387904L, new Class[]{Object.class}, rx.c_2.class) ? (rx.c_2) PatchProxy.accessDispatch(new Object[]{obj}, this, redirect, false, "1ded609dd5d07baebc7b8562294c7060", new Class[]{Object.class}, rx.c_2.class) : (obj == null || !(obj instanceof SettingResult)) ? rx.c_2.a(new SettingResult(true, this.activity.getString(R.string.workbench_setting_complete), 1)) : rx.c_2.a((SettingResult) obj);
    }
}
