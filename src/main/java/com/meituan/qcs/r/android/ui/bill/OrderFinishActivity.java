/*
 * Shows the bill page after a trip ends. The order comes from saved state or the launching intent
 * and is bound into the evaluation and fee-detail fragments. It is read again from the server when
 * a settlement push arrives. The buttons open more detail, show the bill dialog, or leave through
 * returnToMain, which drops the order from the going-order list and finishes. Continuing work goes
 * through the presenter, whose view callbacks end in the same exit. Most methods first ask
 * PatchProxy whether a replacement is installed in redirectPatch; if so the call goes to it and
 * the method's own body is skipped.
 */
package com.meituan.qcs.r.android.ui.bill;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.meituan.qcs.android.voice.base.sound.builder.SoundPromptBuilder;
import com.meituan.qcs.preconditions.Logger;
import com.meituan.qcs.preconditions.LoggerFactory;
import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.android.analytics.AnalyticsHelper;
import com.meituan.qcs.r.android.analytics.AnalyticsTracker;
import com.meituan.qcs.r.android.model.direct.DirectOrderStatus;
import com.meituan.qcs.r.android.model.order.OrderInfo;
import com.meituan.qcs.r.android.model.workbench.WorkMessage;
import com.meituan.qcs.r.android.network.ApiClient;
import com.meituan.qcs.r.android.network.api.IOrderService;
import com.meituan.qcs.r.android.service.AppServiceHub;
import com.meituan.qcs.r.android.voice.VoicePlayer;
import com.meituan.qcs.r.android.order.goingorder.manager.GoingOrderManager;
import com.meituan.qcs.r.android.session.DriverSession;
import com.meituan.qcs.r.android.ui.bill.orderfinish.OrderFinishContract;
import com.meituan.qcs.r.android.ui.bill.orderfinish.OrderFinishDialogFragment;
import com.meituan.qcs.r.android.ui.bill.orderfinish.OrderFinishModel;
import com.meituan.qcs.r.android.ui.bill.orderfinish.OrderFinishPresenter;
import com.meituan.qcs.r.android.ui.evaluation.EvaluationFragment;
import com.meituan.qcs.r.android.ui.home.mainpage.MainActivity;
import com.meituan.qcs.r.android.utils.EventBusHolder;
import com.meituan.qcs.r.android.utils.LocationUtils;
import com.meituan.qcs.r.module.base.BaseActivity;
import com.meituan.qcs.r.module.base.BasePresenter;
import com.meituan.qcs.r.module.base.TitleBar;
import com.meituan.qcs.r.module.network.exception.ApiException;
import com.meituan.qcs.r.module.widgets.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.RobustBitConfig;

import com.squareup.otto.Subscribe;

