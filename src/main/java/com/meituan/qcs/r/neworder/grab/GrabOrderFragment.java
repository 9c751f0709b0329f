/*
 * Shows one incoming ride order that the driver can grab or reject, and reports the outcome back
 * to a host screen. onActivityCreated reads the order and broadcast flag from the arguments, fills
 * the address and distance views, optionally speaks a distance prompt, and then starts an
 * OrderGrabContract presenter. The presenter drives the screen through the View2 callbacks: a
 * prepare countdown, then the take-order button with its own countdown, a spinner while grabbing,
 * and finally either success or a failure panel with a further countdown. Success plays a voice
 * line, opens the trip page and closes. OrderTracker is attached in onCreate, receives analytics
 * throughout, and is detached in onDestroy; every exit goes through the host's FragmentCallback.
 */
package com.meituan.qcs.r.neworder.grab;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.qcs.android.voice.base.QcsSoundsPlayerHandler;
import com.meituan.qcs.android.voice.base.sound.SoundItem;
import com.meituan.qcs.logger.QcsLogger;
import com.meituan.qcs.magnet.Magnet;
import com.meituan.qcs.r.module.base.BaseFragment;
import com.meituan.qcs.r.module.base.BasePresenter;
import com.meituan.qcs.r.module.bean.order.OrderInfo;
import com.meituan.qcs.r.module.bean.order.TravelInfo;
import com.meituan.qcs.r.module.bean.order.neworder.AcceptableOrder;
import com.meituan.qcs.r.module.flutter.api.IFlutterRouter;
import com.meituan.qcs.r.module.homepage.api.IMainActivityRouter;
import com.meituan.qcs.r.module.network.exception.ApiException;
import com.meituan.qcs.r.module.toolkit.AppContextProvider;
import com.meituan.qcs.r.neworder.NewOrderConfig;
import com.meituan.qcs.r.neworder.R;
import com.meituan.qcs.r.neworder.report.OrderReportListener;
import com.meituan.qcs.r.neworder.utils.DistanceFormatter;
import com.meituan.qcs.r.neworder.utils.NewOrderUtils;
import com.meituan.qcs.r.neworder.widget.OrderDistanceView;
import com.meituan.qcs.r.neworder.widget.OrderLabelsView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

/**
 * Every method here, including the lifecycle callbacks, first asks PatchProxy.isSupport whether a
 * redirect is registered on changeQuickRedirect. If one is, it hands the call and its arguments to
 * PatchProxy.accessDispatch and returns that result, skipping the body below it, so none of the
 * body logic runs in that case.
 */
public class GrabOrderFragment extends BaseFragment implements View.OnClickListener, OrderGrabContract.View2 {

    /**
     * The static handle that every PatchProxy check in this class reads; the anonymous report
     * listener declares its own field with the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = "GrabOrderFragment";

    /**
     * Bundle key written by newInstance and read back in onActivityCreated; both sides must use
     * this same constant or the order arrives as null and the page closes at once.
     */
    private static final String ARG_ORDER_KEY = "extra_arg_order";

    /**
     * Bundle key for the broadcast flag; a missing entry reads as false, so no distance prompt is
     * spoken.
     */
    private static final String ARG_NEED_BROADCAST_KEY = "extra_need_broadcast";

    /**
     * Page type handed to the Flutter router when the order is accepted, to open the in-trip
     * waybill screen.
     */
    private static final String WAYBILL_IN_TRIP_TYPE = "waybillInTrip";

    private int status;

    private AcceptableOrder order;

    /**
     * Built in onActivityCreated from order.distance; it stays null until then, and
     * buildDistanceVoiceText dereferences it.
     */
    private DistanceFormatter startDistance; // 距离起点

    /**
     * Built from order.orderDistance; it is only spoken when the destination is not hidden.
     */
    private DistanceFormatter totalDistance; // 总里程

    private boolean needBroadcast; // 是否在详情界面播报

    private ImageView progressImage; // 抢单按钮点击后出现的进度图

    private View takeOrderButton; // 抢单按钮

    private View takeOrderFailedPanel; // 抢单失败面板

    private OrderGrabContract.Presenter presenter;

    private FragmentCallback callback;

    private View rejectOrderButton;

    public OrderDistanceView distanceView;

    private OrderLabelsView rewardView;

