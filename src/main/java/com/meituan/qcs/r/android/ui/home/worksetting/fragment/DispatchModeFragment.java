/*
 * Shows the driver's dispatch mode as two choice views, grab and assign, plus an error line below
 * them. Callers use showSettingInfo for a plain display, updateSettingInfo after a change (this
 * clears the error and speaks a voice tip), refreshData to reread the mode from the DriverSession
 * singleton, and showErrorState to show or hide the error. Each path that touches the buttons goes
 * through updateDispatchMode, which enables one view and disables the other. The views are bound
 * in onViewCreated. updateDispatchMode checks them for null, but showErrorState does not, so that
 * method needs the view to exist first.
 */
package com.meituan.qcs.r.android.ui.home.worksetting.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.android.model.direct.WorkSettingInfo;
import com.meituan.qcs.r.android.model.order.DispatchType;
import com.meituan.qcs.r.android.session.DriverSession;
import com.meituan.qcs.r.android.ui.home.worksetting.CustomChooseView;
import com.meituan.qcs.r.module.network.exception.ApiException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 派单模式设置主界面
 */

public class DispatchModeFragment extends AbsWorkSettingFragment {

    /**
     * This is the patch hook shared by all instances. While no patch covers a method, each
     * PatchProxy.isSupport check below returns false and the method's own body runs.
     */
    public static ChangeQuickRedirect quickRedirect;

    /**
     * The view fields stay null until onViewCreated binds them.
     */
    private CustomChooseView grabModeView;
    private CustomChooseView assignModeView;
    private TextView errorInfoView;

    public DispatchModeFragment() {

        // If a patch covers the constructor, its code runs too. There is no early return here, so
        // the object is built as usual either way.
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "8a3105e2b30a908b9e578a6144b6a690",
                4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "8a3105e2b30a908b9e578a6144b6a690",
                    new Class[0], Void.TYPE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {

        // When a patch handles the call, its view is returned and the layout below is never
        // inflated.
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, quickRedirect, false,
                "9d704cee47239f476cd171255fb5dacb", 4611686018427387904L,
                new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this,
                    quickRedirect, false, "9d704cee47239f476cd171255fb5dacb",
                    new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_work_setting_dispatch_mode, container, false);
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {

        // When a patch handles the call, the return skips all the lookups below, so the fields
        // stay unbound unless the patch sets them.
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, quickRedirect, false,
                "fb4fcce0299eebe563365a34be629795", 4611686018427387904L, new Class[]{View.class, Bundle.class},
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, quickRedirect, false,
                    "fb4fcce0299eebe563365a34be629795", new Class[]{View.class, Bundle.class}, Void.TYPE);
            return;
        }

        // The base-class setup runs before this class binds and labels its own views.
        super.onViewCreated(view, savedInstanceState);
        grabModeView = view.findViewById(R.id.btn_grab_mode);
        assignModeView = view.findViewById(R.id.btn_assign_mode);
        errorInfoView = view.findViewById(R.id.mode_setting_error_info);

        // The labels are set in code, so both choices show the mode names whatever text the layout
        // holds.
        grabModeView.setText(R.string.workbench_grab_order_mode);
        assignModeView.setText(R.string.workbench_assign_order_mode);

