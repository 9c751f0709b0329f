/*
 * Shows the order-scope switch and its error row. onSettingLoaded only copies orderScopeEnabled
 * into the button's selected state. onSettingChanged hides the error row, copies the same flag,
 * toasts an on or off message, and shows a one-button notice dialog when the scope has just been
 * turned off. Both callbacks use scopeSwitch directly, so they must arrive after onViewCreated has
 * bound the views.
 */
package com.meituan.qcs.r.module.worksetting.ui.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.module.network.exception.ApiException;
import com.meituan.qcs.r.module.worksetting.R;
import com.meituan.qcs.r.module.worksetting.interfaces.IWorkSettingConfig;
import com.meituan.qcs.r.module.worksetting.model.DirectSettingState;
import com.meituan.qcs.uicomponents.widgets.dialog.QcsDialog;
import com.meituan.qcs.uicomponents.widgets.dialog.innerview.ContentDetailView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class OrderScopeFragment extends AbsWorkSettingFragment {
    /**
     * Every method passes this to PatchProxy.isSupport first. When that returns true, the call is
     * forwarded through PatchProxy.accessDispatch and the local body does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Nullable
    private IWorkSettingConfig workSettingConfig;

    /**
     * Its selected state mirrors orderScopeEnabled. It stays null until onViewCreated.
     */
    private Button scopeSwitch;

    private TextView errorInfo;

    /**
     * The container around errorInfo. showErrorInfo always sets the two views to the same
     * visibility.
     */
    private View errorInfoView;

    public OrderScopeFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4da3d7bf01f990727129cfb282b29132", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4da3d7bf01f990727129cfb282b29132");
        } else {
            workSettingConfig = ServiceLocator.getService(IWorkSettingConfig.class);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "14f55139b54ede82da8c3df06ad2293c", 4611686018427387904L) ? (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "14f55139b54ede82da8c3df06ad2293c") : inflater.inflate(R.layout.worksetting_fragment_order_scope, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "69fbb52fea6c92d3ab68e28f55bef2e0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "69fbb52fea6c92d3ab68e28f55bef2e0");
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // These three lookups must succeed before any state callback or showErrorInfo call,
        // because none of those methods check the fields for null.
        scopeSwitch = (Button) view.findViewById(R.id.switch_open_scope);
        errorInfo = (TextView) view.findViewById(R.id.order_scope_error_info);
        errorInfoView = view.findViewById(R.id.order_scope_error_info_view);
    }

    @Override
    public final void onResult(Object result) {

    }

    @Override
    public final void onError(ApiException e) {

    }

    @Override
    public final void onSettingLoaded(DirectSettingState state) {
        if (PatchProxy.isSupport(new Object[]{state}, this, changeQuickRedirect, false, "bcd8112336d53d6e7e7571df4d7e0e43", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{state}, this, changeQuickRedirect, false, "bcd8112336d53d6e7e7571df4d7e0e43");
            return;
        }
        // A null state is ignored. A loaded state produces no toast or dialog, unlike a change.
        if (state != null) {
            scopeSwitch.setSelected(state.orderScopeEnabled);
        }
    }

    @Override
    public final void onSettingChanged(DirectSettingState state) {
        if (PatchProxy.isSupport(new Object[]{state}, this, changeQuickRedirect, false, "2585fc7ee19089858b5f239241080bed", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{state}, this, changeQuickRedirect, false, "2585fc7ee19089858b5f239241080bed");
            return;
        }
        if (state != null) {
            // The error row is hidden before the new value is shown, so a leftover error from an
            // earlier attempt does not stay on screen next to the fresh state.
            showErrorInfo(false, null);
            scopeSwitch.setSelected(state.orderScopeEnabled);
            // For example, orderScopeEnabled false selects the switch-off string, toasts it with
            // the order-scope toast settings, and then opens the dialog below. A true value only
            // toasts the switch-on string.
            int resId = state.orderScopeEnabled ? R.string.worksetting_order_scope_setting_switch_on : R.string.worksetting_order_scope_setting_switch_off;
            if (workSettingConfig != null) {
                showToast(resId, workSettingConfig.getOrderScopeToastConfig());
            }
            if (!state.orderScopeEnabled) {
                // getActivity can return null when the fragment is detached. showScopeDialog
                // checks for that through isActivityAlive.
                showScopeDialog(getActivity());
            }
        }
    }

    @Override
    public final void showErrorInfo(boolean status, ApiException e) {
        if (PatchProxy.isSupport(new Object[]{new Byte(status ? (byte) 1 : (byte) 0), e}, this, changeQuickRedirect, false, "ce5143c4f760e8ac1109fd74d05030e7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(status ? (byte) 1 : (byte) 0), e}, this, changeQuickRedirect, false, "ce5143c4f760e8ac1109fd74d05030e7");
        } else if (status) {
            errorInfo.setVisibility(View.VISIBLE);
            errorInfoView.setVisibility(View.VISIBLE);
        } else {
            errorInfo.setVisibility(View.GONE);
            errorInfoView.setVisibility(View.GONE);
        }
    }

    /**
     * Returns without showing anything when the activity is null or finishing. Otherwise it builds
     * the dialog from a title, a content view holding the explanatory text, and a single button.
     */
    private void showScopeDialog(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false, "4c8e8b7efde79c99636b1b4511bdd6ca", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, false, "4c8e8b7efde79c99636b1b4511bdd6ca");
            return;
        }
        if (!isActivityAlive(activity)) {
            return;
        }
        final ContentDetailView detailView = new ContentDetailView(activity);
        detailView.setContentDetail(R.string.worksetting_order_scope_setting_dialog_content);
        new QcsDialog.Builder(activity, R.string.worksetting_common_dialog_title)
                .setContentView(detailView)
                .setButtonText(R.string.worksetting_i_know)
                .setButtonClickListener(OrderScopeFragment::dismissDialog)
                .build()
                .show();
    }

    /**
     * The signature matches DialogInterface.OnClickListener, which lets it be passed as a method
     * reference. The which argument is ignored, and any click dismisses the dialog.
     */
    public static void dismissDialog(DialogInterface dialog, int which) {
        if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, null, changeQuickRedirect, true, "f2ef74b373ec0fc5ea509ed52f943579", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, null, changeQuickRedirect, true, "f2ef74b373ec0fc5ea509ed52f943579");
        } else {
            dialog.dismiss();
        }
    }

    private static boolean isActivityAlive(Activity activity) {
        // Returns true only for a non-null activity that is not finishing. For example, null gives
        // false, and an activity inside its finish call also gives false.
        return PatchProxy.isSupport(new Object[]{activity}, null, changeQuickRedirect, true, "639fa9eb772e2042d9ff8516792fea8b", 4611686018427387904L) ? ((Boolean) PatchProxy.accessDispatch(new Object[]{activity}, null, changeQuickRedirect, true, "639fa9eb772e2042d9ff8516792fea8b")).booleanValue() : !(activity == null || activity.isFinishing());
    }
}
