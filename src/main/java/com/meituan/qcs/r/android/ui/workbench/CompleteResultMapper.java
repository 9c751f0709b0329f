/*
 * Turns the outcome of the dispatch-mode request into one SettingResult for the submit flow. A
 * SettingResult from the error mapper passes through unchanged, and any other value, null
 * included, becomes a success whose detail is the generic completion text at detail priority 1.
 */
package com.meituan.qcs.r.android.ui.workbench;

import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.android.ui.workbench.WorkSettingActivity.SettingResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.Observable;
import rx.functions.Func1;

public final class CompleteResultMapper implements Func1<Object, Observable<SettingResult>> {
    public static ChangeQuickRedirect redirect;
    private final WorkSettingActivity activity;

    public CompleteResultMapper(WorkSettingActivity workSettingActivity) {
        this.activity = workSettingActivity;
    }

    @Override
    public final Observable<SettingResult> call(Object obj) {
        // Example: a null or non-SettingResult response yields code 0, msg null, and the
        // completion string as detail at priority 1.
        return PatchProxy.isSupport(new Object[]{obj}, this, redirect, false, "ce22ebd5f4ee3eb1589655a505545337", 4611686018427387904L, new Class[]{Object.class}, Observable.class) ? (Observable) PatchProxy.accessDispatch(new Object[]{obj}, this, redirect, false, "ce22ebd5f4ee3eb1589655a505545337", new Class[]{Object.class}, Observable.class) : (obj == null || !(obj instanceof SettingResult)) ? Observable.just(new SettingResult(true, this.activity.getString(R.string.workbench_setting_complete), 1)) : Observable.just((SettingResult) obj);
    }
}