    private TextView prepareText; // 抢单前的倒数

    private TextView countDownText; // 抢单按钮上的倒数字段

    private TextView progressText; // 抢单按钮上的进度字段

    private TextView startLocationView;

    /**
     * Looked up after the ViewStub has inflated one of two address layouts; the null check in
     * onActivityCreated lets a layout without this id work.
     */
    private @Nullable TextView endLocationView;

    private TextView failedCountDownText; // 抢单失败面板上的倒数字段

    private TextView failedReasonText; // 抢单失败面板上的失败原因字段

    /**
     * Set on the first onStartTaking so later calls, from the click handler or the presenter, do
     * nothing; nothing in this class resets it.
     */
    private boolean progressStarted;

    /**
     * Comes from the Magnet service lookup and may be null. A null config means the destination is
     * shown and neither voice prompt is played.
     */
    @Nullable private NewOrderConfig config;

    /**
     * Resolves NewOrderConfig eagerly, so shouldHideDestination can already answer in
     * onViewCreated, before the arguments are read.
     */
    public GrabOrderFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
            "b988744af32bd6017a75676ee74c3da8",
            4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b988744af32bd6017a75676ee74c3da8");
            return;
        }
        this.status = 0;
        this.config = Magnet.getService(NewOrderConfig.class);
    }

    /**
     * Use this rather than the constructor, because the order and the flag travel in the arguments
     * Bundle and are read only in onActivityCreated. The boolean goes to the redirect check boxed
     * as a Byte of 1 or 0.
     */
    public static GrabOrderFragment newInstance(AcceptableOrder order, boolean needBroadcast) {
        if (PatchProxy.isSupport(new Object[]{order, new Byte(needBroadcast ? (byte) 1 : (byte) 0)}, null,
            changeQuickRedirect, true, "5884dc6df7f886cc38a10b56922b083f",
            4611686018427387904L)) {
            return (GrabOrderFragment) PatchProxy.accessDispatch(new Object[]{order, new Byte(needBroadcast ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true,
                "5884dc6df7f886cc38a10b56922b083f");
        }
        GrabOrderFragment fragment = new GrabOrderFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_ORDER_KEY, order);
        args.putBoolean(ARG_NEED_BROADCAST_KEY, needBroadcast);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false,
            "06036a25d77ab892d34a0de0d8e216f6",
            4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "06036a25d77ab892d34a0de0d8e216f6");
            return;
        }
        super.onAttach(context);
        // The host context must implement FragmentCallback; otherwise this cast throws
        // ClassCastException at attach time. finishPage relies on this reference.
        callback = (FragmentCallback) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this,
            changeQuickRedirect, false,
            "accee72daeeb451ff85daafca7774fcf",
            4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this,
                changeQuickRedirect, false,
                "accee72daeeb451ff85daafca7774fcf");
        }
        // Inflates with a null parent, so the root layout params are not resolved against a
        // container.
        return inflater.inflate(R.layout.fragment_grab_order, null);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false,
            "b2f78aca442c1ca95cee87d7153f3683",
            4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "b2f78aca442c1ca95cee87d7153f3683");
            return;
        }
        super.onCreate(savedInstanceState);

        // Attached before any view exists so that onStart, onResume and the click handlers can
        // report; it is paired with detach in onDestroy.
        OrderTracker.getInstance().attach(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false,
            "9f95b81f5357841666f579d41f80d072",
            4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false,
                "9f95b81f5357841666f579d41f80d072");
            return;
        }
        super.onViewCreated(view, savedInstanceState);

        // 不接订单按钮
        rejectOrderButton = view.findViewById(R.id.btn_reject_order);
        rejectOrderButton.setOnClickListener(this);

        // The stub must be given a layout and inflated before the findViewById calls below,
        // because the location and distance views live inside whichever layout it inflates.
        ViewStub stub = (ViewStub) view.findViewById(R.id.stub_grab_order_address);
        if (shouldHideDestination()) {
            stub.setLayoutResource(R.layout.widget_simple_order_address);
        } else {
            stub.setLayoutResource(R.layout.widget_full_order_address);
        }
        stub.inflate();

        distanceView = (OrderDistanceView) view.findViewById(R.id.layout_distance);
        startLocationView = (TextView) view.findViewById(R.id.tv_start_location);
        endLocationView = (TextView) view.findViewById(R.id.tv_end_location);
        rewardView = (OrderLabelsView) view.findViewById(R.id.layout_reward);

        progressText = (TextView) view.findViewById(R.id.tv_order_progress);
        progressImage = (ImageView) view.findViewById(R.id.iv_order_progress);

        takeOrderButton = view.findViewById(R.id.btn_take_order);
        takeOrderButton.setOnClickListener(this);
        takeOrderFailedPanel = view.findViewById(R.id.panel_take_order_failed);

        prepareText = (TextView) view.findViewById(R.id.tv_prepare);
        countDownText = (TextView) view.findViewById(R.id.tv_order_count_down);
        failedCountDownText = (TextView) view.findViewById(R.id.tv_grab_order_failed_count_down);
        failedReasonText = (TextView) view.findViewById(R.id.tv_grab_order_failed_reason);

        // Seeds the prepare text with 1 so it reads sensibly before the presenter's first
        // updatePrepareCountDown tick.
        prepareText.setText(getString(R.string.order_accept_prepare_count_down, 1));
    }

    private boolean shouldHideDestination() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
            "88820eb936563360f85aca6cf1288290",
            4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                "88820eb936563360f85aca6cf1288290");
        }
        // Hides the destination only when a config exists and asks for it; with no config the full
        // address layout and the total-distance speech are used.
        return config != null && config.isHideDestination();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false,
            "7ae82436b00d63e613d67a6bc93e8f3a",
            4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false,
                "7ae82436b00d63e613d67a6bc93e8f3a");
            return;
        }
        super.onActivityCreated(savedInstanceState);

        // Arguments are read here, after the views exist, so everything below can fill them
        // directly.
        order = getArguments().getParcelable(ARG_ORDER_KEY);
        needBroadcast = getArguments().getBoolean(ARG_NEED_BROADCAST_KEY);

        // The presenter is created and attached even when the order is null, so the detach in
        // onDestroy always has a matching attach.
        presenter = new OrderGrabPresenter(new OrderGrabParams(order));
        presenter.onAttachView(this);
        presenter.setOrder(order);

        // A null order cannot be shown, so the host is asked to close before any view access that
        // would dereference it.
        if (order == null) {
            finishPage();
            return;
        }

        distanceView.setDistance(order.distance, order.orderDistance);
        distanceView.setHideDestination(shouldHideDestination());

        // Both formatters must exist before playDistanceVoice runs, because buildDistanceVoiceText
        // calls getSpeakText on each.
        startDistance = NewOrderUtils.createDistanceFormatter(getActivity(), order.distance);
        totalDistance = NewOrderUtils.createDistanceFormatter(getActivity(), order.orderDistance);

        startLocationView.setText(order.departure);
        if (endLocationView != null) {
            endLocationView.setText(order.destination);
            // Gives the destination text the qcs_c1_2 color from resources, resolved against the
            // activity.
            endLocationView.setTextColor(ContextCompat.getColor(getActivity(), R.color.qcs_c1_2));
        }

        // Binds the reward labels to the order and routes each label report to
        // OrderTracker.reportLabel.
        initLabelsReporting();

        // Speech runs only when the caller asked for it in newInstance; it is played before the
        // countdowns start.
        if (needBroadcast) {
            playDistanceVoice();
        }

        // start comes first and then startCountDown; the countdown is what calls
        // updatePrepareCountDown and later updateCountDown.
        presenter.start();
        presenter.startCountDown();
    }

    private void initLabelsReporting() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
            "095ca5e086a25a47e96b7aeb58d39610",
            4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                "095ca5e086a25a47e96b7aeb58d39610");
            return;
        }
        rewardView.bindOrder(order, new OrderReportListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onReport(String key, String value) {
                if (PatchProxy.isSupport(new Object[]{key, value}, this, changeQuickRedirect, false,
                    "26f028bcfb3f4c952753aca1812b56f8",
                    4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{key, value}, this, changeQuickRedirect,
                        false,
                        "26f028bcfb3f4c952753aca1812b56f8");
                    return;
                }
                OrderTracker.getInstance().reportLabel(key, value);
            }
        });
    }

    private void playDistanceVoice() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
            "e7f6f3e143c0becbf5b3248a4f6dfec8",
            4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                "e7f6f3e143c0becbf5b3248a4f6dfec8");
            return;
        }
        String voiceText = buildDistanceVoiceText();
        // Skips speech when there is nothing to say, including a null order, or when no config
        // supplies the grab voice settings.
        if (TextUtils.isEmpty(voiceText) || config == null) {
            return;
        }

        // Builds one sound item that plays the grab chime from raw resources and then speaks the
        // composed text, using the grab voice config.
        SoundItem.Builder player = new SoundItem.Builder();
        player.setVoiceConfig(config.getGrabVoiceConfig())
            .addRaw(R.raw.boom_grab_order)
            .addText(2, voiceText);
        QcsSoundsPlayerHandler.getInstance().play(player.build());
    }

    private String buildDistanceVoiceText() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
            "516849f86f59fa114d69357aae3669b8",
            4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                "516849f86f59fa114d69357aae3669b8");
        }
        // Returning null lets playDistanceVoice treat a missing order as empty text.
        if (order == null) {
            return null;
        }

        // Example: with a voicePrefix P, the text is P, then the away-from label plus the start
        // speak text and a comma, then the total-distance label plus the total speak text and a
        // comma, then the departure and destination sentence. When the destination is hidden, the
        // total-distance part is dropped and the closing sentence uses the departure-only
        // template.
        StringBuilder distanceTextBuilder = new StringBuilder();

        if (!TextUtils.isEmpty(order.voicePrefix)) {
            distanceTextBuilder.append(order.voicePrefix);
        }

        // 距离起点xxxm，
        String startDistance = this.startDistance.getSpeakText();
        distanceTextBuilder.append(getResources().getString(R.string.neworder_away_from))
            .append(startDistance)
            .append(",");

        if (!shouldHideDestination()) {
            // 总里程xxxm，
            String totalDistance = this.totalDistance.getSpeakText();
            distanceTextBuilder.append(getResources().getString(R.string.neworder_total_distance))
                .append(totalDistance)
                .append(",");
        }

        return distanceTextBuilder
            .append(shouldHideDestination() ? formatString(R.string.order_grab_voice_distance_hide_destination, order.departure) :
                formatString(R.string.order_grab_voice_distance, order.departure, order.destination))
            .toString();
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        // Replaces the presenter created in onActivityCreated. The cast throws if the object is
        // not an OrderGrabContract.Presenter.
        this.presenter = (OrderGrabContract.Presenter) presenter;
    }

    @Override
    public void updatePrepareCountDown(long countDown) {
        if (PatchProxy.isSupport(new Object[]{countDown}, this, changeQuickRedirect, false,
            "c4213bff2133cd83c3041f663b780133",
            4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{countDown}, this, changeQuickRedirect, false,
                "c4213bff2133cd83c3041f663b780133");
            return;
        }
        // The remaining count is narrowed to int for the format argument, and it replaces the
        // seeded value from onViewCreated.
        prepareText.setText(getString(R.string.order_accept_prepare_count_down, (int) countDown));
    }

    @Override
    public void updateCountDown(long countDown) {
        if (PatchProxy.isSupport(new Object[]{countDown}, this, changeQuickRedirect, false,
            "61882b577bd7d8cc63a2e3d3d23823f9",
            4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{countDown}, this, changeQuickRedirect, false,
                "61882b577bd7d8cc63a2e3d3d23823f9");
            return;
        }
        // The first tick of the main countdown swaps the prepare text for the take button. isShown
        // is true only while the view and all its ancestors are visible, so later ticks skip the
        // swap.
        if (prepareText.isShown()) {
            showPrepareAndHideTake();
        }
        countDownText.setText(getString(R.string.order_accept_count_down, (int) countDown));
    }

    private void showPrepareAndHideTake() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
            "81bfbc6d8ea83f585b41caa3945c554a",
            4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                "81bfbc6d8ea83f585b41caa3945c554a");
            return;
        }
        // The dismiss animation plays on the prepare text while its visibility becomes GONE at
        // once; the failure panel is also hidden, so the take button is the only action shown.
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_grab_order_btn_dismiss);
        prepareText.startAnimation(animation);
        prepareText.setVisibility(View.GONE);

        takeOrderFailedPanel.setVisibility(View.GONE);
        takeOrderButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCanceled() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
            "e92f56488a48583a84302641f40519d7",
            4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                "e92f56488a48583a84302641f40519d7");
            return;
        }
        // Uses the same failure panel as a failed accept, with only the reason text changed.
        showFailure(R.string.order_accept_canceled);
    }

    @Override
    public void onGrabTimeout() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
            "db9634dde9cf185e53ab5a4b5dc13c12",
            4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                "db9634dde9cf185e53ab5a4b5dc13c12");
            return;
        }
        // Stops any prompt still speaking before the page closes, so speech does not outlive the
        // screen.
        QcsSoundsPlayerHandler.getInstance().stopCurrent();
        finishPage();
    }

    @Override
    public void onStartTaking() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
            "6c12b32f12def50da1b36c9257de62b2",
            4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                "6c12b32f12def50da1b36c9257de62b2");
            return;
        }
        // Guards against running twice, because onTakeOrderClicked calls this directly and the
        // presenter may also call it.
        if (progressStarted) {
            return;
        }
        // Nothing in this class makes the take button clickable again; after a failure it is
        // hidden instead.
        takeOrderButton.setClickable(false);
        rejectOrderButton.setEnabled(false);
        progressText.setText(R.string.order_accept_progress);
        showTakingProgress();
        progressStarted = true;
    }

    @Override
    public void onOrderAccepted(OrderInfo order) {
        if (PatchProxy.isSupport(new Object[]{order}, this, changeQuickRedirect, false,
            "def9e18d913de53dda2c7904cfdaeb55",
            4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{order}, this, changeQuickRedirect, false,
                "def9e18d913de53dda2c7904cfdaeb55");
            return;
        }
        // The parameter shadows the field, so the tracker gets the server's order id from the
        // acceptance response.
        OrderTracker.getInstance().reportOrderAccepted(order.orderId);

        // 抢到订单
        hideTakingProgress();
        playAcceptVoice(order);
        // Falls back to the application context when the fragment is detached; openFlutterPage
        // then adds the new-task flag for that case.
        openFlutterPage(getActivity() != null ? getActivity() : AppContextProvider.getContext(), WAYBILL_IN_TRIP_TYPE, order.orderId, "");
        finishPage();
    }

    private void openFlutterPage(Context context, String type, String orderId, String value) {
        if (PatchProxy.isSupport(new Object[]{context, type, orderId, value}, this, changeQuickRedirect,
            false, "ae865ee463c245e93f39fcbf69bb7716",
            4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, type, orderId, value}, this, changeQuickRedirect,
                false, "ae865ee463c245e93f39fcbf69bb7716");
            return;
        }
        IFlutterRouter flutterRouter = Magnet.getService(IFlutterRouter.class);
        // Without a router or a context no page can open; the failure is only logged and the
        // caller still closes this page.
        if (flutterRouter == null || context == null) {
            QcsLogger.e(TAG, "show flutter page failed: " + type);
            return;
        }
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("orderId", orderId);
        Intent intent = flutterRouter.getFlutterIntent(context, type, value, parameters);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, otherwise
        // Android throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        IMainActivityRouter mainActivityRouter = Magnet.getService(IMainActivityRouter.class);
        if (mainActivityRouter != null) {
            // The main page is placed under the trip page in one startActivities call, so pressing
            // back from the trip lands on the main page.
            Intent sourceIntent = mainActivityRouter.getMainIntent(context);
            try {
                context.startActivities(new Intent[]{sourceIntent, intent});
            } catch (Exception e) {
                QcsLogger.e(TAG, e.getMessage(), e);
                context.startActivity(sourceIntent);
            }
        } else {
            context.startActivity(intent);
        }
    }

    @Override
    public void onAcceptFailed(ApiException exception) {
        if (PatchProxy.isSupport(new Object[]{exception}, this, changeQuickRedirect, false,
            "4f1e3e15e6fbadd39fc0ea24132fa933",
            4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{exception}, this, changeQuickRedirect, false,
                "4f1e3e15e6fbadd39fc0ea24132fa933");
            return;
        }
        // The exception is not inspected here; every accept failure shows the same generic reason.
        showFailure(R.string.order_accept_failed);
    }

    @Override
    public void onOrderExpired() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
            "952494425801e14196dce4123dc1ca0b",
            4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                "952494425801e14196dce4123dc1ca0b");
            return;
        }
        showFailure(R.string.order_accept_expired);
    }

    @Override
    public void updateFailedCountDown(long countDown) {
        if (PatchProxy.isSupport(new Object[]{countDown}, this, changeQuickRedirect, false,
            "b523e472b5f11bfb5ce027d491c4349d",
            4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{countDown}, this, changeQuickRedirect, false,
                "b523e472b5f11bfb5ce027d491c4349d");
            return;
        }
        // The failure panel first showed this as INVISIBLE so it kept its space; the first
        // failed-countdown tick makes it visible.
        failedCountDownText.setVisibility(View.VISIBLE);
        failedCountDownText.setText(formatString(R.string.order_accept_count_down, (int) countDown));
    }

    @Override
    public void onDismissed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
            "80a44641f3c8ff16fa01b9a441ec43e2",
            4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                "80a44641f3c8ff16fa01b9a441ec43e2");
            return;
        }
        // Dismissal stops the current prompt before asking the host to close, just as the grab
        // timeout does.
        QcsSoundsPlayerHandler.getInstance().stopCurrent();
        finishPage();
    }

    private void onTakeOrderClicked() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
            "c5c2481d9f415f2631048f46c2b1a6d7",
            4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                "c5c2481d9f415f2631048f46c2b1a6d7");
            return;
        }
        // The UI is locked before the request is sent, so a second tap cannot reach takeOrder
        // while the first request is pending.
        onStartTaking();
        presenter.takeOrder();
        // Reports with an empty id when there is no order, so the tracker call never gets a null.
        OrderTracker.getInstance().reportTakeOrderClick(order != null ? order.orderId : "");
    }

    private void showTakingProgress() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
            "4246edf2f6659ad6e97b4713c7733828",
            4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                "4246edf2f6659ad6e97b4713c7733828");
            return;
        }
        // Reject is disabled while a grab is pending; hideTakingProgress enables it again.
        rejectOrderButton.setEnabled(false);

        progressImage.setVisibility(View.VISIBLE);
        // The progress image spins on a looping animation while the button's countdown text is
        // removed from layout.
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_grab_order_progress);
        progressImage.startAnimation(animation);
        countDownText.setVisibility(View.GONE);
    }

    private void hideTakingProgress() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
            "d194ed47d3d386b5594e22723eec6b5b",
            4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                "d194ed47d3d386b5594e22723eec6b5b");
            return;
        }
        // clearAnimation is needed in addition to GONE, because a running animation keeps drawing
        // and holding the view.
        progressImage.setVisibility(View.GONE);
        progressImage.clearAnimation();

        rejectOrderButton.setEnabled(true);
    }

    private void showFailure(@StringRes int reason) {
        if (PatchProxy.isSupport(new Object[]{reason}, this, changeQuickRedirect, false,
            "360712d54ed1cb8ca47484cb507e3958",
            4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{reason}, this, changeQuickRedirect, false,
                "360712d54ed1cb8ca47484cb507e3958");
            return;
        }
        // The take button is animated out only if it is actually on screen; the prepare text is
        // hidden too, in case the failure comes before the main countdown.
        if (takeOrderButton.isShown()) {
            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_grab_order_btn_dismiss);
            takeOrderButton.startAnimation(animation);
            takeOrderButton.setVisibility(View.GONE);
        }
        prepareText.setVisibility(View.GONE);

        // Re-enables reject, so the driver can dismiss the order from the failure panel.
        hideTakingProgress();

        failedCountDownText.setVisibility(View.INVISIBLE);
        failedReasonText.setText(reason);
        takeOrderFailedPanel.setVisibility(View.VISIBLE);

        // The presenter's failed countdown drives updateFailedCountDown and, presumably at its
        // end, a dismissal through the View2 callbacks.
        presenter.startFailedCountDown();
    }

    /**
     * 接单成功，播报成功语音
     */
    private void playAcceptVoice(OrderInfo order) {
        if (PatchProxy.isSupport(new Object[]{order}, this, changeQuickRedirect, false,
            "316e3a8c5c7dc91f0d7f3ddc9cabb2d7",
            4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{order}, this, changeQuickRedirect, false,
                "316e3a8c5c7dc91f0d7f3ddc9cabb2d7");
            return;
        }
        // Missing travel info or config means nothing is spoken, while the rest of the success
        // flow still runs.
        if (order == null || order.travelInfo == null || config == null) {
            return;
        }

        final TravelInfo info = order.travelInfo;
        final String phone = NewOrderUtils.formatPhone(order.passengerPhone);

        // The prompt template takes the departure from travelInfo and the formatted passenger
        // phone, in that order.
        String playText = String.format(loadString(R.string.order_accept_success_voice_prompt), info.departure, phone);

        SoundItem.Builder soundItem = new SoundItem.Builder();
        soundItem.setVoiceConfig(config.getAcceptVoiceConfig())
            .addText(2, playText);
        QcsSoundsPlayerHandler.getInstance().play(soundItem.build());
    }

    // 拒接
    public void onRejectClicked() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
            "db11670028b2e71a91b79bfd80bfd773",
            4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                "db11670028b2e71a91b79bfd80bfd773");
            return;
        }
        // Stops speech, tells the presenter about the rejection, then closes; the reject button is
        // disabled while a grab is in progress.
        QcsSoundsPlayerHandler.getInstance().stopCurrent();
        presenter.rejectOrder();
        finishPage();
    }

    private void finishPage() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
            "1c2ed3e57fb44e11085b10d7905a70b7",
            4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                "1c2ed3e57fb44e11085b10d7905a70b7");
            return;
        }
        // Relies on the callback set in onAttach; calling this after the fragment is detached uses
        // a stale host reference.
        callback.close();
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false,
            "8406767d850eb001ae54e95ea6c73922",
            4611686018427387906L)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false,
                "8406767d850eb001ae54e95ea6c73922");
            return;
        }
        // One listener serves both buttons, and dispatch is by view id; any other view that sets
        // this listener is ignored.
        int id = v.getId();
        if (id == R.id.btn_take_order) {
            onTakeOrderClicked();
        } else if (id == R.id.btn_reject_order) {
            onRejectClicked();
        }
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
            "df4bc4fffc3793a0417374a3c28be600",
            4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                "df4bc4fffc3793a0417374a3c28be600");
            return;
        }
        super.onStart();
        // Page info is recorded on every start, and order details are added only when an order
        // exists, since onStart can run after a null-order close has been requested.
        OrderTracker.getInstance().addPageInfo();
        if (this.order != null) {
            OrderTracker.getInstance().setOrderInfo(this.order.distance, this.order.orderId, this.order.orderDistance);
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
            "c8419f71ac34bf42ced8dcc643020ff4",
            4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                "c8419f71ac34bf42ced8dcc643020ff4");
            return;
        }
        super.onResume();
        // Reports with empty id and category when the order is null.
        OrderTracker.getInstance().reportPageView(order != null ? order.orderId : "", order != null ? order.orderCategory : "");
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
            "2a41a65c0f0da47fa9ee3a12ec374ce7",
            4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                "2a41a65c0f0da47fa9ee3a12ec374ce7");
            return;
        }
        super.onPause();
        // Paired with the page view reported in onResume, so the tracker can measure the time on
        // screen.
        OrderTracker.getInstance().pageDisappear();
    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
            "21ef782984fc05eb8dc1c185e496de59",
            4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                "21ef782984fc05eb8dc1c185e496de59");
            return;
        }
        super.onStop();
    }

    @Override
    public void onLowMemory() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
            "e5b20b6f5cbaac4193bab68e0027d08d",
            4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                "e5b20b6f5cbaac4193bab68e0027d08d");
            return;
        }
        super.onLowMemory();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (PatchProxy.isSupport(new Object[]{outState}, this, changeQuickRedirect, false,
            "cae732a909ef8fbf7b63f90eafef1e1c",
            4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{outState}, this, changeQuickRedirect, false,
                "cae732a909ef8fbf7b63f90eafef1e1c");
            return;
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
            "e2818be5c8455386648a3bd31fbdbf15",
            4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                "e2818be5c8455386648a3bd31fbdbf15");
            return;
        }
        super.onDestroy();
        // The presenter may be null if the fragment is destroyed before onActivityCreated has run.
        if (presenter != null) {
            presenter.onDetachView(this);
        }
        // Releases the tracker attached in onCreate.
        OrderTracker.getInstance().detach();
    }

    /**
     * Implemented by the host context; close is the only way this class leaves the screen.
     */
    interface FragmentCallback {
        void close();
    }
}
