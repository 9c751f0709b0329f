/*
 * Shows a newly assigned order (pickup and drop-off text, labels, distance) with a three-second
 * ring countdown, plays an assignment sound with spoken text, and then opens the in-trip waybill
 * page. The order comes in as a Parcelable in the arguments, or from saved state after recreation.
 * It is read in onActivityCreated, bound to the views, handed to a presenter, and its id is given
 * to PageMonitor, which also receives the lifecycle and label events. The countdown starts in
 * onStart only if no animator exists yet. When it ends without being cancelled, routeToWaybill may
 * launch the flutter page and then calls the host's OrderFinishListener. onDestroy detaches the
 * presenter and monitor and cancels the animator so that no route happens after destruction.
 */
package com.meituan.qcs.r.neworder.assign;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.qcs.android.voice.base.QcsSoundsPlayerHandler;
import com.meituan.qcs.android.voice.base.sound.Source;
import com.meituan.qcs.logger.QcsLogger;
import com.meituan.qcs.magnet.Magnet;
import com.meituan.qcs.r.module.base.BaseFragment;
import com.meituan.qcs.r.module.base.BasePresenter;
import com.meituan.qcs.r.module.bean.order.neworder.AcceptableOrder;
import com.meituan.qcs.r.module.flutter.api.IFlutterRouter;
import com.meituan.qcs.r.module.homepage.api.IMainActivityRouter;
import com.meituan.qcs.r.module.order.going.OnGoingOrder;
import com.meituan.qcs.r.module.order.going.OnGoingOrderManager;
import com.meituan.qcs.r.module.order.going.OrderType;
import com.meituan.qcs.r.module.toolkit.AppContextProvider;
import com.meituan.qcs.r.module.toolkit.DensityUtils;
import com.meituan.qcs.r.neworder.NewOrderConfig;
import com.meituan.qcs.r.neworder.R;
import com.meituan.qcs.r.neworder.report.OrderReportListener;
import com.meituan.qcs.r.neworder.utils.NewOrderUtils;
import com.meituan.qcs.r.neworder.widget.OrderDistanceView;
import com.meituan.qcs.r.neworder.widget.OrderLabelsView;
import com.meituan.qcs.r.neworder.widget.RingProgressView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

/**
 * 接单后开始跑单倒计时页面
 */
public class AssignOrderFragment extends BaseFragment implements AssignOrderContract.AssignOrderView {
    /**
     * Static redirect slot read by every PatchProxy guard in this class. When PatchProxy.isSupport
     * reports a redirect for a method, the guard calls accessDispatch and returns before that
     * method's own body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * One key is used both by newInstance arguments and by onSaveInstanceState, so
     * onActivityCreated can read the order from either bundle.
     */
    private static final String ARG_NEW_ORDER = "arg_new_order";
    /**
     * Endpoint name passed to the flutter router when the countdown completes.
     */
    private static final String WAYBILL_IN_TRIP = "waybillInTrip";
    private static final String TAG = "AssignOrderFragment";

    private TextView startLocationView;
    private TextView endLocationView;
    public OrderDistanceView distanceView;
    private TextView countDownView;
    private RingProgressView progressBar;
    /**
     * Assigned once in startCountDown and never reset, so it also serves as a started-once marker
     * for onStart. onDestroy cancels it.
     */
    private Animator countDownAnimator;
    private OrderLabelsView labelsView;
    private View orderView;

    /**
     * Null until onActivityCreated, and stays null if neither saved state nor arguments hold an
     * order. Every method that reads it checks for null first.
     */
    @Nullable
    private AcceptableOrder order;
    @Nullable
    private AssignOrderContract.AssignOrderPresenter presenter;
    /**
     * Looked up in the constructor. When it is null, no voice is played and the distance row stays
     * visible.
     */
    @Nullable
    private NewOrderConfig config;

    /**
     * The attached context itself, cast in onAttach.
     */
    private OrderFinishListener listener;

