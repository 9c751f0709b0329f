/*
 * Lets the user switch between grab and assign dispatch modes and keeps the two choice views in
 * step with the saved setting. A click records the clicked view's id and passes the matching
 * DispatchType value to the presenter, and the save outcome arrives at onSaveSuccess or
 * onSaveError. On success the recorded id decides which mode was saved. The listener hears of a
 * real change, setting is updated, WorkSettingEventHub broadcasts the new mode, and the views are
 * refreshed with a spoken confirmation. onSettingLoaded refreshes the views silently. It relies on
 * onViewCreated having found the views, because updateModeViews skips any view that is still null.
 */
package com.meituan.qcs.r.module.worksetting.ui.fragment.dispatch;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.qcs.magnet.MagnetServiceLoader;
import com.meituan.qcs.r.android.model.order.DispatchType;
import com.meituan.qcs.r.module.network.exception.ApiException;
import com.meituan.qcs.r.module.worksetting.R;
import com.meituan.qcs.r.module.worksetting.interfaces.IWorkSettingConfig;
import com.meituan.qcs.r.module.worksetting.model.WorkSettingModel;
import com.meituan.qcs.r.module.worksetting.ui.WorkSettingEventHub;
import com.meituan.qcs.r.module.worksetting.ui.fragment.AbsWorkSettingFragment;
import com.meituan.qcs.r.module.worksetting.ui.widget.CustomChooseView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DispatchModeFragment extends AbsWorkSettingFragment implements View.OnClickListener {
    /**
     * Read by the PatchProxy guard that opens most methods here: when isSupport reports a
     * redirect, the call goes to accessDispatch and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private CustomChooseView grabModeView;
    private CustomChooseView assignModeView;
    private TextView errorInfoText;
    private View errorInfoView;

    /**
     * View id of the last clicked choice. onSaveSuccess reads it to tell which mode the finished
     * save was for, so it must be set before the save is submitted.
     */
    private int selectedModeId;
    /**
     * Starts as an empty model, is replaced by each non-null loaded model, and has its
     * dispatchType overwritten after each successful save.
     */
    private WorkSettingModel setting;
    private DispatchModePresenter presenter;
    /**
     * Optional, and told only when a save actually changes the mode.
     */
    @Nullable
    private DispatchModeListener listener;
    @Nullable
    private IWorkSettingConfig config;


    /**
     * Both callbacks receive the setting model before its dispatchType is overwritten, so it still
     * holds the previous mode.
     */
    public interface DispatchModeListener {
        void onAssignModeSelected(WorkSettingModel model);

        void onGrabModeSelected(WorkSettingModel model);
    }


    public DispatchModeFragment() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "941de7e69ff48e7457264558550d2601", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "941de7e69ff48e7457264558550d2601");
            return;
        }
        setting = new WorkSettingModel();
        // The lookup may give null; config is read only in updateModeViews, where null just
        // suppresses the spoken confirmation.
        config = MagnetServiceLoader.getService(IWorkSettingConfig.class);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "5cb6f932befabd2fee62001f4af1ec9e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "5cb6f932befabd2fee62001f4af1ec9e");
            return;
        }
        super.onCreate(savedInstanceState);

        // The presenter gets this fragment and a callback. applyDispatchMode checks it for null,
        // so a choice made without a presenter is dropped.
        presenter = new DispatchModePresenter(this, new DispatchModeCallback());
        presenter.attachView(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "6f3662e113d145e49fb70d71e3fc0f63", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "6f3662e113d145e49fb70d71e3fc0f63");
        }
        return inflater.inflate(R.layout.worksetting_fragment_dispatch_mode, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "27140abcf3c40e39619fc68478c8ddc7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "27140abcf3c40e39619fc68478c8ddc7");
            return;
        }
        super.onViewCreated(view, savedInstanceState);

        grabModeView = (CustomChooseView) view.findViewById(R.id.btn_grab_mode);
        grabModeView.setOnClickListener(this);

        assignModeView = (CustomChooseView) view.findViewById(R.id.btn_assign_mode);
        assignModeView.setOnClickListener(this);

        errorInfoText = (TextView) view.findViewById(R.id.mode_setting_error_info);
        errorInfoView = view.findViewById(R.id.mode_setting_error_info_view);

        grabModeView.setText(R.string.worksetting_grab_order_mode);
        assignModeView.setText(R.string.worksetting_assign_order_mode);

        grabModeView.setTextSizeAndBold(17, true);
        assignModeView.setTextSizeAndBold(17, true);
    }

    @Override
    public void onSettingLoaded(WorkSettingModel model) {
        if (PatchProxy.isSupport(new Object[]{model}, this, changeQuickRedirect, false, "34cc908ee4805df8649999a1a4990bf2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{model}, this, changeQuickRedirect, false, "34cc908ee4805df8649999a1a4990bf2");
            return;
        }
        // A null model is ignored and the previous setting is kept.
        if (model == null) {
            return;
        }

        setting = model;

        // Without a dispatchType the views are left as they are. Passing false keeps the refresh
        // silent on first load.
        if (null != model.dispatchType) {
            updateModeViews(DispatchType.convertToDispatchType(model.dispatchType), false);
        }
    }

    @Override
    public void onSettingUpdated(WorkSettingModel model) {
        if (PatchProxy.isSupport(new Object[]{model}, this, changeQuickRedirect, false, "2b04136179b9b6a4b7409fa1b9f30006", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{model}, this, changeQuickRedirect, false, "2b04136179b9b6a4b7409fa1b9f30006");
            return;
        }
        if (model == null) {
            return;
        }

        // Same refresh as on load, but isSelect true lets updateModeViews speak the chosen mode.
        // This model is not stored into setting.
        if (null != model.dispatchType) {
            updateModeViews(DispatchType.convertToDispatchType(model.dispatchType), true);
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "6d2650782d6f0047f90807c3e725e435", 4611686018427387906L)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "6d2650782d6f0047f90807c3e725e435");
            return;
        }
        // The id is stored before the branch even when it matches neither choice; such a click
        // submits nothing.
        selectedModeId = v.getId();
        if (selectedModeId == R.id.btn_assign_mode) {
            applyDispatchMode(DispatchType.ASSIGN.getValue());
        } else if (selectedModeId == R.id.btn_grab_mode) {
            applyDispatchMode(DispatchType.GRAB.getValue());
        }

    }

    private void applyDispatchMode(String mode) {
        if (PatchProxy.isSupport(new Object[]{mode}, this, changeQuickRedirect, false, "3ca69fe9ca3d00adbe9e30147ee4d866", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{mode}, this, changeQuickRedirect, false, "3ca69fe9ca3d00adbe9e30147ee4d866");
            return;
        }

        // Without a presenter the choice is dropped and no error is shown.
        if (presenter != null) {
            presenter.submitDispatchType(mode);
        }
    }

    private void updateModeViews(@NonNull DispatchType type, boolean isSelect) {
        if (PatchProxy.isSupport(new Object[]{type, new Byte(isSelect ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "221bdeae6920e4d17a6b01ec4ed90d7a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{type, new Byte(isSelect ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "221bdeae6920e4d17a6b01ec4ed90d7a");
            return;
        }
        // One view always gets true and the other false: assign gets isAssign and grab gets its
        // opposite.
        boolean isAssign = DispatchType.isAssignOrder(type);

        if (assignModeView != null) {
            assignModeView.setViewEnabled(isAssign);
        }
        if (grabModeView != null) {
            grabModeView.setViewEnabled(!isAssign);
        }

        // Speech needs both a user-driven update and a config. The config supplies the speak
        // option, and the string resource names the chosen mode.
        if (isSelect && config != null) {
            playSoundResource(isAssign ? R.string.worksetting_selected_assign_order_mode : R.string.worksetting_selected_grab_order_mode, config.getSpeakOption());
        }

    }

    @Override
    public void onSaveSuccess(Object result) {
        if (PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, false, "cfc12eca6be633f456e2d49f46d9454f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, false, "cfc12eca6be633f456e2d49f46d9454f");
            return;
        }
        // The listener is called only when DispatchType.isAssignOrder says the stored mode differs
        // from the saved one, and this is checked before setting is overwritten. Saving assign
        // twice in a row therefore notifies once.
        if (selectedModeId == R.id.btn_assign_mode) {
            if (!DispatchType.isAssignOrder(setting.dispatchType) && listener != null) {
                listener.onAssignModeSelected(setting);
            }
            setting.dispatchType = DispatchType.ASSIGN.getValue();
            // The hub broadcast happens on every successful save, even when the mode did not
            // change.
            WorkSettingEventHub.getInstance().notifyDispatchModeChanged(DispatchType.ASSIGN.getValue());
        } else if (selectedModeId == R.id.btn_grab_mode) {
            if (DispatchType.isAssignOrder(setting.dispatchType) && listener != null) {
                listener.onGrabModeSelected(setting);
            }
            setting.dispatchType = DispatchType.GRAB.getValue();
            WorkSettingEventHub.getInstance().notifyDispatchModeChanged(DispatchType.GRAB.getValue());
        }
        // Reuses the update path so the views switch and the mode is spoken, then clears any
        // earlier error.
        onSettingUpdated(setting);
        errorInfoText.setVisibility(View.GONE);
        errorInfoView.setVisibility(View.GONE);
    }

    @Override
    public void onSaveError(ApiException e) {
        if (PatchProxy.isSupport(new Object[]{e}, this, changeQuickRedirect, false, "d3cec55b0e6cbf2b351fd982f16cd3cb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{e}, this, changeQuickRedirect, false, "d3cec55b0e6cbf2b351fd982f16cd3cb");
            return;
        }
        // Without an activity the fragment is detached, and the error views are left untouched.
        if (getActivity() == null) {
            return;
        }

        // The error stays visible until a later save succeeds.
        errorInfoText.setVisibility(View.VISIBLE);
        errorInfoView.setVisibility(View.VISIBLE);
    }

    /**
     * May be replaced or cleared at any time; null stops the notifications.
     */
    public void setListener(@Nullable DispatchModeListener listener) {
        this.listener = listener;
    }

}
