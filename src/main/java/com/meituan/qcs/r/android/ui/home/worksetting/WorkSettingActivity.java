/*
 * Runs the driver work-settings screen: three setting fragments (dispatch mode, direct order,
 * order scope) are shown or hidden from global config flags, and user changes go through
 * WorkSettingPresenter. Each click first stores the view id in clickedId and then sends a request.
 * The presenter's view callbacks read that id to learn which setting changed, update the shared
 * workSettingInfo and pass it to the matching fragment. Loading and saving show one of two
 * progress dialogs. Leaving by the complete button or by back starts a refresh from AppServiceHub
 * and closes the page with a slide-down animation.
 */
package com.meituan.qcs.r.android.ui.home.worksetting;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.SparseArray;
import android.view.View;

import com.meituan.qcs.android.voice.base.sound.builder.SoundPromptBuilder;
import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.android.analytics.AnalyticsHelper;
import com.meituan.qcs.r.android.analytics.AnalyticsTracker;
import com.meituan.qcs.r.android.config.ConfigManager;
import com.meituan.qcs.r.android.model.city.PoiLocation;
import com.meituan.qcs.r.android.model.config.GlobalConfig;
import com.meituan.qcs.r.android.model.direct.WorkSettingInfo;
import com.meituan.qcs.r.android.model.order.DispatchType;
import com.meituan.qcs.r.android.service.AppServiceHub;
import com.meituan.qcs.r.android.ui.city.SearchPoiActivity;
import com.meituan.qcs.r.android.ui.home.worksetting.fragment.AbsWorkSettingFragment;
import com.meituan.qcs.r.android.ui.home.worksetting.fragment.DirectOrderFragment;
import com.meituan.qcs.r.android.ui.home.worksetting.fragment.DispatchModeFragment;
import com.meituan.qcs.r.android.ui.home.worksetting.fragment.OrderScopeFragment;
import com.meituan.qcs.r.android.utils.DialogUtils;
import com.meituan.qcs.r.android.voice.VoicePlayer;
import com.meituan.qcs.r.module.base.BaseActivity;
import com.meituan.qcs.r.module.base.BasePresenter;
import com.meituan.qcs.r.module.base.TitleBar;
import com.meituan.qcs.r.module.network.exception.ApiException;
import com.meituan.qcs.r.module.network.subscriber.DefaultSubscriber;
import com.meituan.qcs.r.module.widgets.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class WorkSettingActivity extends BaseActivity implements WorkSettingContract.WorkSettingView {

    /**
     * Read by every PatchProxy.isSupport check in this class. When a check reports support, the
     * call goes through accessDispatch and the local method body is skipped.
     */
    public static ChangeQuickRedirect patchRedirect;

    /**
     * 启用的作业设置。
     */
    private SparseArray<AbsWorkSettingFragment> enabledFragments;

    /**
     * 被禁用的作业设置。
     */
    private SparseArray<AbsWorkSettingFragment> disabledFragments;

    /**
     * Created in initPresenter during onCreate. Every use is null-checked, so an action that
     * arrives before it exists is ignored.
     */
    private WorkSettingPresenter presenter;
    /**
     * Local copy of the settings. It stays null until onInfoLoaded or onLoadError assigns it. The
     * scope switch and onActivityResult need it to be non-null, and onSettingChanged edits it
     * after each successful save.
     */
    private WorkSettingInfo workSettingInfo;
    /**
     * Last POI returned by SearchPoiActivity. updateDirectOrder(false) copies it into
     * workSettingInfo, and updateDirectOrder(true) clears it.
     */
    private PoiLocation selectedPoi;

    /**
     * Id of the most recently clicked view, set at the start of onClick. onSettingChanged and
     * onSaveError switch on it to pick both the field to change and the fragment key. It holds
     * only the latest click.
     */
    private int clickedId;

    /**
     * Dialog for fetching settings. showLoading(true) builds a new one on each call.
     */
    private ProgressDialog fetchDialog;
    /**
     * Dialog for saving a change. It is built on first need and then reused.
     */
    private ProgressDialog processDialog;

    public WorkSettingActivity() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "9db9703241b7e927fc4ca6e8e0bcf41f", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "9db9703241b7e927fc4ca6e8e0bcf41f", new Class[0], void.class);
        }
    }

    /**
     * 请求码固定为 1001。
     */
    public static void startForResult(Fragment fragment, int requestCode) {
        if (PatchProxy.isSupport(new Object[]{fragment, new Integer(1001)}, null, patchRedirect, true, "96bc64d1948141c98caee2bac07b667f", 4611686018427387904L, new Class[]{Fragment.class, int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{fragment, new Integer(1001)}, null, patchRedirect, true, "96bc64d1948141c98caee2bac07b667f", new Class[]{Fragment.class, int.class}, void.class);
        } else if (fragment == null || fragment.getActivity() == null) {
            return;
        } else {
            fragment.startActivityForResult(new Intent(fragment.getContext(), WorkSettingActivity.class), 1001);
            // The entry slides up from the bottom. finish() pairs it with slide_out_to_bottom on
            // exit.
            fragment.getActivity().overridePendingTransition(R.anim.slide_in_from_bottom, 0);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, patchRedirect, false, "b8c1dd7707a6ed55c6b49eef3eabad09", 4611686018427387904L, new Class[]{Bundle.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, patchRedirect, false, "b8c1dd7707a6ed55c6b49eef3eabad09", new Class[]{Bundle.class}, void.class);
        } else {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_work_setting);
            // Fragments are sorted into the enabled and disabled maps before the presenter is
            // attached, so the maps exist by the time any view callback iterates them.
            initFragments();
            initPresenter();
            // Paired with onPageDestroy in onDestroy.
            AppServiceHub.getInstance().onPageCreate();
        }
    }

    @Override
    public final void attachPresenter(TitleBar titleBar) {
        if (PatchProxy.isSupport(new Object[]{titleBar}, this, patchRedirect, false, "81dba9572f06347c5d0413fe5177431c", 4611686018427387904L, new Class[]{TitleBar.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{titleBar}, this, patchRedirect, false, "81dba9572f06347c5d0413fe5177431c", new Class[]{TitleBar.class}, void.class);
        } else {
            super.attachPresenter(titleBar);
            // With no back button, the page is left only through btn_complete or system back, and
            // both go through finishWithResult.
            titleBar.showBackButton(false);
        }
    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "62496d7ff01d41bc30f35b4196cc9abd", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "62496d7ff01d41bc30f35b4196cc9abd", new Class[0], void.class);
        } else {
            super.onStop();
            // The page timestamps come from BaseActivity. A view event with driver id, city id and
            // both times is sent on every stop, not only on the last one.
            long startTime = getPageStartTime();
            long endTime = getPageEndTime();
            if (PatchProxy.isSupport(new Object[]{new Long(startTime), new Long(endTime)}, null, AnalyticsHelper.patchRedirect, true, "74edb728a47dbdf51d844e2bf7add5cc", 4611686018427387904L, new Class[]{Long.TYPE, Long.TYPE}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{new Long(startTime), new Long(endTime)}, null, AnalyticsHelper.patchRedirect, true, "74edb728a47dbdf51d844e2bf7add5cc", new Class[]{Long.TYPE, Long.TYPE}, void.class);
            } else {
                Map<String, Object> map = new HashMap<>();
                map.put("driver_id", AnalyticsHelper.getDriverId());
                map.put("position_city_id", AnalyticsHelper.getCityId());
                map.put("start_time", startTime);
                map.put("end_time", endTime);
                AnalyticsTracker.trackView("b_ly4utfol", null, map);
            }
        }
    }

    private void initFragments() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "cce2cfd569eeccf6ba8b0befca2229ea", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "cce2cfd569eeccf6ba8b0befca2229ea", new Class[0], void.class);
            return;
        }
        // Capacity 3 matches the three settings. Keys are 1 for dispatch mode, 2 for direct order
        // and 3 for order scope, the same keys that onSettingChanged and onSaveError look up. Each
        // fragment goes into exactly one of the two maps.
        enabledFragments = new SparseArray<>(3);
        disabledFragments = new SparseArray<>(3);
        DispatchModeFragment modeSettingFragment = (DispatchModeFragment) getSupportFragmentManager().findFragmentById(R.id.mode_setting_fragment);
        DirectOrderFragment directSettingFragment = (DirectOrderFragment) getSupportFragmentManager().findFragmentById(R.id.direct_setting_fragment);
        OrderScopeFragment scopeSettingFragment = (OrderScopeFragment) getSupportFragmentManager().findFragmentById(R.id.scope_setting_fragment);
        // Each config flag decides where its fragment goes. For example, if openOrderDirectSwitch
        // is false, the direct fragment is stored under key 2 in disabledFragments and hidden, and
        // lookups of index 2 in enabledFragments then return null.
        GlobalConfig config = ConfigManager.getInstance().getGlobalConfig();
        if (config.openOrderModeSwitch) {
            enabledFragments.put(1, modeSettingFragment);
        } else {
            disabledFragments.put(1, modeSettingFragment);
        }

        if (config.openOrderDirectSwitch) {
            enabledFragments.put(2, directSettingFragment);
        } else {
            disabledFragments.put(2, directSettingFragment);
        }

        if (config.trainOrderShow) {
            enabledFragments.put(3, scopeSettingFragment);
        } else {
            disabledFragments.put(3, scopeSettingFragment);
        }

        // Hidden fragments stay attached but never receive setting updates, because only
        // enabledFragments is iterated.
        hideDisabledFragments();
    }

    private void initPresenter() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "bf885ac64fce178c3b7643b0e05481b6", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "bf885ac64fce178c3b7643b0e05481b6", new Class[0], void.class);
        } else {
            presenter = new WorkSettingPresenter(this, new WorkSettingModel());
            // Links this activity as the target of the presenter's view callbacks.
            presenter.attachView(this);
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "b7710e4fb5c37ba97453a6067caf4853", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "b7710e4fb5c37ba97453a6067caf4853", new Class[0], void.class);
        } else {
            // The dialogs are dismissed directly here and not through dismissDialogs. That method
            // does nothing while isFinishing() is true, which is usually the case by now. A dialog
            // still showing when its activity is destroyed leaks its window.
            if (fetchDialog != null && fetchDialog.isShowing()) {
                fetchDialog.dismiss();
            }
            if (processDialog != null && processDialog.isShowing()) {
                processDialog.dismiss();
            }
            super.onDestroy();
            AppServiceHub.getInstance().onPageDestroy();
        }
    }

    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, "fa52fce25dab8deee66b00a51787cf19", 4611686018427387904L, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "fa52fce25dab8deee66b00a51787cf19", new Class[]{View.class}, void.class);
        } else {
            // Stored before any request is sent, because the presenter's later replies read
            // clickedId to tell which setting they belong to.
            clickedId = view.getId();
            switch (clickedId) {
                case R.id.btn_complete:
                    // Both the complete button and back set RESULT_CANCELED before closing.
                    setResult(RESULT_CANCELED);
                    finishWithResult();
                    break;

                case R.id.tv_direct_input:
                    // Request code 1 is the one onActivityResult checks for to receive the chosen
                    // POI.
                    SearchPoiActivity.start(this, 1);
                    break;

                case R.id.iv_direct_input_clear:
                    if (presenter != null) {
                        // Only a request is sent here. The local address fields are cleared later,
                        // in onSettingChanged through updateDirectOrder(true), once the presenter
                        // reports success.
                        presenter.unsetDirectOrder();
                    }
                    break;

                case R.id.btn_direct_setting_normal:
                    if (PatchProxy.isSupport(new Object[0], null, AnalyticsHelper.patchRedirect, true, "2c375267839b390278bbb3f8c9d9aff5", 4611686018427387904L, new Class[0], void.class)) {
                        PatchProxy.accessDispatch(new Object[0], null, AnalyticsHelper.patchRedirect, true, "2c375267839b390278bbb3f8c9d9aff5", new Class[0], void.class);
                    } else {
                        AnalyticsTracker.trackClick("b_21p0vhp5");
                    }
                    // Destination type codes are 1 for normal, 2 for highly and 3 for super.
                    // onSettingChanged writes the same codes, and ensureDestType falls back to 3.
                    sendDestType(1);
                    break;

                case R.id.btn_direct_setting_highly:
                    if (PatchProxy.isSupport(new Object[0], null, AnalyticsHelper.patchRedirect, true, "63853489cd0f54ce49f96ef8360792d2", 4611686018427387904L, new Class[0], void.class)) {
                        PatchProxy.accessDispatch(new Object[0], null, AnalyticsHelper.patchRedirect, true, "63853489cd0f54ce49f96ef8360792d2", new Class[0], void.class);
                    } else {
                        AnalyticsTracker.trackClick("b_ozt77l2q");
                    }
                    sendDestType(2);
                    break;

                case R.id.btn_direct_setting_super:
                    if (PatchProxy.isSupport(new Object[0], null, AnalyticsHelper.patchRedirect, true, "36fbb58c1a8e060b633249d2720f0eb2", 4611686018427387904L, new Class[0], void.class)) {
                        PatchProxy.accessDispatch(new Object[0], null, AnalyticsHelper.patchRedirect, true, "36fbb58c1a8e060b633249d2720f0eb2", new Class[0], void.class);
                    } else {
                        AnalyticsTracker.trackClick("b_tkyd8dpe");
                    }
                    sendDestType(3);
                    break;

                case R.id.btn_assign_mode:
                    // Sends the string value of the DispatchType constant.
                    // workSettingInfo.dispatchType is updated only after success.
                    sendDispatchType(DispatchType.ASSIGN.getValue());
                    break;

                case R.id.btn_grab_mode:
                    sendDispatchType(DispatchType.GRAB.getValue());
                    break;

                case R.id.switch_open_scope:
                    // Loaded info is required because the value requested is the opposite of the
                    // current trainOrder.
                    if (presenter != null && workSettingInfo != null) {
                        int desc;
                        // desc is the requested new state. For example, trainOrder true gives desc
                        // 0, so the analytics event records config_status 0 and
                        // setTrainOrder(false) is sent.
                        if (workSettingInfo.trainOrder) {
                            desc = 0;
                        } else {
                            desc = 1;
                        }
                        if (PatchProxy.isSupport(new Object[]{new Byte((byte) desc)}, null, AnalyticsHelper.patchRedirect, true, "331f788591118ee2ff890106b04e5aa3", 4611686018427387904L, new Class[]{Boolean.TYPE}, void.class)) {
                            PatchProxy.accessDispatch(new Object[]{new Byte((byte) desc)}, null, AnalyticsHelper.patchRedirect, true, "331f788591118ee2ff890106b04e5aa3", new Class[]{Boolean.TYPE}, void.class);
                        } else {
                            Map<String, Object> map = new HashMap<>();
                            map.put("config_status", desc == 1 ? 1 : 0);
                            AnalyticsTracker.trackClick("b_ce1xeay5", null, map);
                        }
                        // The local flag is not changed here. onSettingChanged flips it when the
                        // save succeeds.
                        presenter.setTrainOrder(desc == 1);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 发送新的派单方式。
     *
     * @param dispatchType 派单方式。
     */
    private void sendDispatchType(String dispatchType) {
        if (PatchProxy.isSupport(new Object[]{dispatchType}, this, patchRedirect, false, "e661ceda8beb7123982a413a8fbd3ccc", 4611686018427387904L, new Class[]{String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{dispatchType}, this, patchRedirect, false, "e661ceda8beb7123982a413a8fbd3ccc", new Class[]{String.class}, void.class);
            return;
        }
        if (presenter != null) {
            presenter.setDispatchType(dispatchType);
        }
    }

    /**
     * 发送新的目的地类型。
     *
     * @param destType 目的地类型。
     */
    private void sendDestType(int destType) {
        if (PatchProxy.isSupport(new Object[]{new Integer(destType)}, this, patchRedirect, false, "881d566fa5d5693d7898134935087eba", 4611686018427387904L, new Class[]{Integer.TYPE}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(destType)}, this, patchRedirect, false, "881d566fa5d5693d7898134935087eba", new Class[]{Integer.TYPE}, void.class);
            return;
        }
        if (presenter != null) {
            // The current settings object is passed along with the new code, so it may be null if
            // nothing has loaded yet.
            presenter.setDestType(destType, workSettingInfo);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, patchRedirect, false, "c6d3d078da103e90633ad0743d6d4653", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, patchRedirect, false, "c6d3d078da103e90633ad0743d6d4653", new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, void.class);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Only handles results from the POI search opened with request code 1. A cancelled search
        // or one with no data leaves selectedPoi unchanged.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            PoiLocation poi = data.getParcelableExtra("extra_key_poi");
            // The POI is kept so that onSettingChanged can copy its fields after the save
            // succeeds. By then clickedId is still tv_direct_input from the click that opened the
            // search.
            selectedPoi = poi;
            if (presenter != null && workSettingInfo != null) {
                // The current destType is sent with the POI. After any load, ensureDestType has
                // made sure it is non-zero.
                presenter.setDirectOrder(workSettingInfo.destType, poi);
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "0cfec7b7065d0273a842440350ea44da", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "0cfec7b7065d0273a842440350ea44da", new Class[0], void.class);
        } else {
            setResult(RESULT_CANCELED);
            finishWithResult();
        }
    }

    /**
     * 订阅 {@link AppServiceHub} 的刷新流后关闭页面。
     */
    private void finishWithResult() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "29342fd3034691fc552c52be55b13940", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "29342fd3034691fc552c52be55b13940", new Class[0], void.class);
            return;
        }
        // Subscribes to AppServiceHub's refresh stream with a default subscriber and then finishes
        // at once, without waiting for the refresh to complete.
        Observable observable = AppServiceHub.getInstance().createRefreshObservable();
        observable.subscribe(DefaultSubscriber.create());
        finish();
    }

    @Override
    public void finish() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "7f71ee288faa4c92a3ff5254fcf58532", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "7f71ee288faa4c92a3ff5254fcf58532", new Class[0], void.class);
        } else {
            super.finish();
            // Must be called right after super.finish() so the exit slides down, mirroring the
            // slide-in from startForResult.
            overridePendingTransition(0, R.anim.slide_out_to_bottom);
        }
    }

    // region WorkSettingContract.WorkSettingView 接口实现

    @Override
    public final void onSettingStart() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "e705544c791793ee69bbb6d44dc3240b", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "e705544c791793ee69bbb6d44dc3240b", new Class[0], void.class);
        } else {
            // Shows the fetch dialog and plays a voice prompt built from the setting-start string.
            showLoading(true);
            String text = getString(R.string.workbench_setting_start);
            VoicePlayer.play(
                    new SoundPromptBuilder().setId(303).addText(2, text).build()
            );
        }
    }

    @Override
    public final void onInfoLoaded(WorkSettingInfo info) {
        if (PatchProxy.isSupport(new Object[]{info}, this, patchRedirect, false, "92e10faaffa007a7c732a36db16cd2ec", 4611686018427387904L, new Class[]{WorkSettingInfo.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{info}, this, patchRedirect, false, "92e10faaffa007a7c732a36db16cd2ec", new Class[]{WorkSettingInfo.class}, void.class);
        } else {
            if (info == null) {
                // With no info, a default object is used, and fragments are told to refreshData
                // because there is nothing to pass to showSettingInfo. This matches onLoadError
                // except for the toast.
                workSettingInfo = new WorkSettingInfo();
                ensureDestType();
                refreshFragments();
            } else {
                workSettingInfo = info;
                // Runs before the fragments see the info, so a destType of 0 is shown as 3.
                ensureDestType();
                // Only enabled fragments receive the loaded info. Null entries are skipped.
                if (!isEmpty(enabledFragments)) {
                    for (int i = 0; i < enabledFragments.size(); i++) {
                        if (enabledFragments.valueAt(i) != null) {
                            enabledFragments.valueAt(i).showSettingInfo(info);
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void onLoadError(ApiException error) {
        if (PatchProxy.isSupport(new Object[]{error}, this, patchRedirect, false, "cfa7618c14f46f3d92f5a52eef169e9d", 4611686018427387904L, new Class[]{ApiException.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{error}, this, patchRedirect, false, "cfa7618c14f46f3d92f5a52eef169e9d", new Class[]{ApiException.class}, void.class);
        } else {
            // After the failure toast, the page falls back to default settings so the fragments
            // still render.
            ToastUtils.show(this, getString(R.string.workbench_working_request_failed));
            workSettingInfo = new WorkSettingInfo();
            ensureDestType();
            refreshFragments();
        }
    }

    /**
     * 当加载未完成或者加载结束时的目的地类型为默认时，将目的地类型置为超级快线。
     */
    private void ensureDestType() {
        // Callers always assign workSettingInfo just before calling this. For example, a destType
        // of 0 becomes 3, while 1, 2 or 3 are left as they are.
        if (workSettingInfo.destType == 0) {
            workSettingInfo.destType = 3;
        }
    }

    /**
     * 当加载失败或者未获取到设置信息时，刷新 Fragment 视图 UI。
     */
    private void refreshFragments() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "27dd80abdf72c9ba0a2466c75e8d7d2d", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "27dd80abdf72c9ba0a2466c75e8d7d2d", new Class[0], void.class);
        } else if (!isEmpty(enabledFragments)) {
            for (int i = 0; i < enabledFragments.size(); i++) {
                if (enabledFragments.valueAt(i) != null) {
                    enabledFragments.valueAt(i).refreshData();
                }
            }
        }
    }

    @Override
    public final void onHideLoading() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "b36cd6b60e5cad1d734555c7fe35e193", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "b36cd6b60e5cad1d734555c7fe35e193", new Class[0], void.class);
        } else {
            // Hiding the loading state and finishing a refresh both just close whichever dialog is
            // showing.
            dismissDialogs();
        }
    }

    @Override
    public final void onShowLoading() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "1ef5b11dbded10ea6b0913b9311eea7b", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "1ef5b11dbded10ea6b0913b9311eea7b", new Class[0], void.class);
        } else {
            // false selects the reused processDialog used while saving.
            showLoading(false);
        }
    }

    @Override
    public final void onSettingChanged(Object setting) {
        if (PatchProxy.isSupport(new Object[]{setting}, this, patchRedirect, false, "898660e12f7e4a95cce908f9debf558b", 4611686018427387904L, new Class[]{Object.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{setting}, this, patchRedirect, false, "898660e12f7e4a95cce908f9debf558b", new Class[]{Object.class}, void.class);
        } else if (!isEmpty(enabledFragments)) {
            int index;
            switch (clickedId) {
                case R.id.tv_direct_input:
                    // After a POI was picked, its fields are copied into workSettingInfo and the
                    // direct-order flag is set.
                    updateDirectOrder(false);
                    index = 2;
                    break;

                case R.id.iv_direct_input_clear:
                    updateDirectOrder(true);
                    index = 2;
                    break;

                case R.id.btn_direct_setting_normal:
                    workSettingInfo.destType = 1;
                    index = 2;
                    break;

                case R.id.btn_direct_setting_highly:
                    workSettingInfo.destType = 2;
                    index = 2;
                    break;

                case R.id.btn_direct_setting_super:
                    workSettingInfo.destType = 3;
                    index = 2;
                    break;

                case R.id.btn_assign_mode:
                    workSettingInfo.dispatchType = DispatchType.ASSIGN.getValue();
                    index = 1;
                    break;

                case R.id.btn_grab_mode:
                    workSettingInfo.dispatchType = DispatchType.GRAB.getValue();
                    index = 1;
                    break;


                case R.id.switch_open_scope:
                    // Flipped because onClick requested the opposite of the value held at the time
                    // of the click.
                    workSettingInfo.trainOrder = !workSettingInfo.trainOrder;
                    index = 3;
                    break;

                default:
                    // No fragment has key -1, so an unrecognized click updates nothing.
                    index = -1;
                    break;
            }

            // get returns null for keys of disabled fragments and for -1. In that case only
            // workSettingInfo changes and no fragment is updated.
            if (enabledFragments.get(index) != null) {
                enabledFragments.get(index).updateSettingInfo(workSettingInfo);
            }
        }
    }

    /**
     * 更新编辑目的地的设置项。
     *
     * @param clear 是否清除编辑目的地的设置项，若为 {@code false} 则为更新编辑目的地设置项。
     */
    private void updateDirectOrder(boolean clear) {
        if (PatchProxy.isSupport(new Object[]{new Byte(clear ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "e43242d47771a540ee1ec09e2b38bdcf", 4611686018427387904L, new Class[]{Boolean.TYPE}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(clear ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "e43242d47771a540ee1ec09e2b38bdcf", new Class[]{Boolean.TYPE}, void.class);
            return;
        }
        // Clearing resets the id, name and address to empty strings and the coordinate to null,
        // and forgets selectedPoi.
        if (clear) {
            selectedPoi = null;
            workSettingInfo.isCurrentInDirectOrder = false;
            workSettingInfo.id = "";
            workSettingInfo.displayName = "";
            workSettingInfo.address = "";
            workSettingInfo.coordinate = null;
        } else {
            // The direct-order flag is set even when selectedPoi is null, in which case the
            // earlier address fields are kept.
            workSettingInfo.isCurrentInDirectOrder = true;
            if (selectedPoi != null) {
                workSettingInfo.id = selectedPoi.id;
                workSettingInfo.displayName = selectedPoi.displayName;
                workSettingInfo.address = selectedPoi.address;
                workSettingInfo.coordinate = selectedPoi.coordinate;
            }
        }
    }

    @Override
    public final void onSaveError(ApiException error) {
        if (PatchProxy.isSupport(new Object[]{error}, this, patchRedirect, false, "a25ad833340b42d9187a2ddf56a8899f", 4611686018427387904L, new Class[]{ApiException.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{error}, this, patchRedirect, false, "a25ad833340b42d9187a2ddf56a8899f", new Class[]{ApiException.class}, void.class);
        } else {
            int index;
            // Uses the same click-to-key mapping as onSettingChanged but leaves workSettingInfo
            // untouched, so local state stays at the last successful value.
            switch (clickedId) {
                case R.id.tv_direct_input:
                case R.id.iv_direct_input_clear:
                case R.id.btn_direct_setting_normal:
                case R.id.btn_direct_setting_highly:
                case R.id.btn_direct_setting_super:
                    index = 2;
                    break;

                case R.id.btn_assign_mode:
                case R.id.btn_grab_mode:
                    index = 1;
                    break;

                case R.id.switch_open_scope:
                    index = 3;
                    break;

                default:
                    index = -1;
                    break;
            }

            if (enabledFragments.get(index) != null) {
                // The matching enabled fragment shows its error state together with the error.
                enabledFragments.get(index).showErrorState(true, error);
            }
        }
    }

    @Override
    public final void onRefreshDone() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "bc7a4382c9920cd2c2a5774eda767691", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "bc7a4382c9920cd2c2a5774eda767691", new Class[0], void.class);
        } else {
            // Ends the save cycle by closing any open dialog.
            dismissDialogs();
        }
    }

    @Override
    public void setPresenter(BasePresenter presenter) {

    }

    // endregion

    /**
     * 隐藏被禁用的作业设置
     */
    private void hideDisabledFragments() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "2b31b4d1bc85cc060eba76c8b7c8ca08", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "2b31b4d1bc85cc060eba76c8b7c8ca08", new Class[0], void.class);
            return;
        }
        // Each fragment in the disabled map is hidden in one transaction. commitAllowingStateLoss
        // does not throw if the state has already been saved, but in that case the hide may not
        // survive a restore.
        if (!isEmpty(disabledFragments)) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            for (int i = 0; i < disabledFragments.size(); i++) {
                transaction.hide(disabledFragments.valueAt(i));
            }
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * 检查给定的 {@link SparseArray} 是否为空。
     *
     * @return 为空时返回 {@code true}，非空时返回 {@code false}。
     */
    private boolean isEmpty(SparseArray array) {
        if (PatchProxy.isSupport(new Object[]{array}, this, patchRedirect, false, "4e4973c4a398284685b988f054a519f3", 4611686018427387904L, new Class[]{SparseArray.class}, boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{array}, this, patchRedirect, false, "4e4973c4a398284685b988f054a519f3", new Class[]{SparseArray.class}, boolean.class);
        } else {
            // Both a null array and one of size 0 count as empty.
            return array == null || array.size() == 0;
        }
    }

    private void showLoading(boolean isFetch) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isFetch ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "8d7203af03ce5987bb6eee72808c5faa", 4611686018427387904L, new Class[]{Boolean.TYPE}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isFetch ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "8d7203af03ce5987bb6eee72808c5faa", new Class[]{Boolean.TYPE}, void.class);
        } else if (!isActivityGone()) {
            // Any open dialog is closed first so that only one progress dialog shows at a time.
            dismissDialogs();
            if (isFetch) {
                fetchDialog = DialogUtils.createProgressDialog(this, getString(R.string.workbench_fetch_setting_process_info));
                fetchDialog.show();
            } else {
                if (processDialog == null) {
                    processDialog = DialogUtils.createProgressDialog(this, getString(R.string.workbench_setting_process_info));
                }
                processDialog.show();
            }
        }
    }

    private void dismissDialogs() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "6c483c88022a9bba72c6be8478f96d41", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "6c483c88022a9bba72c6be8478f96d41", new Class[0], void.class);
        } else if (!isActivityGone()) {
            if (fetchDialog != null && fetchDialog.isShowing()) {
                fetchDialog.dismiss();
            }
            if (processDialog != null && processDialog.isShowing()) {
                processDialog.dismiss();
            }
        }
    }

    private boolean isActivityGone() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "3636f266bbee8c0bb469d6840ca94165", 4611686018427387904L, new Class[0], boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "3636f266bbee8c0bb469d6840ca94165", new Class[0], boolean.class);
        } else {
            // The page counts as gone only when isFinishing() returns true.
            return isFinishing();
        }
    }

}
