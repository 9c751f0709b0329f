/*
 * Shows one on/off switch for train orders plus an error line, and keeps the last WorkSettingInfo
 * it was given. showSettingInfo sets the switch and stores the info. updateSettingInfo does the
 * same after clearing the error, speaks a voice tip, and, when train orders are now off, shows a
 * dialog the driver must close with its button. refreshData sets the switch again from the stored
 * info, and showErrorState shows or hides the error line. The views bound in onViewCreated are
 * used without null checks, so these methods need the view to exist.
 */
package com.meituan.qcs.r.android.ui.home.worksetting.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.android.model.direct.WorkSettingInfo;
import com.meituan.qcs.r.module.network.exception.ApiException;
import com.meituan.qcs.r.module.widgets.SimpleDialogBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 订单范围设置主界面，目前是火车票开关
 */

public class OrderScopeFragment extends AbsWorkSettingFragment {

    /**
     * This is the patch hook shared by all instances. With no patch installed, each isSupport
     * check returns false and the normal body runs.
     */
    public static ChangeQuickRedirect quickRedirect;

    private Button scopeSwitch;
    private TextView scopeErrorInfo;
    /**
     * Holds the last non-null info passed to showSettingInfo or updateSettingInfo; refreshData
     * reads it.
     */
    private WorkSettingInfo settingInfo;

    public OrderScopeFragment() {

        // A patch may run here too, but with no return the object is built as usual.
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "37fa432cb1ae503920c5e6d2a18e6bee",
                4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "37fa432cb1ae503920c5e6d2a18e6bee",
                    new Class[0], Void.TYPE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {

        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, quickRedirect, false,
                "36eefe40717a18f059848a764e6a668f", 4611686018427387904L,
                new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            // A patched call returns the patch's view and skips inflation.
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this,
                    quickRedirect, false, "36eefe40717a18f059848a764e6a668f",
                    new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_work_setting_order_scope, container, false);
    }


    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {

        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, quickRedirect, false,
                "b735967d394fe7d86731da74f56eeaf7", 4611686018427387904L, new Class[]{View.class, Bundle.class},
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, quickRedirect, false,
                    "b735967d394fe7d86731da74f56eeaf7", new Class[]{View.class, Bundle.class}, Void.TYPE);
            return;
        }

        super.onViewCreated(view, savedInstanceState);
        // Bound here and used unchecked by the other methods, so those must run after this.
        scopeSwitch = view.findViewById(R.id.switch_open_scope);
        scopeErrorInfo = view.findViewById(R.id.order_scope_error_info);
    }

    @Override
    public final void showSettingInfo(WorkSettingInfo info) {

        if (PatchProxy.isSupport(new Object[]{info}, this, quickRedirect, false, "1fe5596f3f88be77739103bd59ae5411",
                4611686018427387904L, new Class[]{WorkSettingInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{info}, this, quickRedirect, false,
                    "1fe5596f3f88be77739103bd59ae5411", new Class[]{WorkSettingInfo.class}, Void.TYPE);
            return;
        }

        // A null info keeps both the switch and settingInfo unchanged.
        if (info == null) {
            return;
        }

        settingInfo = info;
        // The selected state stands for on, so trainOrder true shows the switch as on.
        scopeSwitch.setSelected(info.trainOrder);
    }

    @Override
    public final void updateSettingInfo(WorkSettingInfo info) {

        if (PatchProxy.isSupport(new Object[]{info}, this, quickRedirect, false, "ffc573397628132a28b886731986d632",
                4611686018427387904L, new Class[]{WorkSettingInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{info}, this, quickRedirect, false,
                    "ffc573397628132a28b886731986d632", new Class[]{WorkSettingInfo.class}, Void.TYPE);
            return;
        }

        // A null info returns before the error line is cleared, so an earlier error stays visible.
        if (info == null) {
            return;
        }

        // 此处保证更新时，没有error状态
        showErrorState(false, null);
        settingInfo = info;
        scopeSwitch.setSelected(info.trainOrder);
        // A tip is spoken on every update, on or off, before any dialog appears.
        showVoiceTip(info.trainOrder ? R.string.workbench_order_scope_setting_switch_on : R.string
                        .workbench_order_scope_setting_switch_off,
                302);
        // 提示关闭不能接火车票
        if (!info.trainOrder) {
            // The activity check can be patched in two ways: a patch may take over the whole
            // remaining block, or only the check, in which case a false result skips the dialog.
            // With no patch, a null or finishing activity skips it, so no dialog is opened on an
            // activity that is gone or closing.
            Activity activity = getActivity();
            if (PatchProxy.isSupport(new Object[]{activity}, this, quickRedirect, false,
                    "550d786dfb1aa6f9696a7cd06acae1fd", 4611686018427387904L, new Class[]{Activity.class},
                    Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{activity}, this, quickRedirect, false,
                        "550d786dfb1aa6f9696a7cd06acae1fd", new Class[]{Activity.class}, Void.TYPE);
                // Returning here skips the dialog; the switch, settingInfo and tip are already
                // updated.
                return;
            } else if (PatchProxy.isSupport(new Object[]{activity}, null, quickRedirect, true,
                    "8da7c5d928ebe37bd1a28827da15d424", 4611686018427387904L, new Class[]{Activity.class},
                    Boolean.TYPE)) {
                if (!((Boolean) PatchProxy.accessDispatch(new Object[]{activity}, null, quickRedirect, true,
                        "8da7c5d928ebe37bd1a28827da15d424", new Class[]{Activity.class}, Boolean.TYPE)).booleanValue()) {
                    return;
                }
            } else if (activity == null || activity.isFinishing()) {
                return;
            }
            // Because the dialog is not cancelable, back and outside taps leave it open, and only
            // the single close button dismisses it.
            SimpleDialogBuilder keyParams = new SimpleDialogBuilder(activity);
            keyParams.setMessage(R.string.workbench_order_scope_setting_switch_off_tips)
                    .setCancelable(false)
                    .setPositiveButton(R.string.workbench_order_scope_setting_btn_close,
                            (dialog, which) -> dialog.dismiss());
            keyParams.create().show();
        }
    }

    @Override
    public final void refreshData() {

        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "3fce0ccbc5acd72cc846559f625254a4",
                4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false,
                    "3fce0ccbc5acd72cc846559f625254a4", new Class[0], Void.TYPE);
            return;
        }

        // Refresh sets the switch from the last shown setting, or to on when none has been shown.
        scopeSwitch.setSelected(settingInfo == null || settingInfo.trainOrder);
    }

    @Override
    public final void showErrorState(boolean isError, ApiException ex) {

        if (PatchProxy.isSupport(new Object[]{new Byte(isError ? (byte) 1 : (byte) 0), ex}, this, quickRedirect, false,
                "032187339e23dbaeb0ee78b209c023ae", 4611686018427387904L,
                new Class[]{boolean.class, ApiException.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isError ? (byte) 1 : (byte) 0), ex}, this, quickRedirect,
                    false, "032187339e23dbaeb0ee78b209c023ae", new Class[]{boolean.class, ApiException.class},
                    Void.TYPE);
            return;
        }

        // ex is never read here, so unlike the dispatch mode screen, the error line keeps its
        // existing text and only its visibility changes.
        if (isError) {

            scopeErrorInfo.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so the hidden line takes no layout space.
            scopeErrorInfo.setVisibility(View.GONE);
        }

    }
}