import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrderFinishActivity extends BaseActivity
        implements View.OnClickListener, OrderFinishContract.OrderFinishView {

    /**
     * Shared by all instances; when it holds a replacement for a method, that method's PatchProxy
     * check dispatches to the replacement instead of running the code that follows.
     */
    public static ChangeQuickRedirect redirectPatch;
    /**
     * Created in onCreate only after an order is found, so it stays null when the page exits at
     * once for lack of an order.
     */
    private OrderFinishPresenter orderPresenter;

    /**
     * The order shown and saved in onSaveInstanceState; each successful settlement reload replaces
     * it with the fresh copy.
     */
    private OrderInfo orderInfo;
    private Logger logger;

    public OrderFinishActivity() {
        if (PatchProxy.isSupport(new Object[0], this, redirectPatch, false, "01aff17c24efa3c21b6b9fe5bb7058aa", RobustBitConfig.DEFAULT_VALUE, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirectPatch, false, "01aff17c24efa3c21b6b9fe5bb7058aa", new Class[0], Void.TYPE);
        } else {
            this.logger = LoggerFactory.getLogger(OrderFinishActivity.class);
        }
    }

    /**
     * The whole order travels as a serializable extra under "extra_info", the key onCreate reads,
     * and its id goes separately under "order_id". orderInfo must be non-null, since its id is
     * read here.
     */
    public static void start(Activity activity, OrderInfo orderInfo) {
        if (PatchProxy.isSupport(new Object[]{activity, orderInfo}, null, redirectPatch, true, "1175ac7644eba34224fb4fc3857b43b3", RobustBitConfig.DEFAULT_VALUE, new Class[]{Activity.class, OrderInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, orderInfo}, null, redirectPatch, true, "1175ac7644eba34224fb4fc3857b43b3", new Class[]{Activity.class, OrderInfo.class}, Void.TYPE);
            return;
        }
        Intent intent = new Intent(activity, OrderFinishActivity.class);
        intent.putExtra("extra_info", orderInfo);
        intent.putExtra("order_id", orderInfo.getOrderId());
        activity.startActivity(intent);
    }

    @Override
    public final void configureTitleBar(TitleBar titleBar) {
        if (PatchProxy.isSupport(new Object[]{titleBar}, this, redirectPatch, false, "91e032c55a9f374f53236a2bb52ea44f", RobustBitConfig.DEFAULT_VALUE, new Class[]{TitleBar.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{titleBar}, this, redirectPatch, false, "91e032c55a9f374f53236a2bb52ea44f", new Class[]{TitleBar.class}, Void.TYPE);
            return;
        }
        super.configureTitleBar(titleBar);
        // The back arrow is hidden, and onBackPressed ignores the back key, so leaving goes
        // through the page's own actions rather than back navigation.
        titleBar.setTitle(R.string.bill_detail_title).setBackVisible(false);
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, redirectPatch, false, "d86576a23954115fc7f35bccf71d31b4", RobustBitConfig.DEFAULT_VALUE, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, redirectPatch, false, "d86576a23954115fc7f35bccf71d31b4", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(bundle);
        setContentView(R.layout.activity_bill_detail);
        // Saved state takes priority, read under the same key onSaveInstanceState writes. The
        // intent extra is used only when there is no saved order.
        if (bundle != null) {
            this.orderInfo = (OrderInfo) bundle.getSerializable("extra_info");
        }
        if (this.orderInfo == null) {
            this.orderInfo = (OrderInfo) getIntent().getSerializableExtra("extra_info");
        }
        // With neither source holding an order there is nothing to bind, so the page goes straight
        // to the main screen with work kept on. The presenter, fragments and event bus are never
        // touched on this path.
        if (this.orderInfo == null) {
            returnToMain(true);
            return;
        }
        this.logger.checkNotNull(this.orderInfo, "order info must not be null");
        // The presenter gets this activity as its view, and its results come back through the
        // OrderFinishView callbacks further down.
        this.orderPresenter = new OrderFinishPresenter(this, new OrderFinishModel());
        bindOrder(this.orderInfo);
        // Started here and stopped in onDestroy; the continue-work button later subscribes to this
        // hub's scheduler.
        AppServiceHub.getInstance().start();
        // 乘客付款后服务端推送结算消息，届时重新取订单，账单显示已支付
        EventBusHolder.getInstance().register(this);
    }

    /** A settlement message came by push: the order is read again, so the bill shows whether it is paid. */
    @Subscribe
    public void onWorkMessage(WorkMessage message) {
        // Only settlement messages matter, and only once an order is bound; every other message is
        // ignored.
        if (message.type != WorkMessage.TYPE_SETTLEMENT || this.orderInfo == null) {
            return;
        }
        // The fetch runs on an io thread and the result arrives on the main thread, where binding
        // touches fragments. The subscription is not kept, so the isFinishing check below decides
        // whether a late reply is used.
        ApiClient.getInstance().create(IOrderService.class).getOrderInfo(this.orderInfo.orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(info -> {
                    // A null reply, or a page already closing, leaves the current order and views
                    // as they are; a failure is only logged.
                    if (info != null && !isFinishing()) {
                        this.orderInfo = info;
                        bindOrder(info);
                    }
                }, throwable -> this.logger.log("reload_order_failed " + throwable));
    }

    /**
     * Both fragments are looked up by id in the content view set in onCreate, so this must run
     * after setContentView. The evaluation fragment gets only the id, and only for a non-null
     * order, while the fee-detail fragment always gets the order, null included.
     */
    private void bindOrder(OrderInfo orderInfo) {
        if (PatchProxy.isSupport(new Object[]{orderInfo}, this, redirectPatch, false, "4cbb27a7aa98360cce81388a34e45e97", RobustBitConfig.DEFAULT_VALUE, new Class[]{OrderInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{orderInfo}, this, redirectPatch, false, "4cbb27a7aa98360cce81388a34e45e97", new Class[]{OrderInfo.class}, Void.TYPE);
            return;
        }
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        EvaluationFragment evaluationFragment = (EvaluationFragment) supportFragmentManager.findFragmentById(R.id.fragment_id_evaluation);
        if (orderInfo != null) {
            evaluationFragment.setOrderId(orderInfo.orderId);
        }
        ((OrderFeeDetailFragment) supportFragmentManager.findFragmentById(R.id.fragment_order_fee_detail)).bindOrder(orderInfo);
    }

    /**
     * Super is not called, so the back key does nothing on this page.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, redirectPatch, false, "420718e33d4ce1ab3f323e31e99a86a5", RobustBitConfig.DEFAULT_VALUE, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, redirectPatch, false, "420718e33d4ce1ab3f323e31e99a86a5", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onSaveInstanceState(bundle);
        // Saved under the key onCreate reads first, ahead of the intent extra.
        bundle.putSerializable("extra_info", this.orderInfo);
    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, redirectPatch, false, "5c225d1d88e10a8ea576722bfa4eecc5", RobustBitConfig.DEFAULT_VALUE, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirectPatch, false, "5c225d1d88e10a8ea576722bfa4eecc5", new Class[0], Void.TYPE);
            return;
        }
        // Reports a page-exit event with the page's start and end times and the order status. If
        // AnalyticsHelper has a replacement installed, the values go to it and the method returns
        // without building the map.
        super.onStop();
        if (this.orderInfo != null) {
            long startTime = getPageStartTime();
            long endTime = getPageEndTime();
            int orderStatus = this.orderInfo.orderStatus;
            String orderId = this.orderInfo.orderId;
            if (PatchProxy.isSupport(new Object[]{new Integer(orderStatus), orderId, new Long(startTime), new Long(endTime)}, null, AnalyticsHelper.redirectPatch, true, "70e4ee0d4d28a90a8c897ce61ad62bd3", RobustBitConfig.DEFAULT_VALUE, new Class[]{Integer.TYPE, String.class, Long.TYPE, Long.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Integer(orderStatus), orderId, new Long(startTime), new Long(endTime)}, null, AnalyticsHelper.redirectPatch, true, "70e4ee0d4d28a90a8c897ce61ad62bd3", new Class[]{Integer.TYPE, String.class, Long.TYPE, Long.TYPE}, Void.TYPE);
                return;
            }
            // The map carries driver id and position city from AnalyticsHelper plus status and the
            // two times; the event id and order id are passed as separate arguments.
            HashMap hashMap = new HashMap();
            hashMap.put("driver_id", AnalyticsHelper.getDriverId());
            hashMap.put("position_city_id", AnalyticsHelper.getPositionCityId());
            hashMap.put("status", Integer.valueOf(orderStatus));
            hashMap.put("start_time", Long.valueOf(startTime));
            hashMap.put("end_time", Long.valueOf(endTime));
            AnalyticsTracker.trackPageExit("b_m4lbm8zb", orderId, hashMap);
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, redirectPatch, false, "c54e21517821c921bf88cc14d724137d", RobustBitConfig.DEFAULT_VALUE, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirectPatch, false, "c54e21517821c921bf88cc14d724137d", new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();
        AppServiceHub.getInstance().stop();
        // the presenter is never created when the activity was opened without order info
        if (this.orderPresenter != null) {
            // Registration in onCreate happens on the same path that creates the presenter, so a
            // non-null presenter also means there is a registration to undo.
            this.orderPresenter.detachView(this);
            EventBusHolder.getInstance().unregister(this);
        }
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, redirectPatch, false, "3fec682aa82035884c9b8bc6025bd2f4", RobustBitConfig.DEFAULT_VALUE, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, redirectPatch, false, "3fec682aa82035884c9b8bc6025bd2f4", new Class[]{View.class}, Void.TYPE);
            return;
        }
        switch (view.getId()) {
            case R.id.iv_menu:
                // Opens the on-road order detail for the current order, passing 2 as given; this
                // page is not finished and stays beneath it.
                OnRoadOrderDetailActivity.startWithOrderInfo(this, this.orderInfo, 2);
                return;
            case R.id.btn_work_off:
                if (this.orderInfo != null) {
                    int orderStatus = this.orderInfo.orderStatus;
                    String orderId = this.orderInfo.orderId;
                    if (PatchProxy.isSupport(new Object[]{new Integer(orderStatus), orderId}, null, AnalyticsHelper.redirectPatch, true, "f6a645423735d38be45a2245b63f9497", RobustBitConfig.DEFAULT_VALUE, new Class[]{Integer.TYPE, String.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{new Integer(orderStatus), orderId}, null, AnalyticsHelper.redirectPatch, true, "f6a645423735d38be45a2245b63f9497", new Class[]{Integer.TYPE, String.class}, Void.TYPE);
                    } else {
                        HashMap hashMap = new HashMap();
                        hashMap.put("driver_id", AnalyticsHelper.getDriverId());
                        hashMap.put("position_city_id", AnalyticsHelper.getPositionCityId());
                        hashMap.put("status", Integer.valueOf(orderStatus));
                        AnalyticsTracker.trackClick("b_8mx50hja", orderId, hashMap);
                    }
                }
                // The only exit that passes keepWorking false; every other call to returnToMain
                // passes true.
                returnToMain(false);
                return;
            case R.id.btn_continue_work:
                if (this.orderInfo != null) {
                    int continueOrderStatus = this.orderInfo.orderStatus;
                    String continueOrderId = this.orderInfo.orderId;
                    // Same tracking shape as going off work, under a different event id.
                    if (PatchProxy.isSupport(new Object[]{new Integer(continueOrderStatus), continueOrderId}, null, AnalyticsHelper.redirectPatch, true, "98c8e7608ada022ca044cf7203b2b9d0", RobustBitConfig.DEFAULT_VALUE, new Class[]{Integer.TYPE, String.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{new Integer(continueOrderStatus), continueOrderId}, null, AnalyticsHelper.redirectPatch, true, "98c8e7608ada022ca044cf7203b2b9d0", new Class[]{Integer.TYPE, String.class}, Void.TYPE);
                    } else {
                        HashMap continueParams = new HashMap();
                        continueParams.put("driver_id", AnalyticsHelper.getDriverId());
                        continueParams.put("position_city_id", AnalyticsHelper.getPositionCityId());
                        continueParams.put("status", Integer.valueOf(continueOrderStatus));
                        AnalyticsTracker.trackClick("b_q3orfsy1", continueOrderId, continueParams);
                    }
                }
                // The presenter step runs inline. It schedules ServicesReadySubscriber on the hub's
                // scheduler and keeps the resulting subscription on the presenter. A dispatched
                // replacement returns before that.
                OrderFinishPresenter orderFinishPresenter = this.orderPresenter;
                if (PatchProxy.isSupport(new Object[0], orderFinishPresenter, OrderFinishPresenter.redirectPatch, false, "0d6e2295ba7b9c0b7c6e4fa843652e6f", RobustBitConfig.DEFAULT_VALUE, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], orderFinishPresenter, OrderFinishPresenter.redirectPatch, false, "0d6e2295ba7b9c0b7c6e4fa843652e6f", new Class[0], Void.TYPE);
                    return;
                }
                rx.Observable scheduler = AppServiceHub.getInstance().getScheduler();
                orderFinishPresenter.subscription = scheduler.subscribe(new OrderFinishPresenter.ServicesReadySubscriber(orderFinishPresenter));
                return;
            case R.id.btn_check_bill:
                if (this.orderInfo != null) {
                    AnalyticsTracker.trackClick("b_iETQv", this.orderInfo.orderId);
                }
                // Shows the bill in a dialog under the tag "bill_detail_dialog"; a null order is
                // still passed, and only the tracking is skipped then.
                OrderFinishDialogFragment.newInstance(this.orderInfo).show(getSupportFragmentManager(), "bill_detail_dialog");
                return;
            default:
                return;
        }
    }

    /**
     * The presenter is built in onCreate, so one supplied here is ignored.
     */
    @Override
    public void setPresenter(BasePresenter basePresenter) {
    }

    @Override
    public final void submitLocation() {
        if (PatchProxy.isSupport(new Object[0], this, redirectPatch, false, "ccfb421a1385b9ef61dd972e35c25fd6", RobustBitConfig.DEFAULT_VALUE, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirectPatch, false, "ccfb421a1385b9ef61dd972e35c25fd6", new Class[0], Void.TYPE);
        } else {
            this.orderPresenter.setLocation(LocationUtils.getLocation());
        }
    }

    @Override
    public final void onError(ApiException apiException) {
        if (PatchProxy.isSupport(new Object[]{apiException}, this, redirectPatch, false, "0382934145d10575ee639d82f496741f", RobustBitConfig.DEFAULT_VALUE, new Class[]{ApiException.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{apiException}, this, redirectPatch, false, "0382934145d10575ee639d82f496741f", new Class[]{ApiException.class}, Void.TYPE);
            return;
        }
        ToastUtils.show(this, apiException.formatErrorMessage());
        this.orderPresenter.setLocation(LocationUtils.getLocation());
    }

    @Override
    public final void showDirectOrderStatus(DirectOrderStatus directOrderStatus) {
        if (PatchProxy.isSupport(new Object[]{directOrderStatus}, this, redirectPatch, false, "4919c9dc9aeff7aa1c27046da15549d8", RobustBitConfig.DEFAULT_VALUE, new Class[]{DirectOrderStatus.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{directOrderStatus}, this, redirectPatch, false, "4919c9dc9aeff7aa1c27046da15549d8", new Class[]{DirectOrderStatus.class}, Void.TYPE);
            return;
        }
        // Stored on the driver session whatever its value, null included, before the prompt is
        // considered.
        DriverSession.getInstance().setDirectOrderStatus(directOrderStatus);
        // A second replacement check guards the voice prompt alone: when dispatched, the prompt is
        // skipped here but returnToMain below still runs.
        if (PatchProxy.isSupport(new Object[]{directOrderStatus}, this, redirectPatch, false, "2870914fde41d18e98fa99d9022309f3", RobustBitConfig.DEFAULT_VALUE, new Class[]{DirectOrderStatus.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{directOrderStatus}, this, redirectPatch, false, "2870914fde41d18e98fa99d9022309f3", new Class[]{DirectOrderStatus.class}, Void.TYPE);
        } else if (directOrderStatus != null && directOrderStatus.isCurrentInDirectOrder) {
            String string = getString(R.string.bill_detail_continue_work_on);
            if (directOrderStatus.isDirectOrderAddressCleared) {
                string = string + getString(R.string.bill_detail_clear_direct_order);
            } else {
                string = string + getString(R.string.bill_detail_exist_direct_order, new Object[]{directOrderStatus.directOrderDestination});
            }
            VoicePlayer.play(new SoundPromptBuilder().setCode(301).addText(2, string).build());
        }
        // Every non-dispatched path through this method ends here, leaving with work kept on.
        returnToMain(true);
    }

    @Override
    public final void onSubmitSuccess() {
        if (PatchProxy.isSupport(new Object[0], this, redirectPatch, false, "5af713cf908e16866cb3b1e9bdc2ef1f", RobustBitConfig.DEFAULT_VALUE, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirectPatch, false, "5af713cf908e16866cb3b1e9bdc2ef1f", new Class[0], Void.TYPE);
        } else {
            returnToMain(true);
        }
    }

    /**
     * Common exit: drops the shown order from GoingOrderManager when there is one, opens the main
     * page with keepWorking, then finishes this page.
     */
    private void returnToMain(boolean keepWorking) {
        // The boolean reaches the replacement as a Byte, 1 for true and 0 for false.
        if (PatchProxy.isSupport(new Object[]{new Byte(keepWorking ? (byte) 1 : (byte) 0)}, this, redirectPatch, false, "272d461d904b1979789caa155d4c4a5d", RobustBitConfig.DEFAULT_VALUE, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(keepWorking ? (byte) 1 : (byte) 0)}, this, redirectPatch, false, "272d461d904b1979789caa155d4c4a5d", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        if (this.orderInfo != null) {
            GoingOrderManager.getInstance().removeOrder(this.orderInfo.orderId);
        }
        MainActivity.startWithWorkStatus(this, keepWorking);
        finish();
    }
}
