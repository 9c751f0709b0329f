/*
 * Shows the driver's workbench: daily stats, a work on/off switch, a dispatch-mode button, a
 * service score tile, a banner and a scene child fragment. Status arrives through
 * updateRiderStatus and through bus events registered in onCreate, and is copied onto views bound
 * in onViewCreated. A switch tap calls workOn or workOff; both send requestWorkStatus and, on
 * success, end in showWorkOn or showWorkOff. Those two methods keep the working flag, the button,
 * the scene animation, the time-tick receiver, OnRoadService and the ConfigEventBus timer in step.
 * The mode button first checks for a running order and may open WorkSettingActivity, whose result
 * returns through onActivityResult.
 */
package com.meituan.qcs.r.android.ui.workbench;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meituan.android.time.Clock;
import com.meituan.qcs.android.location.base.location.QcsLocation;
import com.meituan.qcs.logger.Statistics;
import com.meituan.qcs.rider.android.MApplication;
import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.android.config.ConfigManager;
import com.meituan.qcs.r.android.order.state.holder.OrderStateHolder;
import com.meituan.qcs.r.android.data.RiderRepository;
import com.meituan.qcs.r.android.data.RiderRepositoryCallable;
import com.meituan.qcs.r.android.driver.DriverStateManager;
import com.meituan.qcs.r.android.event.ConfigEventBus;
import com.meituan.qcs.r.android.event.ConfigEventBusTimerTask;
import com.meituan.qcs.r.android.loading.LoadingManager;
import com.meituan.qcs.r.android.log.ParamsBuilder;
import com.meituan.qcs.r.android.model.busevent.DispatchTypeChangedEvent;
import com.meituan.qcs.r.android.model.busevent.WorkOffEvent;
import com.meituan.qcs.r.android.model.config.GlobalConfig;
import com.meituan.qcs.r.android.model.direct.DirectOrderStatus;
import com.meituan.qcs.r.android.model.order.DispatchType;
import com.meituan.qcs.r.android.model.order.OrderCancelNotice;
import com.meituan.qcs.r.android.model.rider.AccountStatus;
import com.meituan.qcs.r.android.model.rider.RiderStatus;
import com.meituan.qcs.r.android.model.rider.ServiceScore;
import com.meituan.qcs.r.android.network.ActivityApiCallback;
import com.meituan.qcs.r.android.network.ApiClient;
import com.meituan.qcs.r.android.network.api.IOrderService;
import com.meituan.qcs.r.android.network.api.IRiderService;
import com.meituan.qcs.r.android.network.converter.ApiException;
import com.meituan.qcs.r.android.report.EventReporter;
import com.meituan.qcs.r.android.report.ReportParams;
import com.meituan.qcs.r.android.service.OnRoadService;
import com.meituan.qcs.r.android.sound.SoundManager;
import com.meituan.qcs.r.android.sound.SoundMessage;
import com.meituan.qcs.r.android.ui.base.BaseFragment;
import com.meituan.qcs.r.android.ui.webview.WebViewActivity;
import com.meituan.qcs.r.android.ui.workbench.banner.BannerContract;
import com.meituan.qcs.r.android.ui.workbench.banner.BannerFragment;
import com.meituan.qcs.r.android.ui.home.banner.BannerModel;
import com.meituan.qcs.r.android.ui.workbench.banner.BannerPresenter;
import com.meituan.qcs.r.android.utils.EventBusHolder;
import com.meituan.qcs.r.android.utils.LocationUtils;
import com.meituan.qcs.r.android.utils.MockLocationUtils;
import com.meituan.qcs.r.android.widget.AnimateScenesView;
import com.meituan.qcs.r.android.widget.SimpleDialogBuilder;
import com.meituan.qcs.r.android.widget.ToastUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.squareup.otto.Subscribe;
import com.trello.rxlifecycle.FragmentEvent;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WorkbenchFragment extends BaseFragment implements View.OnClickListener {
    // hot-patch redirect consulted by PatchProxy
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Set true when a work on/off request is sent and cleared by its callbacks; WorkOnCallback
     * clears it through setRequesting.
     */
    boolean requesting;
    private TextView receivedOrderNum;
    private TextView transactionAmount;
    private TextView onlineTime;
    private TextView dealSuccessRate;
    private TextView workTitle;
    private ProgressBar progressBar;
    private Button workSwitchButton;
    private Button modeButton;
    /**
     * Last status given to updateRiderStatus, null until the first one arrives. Every reader other
     * than showRiderStatus checks it for null first.
     */
    private RiderStatus riderStatus;
    /**
     * Repeating dot animation for the direct-order wait title. showWorkOn creates it and
     * stopWaitAnimation cancels it.
     */
    private ValueAnimator waitAnimator;
    /**
     * Child fragment looked up by id in onViewCreated. showWorkOn and showWorkOff change its
     * working flag, scene image and receiver directly.
     */
    private ScenarioFragment scenarioFragment;
    /**
     * Tracks which state the UI shows: true after showWorkOn and false after showWorkOff. onClick
     * reads it to choose between workOn and workOff.
     */
    private boolean working;

    /**
     * Views of the score tile; showServiceScore hides the container whenever there is no enabled
     * score.
     */
    private TextView serviceScoreName;
    private TextView serviceScore;
    private View serviceScoreContainer;

    /**
     * The constructor passes through the same PatchProxy check as the methods, so working is set
     * to false only when the call is not redirected.
     */
    public WorkbenchFragment() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "", new Class[0],
                    void.class);
        } else {
            working = false;
        }
    }

    public static WorkbenchFragment newInstance() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "",
                4611686018427387904L, new Class[0], WorkbenchFragment.class)) {
            return (WorkbenchFragment) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true,
                    "", new Class[0], WorkbenchFragment.class);
        }
        return new WorkbenchFragment();
    }

    /**
     * Builds the rider-service call that changes work status, sending the location's latitude and
     * longitude. The location must be non-null because it is dereferenced here.
     */
    public static Observable changeStatus2(
            final int status,
            final QcsLocation location,
            final String ignoreOrderId,
            final String reason) {
        if (PatchProxy.isSupport(new Object[]{new Integer(status), location, ignoreOrderId, reason}, null,
                patchRedirect, true, "", 4611686018427387904L,
                new Class[]{int.class, QcsLocation.class, String.class, String.class}, Observable.class)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{new Integer(status), location, ignoreOrderId,
                            reason}, null, patchRedirect, true, "",
                    new Class[]{int.class, QcsLocation.class, String.class, String.class}, Observable.class);
        }
        return ApiClient.getInstance().create(IRiderService.class).changeStatus(
                status,
                location.getLatitude(),
                location.getLongitude(),
                ignoreOrderId,
                reason);
    }

    /**
     * Composes the status change. The last known location is read, a RiderRepositoryCallable
     * supplies a value, and flatMap hands that value to changeStatus2 as reason. This method's
     * reason parameter fills changeStatus2's ignoreOrderId slot, so workOn(id) becomes
     * changeStatus2(0, location, id, value). The work runs on the io scheduler, results arrive on
     * the main thread, and bindUntilEvent(DESTROY) stops delivery once the fragment is destroyed.
     */
    private Observable<DirectOrderStatus> requestWorkStatus(final int workStatus, final String reason) {
        if (PatchProxy.isSupport(new Object[]{new Integer(workStatus), reason}, this, patchRedirect, false, "",
                4611686018427387904L, new Class[]{int.class, String.class}, Observable.class)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{new Integer(workStatus), reason}, this,
                    patchRedirect, false, "", new Class[]{int.class, String.class}, Observable.class);
        }
        // The location is read once, when the Observable is built, not later when the callable
        // runs on the io thread.
        final QcsLocation qcsLocation = LocationUtils.getLastLocation();
        RiderRepository repository = RiderRepository.getInstance();
        return (PatchProxy.isSupport(new Object[0], repository, RiderRepository.patchRedirect, false,
                "", 4611686018427387904L, new Class[0], Observable.class)
                ? (Observable) PatchProxy.accessDispatch(new Object[0], repository, RiderRepository.patchRedirect,
                false, "", new Class[0], Observable.class)
                : Observable.fromCallable(RiderRepositoryCallable.create(repository)))
                             .flatMap(value -> changeStatus2(workStatus, qcsLocation, reason, (String) value))
                             .subscribeOn(Schedulers.io())
                             .observeOn(AndroidSchedulers.mainThread())
                             .compose(bindUntilEvent(FragmentEvent.DESTROY));
    }

    private void showTransactionAmount(double amount) {
        if (PatchProxy.isSupport(new Object[]{new Double(amount)}, this, patchRedirect, false, "",
                4611686018427387904L, new Class[]{double.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Double(amount)}, this, patchRedirect, false, "",
                    new Class[]{double.class}, void.class);
            return;
        }
        this.transactionAmount.setText(String.format(Locale.getDefault(), "", amount));
    }

    private void showReceivedOrderNum(int num) {
        if (PatchProxy.isSupport(new Object[]{new Integer(num)}, this, patchRedirect, false, "",
                4611686018427387904L, new Class[]{int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(num)}, this, patchRedirect, false, "",
                    new Class[]{int.class}, void.class);
            return;
        }
        this.receivedOrderNum.setText(String.format(Locale.getDefault(), "", num));
    }

    /**
     * Logs a view event with the driver id, the city id, startTimeMillis and an end time read from
     * Clock at the moment of the call. For example, a start of 1000 ms and a clock of 61000 ms
     * give start_time 1000 and end_time 61000.
     */
    private void reportWorkDuration(long startTimeMillis) {
        if (PatchProxy.isSupport(new Object[]{new Long(startTimeMillis)}, this, patchRedirect, false, "",
                4611686018427387904L, new Class[]{long.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Long(startTimeMillis)}, this, patchRedirect, false, "",
                    new Class[]{long.class}, void.class);
            return;
        }
        long endTimeMillis = Clock.currentTimeMillis();
        if (PatchProxy.isSupport(new Object[]{new Long(startTimeMillis), new Long(endTimeMillis)}, null,
                ReportParams.patchRedirect, true, "",
                4611686018427387904L, new Class[]{long.class, long.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Long(startTimeMillis), new Long(endTimeMillis)}, null,
                    ReportParams.patchRedirect, true, "",
                    new Class[]{long.class, long.class}, void.class);
        } else {
            Map<String, Object> params = new HashMap<>();
            params.put("driver_id", ReportParams.getDriverId());
            params.put("position_city_id", ReportParams.getCityId());
            params.put("start_time", startTimeMillis);
            params.put("end_time", endTimeMillis);
            EventReporter.logViewEvent("", null, params);
        }
    }

    private void showServiceScore(ServiceScore serviceScore2) {
        if (PatchProxy.isSupport(new Object[]{serviceScore2}, this, patchRedirect, false, "",
                4611686018427387904L, new Class[]{ServiceScore.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{serviceScore2}, this, patchRedirect, false, "",
                    new Class[]{ServiceScore.class}, void.class);
            return;
        }
        // A null or disabled score hides the whole tile. onViewCreated passes null, so the tile
        // starts hidden until a status with an enabled score arrives.
        if (serviceScore2 == null || !serviceScore2.isEnable) {
            this.serviceScoreContainer.setVisibility(View.GONE);
            return;
        }
        this.serviceScoreContainer.setVisibility(View.VISIBLE);
        this.serviceScore.setText(serviceScore2.score);
        // An empty display name keeps the label text the view already has.
        if (!TextUtils.isEmpty(serviceScore2.displayName)) {
            this.serviceScoreName.setText(serviceScore2.displayName);
        }
    }

    private void showOnlineTime(String time) {
        if (PatchProxy.isSupport(new Object[]{time}, this, patchRedirect, false, "",
                4611686018427387904L, new Class[]{String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{time}, this, patchRedirect, false, "",
                    new Class[]{String.class}, void.class);
            return;
        }
        // The color covers the formatted text except its first two and last two characters, so a
        // 10-character result is colored from index 2 up to index 7. The formatted text needs at
        // least four characters for these bounds.
        final Spannable value = new SpannableString(formatString(R.string.workbench_online_minutes, new Object[]{time}));
        int color = getActivity().getResources().getColor(R.color.colorPrimary);
        value.setSpan(new ForegroundColorSpan(color), 2, value.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        onlineTime.setText(value);
    }

    private void showDealSuccessRate(String rate) {
        if (PatchProxy.isSupport(new Object[]{rate}, this, patchRedirect, false, "",
                4611686018427387904L, new Class[]{String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{rate}, this, patchRedirect, false, "",
                    new Class[]{String.class}, void.class);
            return;
        }
        int color = getActivity().getResources().getColor(R.color.colorPrimary);
        final Spannable span = new SpannableString(formatString(R.string.workbench_deal_success_rate, new Object[]{rate}));
        // Here the color starts at index 3 and stops before the last character, so a 9-character
        // result is colored from index 3 up to index 7.
        span.setSpan(new ForegroundColorSpan(color), 3, span.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        dealSuccessRate.setText(span);
    }

    private void showDispatchMode(@NonNull String dispatchType) {
        if (PatchProxy.isSupport(new Object[]{dispatchType}, this, patchRedirect, false, "",
                4611686018427387904L, new Class[]{String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{dispatchType}, this, patchRedirect, false, "",
                    new Class[]{String.class}, void.class);
            return;
        }
        // Called from onViewCreated with the stored type and later from status updates, activity
        // results and bus events. An empty type or an unbound button leaves the label unchanged.
        if (TextUtils.isEmpty(dispatchType) || modeButton == null) {
            return;
        }
        // Any type that DispatchType.isAssignOrder rejects gets the grab-mode label.
        if (DispatchType.isAssignOrder(dispatchType)) {
            modeButton.setText(R.string.workbench_assign_order_mode);
        } else {
            modeButton.setText(R.string.workbench_grab_order_mode);
        }
    }

    @Subscribe
    public void showDispatchBtn(GlobalConfig globalConfig) {
        if (PatchProxy.isSupport(new Object[]{globalConfig}, this, patchRedirect, false, "",
                4611686018427387904L, new Class[]{GlobalConfig.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{globalConfig}, this, patchRedirect, false, "",
                    new Class[]{GlobalConfig.class}, void.class);
            return;
        }
        if (isAdded() && globalConfig != null) {
            boolean orderModeSwitch = globalConfig.openOrderModeSwitch;
            boolean orderDirectSwitch = globalConfig.openOrderDirectSwitch;
            if (orderModeSwitch || orderDirectSwitch) {
                modeButton.setVisibility(View.VISIBLE);
            } else {
                modeButton.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Stores the status even while detached, so showWorkOn can read its direct-order flag later.
     * The views refresh only while the fragment is added.
     */
    public final void updateRiderStatus(RiderStatus riderStatus) {
        if (PatchProxy.isSupport(new Object[]{riderStatus}, this, patchRedirect, false, "",
                4611686018427387904L, new Class[]{RiderStatus.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{riderStatus}, this, patchRedirect, false, "",
                    new Class[]{RiderStatus.class}, void.class);
            return;
        }
        this.riderStatus = riderStatus;
        if (isAdded()) {
            showRiderStatus();
        }
    }

    /**
     * 取消通知弹框的正文：通知内容，没有时用播报文本
     */
    public final String formatMessage(OrderCancelNotice notice) {
        // A null notice, or a notice whose content and broadcasting are both empty or null, gives
        // an empty string. Empty content lets the broadcasting text through.
        if (notice == null) {
            return "";
        }
        if (!TextUtils.isEmpty(notice.content)) {
            return notice.content;
        }
        return notice.broadcasting == null ? "" : notice.broadcasting;
    }

    /**
     * Called by RunningOrderCheckSubscriber and onResume. Both buttons are skipped while the
     * fragment is detached.
     */
    public final void setButtonsEnabled(boolean enabled) {
        if (PatchProxy.isSupport(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, patchRedirect, false,
                "", 4611686018427387904L, new Class[]{boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, patchRedirect,
                    false, "", new Class[]{boolean.class}, void.class);
            return;
        }
        if (isAdded()) {
            workSwitchButton.setEnabled(enabled);
            modeButton.setEnabled(enabled);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, patchRedirect, false, "",
                4611686018427387904L, new Class[]{Bundle.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, patchRedirect, false, "",
                    new Class[]{Bundle.class}, void.class);
            return;
        }
        super.onCreate(savedInstanceState);
        // Registers the @Subscribe handlers on the shared bus. onDestroy unregisters them, so
        // these two calls must stay paired.
        EventBusHolder.getInstance().register(this);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "", new Class[0],
                    void.class);
            return;
        }
        EventBusHolder.getInstance().unregister(this);
        // Cancels a running wait animation so its update listener stops writing to workTitle after
        // destroy.
        stopWaitAnimation();
        super.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, patchRedirect,
                false, "", 4611686018427387904L,
                new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this,
                    patchRedirect, false, "",
                    new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        // Inflated with no parent, so no container layout parameters are applied to the root.
        return inflater.inflate(R.layout.fragment_workbench_work_switch, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, patchRedirect, false, "",
                4611686018427387904L, new Class[]{View.class, Bundle.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, patchRedirect, false, "",
                    new Class[]{View.class, Bundle.class}, void.class);
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        this.serviceScoreName = (TextView) view.findViewById(R.id.tv_service_score_display_name);
        this.serviceScoreContainer = view.findViewById(R.id.service_score_container);
        this.serviceScoreContainer.setOnClickListener(this);
        // One typeface loaded from assets is shared by the score view and all four stat views.
        Typeface numberTypeFace = Typeface.createFromAsset(getActivity().getAssets(), "number.ttf");
        this.serviceScore = (TextView) view.findViewById(R.id.tv_service_score);
        this.serviceScore.setTypeface(numberTypeFace);
        this.receivedOrderNum = (TextView) view.findViewById(R.id.tv_received_order_num);
        this.receivedOrderNum.setTypeface(numberTypeFace);
        this.transactionAmount = (TextView) view.findViewById(R.id.tv_transaction_amount);
        this.transactionAmount.setTypeface(numberTypeFace);
        this.onlineTime = (TextView) view.findViewById(R.id.tv_online_time);
        this.onlineTime.setTypeface(numberTypeFace);
        this.dealSuccessRate = (TextView) view.findViewById(R.id.tv_deal_success_rate);
        this.dealSuccessRate.setTypeface(numberTypeFace);
        this.workSwitchButton = (Button) view.findViewById(R.id.btn_work_switch);
        // The switch, the mode button and the score container all use this fragment as their click
        // listener, and onClick tells them apart by id.
        this.workSwitchButton.setOnClickListener(this);
        this.workTitle = (TextView) view.findViewById(R.id.tv_work_title);
        this.progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        this.modeButton = (Button) view.findViewById(R.id.btn_mode);
        this.modeButton.setOnClickListener(this);

        // The banner child gets its presenter assigned by hand before it is committed. replace()
        // swaps out any banner already in the panel.
        BannerFragment bannerFragment = BannerFragment.newInstance();
        bannerFragment.presenter = (BannerContract.Presenter) new BannerPresenter(new BannerModel());
        getChildFragmentManager().beginTransaction().replace(R.id.panel_banner, bannerFragment)
                                 .commit();

        // Looked up after the views are bound. showWorkOn and showWorkOff dereference it without a
        // null check.
        this.scenarioFragment = (ScenarioFragment) getChildFragmentManager().findFragmentById(R.id.fragment_scenario);

        // Placeholder values until the first updateRiderStatus. The dispatch label and the mode
        // button visibility come from stored state instead.
        showOnlineTime("");
        showReceivedOrderNum(0);
        showTransactionAmount(0.0);
        showDealSuccessRate("0%");
        showServiceScore(null);
        showDispatchMode(DriverStateManager.getInstance().getDispatchType());
        showDispatchBtn(ConfigManager.getInstance().getGlobalConfig());
        // The progress bar stays visible with an empty title until showWorkOn or showWorkOff hides
        // it.
        showLoading();
    }

    private void showLoading() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "",
                    new Class[0], void.class);
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
        workTitle.setText("");
    }

    private void stopWaitAnimation() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "", new Class[0],
                    void.class);
            return;
        }
        // Only a running animator is cancelled and dropped. showWorkOn calls this before creating
        // a new one, so a new animation never starts beside a running one.
        if (waitAnimator != null && waitAnimator.isRunning()) {
            waitAnimator.cancel();
            waitAnimator = null;
        }
    }

    private void showRiderStatus() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "",
                    new Class[0], void.class);
            return;
        }
        // Assumes riderStatus is set; updateRiderStatus assigns it just before calling this.
        RiderStatus riderStatus = this.riderStatus;
        showOnlineTime(riderStatus.onlineTime);
        showReceivedOrderNum(riderStatus.orderCount);
        showTransactionAmount(riderStatus.balance);
        showDealSuccessRate(riderStatus.clinchRate);
        showServiceScore(riderStatus.serviceScore);

        // Status 0 selects the work-on UI, matching the 0 that workOn sends through
        // requestWorkStatus, while workOff sends 1. Any non-zero value shows the off state.
        if (riderStatus.workStatus == 0) {
            showWorkOn();
        } else {
            showWorkOff();
        }
        // The dispatch label is set last, after showWorkOn or showWorkOff, from the status's own
        // type.
        showDispatchMode(riderStatus.dispatchType);
    }

    private void showMockLocationDialog() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "", new Class[0],
                    void.class);
            return;
        }
        // Single-button dialog; its button calls openDevelopmentSettings.
        AlertDialog.Builder dialogBuilder = new SimpleDialogBuilder(getActivity());
        dialogBuilder.setMessage(R.string.workbench_detect_mock_location)
                     .setPositiveButton(R.string.workbench_close_mock_location, (dialog, which) ->
                             openDevelopmentSettings(this, dialog, which));
        dialogBuilder.show();
    }

    /**
     * Starts a work-on request unless the mock-location check trips. When the check is not
     * redirected, it is true only on API 22 and below and only when the secure setting is not "0".
     */
    private void workOn(String ignoreOrderId) {
        if (PatchProxy.isSupport(new Object[]{ignoreOrderId}, this, patchRedirect, false, "",
                4611686018427387904L, new Class[]{String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{ignoreOrderId}, this, patchRedirect, false, "",
                    new Class[]{String.class}, void.class);
            return;
        }
        // up to API 22 the mock location setting is read from secure settings
        if (PatchProxy.isSupport(new Object[0], null, MockLocationUtils.patchRedirect, true,
                "", 4611686018427387904L, new Class[0], boolean.class)
                ? ((Boolean) PatchProxy.accessDispatch(new Object[0], null, MockLocationUtils.patchRedirect, true,
                "", new Class[0], boolean.class)).booleanValue()
                : Build.VERSION.SDK_INT <= 22
                && !Settings.Secure.getString(MApplication.getInstance().getContentResolver(), "mock_location")
                .equals("0")) {
            // When the check trips, no request is sent and the switch keeps its current state.
            showMockLocationDialog();
        } else {
            // Marks the request as in flight and disables the switch, so a second tap cannot send
            // a duplicate. WorkOnCallback undoes both on either outcome.
            requesting = true;
            workSwitchButton.setEnabled(false);

            Observable<DirectOrderStatus> work2 = requestWorkStatus(0, ignoreOrderId);
            // Subscribing is what sends the request; the callback holds both this fragment and its
            // activity.
            work2.subscribe(new WorkOnCallback(this, getActivity()));
        }
    }

    /**
     * Sends the work-off request with status 1 and no ignoreOrderId, using an inline callback.
     */
    final void workOff() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "", new Class[0],
                    void.class);
            return;
        }
        // The button stays disabled until a callback answers. Success re-enables it through
        // showWorkOff, and failure re-enables it directly.
        workSwitchButton.setEnabled(false);
        requesting = true;
        Observable<DirectOrderStatus> work2 = requestWorkStatus(1, null);
        // Anonymous callback with its own patchRedirect. It reads and writes this fragment's
        // fields through the enclosing instance.
        ActivityApiCallback<Object> callback = new ActivityApiCallback<Object>(getActivity()) {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public final void onSuccess(Object object) {
                if (PatchProxy.isSupport(new Object[]{object}, this, patchRedirect, false, "",
                        4611686018427387904L, new Class[]{Object.class}, void.class)) {
                    PatchProxy.accessDispatch(new Object[]{object}, this, patchRedirect, false, "",
                            new Class[]{Object.class}, void.class);
                    return;
                }
                // The voice message uses the same keyFrom 303 and segment type 2 as speakWorkOn.
                requesting = false;
                SoundMessage.SoundMessageBuilder soundBuilder = new SoundMessage.SoundMessageBuilder();
                soundBuilder.keyFrom = 303;
                soundBuilder.append(2, getString(R.string.workbench_speak_work_off));

                SoundManager.getInstance().play(soundBuilder.build());

                // DriverStateManager hears of the shift end before the UI switches, in the same
                // order that WorkOnCallback follows for work-on.
                DriverStateManager.getInstance().onWorkOff();

                showWorkOff();

                logSwitchFailure(WorkbenchFragment.this, "work off", null);
                ReportParams.reportWorkOffResult(0);
            }

            @Override
            public final void onFailure(ApiException e) {
                if (PatchProxy.isSupport(new Object[]{e}, this, patchRedirect, false, "",
                        4611686018427387904L, new Class[]{ApiException.class}, void.class)) {
                    PatchProxy.accessDispatch(new Object[]{e}, this, patchRedirect, false,
                            "", new Class[]{ApiException.class}, void.class);
                    return;
                }
                requesting = false;
                // On failure the order state is refreshed and the switch re-enabled. showWorkOff
                // is not called, so working stays true and the next tap tries workOff again.
                OrderStateHolder.getInstance().refresh();
                workSwitchButton.setEnabled(true);
                ToastUtil.show(getActivity(), R.string.net_request_failed);

                logSwitchFailure(WorkbenchFragment.this, "failed to work off", e);
                ReportParams.reportWorkOffResult(e.code);
            }
        };
        work2.subscribe(callback);
    }

    /**
     * Writes a warning under SwitchWorkStatus with the action text and an optional exception. Both
     * success and failure paths call it.
     */
    public static void logSwitchFailure(WorkbenchFragment fragment, String action, ApiException apiException) {
        if (PatchProxy.isSupport(new Object[]{action, apiException}, fragment, patchRedirect, false, "",
                4611686018427387904L, new Class[]{String.class, ApiException.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{action, apiException}, fragment, patchRedirect, false, "",
                    new Class[]{String.class, ApiException.class}, void.class);
            return;
        }
        Statistics.logWarning(
                "SwitchWorkStatus",
                new ParamsBuilder().put("status", action).build(),
                apiException
        );
    }

    /**
     * These static bridges let WorkOnCallback reach this fragment's private methods and fields.
     */
    public static void showWorkOnFor(WorkbenchFragment fragment) {
        fragment.showWorkOn();
    }

    public static void showWorkOffFor(WorkbenchFragment fragment) {
        fragment.showWorkOff();
    }

    public static void showMockLocationDialogFor(WorkbenchFragment fragment) {
        fragment.showMockLocationDialog();
    }

    public static void workOnFromFragment(WorkbenchFragment fragment, String ignoreOrderId) {
        fragment.workOn(ignoreOrderId);
    }

    public static boolean setRequesting(WorkbenchFragment fragment, boolean requesting) {
        fragment.requesting = false;
        return false;
    }

    public static Button getWorkSwitchButton(WorkbenchFragment fragment) {
        return fragment.workSwitchButton;
    }

    /**
     * Builds one spoken message from the base work-on text. When directStatus is non-null and
     * marks a current direct order, it adds the address-cleared notice if the address was cleared,
     * or otherwise the notice formatted with the destination.
     */
    public static void speakWorkOn(WorkbenchFragment fragment, DirectOrderStatus directStatus) {
        if (PatchProxy.isSupport(new Object[]{directStatus}, fragment, patchRedirect, false, "",
                4611686018427387904L, new Class[]{DirectOrderStatus.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{directStatus}, fragment, patchRedirect, false, "",
                    new Class[]{DirectOrderStatus.class}, void.class);
            return;
        }
        String content = fragment.getString(R.string.workbench_speak_work_on);
        if (directStatus != null && directStatus.isCurrentInDirectOrder) {
            if (directStatus.isDirectOrderAddressCleared) {
                content += fragment.getString(R.string.workbench_speak_clear_direct_order);
            } else {
                content += fragment.getString(R.string.workbench_speak_exist_direct_order,
                        directStatus.directOrderDestination);
            }
        }
        // Played through SoundManager with the same keyFrom and segment type as the work-off
        // announcement.
        SoundMessage.SoundMessageBuilder soundBuilder = new SoundMessage.SoundMessageBuilder();
        soundBuilder.keyFrom = 303;
        soundBuilder.append(2, content);
        SoundManager.getInstance().play(soundBuilder.build());
    }

    /**
     * Maps the animator's 0..3 value to dots: 0 gives one dot, 1 gives two, and 2 or 3 give three.
     * Each 3000 ms cycle grows the dots and then starts again from one.
     */
    public static void onWaitAnimationUpdate(WorkbenchFragment fragment, ValueAnimator animation) {
        if (PatchProxy.isSupport(new Object[]{animation}, fragment, patchRedirect, false, "",
                4611686018427387904L, new Class[]{ValueAnimator.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{animation}, fragment, patchRedirect, false, "",
                    new Class[]{ValueAnimator.class}, void.class);
            return;
        }
        final int dotCount = (int) animation.getAnimatedValue();
        final String title = fragment.getString(R.string.workbench_wait_direct_order);
        String finalTitle = "";
        if (dotCount <= 0) {
            finalTitle += title + ".";
        } else if (dotCount < 2) {
            finalTitle += title + "..";
        } else if (dotCount <= 3) {
            finalTitle += title + "...";
        }
        fragment.workTitle.setText(finalTitle);
    }

    /**
     * Opens the system development settings only while the fragment is added. Any exception from
     * startActivity is printed and not rethrown.
     */
    public static void openDevelopmentSettings(WorkbenchFragment fragment, DialogInterface dialog, int which) {
        if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, fragment, patchRedirect, false,
                "", 4611686018427387904L, new Class[]{DialogInterface.class, int.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, fragment, patchRedirect, false,
                    "", new Class[]{DialogInterface.class, int.class}, void.class);
            return;
        }
        try {
            if (fragment.isAdded()) {
                fragment.startActivity(new Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Confirm action for a work-off dialog. It notifies LoadingManager, sends work-off only while
     * the fragment is added, and then reports the duration from startTimeMillis in either case.
     */
    public static void onWorkOffDialogConfirm(WorkbenchFragment fragment, long startTimeMillis,
                                              DialogInterface dialog, int which) {
        if (PatchProxy.isSupport(new Object[]{new Long(startTimeMillis), dialog, new Integer(which)}, fragment,
                patchRedirect, false, "", 4611686018427387904L,
                new Class[]{long.class, DialogInterface.class, int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Long(startTimeMillis), dialog, new Integer(which)}, fragment,
                    patchRedirect, false, "", new Class[]{long.class, DialogInterface.class, int.class},
                    void.class);
            return;
        }
        LoadingManager.getInstance().onWorkOffConfirmed();
        if (fragment.isAdded()) {
            fragment.workOff();
        }
        fragment.reportWorkDuration(startTimeMillis);
    }

    /**
     * Confirm action for an order-cancel dialog. It notifies LoadingManager, reports a click with
     * the notice's order id and status, and then reports the duration. The notice must be non-null
     * because its fields are read directly.
     */
    public static void onOrderCancelDialogConfirm(WorkbenchFragment fragment, OrderCancelNotice notice,
                                                  long startTimeMillis, DialogInterface dialog, int which) {
        if (PatchProxy.isSupport(new Object[]{notice, new Long(startTimeMillis), dialog, new Integer(which)},
                fragment, patchRedirect, false, "", 4611686018427387904L,
                new Class[]{OrderCancelNotice.class, long.class, DialogInterface.class, int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{notice, new Long(startTimeMillis), dialog, new Integer(which)},
                    fragment, patchRedirect, false, "",
                    new Class[]{OrderCancelNotice.class, long.class, DialogInterface.class, int.class}, void.class);
            return;
        }
        LoadingManager.getInstance().onOrderCancelConfirmed();
        String orderId = notice.orderId;
        int orderStatus = notice.orderStatus;
        if (PatchProxy.isSupport(new Object[]{orderId, new Integer(orderStatus)}, null,
                ReportParams.patchRedirect, true, "",
                4611686018427387904L, new Class[]{String.class, int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{orderId, new Integer(orderStatus)}, null,
                    ReportParams.patchRedirect, true, "",
                    new Class[]{String.class, int.class}, void.class);
        } else {
            Map<String, Object> params = new HashMap<>();
            params.put("driver_id", ReportParams.getDriverId());
            params.put("position_city_id", ReportParams.getCityId());
            params.put("status", orderStatus);
            EventReporter.logClickEvent("", orderId, params);
        }
        fragment.reportWorkDuration(startTimeMillis);
    }

    /**
     * Puts every piece into the off state: the working flag, the wait animation, the switch, the
     * title and the progress bar. It then updates the scene, OnRoadService and the ConfigEventBus,
     * in that order.
     */
    private void showWorkOff() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "", new Class[0],
                    void.class);
            return;
        }
        working = false;

        stopWaitAnimation();

        // Re-enabling here is how a successful workOff request gets its button back.
        workSwitchButton.setEnabled(true);
        workSwitchButton.setBackgroundResource(R.drawable.bg_work_off_btn);
        workSwitchButton.setText(R.string.workbench_work_on_btn);
        workSwitchButton.setTextColor(getResources().getColor(R.color.white));
        workTitle.setText(R.string.workbench_work_off_title);
        progressBar.setVisibility(View.GONE);

        ScenarioFragment scenario = this.scenarioFragment;
        if (PatchProxy.isSupport(new Object[0], scenario, ScenarioFragment.patchRedirect, false, "",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], scenario, ScenarioFragment.patchRedirect, false,
                    "", new Class[0], void.class);
        } else {
            // The scene's own working flag decides between animation and a static image, so a
            // second call in a row sets the image instead of animating again.
            if (scenario.working) {
                AnimateScenesView scenesView = scenario.scenesView;
                if (PatchProxy.isSupport(new Object[0], scenesView, AnimateScenesView.patchRedirect, false,
                        "", 4611686018427387904L, new Class[0], void.class)) {
                    PatchProxy.accessDispatch(new Object[0], scenesView, AnimateScenesView.patchRedirect, false,
                            "", new Class[0], void.class);
                } else {
                    scenesView.startAnimation(AnimateScenesView.AnimationMode.WORK_OFF);
                }
            } else {
                AnimateScenesView scenesView = scenario.scenesView;
                if (PatchProxy.isSupport(new Object[0], scenesView, AnimateScenesView.patchRedirect, false,
                        "", 4611686018427387904L, new Class[0], void.class)) {
                    PatchProxy.accessDispatch(new Object[0], scenesView, AnimateScenesView.patchRedirect, false,
                            "", new Class[0], void.class);
                } else {
                    scenesView.sceneImage.setImageResource(R.drawable.img_work_off);
                }
            }
            // The scene flag is dropped and its time-tick receiver unregistered only after the
            // image or animation is chosen, because the choice reads that flag.
            scenario.working = false;
            scenario.unregisterTimeTickReceiver();
        }
        // OnRoadService is told the shift ended, and the config timer is stopped for every account
        // status.
        OnRoadService.updateWorkState(getActivity(), false);
        ConfigEventBus.getInstance().stop();
    }

    /**
     * Mirrors showWorkOff for the shared views, then starts the work-only extras: the time-tick
     * receiver, the wait title, OnRoadService and, for a NORMAL account, the ConfigEventBus timer.
     */
    private void showWorkOn() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "", new Class[0],
                    void.class);
            return;
        }
        working = true;

        workSwitchButton.setEnabled(true);
        workSwitchButton.setBackgroundResource(R.drawable.bg_work_on_btn);
        workSwitchButton.setText(R.string.workbench_work_off_btn);
        workSwitchButton.setTextColor(getResources().getColor(R.color.textColorGreen));

        ScenarioFragment scenario = this.scenarioFragment;
        if (PatchProxy.isSupport(new Object[0], scenario, ScenarioFragment.patchRedirect, false, "",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], scenario, ScenarioFragment.patchRedirect, false,
                    "", new Class[0], void.class);
        } else {
            // An already-working scene just shows its work-on image; the WORK_ON animation plays
            // only on the change from not working.
            if (scenario.working) {
                AnimateScenesView scenesView = scenario.scenesView;
                if (PatchProxy.isSupport(new Object[0], scenesView, AnimateScenesView.patchRedirect, false,
                        "", 4611686018427387904L, new Class[0], void.class)) {
                    PatchProxy.accessDispatch(new Object[0], scenesView, AnimateScenesView.patchRedirect, false,
                            "", new Class[0], void.class);
                } else {
                    scenesView.sceneImage.setImageResource(scenesView.getWorkOnImageResId());
                }
            } else {
                AnimateScenesView scenesView = scenario.scenesView;
                if (PatchProxy.isSupport(new Object[0], scenesView, AnimateScenesView.patchRedirect, false,
                        "", 4611686018427387904L, new Class[0], void.class)) {
                    PatchProxy.accessDispatch(new Object[0], scenesView, AnimateScenesView.patchRedirect, false,
                            "", new Class[0], void.class);
                } else {
                    scenesView.startAnimation(AnimateScenesView.AnimationMode.WORK_ON);
                }
            }
            scenario.working = true;
            if (PatchProxy.isSupport(new Object[0], scenario, ScenarioFragment.patchRedirect, false,
                    "", 4611686018427387904L, new Class[0], void.class)) {
                PatchProxy.accessDispatch(new Object[0], scenario, ScenarioFragment.patchRedirect, false,
                        "", new Class[0], void.class);
            } else {
                // The receiver is created once and reused. It is registered for TIME_TICK on the
                // scene's activity and flagged as registered.
                if (scenario.timeTickReceiver == null) {
                    scenario.timeTickReceiver = scenario.new TimeTickReceiver();
                }
                ScenarioFragment.TimeTickReceiver receiver = scenario.timeTickReceiver;
                Context activity = scenario.getActivity();
                IntentFilter filter = new IntentFilter("android.intent.action.TIME_TICK");
                if (PatchProxy.isSupport(new Object[]{activity, filter}, receiver,
                        ScenarioFragment.TimeTickReceiver.patchRedirect, false, "", 4611686018427387904L,
                        new Class[]{Context.class, IntentFilter.class}, void.class)) {
                    PatchProxy.accessDispatch(new Object[]{activity, filter}, receiver,
                            ScenarioFragment.TimeTickReceiver.patchRedirect, false, "",
                            new Class[]{Context.class, IntentFilter.class}, void.class);
                } else {
                    receiver.registered = true;
                    activity.registerReceiver(receiver, filter);
                }
            }
        }

        // With a current direct order, the title cycles its dots through onWaitAnimationUpdate;
        // otherwise it shows the plain waiting text. Either way, any earlier wait animation is
        // stopped first.
        if (riderStatus != null && riderStatus.isCurrentInDirectOrder) {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "",
                    4611686018427387904L, new Class[0], void.class)) {
                PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "",
                        new Class[0], void.class);
            } else {
                stopWaitAnimation();

                workTitle.setText(R.string.workbench_wait_direct_order);
                // Runs from 0 to 3 over 3000 ms and repeats without end; only stopWaitAnimation,
                // through showWorkOff, a later showWorkOn or onDestroy, ends it.
                waitAnimator = ValueAnimator.ofInt(0, 3);
                waitAnimator.setDuration(3000);
                waitAnimator.addUpdateListener(animation -> onWaitAnimationUpdate(this, animation));
                waitAnimator.setRepeatCount(ValueAnimator.INFINITE);
                waitAnimator.start();
            }
        } else {
            stopWaitAnimation();
            workTitle.setText(R.string.workbench_wait_order);
        }

        // The progress bar from showLoading is hidden whichever title was chosen.
        progressBar.setVisibility(View.GONE);
        OnRoadService.updateWorkState(getActivity(), true);
        // The config timer starts only for a NORMAL account and only if it has not been started.
        // Any old timer and task are cancelled before new ones are made.
        if (DriverStateManager.getInstance().accountStatus == AccountStatus.NORMAL) {
            ConfigEventBus configEventBus = ConfigEventBus.getInstance();
            if (PatchProxy.isSupport(new Object[0], configEventBus, ConfigEventBus.patchRedirect, false,
                    "", 4611686018427387904L, new Class[0], void.class)) {
                PatchProxy.accessDispatch(new Object[0], configEventBus, ConfigEventBus.patchRedirect, false,
                        "", new Class[0], void.class);
            } else if (!configEventBus.started) {
                if (configEventBus.timer != null) {
                    configEventBus.timer.cancel();
                }
                configEventBus.timer = new Timer();
                if (configEventBus.timerTask != null) {
                    configEventBus.timerTask.cancel();
                }
                configEventBus.timerTask = new ConfigEventBusTimerTask(configEventBus);
                // The first run comes after 2000 ms, then one every 600000 ms, which is every ten
                // minutes.
                configEventBus.timer.schedule(configEventBus.timerTask, 2000L, 600000L);
                configEventBus.started = true;
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, "",
                4611686018427387904L, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "",
                    new Class[]{View.class}, void.class);
            return;
        }
        // One listener serves the switch, the mode button and the score tile, told apart by view
        // id.
        switch (view.getId()) {
            case R.id.btn_work_switch:
                // The working flag, not riderStatus, picks the action, so a tap always follows the
                // state the UI shows.
                if (working) {
                    workOff();
                } else {
                    workOn(null);
                }
                break;
            case R.id.btn_mode:
                if (PatchProxy.isSupport(new Object[0], null, ReportParams.patchRedirect, true,
                        "", 4611686018427387904L, new Class[0], void.class)) {
                    PatchProxy.accessDispatch(new Object[0], null, ReportParams.patchRedirect, true,
                            "", new Class[0], void.class);
                } else {
                    // The mode tap is logged with driver and city ids before the running-order
                    // check starts.
                    Map<String, Object> params = new HashMap<>();
                    params.put("driver_id", ReportParams.getDriverId());
                    params.put("position_city_id", ReportParams.getCityId());
                    EventReporter.logClickEvent("", null, params);
                }
                // 模式切换之前要判断是否有进行中的订单
                forwardToWorkSettingPage();
                break;
            case R.id.service_score_container:
                // The detail page opens only when the status has a score with a non-empty URL. The
                // click is logged either way.
                if (riderStatus != null && riderStatus.serviceScore != null) {
                    ServiceScore serviceScoreModel = riderStatus.serviceScore;
                    if (!TextUtils.isEmpty(serviceScoreModel.scoreDetailUrl)) {
                        WebViewActivity.start(getActivity(), serviceScoreModel.scoreDetailUrl);
                    }
                }
                if (PatchProxy.isSupport(new Object[0], null, ReportParams.patchRedirect, true,
                        "", 4611686018427387904L, new Class[0], void.class)) {
                    PatchProxy.accessDispatch(new Object[0], null, ReportParams.patchRedirect, true,
                            "", new Class[0], void.class);
                    break;
                }
                EventReporter.logClick("");
                break;
            default:
                break;
        }
    }

    /**
     * Disables only the mode button. RunningOrderCheckSubscriber re-enables both buttons when the
     * lookup returns, and it opens WorkSettingActivity with request 1001 when no order comes back.
     */
    private void forwardToWorkSettingPage() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "",
                    new Class[0], void.class);
            return;
        }
        modeButton.setEnabled(false);
        // Fetched on the io scheduler and delivered on the main thread; bindUntilEvent(DESTROY)
        // drops the result if the fragment is destroyed first.
        Observable orderInfo2 = ApiClient.getInstance().create(IOrderService.class)
                                                      .getRunningOrderAsync()
                                                      .subscribeOn(Schedulers.io())
                                                      .observeOn(AndroidSchedulers.mainThread())
                                                      .compose(bindUntilEvent(FragmentEvent.DESTROY));
        orderInfo2.subscribe(new RunningOrderCheckSubscriber(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this,
                patchRedirect, false, "", 4611686018427387904L,
                new Class[]{int.class, int.class, Intent.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this,
                    patchRedirect, false, "", new Class[]{int.class, int.class, Intent.class}, void.class);
            return;
        }
        // 1001 is the request code that RunningOrderCheckSubscriber uses for WorkSettingActivity.
        // On RESULT_OK the new type is read back from DriverStateManager into the stored status,
        // and the order state is refreshed whatever the result.
        switch (requestCode) {
            case 1001:
                if (resultCode == Activity.RESULT_OK && riderStatus != null) {
                    riderStatus.dispatchType = DriverStateManager.getInstance().getDispatchType();
                    showDispatchMode(riderStatus.dispatchType);
                }
                OrderStateHolder.getInstance().refresh();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "", new Class[0],
                    void.class);
            return;
        }
        super.onResume();
        // Re-enables both buttons on every resume, including a mode button still disabled from a
        // lookup that never answered.
        setButtonsEnabled(true);
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "", new Class[0],
                    void.class);
            return;
        }
        super.onPause();
    }

    @Subscribe
    public void onSetWorkOffEvent(WorkOffEvent workOffEvent) {
        if (PatchProxy.isSupport(new Object[]{workOffEvent}, this, patchRedirect, false, "",
                4611686018427387904L, new Class[]{WorkOffEvent.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{workOffEvent}, this, patchRedirect, false, "",
                    new Class[]{WorkOffEvent.class}, void.class);
            return;
        }
        // Bus-driven off switch. It updates only the UI and its linked services, without sending a
        // request or calling DriverStateManager.onWorkOff.
        showWorkOff();
    }

    @Subscribe
    public void onDispatchChangedEvent(DispatchTypeChangedEvent dispatchTypeChangedEvent) {
        if (PatchProxy.isSupport(new Object[]{dispatchTypeChangedEvent}, this, patchRedirect, false, "",
                4611686018427387904L, new Class[]{DispatchTypeChangedEvent.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{dispatchTypeChangedEvent}, this, patchRedirect, false, "",
                    new Class[]{DispatchTypeChangedEvent.class}, void.class);
            return;
        }
        // Ignored while detached, for an empty type, or before any status has arrived. Otherwise
        // the stored status takes the new type and the label follows it.
        if (isAdded() && !TextUtils.isEmpty(dispatchTypeChangedEvent.dispatchType) && riderStatus != null) {
            riderStatus.dispatchType = dispatchTypeChangedEvent.dispatchType;
            showDispatchMode(riderStatus.dispatchType);
        }
    }

}