    /**
     * Resolves NewOrderConfig through Magnet at construction, so it is ready before onViewCreated
     * reads it in isDistanceHidden.
     */
    public AssignOrderFragment() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "03c074e8d34197e263bae31d5ba17f79", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "03c074e8d34197e263bae31d5ba17f79");
            return;
        }
        config = Magnet.getService(NewOrderConfig.class);
    }

    /**
     * Callback the host context must implement. It fires when no order can be loaded, and again
     * after routeToWaybill whether or not the waybill page was opened.
     */
    public interface OrderFinishListener {
        void onFinish();
    }

    /**
     * 根据新派订单实体，返回Fragment实例
     */
    public static AssignOrderFragment newInstance(AcceptableOrder newOrder) {
        // Packs the order into the arguments bundle under ARG_NEW_ORDER. onActivityCreated relies
        // on those arguments existing when there is no saved state.
        if (PatchProxy.isSupport(new Object[]{newOrder}, null, changeQuickRedirect, true, "d954ed93c3dce56d77fc1e8786b2e9f3", 4611686018427387904L)) {
            return (AssignOrderFragment) PatchProxy.accessDispatch(new Object[]{newOrder}, null, changeQuickRedirect, true, "d954ed93c3dce56d77fc1e8786b2e9f3");
        }
        AssignOrderFragment fragment = new AssignOrderFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_NEW_ORDER, newOrder);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "a6969395e27601e1702f2c3869bc0dca", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "a6969395e27601e1702f2c3869bc0dca");
            return;
        }
        super.onAttach(context);
        // The cast throws ClassCastException if the hosting context does not implement
        // OrderFinishListener.
        listener = (OrderFinishListener) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "bd25748db21e60a85ce7d56f77ecc48f", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "bd25748db21e60a85ce7d56f77ecc48f");
        }
        return inflater.inflate(R.layout.fragment_assign_order, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "e1a331f01cc7cc05e695d5cf77ed75b1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "e1a331f01cc7cc05e695d5cf77ed75b1");
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        labelsView = view.findViewById(R.id.order_label_container);
        startLocationView = view.findViewById(R.id.tv_start_location);
        endLocationView = view.findViewById(R.id.tv_end_location);
        distanceView = view.findViewById(R.id.layout_distance);
        countDownView = view.findViewById(R.id.tv_count_down);
        progressBar = view.findViewById(R.id.progress_bar);
        endLocationView.setTextColor(getFragmentResources().getColor(R.color.qcs_c1_5));
        orderView = view.findViewById(R.id.order_view);
        // The font is loaded from the app assets each time the view is created. createFromAsset
        // throws if the named file is missing.
        Typeface typeFace = Typeface.createFromAsset(getContext().getAssets(), "AvenirLTPro-Heavy.ttf");
        countDownView.setTypeface(typeFace);
        // With distance hidden, the distance row is GONE and orderView is INVISIBLE, so it keeps
        // its space. Otherwise the distance row is shown with 12dp top and 27dp bottom margins and
        // orderView is removed from the layout. The cast requires the row's parent to be a
        // LinearLayout.
        if (isDistanceHidden()) {
            distanceView.setVisibility(View.GONE);
            orderView.setVisibility(View.INVISIBLE);
        } else {
            distanceView.setVisibility(View.VISIBLE);
            orderView.setVisibility(View.GONE);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) distanceView.getLayoutParams();
            params.setMargins(0, DensityUtils.dp2px(getContext(), 12), 0, DensityUtils.dp2px(getContext(), 27));
            distanceView.setLayoutParams(params);
            distanceView.requestLayout();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "3bf88b7d2d991b93199ea0209b5a1716", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "3bf88b7d2d991b93199ea0209b5a1716");
            return;
        }
        super.onActivityCreated(savedInstanceState);
        // Saved state takes priority, so a recreated fragment reuses the order it stored in
        // onSaveInstanceState. Otherwise the arguments set by newInstance are read; a fragment
        // built without arguments would fail at getArguments().
        order = savedInstanceState != null && savedInstanceState.containsKey(ARG_NEW_ORDER)
               ? savedInstanceState.getParcelable(ARG_NEW_ORDER) : getArguments().getParcelable(ARG_NEW_ORDER);
        // With no order there is nothing to show, so the host is told to finish. The presenter,
        // PageMonitor attachment and voice are then skipped, and presenter stays null.
        if (order == null) {
            if (listener != null) {
                listener.onFinish();
            }
            return;
        }
        // Views must already be found by onViewCreated, which the lifecycle runs before this
        // method.
        bindOrder();

        // The presenter and its OrderAssignCallback share the same order instance. The presenter
        // is attached to this view here and detached in onDestroy.
        presenter = new AssignOrderPresenterImpl(order, new OrderAssignCallback(order));
        presenter.onAttachView(this);
        PageMonitor.getInstance().attach(this);
        PageMonitor.getInstance().setOrderId(order.orderId);
        playAssignVoice();
    }

    /**
     * Plays the assign sound effect and then the spoken text built from the order. Nothing plays
     * when the text is empty or null (no order), or when config is missing.
     */
    private void playAssignVoice() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0df9ee9a9aedc9c6b73382bcbd919bfc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0df9ee9a9aedc9c6b73382bcbd919bfc");
            return;
        }
        String tts = buildVoiceText();
        if (TextUtils.isEmpty(tts)) {
            return;
        }
        if (config != null) {
            Source.Builder source = new Source.Builder()
                    .setVoiceSource(config.getVoiceSource())
                    .addSound(R.raw.boom_assign_order)
                    .addText(2, tts);
            QcsSoundsPlayerHandler.getInstance().play(source.build());
        }
    }

    /**
     * Concatenates the success phrase, the optional voiceExtra, and the set-out phrase. That
     * phrase is formatted with the departure and the submit time, which NewOrderUtils parses and
     * reformats. Returns null without an order.
     */
    private String buildVoiceText() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5910d112c8d89ef580cdce62fa8b4e49", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5910d112c8d89ef580cdce62fa8b4e49");
        }
        if (order == null) {
            return null;
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(getResString(R.string.assign_order_voice_assign_success));
        if (!TextUtils.isEmpty(order.voiceExtra)) {
            stringBuilder.append(order.voiceExtra);
        }
        stringBuilder.append(getFormattedResString(R.string.assign_order_voice_set_out, order.departure,
                NewOrderUtils.formatTime(NewOrderUtils.parseTime(order.submitTimeStamp))));
        return stringBuilder.toString();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "878944953cdf51d0e485c6dbc3568a8b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "878944953cdf51d0e485c6dbc3568a8b");
            return;
        }
        super.onCreate(savedInstanceState);
    }

    /**
     * Animates a float from 3 to 0 over 3000 ms with a linear interpolator, so the value falls by
     * one unit per second. The same value drives both the ring and the digit.
     */
    private void startCountDown() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "db5873d0e5227ff8d654d6f2887aa069", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "db5873d0e5227ff8d654d6f2887aa069");
            return;
        }
        ValueAnimator animator = ValueAnimator.ofFloat(3.0F, 0.0F);
        animator.setDuration(3000L);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false, "c138c55e6123a9e81517ae990c5f9299", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{animation}, this, changeQuickRedirect, false, "c138c55e6123a9e81517ae990c5f9299");
                    return;
                }
                float value = (float) animation.getAnimatedValue();
                progressBar.setCurrentProgress(value);
                // The digit is the integer part plus one, capped at 3. For example, 2.4 gives 3,
                // 1.99 gives 2, 0.5 gives 1, and the starting value 3.0 would give 4 but is capped
                // to 3.
                countDownView.setText(String.valueOf(Math.min((int) value + 1, 3)));
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            // onAnimationCancel sets this flag. ValueAnimator.cancel also calls onAnimationEnd
            // afterward, so the flag is what stops a cancelled countdown from routing.
            private boolean cancelled;

            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false, "1aefeb9ae8e59f38d8d193b2d34ef084", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{animation}, this, changeQuickRedirect, false, "1aefeb9ae8e59f38d8d193b2d34ef084");
                    return;
                }
                if (cancelled) {
                    return;
                }
                routeToWaybill();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        // Stored before start() so the onStart guard and onDestroy see the animator from the first
        // frame.
        countDownAnimator = animator;
        countDownAnimator.start();
    }

    @Override
    public void setPresenter(@Nullable BasePresenter basePresenter) {
        // Replaces the presenter built in onActivityCreated. The cast fails if the argument is not
        // an AssignOrderPresenter.
        presenter = (AssignOrderContract.AssignOrderPresenter) basePresenter;
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e47d297b39c08349e475d77af96be461", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e47d297b39c08349e475d77af96be461");
            return;
        }
        super.onStart();
        PageMonitor.getInstance().resetPageName(this);
        // Prevents a restart when the fragment is stopped and started again; the countdown is
        // created only on the first onStart.
        if (countDownAnimator == null) {
            startCountDown();
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "68df7d21d51b762cd92f3acf9ecef67c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "68df7d21d51b762cd92f3acf9ecef67c");
            return;
        }
        super.onResume();
        // Reports an empty id when no order was loaded.
        PageMonitor.getInstance().pageAppear(order != null ? order.orderId : "");
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c514d0bef623a5b0d56976da18c55fc7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c514d0bef623a5b0d56976da18c55fc7");
            return;
        }
        super.onPause();
        PageMonitor.getInstance().pageDisappear();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (PatchProxy.isSupport(new Object[]{outState}, this, changeQuickRedirect, false, "7777476e5cda5775f293ff32404e7337", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{outState}, this, changeQuickRedirect, false, "7777476e5cda5775f293ff32404e7337");
            return;
        }
        super.onSaveInstanceState(outState);
        // Writes the order only when one is loaded. A restore without this key falls back to the
        // arguments.
        if (order != null) {
            outState.putParcelable(ARG_NEW_ORDER, order);
        }
    }

    /**
     * Fills the labels, addresses and distance from the order. Label clicks are reported through
     * PageMonitor. Does nothing without an order, and needs the views found in onViewCreated.
     */
    private void bindOrder() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "766bb1aa96e8fa33e88c720cac59efcc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "766bb1aa96e8fa33e88c720cac59efcc");
            return;
        }

        if (order == null) {
            return;
        }
        labelsView.bindLabels(order, new OrderReportListener() {

            @Override
            public void onReport(String modelCid, String valCid) {

                if (PatchProxy.isSupport(new Object[]{modelCid, valCid}, this, changeQuickRedirect, false, "12029ac5d0709e34596f78fb157e1216", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{modelCid, valCid}, this, changeQuickRedirect, false, "12029ac5d0709e34596f78fb157e1216");
                    return;
                }
                PageMonitor.getInstance().reportEvent(modelCid, valCid);
            }
        });
        // Departure and destination are parsed as HTML, so markup in them renders as styled text
        // rather than raw tags.
        startLocationView.setText(Html.fromHtml(order.departure));
        endLocationView.setText(Html.fromHtml(order.destination));
        distanceView.setDistanceAndDuration(order.distance, order.duration);
    }

    /**
     * Opens the in-trip waybill only when OnGoingOrderManager's ongoing order has the same id as
     * this order; otherwise it just logs. In both cases listener.onFinish runs afterward. Without
     * an order, orderId stays the empty string.
     */
    private void routeToWaybill() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6b0d82a268010cc0b121545f80054df6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6b0d82a268010cc0b121545f80054df6");
            return;
        }
        String source = "";
        String orderId = "";
        if (order != null) {
            source = order.orderSource;
            orderId = order.orderId;
        }
        OnGoingOrder goingOrder = OnGoingOrderManager.getInstance().getOrder(OrderType.TYPE_ON_GOING);
        if (goingOrder != null && goingOrder.getOrderId().equals(orderId)) {
            // Falls back to the application context once the fragment is detached. openFlutterPage
            // then adds FLAG_ACTIVITY_NEW_TASK because that context is not an Activity.
            Context context = getActivity();
            if (context == null) {
                context = AppContextProvider.getAppContext();
            }
            openFlutterPage(context, WAYBILL_IN_TRIP, orderId, "");
        } else {
            QcsLogger.info(TAG, "onRoadShowByAssign but gorder is null");
        }
        if (listener != null) {
            listener.onFinish();
        }
    }

    /**
     * Gets the flutter intent from IFlutterRouter for the endpoint and source, with orderId as the
     * only param. Logs and returns without starting anything when the router or context is
     * missing.
     */
    private void openFlutterPage(Context context, String endPointNmae, String orderId, String source) {
        if (PatchProxy.isSupport(new Object[]{context, endPointNmae, orderId, source}, this, changeQuickRedirect, false, "8e787e6938095533b7c4eff99440a014", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, endPointNmae, orderId, source}, this, changeQuickRedirect, false, "8e787e6938095533b7c4eff99440a014");
            return;
        }
        IFlutterRouter service = Magnet.getService(IFlutterRouter.class);
        if (service == null || context == null) {
            QcsLogger.error(TAG, "show flutter page failed" + ": " + endPointNmae);
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        Intent targetIntent = service.getFlutterIntent(context, endPointNmae, source,  params);
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            targetIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // 先添加后退扭的跳转页
        IMainActivityRouter mainRouter = Magnet.getService(IMainActivityRouter.class);
        // When a main router exists, the main activity and the flutter page are started as one
        // stack, so leaving the waybill lands on the main activity. If startActivities throws,
        // only the main activity is started after logging. Without a router, only the target page
        // is started.
        if (mainRouter != null) {
            Intent backIntent = mainRouter.getMainActivityIntent(context);
            try {
                context.startActivities(new Intent[]{backIntent, targetIntent});
            } catch (Exception e) {
                QcsLogger.error(TAG, e.getMessage(), e);
                context.startActivity(backIntent);
            }
        } else {
            context.startActivity(targetIntent);
        }
    }


    /**
     * Detaches the presenter and PageMonitor, then cancels the countdown. The cancel sets the
     * listener's cancelled flag, so the following onAnimationEnd neither routes nor calls
     * onFinish.
     */
    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3238f373d7e07bf133a82cfb4e2e8e11", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3238f373d7e07bf133a82cfb4e2e8e11");
            return;
        }
        super.onDestroy();
        if (presenter != null) {
            presenter.onDetachView(this);
        }
        PageMonitor.getInstance().detach();
        if (countDownAnimator != null) {
            countDownAnimator.cancel();
        }
    }

    /**
     * Defaults to false when config is missing, which keeps the distance row visible.
     */
    private boolean isDistanceHidden() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "907e172c3742866a802bb8527233038e", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "907e172c3742866a802bb8527233038e");
        }
        return config == null ? false : config.isHideDistance();
    }
}
