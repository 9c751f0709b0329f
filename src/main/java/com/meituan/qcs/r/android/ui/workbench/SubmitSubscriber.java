/*
 * Handles, on the main thread, the single merged SettingResult produced when the settings screen
 * submits. A success toasts the message if there is one, speaks the detail through the sound
 * manager if there is one, marks the activity result OK and closes the page. A null result is
 * routed to onError with a blank ApiException. onError shows the error toast and closes the page
 * without setting a result.
 */
package com.meituan.qcs.r.android.ui.workbench;

import android.app.Activity;
import android.text.TextUtils;

import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.android.network.ActivityApiCallback;
import com.meituan.qcs.r.android.network.converter.ApiException;
import com.meituan.qcs.r.android.sound.SoundManager;
import com.meituan.qcs.r.android.sound.SoundMessage;
import com.meituan.qcs.r.android.ui.workbench.WorkSettingActivity.SettingResult;
import com.meituan.qcs.r.android.widget.ToastUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class SubmitSubscriber extends ActivityApiCallback {
    public static ChangeQuickRedirect redirect;
    private final WorkSettingActivity activity;

    public SubmitSubscriber(WorkSettingActivity workSettingActivity, Activity activity) {
        super(activity);
        this.activity = workSettingActivity;
    }

    @Override
    public final void onError(ApiException apiException) {
        if (PatchProxy.isSupport(new Object[]{apiException}, this, redirect, false, "901f4d8e71eab293f06a6ad96e93f71d", 4611686018427387904L, new Class[]{ApiException.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{apiException}, this, redirect, false, "901f4d8e71eab293f06a6ad96e93f71d", new Class[]{ApiException.class}, Void.TYPE);
            return;
        }
        // No setResult here, so the caller receives whatever was set earlier, RESULT_CANCELED by
        // default.
        ToastUtil.showError(this.activity.getApplicationContext(), apiException);
        WorkSettingActivity.finishPage(this.activity);
    }

    @Override
    public final void onSuccess(Object obj) {
        SettingResult settingResult = (SettingResult) obj;
        if (PatchProxy.isSupport(new Object[]{settingResult}, this, redirect, false, "d5ebbe6ae29799b611586397fcbba2e3", 4611686018427387904L, new Class[]{SettingResult.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{settingResult}, this, redirect, false, "d5ebbe6ae29799b611586397fcbba2e3", new Class[]{SettingResult.class}, Void.TYPE);
        } else if (settingResult == null) {
            // A null merged result is treated as a failure through a blank ApiException.
            onError(new ApiException());
        } else {
            // After merge, msg is non-empty only if some result carried an error code, and detail
            // only if some result succeeded, so either, both or neither may be shown.
            if (!TextUtils.isEmpty(settingResult.msg)) {
                ToastUtil.show(this.activity, settingResult.msg);
            }
            if (!TextUtils.isEmpty(settingResult.detail)) {
                SoundMessage.SoundMessageBuilder soundMessageBuilder = new SoundMessage.SoundMessageBuilder();
                soundMessageBuilder.strategy = 301;
                SoundMessage.SoundMessageBuilder textBuilder = soundMessageBuilder.addText(2, settingResult.detail);
                SoundManager.getInstance().play(textBuilder.build());
            }
            // -1 is Activity.RESULT_OK. It is set before finishing so the launching fragment
            // receives it in onActivityResult.
            this.activity.setResult(-1);
            WorkSettingActivity.finishPage(this.activity);
        }
    }

    @Override
    public final String getLoadingText() {
        // Returns the saving string as this callback's loading text.
        return PatchProxy.isSupport(new Object[0], this, redirect, false, "4db368860be832ee4f95ecac7787c895", 4611686018427387904L, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], this, redirect, false, "4db368860be832ee4f95ecac7787c895", new Class[0], String.class) : this.activity.getString(R.string.loading_saving);
    }
}
