/*
 * Shows the grab and assign dispatch modes as two choice views and keeps the view for the current
 * mode enabled and the other one disabled. The views are bound in onViewCreated. Setting states
 * then arrive through onSettingLoaded, which only redraws, and through onSettingChanged, which
 * also hides the error row and shows a toast. Both callbacks pass the state's dispatchType through
 * DispatchType.convertToDispatchType and then into updateDispatchMode. The service-located config
 * may be null, and in that case only the toasts are skipped.
 */
package com.meituan.qcs.r.module.worksetting.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.android.model.order.DispatchType;
import com.meituan.qcs.r.module.network.exception.ApiException;
import com.meituan.qcs.r.module.worksetting.R;
import com.meituan.qcs.r.module.worksetting.interfaces.IWorkSettingConfig;
import com.meituan.qcs.r.module.worksetting.model.DirectSettingState;
import com.meituan.qcs.r.module.worksetting.ui.widget.CustomChooseView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DispatchModeFragment extends AbsWorkSettingFragment {
    /**
     * Every method passes this to PatchProxy.isSupport first. When that returns true, the call
     * goes through PatchProxy.accessDispatch and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private CustomChooseView grabModeView;

    private CustomChooseView assignModeView;

    private TextView errorInfoView;

    private View errorInfoContainer;

    /**
     * Looked up once in the constructor. While it is null, updateDispatchMode still redraws the
     * views but shows no toast.
     */
    @Nullable
    private IWorkSettingConfig workSettingConfig;

    public DispatchModeFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e48a15645b53638f4d2162d51cb97d8f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e48a15645b53638f4d2162d51cb97d8f");
        } else {
            workSettingConfig = ServiceLocator.getService(IWorkSettingConfig.class);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated with attachToRoot false because the fragment's container attaches
        // the returned view itself.
        return PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "215abecba9d9ce48d22cb8ed5462e43e", 4611686018427387904L) ? (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "215abecba9d9ce48d22cb8ed5462e43e") : inflater.inflate(R.layout.worksetting_fragment_dispatch_mode, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "afd4a2384b9b1cf7d293b1a953adb70a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "afd4a2384b9b1cf7d293b1a953adb70a");
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // All four view fields stay null until this point, so the state callbacks and
        // showErrorInfo depend on this method having run.
        grabModeView = (CustomChooseView) view.findViewById(R.id.btn_grab_mode);
        assignModeView = (CustomChooseView) view.findViewById(R.id.btn_assign_mode);
        errorInfoView = (TextView) view.findViewById(R.id.mode_setting_error_info);
        errorInfoContainer = view.findViewById(R.id.mode_setting_error_info_view);
        //设置标题
        grabModeView.setText(R.string.worksetting_grab_order_mode);
        assignModeView.setText(R.string.worksetting_assign_order_mode);
        //居中
        grabModeView.setTextGravity(Gravity.CENTER, true);
        assignModeView.setTextGravity(Gravity.CENTER, true);
    }

    @Override
    public final void onSettingLoaded(DirectSettingState state) {
        if (PatchProxy.isSupport(new Object[]{state}, this, changeQuickRedirect, false, "70c3cdacd72f8db58afa1dddea2f9a9a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{state}, this, changeQuickRedirect, false, "70c3cdacd72f8db58afa1dddea2f9a9a");
            return;
        }
        // A null state or a missing dispatchType is ignored. needToast is false here, so loading
        // the initial setting redraws silently.
        if (state != null && state.dispatchType != null) {
            updateDispatchMode(DispatchType.convertToDispatchType(state.dispatchType), false);
        }
    }

    @Override
    public final void onSettingChanged(DirectSettingState state) {
        if (PatchProxy.isSupport(new Object[]{state}, this, changeQuickRedirect, false, "a457509eaaf1f9649b177efd6c4d3ae9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{state}, this, changeQuickRedirect, false, "a457509eaaf1f9649b177efd6c4d3ae9");
            return;
        }
        // Once the view exists, the error info is hidden for any non-null change, even one without
        // a dispatchType.
        if (state != null) {
            // showErrorInfo dereferences both views without checks, so this guard keeps a change
            // that arrives before onViewCreated from failing.
            if (errorInfoView != null && errorInfoContainer != null) {
                showErrorInfo(false, null);
            }

            if (state.dispatchType != null) {
                // needToast is true, so the user is told which mode was just selected.
                updateDispatchMode(DispatchType.convertToDispatchType(state.dispatchType), true);
            }
        }
    }

    @Override
    public final void onResult(Object result) {

    }

    @Override
    public final void onError(ApiException e) {

    }

    @Override
    public final void showErrorInfo(boolean status, ApiException e) {
        if (PatchProxy.isSupport(new Object[]{new Byte(status ? (byte) 1 : (byte) 0), e}, this, changeQuickRedirect, false, "6d659d83fc76b863400d3b1ec5740b16", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(status ? (byte) 1 : (byte) 0), e}, this, changeQuickRedirect, false, "6d659d83fc76b863400d3b1ec5740b16");
        } else if (status) {
            errorInfoView.setVisibility(View.VISIBLE);
            errorInfoContainer.setVisibility(View.VISIBLE);
        } else {
            errorInfoView.setVisibility(View.GONE);
            errorInfoContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Works out the single flag isAssignMode and drives both views from it, so the two views
     * always get opposite values. For example, if isAssignOrder returns true, assignModeView gets
     * setViewEnabled(true), grabModeView gets false, and the assign-mode string is toasted. Null
     * views are skipped, so this is harmless before the layout exists.
     */
    private void updateDispatchMode(@NonNull DispatchType dispatchMode, boolean needToast) {
        if (PatchProxy.isSupport(new Object[]{dispatchMode, new Byte(needToast ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "be9f8b3ad6c46b8205d16f64fcf3b3d8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{dispatchMode, new Byte(needToast ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "be9f8b3ad6c46b8205d16f64fcf3b3d8");
            return;
        }
        boolean isAssignMode = DispatchType.isAssignOrder(dispatchMode);
        if (assignModeView != null) {
            assignModeView.setViewEnabled(isAssignMode);
        }
        if (grabModeView != null) {
            grabModeView.setViewEnabled(!isAssignMode);
        }
        // The toast also needs the config's dispatch-mode toast settings, so it is dropped when
        // the config is null even if needToast is true.
        if (needToast && workSettingConfig != null) {
            showToast(isAssignMode ? R.string.worksetting_selected_assign_order_mode :
                    R.string.worksetting_selected_grab_order_mode, workSettingConfig.getDispatchModeToastConfig());
        }
    }
}