        grabModeView.setTextStyle(17, true);
        assignModeView.setTextStyle(17, true);
    }


    @Override
    public final void showSettingInfo(final WorkSettingInfo info) {

        if (PatchProxy.isSupport(new Object[]{info}, this, quickRedirect, false, "771b39eacb3f2774936771b0eb123afe",
                4611686018427387904L, new Class[]{WorkSettingInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{info}, this, quickRedirect, false,
                    "771b39eacb3f2774936771b0eb123afe", new Class[]{WorkSettingInfo.class}, Void.TYPE);
            return;
        }

        // A null info or null dispatchType leaves the buttons as they were and clears nothing.
        if (info == null || info.dispatchType == null) {
            return;
        }

        // 更新模式选择按钮
        updateDispatchMode(DispatchType.convertToDispatchType(info.dispatchType), false);
    }

    @Override
    public final void updateSettingInfo(final WorkSettingInfo info) {

        if (PatchProxy.isSupport(new Object[]{info}, this, quickRedirect, false, "ed5bfb4b90510a54c078eec02dcf4420",
                4611686018427387904L, new Class[]{WorkSettingInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{info}, this, quickRedirect, false,
                    "ed5bfb4b90510a54c078eec02dcf4420", new Class[]{WorkSettingInfo.class}, Void.TYPE);
            return;
        }

        // Unlike the dispatchType check below, a null info returns before the error line is
        // hidden, so an earlier error stays on screen.
        if (info == null) {
            return;
        }

        // 此处保证更新时，没有error状态
        showErrorState(false, null);
        // Reaching here means the error is already hidden; a null dispatchType still leaves the
        // buttons unchanged and plays no tip.
        if (info.dispatchType == null) {
            return;
        }
        // 更新模式选择按钮
        updateDispatchMode(DispatchType.convertToDispatchType(info.dispatchType), true);
    }

    @Override
    public final void refreshData() {

        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "e77db1e930b5b9a557af9b48910e55f4",
                4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false,
                    "e77db1e930b5b9a557af9b48910e55f4", new Class[0], Void.TYPE);
            return;
        }

        // The mode comes from the DriverSession singleton rather than from a WorkSettingInfo. No
        // voice tip is played.
        updateDispatchMode(DispatchType.convertToDispatchType(DriverSession.getInstance().getDispatchType()), false);
    }

    @Override
    public final void showErrorState(boolean isError, ApiException ex) {

        if (PatchProxy.isSupport(new Object[]{new Byte(isError ? (byte) 1 : (byte) 0), ex}, this, quickRedirect, false,
                "2e6adda490f1b8228e9f6e627ce4880e", 4611686018427387904L,
                new Class[]{boolean.class, ApiException.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isError ? (byte) 1 : (byte) 0), ex}, this, quickRedirect,
                    false, "2e6adda490f1b8228e9f6e627ce4880e", new Class[]{boolean.class, ApiException.class},
                    Void.TYPE);
            return;
        }

        if (isError) {

            errorInfoView.setVisibility(View.VISIBLE);
            // Only code 3015 shows the exception's own msg. Any other code, or a null ex, shows
            // the fixed description. For example, ex.code 3015 puts ex.msg on screen, while code
            // 500 shows workbench_order_dispatch_mode_error_desc.
            if (ex != null && ex.code == 3015) {
                errorInfoView.setText(ex.msg);
            } else {
                errorInfoView.setText(R.string.workbench_order_dispatch_mode_error_desc);
            }
        } else {
            // GONE rather than INVISIBLE, so the hidden line takes no layout space.
            errorInfoView.setVisibility(View.GONE);
        }
    }

    /**
     * 更新模式选择按钮
     *
     * @param dispatchType     派单类型
     * @param needChangeToVoie 是否需要更新UI之后播放语音
     */
    private void updateDispatchMode(@NonNull DispatchType dispatchType, boolean needChangeToVoie) {

        if (PatchProxy.isSupport(new Object[]{dispatchType, new Byte(needChangeToVoie ? (byte) 1 : (byte) 0)}, this,
                quickRedirect, false, "a8b9bd4d682d58de7b2acea066550a0c", 4611686018427387904L,
                new Class[]{DispatchType.class, boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dispatchType, new Byte(needChangeToVoie ? (byte) 1 : (byte) 0)},
                    this, quickRedirect, false, "a8b9bd4d682d58de7b2acea066550a0c",
                    new Class[]{DispatchType.class, boolean.class}, Void.TYPE);
            return;
        }

        // Any type that isAssignOrder rejects counts as grab mode. Once both views are bound,
        // exactly one is enabled.
        boolean isAssignOrder = DispatchType.isAssignOrder(dispatchType);

        // The null checks let a call made before onViewCreated skip the buttons, yet the voice tip
        // below can still play.
        if (assignModeView != null) {
            assignModeView.setViewEnabled(isAssignOrder);
        }
        if (grabModeView != null) {
            grabModeView.setViewEnabled(!isAssignOrder);
        }

        // Only updateSettingInfo passes true. The tip names the mode just applied: an assign type
        // speaks workbench_selected_assign_order_mode, any other type speaks the grab string.
        if (needChangeToVoie) {
            showVoiceTip(isAssignOrder ? R.string.workbench_selected_assign_order_mode :
                            R.string.workbench_selected_grab_order_mode,
                    302);
        }
    }
}
