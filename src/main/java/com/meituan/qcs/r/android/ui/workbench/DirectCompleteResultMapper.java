/*
 * Maps the outcome of the set-direct-order request to a SettingResult. A SettingResult produced by
 * the error mapper passes through, and anything else counts as a success whose detail names the
 * chosen destination.
 */
package com.meituan.qcs.r.android.ui.workbench;

import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.android.ui.workbench.WorkSettingActivity.SettingResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.Observable;
import rx.functions.Func1;

public final class DirectCompleteResultMapper implements Func1<Object, Observable<SettingResult>> {
    public static ChangeQuickRedirect redirect;
    private final WorkSettingActivity activity;

    public DirectCompleteResultMapper(WorkSettingActivity workSettingActivity) {
        this.activity = workSettingActivity;
    }

    @Override
    public final Observable<SettingResult> call(Object obj) {
        // The detail reads the activity's directPoi at mapping time, so directPoi must still be
        // non-null when the response arrives. Its displayName is formatted into the completion
        // text at detail priority 1.
        return PatchProxy.isSupport(new Object[]{obj}, this, redirect, false, "e0fefb7fd71b2dc26f1067d054a8c632", 4611686018427387904L, new Class[]{Object.class}, Observable.class) ? (Observable) PatchProxy.accessDispatch(new Object[]{obj}, this, redirect, false, "e0fefb7fd71b2dc26f1067d054a8c632", new Class[]{Object.class}, Observable.class) : (obj == null || !(obj instanceof SettingResult)) ? Observable.just(new SettingResult(true, this.activity.getString(R.string.workbench_setting_complete_with_direct, new Object[]{WorkSettingActivity.getDirectPoi(this.activity).displayName}), 1)) : Observable.just((SettingResult) obj);
    }
}
