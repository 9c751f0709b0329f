/*
 * Shows an order assigned to the driver, with its reward, route and a three-second countdown, and
 * drives it through an AssignOrderPresenter. The order comes from the saved state when the page is
 * recreated, and otherwise from the "extra_new_order" intent extra; if neither holds one, the page
 * finishes before anything else runs. onCreate fills the reward layout and both locations, then
 * builds the presenter over an AssignOrderModel and calls attachView, setOrder, prepare and start
 * in that order. The AssignOrderView callbacks update the countdown, open the order detail or
 * close the page, and onDestroy detaches the view. Most methods first hand the call to PatchProxy
 * when it reports a replacement.
 */
package com.meituan.qcs.r.android.ui.neworder.assign;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.android.model.order.AcceptableOrder;
import com.meituan.qcs.r.android.model.order.OrderInfo;
import com.meituan.qcs.r.android.order.state.OrderStateManager;
import com.meituan.qcs.r.android.ui.home.mainpage.OrderDetailNavigator;
import com.meituan.qcs.r.android.ui.neworder.contract.AssignOrderView;
import com.meituan.qcs.r.android.widget.NewOrderRewardLayout;
import com.meituan.qcs.r.android.widget.ToastUtil;
import com.meituan.qcs.r.module.base.BaseActivity;
import com.meituan.qcs.r.module.base.BasePresenter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AssignOrderActivity extends BaseActivity implements AssignOrderView {
    public static ChangeQuickRedirect changeQuickRedirect;
    @Nullable
    private AcceptableOrder acceptableOrder;
    private TextView countdownText;
    private ProgressBar countdownProgress;
    @Nullable
    private AssignOrderContract.Presenter<AssignOrderView> presenter;

    public AssignOrderActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b6288d658cea912a2d21047a5ffc13bc", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b6288d658cea912a2d21047a5ffc13bc", new Class[0], Void.TYPE);
        }
    }

    public static void start(Context context, AcceptableOrder newOrder) {
        if (PatchProxy.isSupport(new Object[]{context, newOrder}, null, changeQuickRedirect, true, "6b47652dcf7d536f34961dca4b57ab54", 4611686018427387904L, new Class[]{Context.class, AcceptableOrder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, newOrder}, null, changeQuickRedirect, true, "6b47652dcf7d536f34961dca4b57ab54", new Class[]{Context.class, AcceptableOrder.class}, Void.TYPE);
        } else {
            context.startActivity(createIntent(context, newOrder));
        }
    }

    public static Intent createIntent(Context context, AcceptableOrder newOrder) {
        Intent intent;
        if (PatchProxy.isSupport(new Object[]{context, newOrder}, null, changeQuickRedirect, true, "89c61d6080e8a7b8a07a57241829b09a", 4611686018427387904L, new Class[]{Context.class, AcceptableOrder.class}, Intent.class)) {
            intent = (Intent) PatchProxy.accessDispatch(new Object[]{context, newOrder}, null, changeQuickRedirect, true, "89c61d6080e8a7b8a07a57241829b09a", new Class[]{Context.class, AcceptableOrder.class}, Intent.class);
        } else {
            // Built the same way as the acceptable-order page: new-task only for non-activity
            // contexts, clear-top always, and the order under the same extra key.
            intent = new Intent(context, AssignOrderActivity.class);
            // FLAG_ACTIVITY_NEW_TASK is needed when not started from an activity
            if (!(context instanceof Activity)) {
                intent.addFlags(268435456);
            }
            // FLAG_ACTIVITY_CLEAR_TOP
            intent.addFlags(67108864);
            intent.putExtra("extra_new_order", newOrder);
        }
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "876d88d3abf3381a9249c299703d4adf", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "876d88d3abf3381a9249c299703d4adf", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assign_order);
        // The page fades in instead of sliding.
        overridePendingTransition(R.anim.alpha_show, 0);
        // Saved state wins over the intent. On first launch savedInstanceState is null, so the
        // intent extra is used; after a rotation the bundle holds the key, so the order saved by
        // onSaveInstanceState is used.
        this.acceptableOrder = (savedInstanceState == null || !savedInstanceState.containsKey("extra_new_order")) ? (AcceptableOrder) getIntent().getParcelableExtra("extra_new_order") : (AcceptableOrder) savedInstanceState.getParcelable("extra_new_order");
        if (this.acceptableOrder == null) {
            // The return that follows skips the presenter setup, so the presenter stays null and
            // the later callbacks do nothing.
            finish();
            return;
        }
        OrderStateManager.getInstance().onNewOrderPageShown(true);
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7f5fa7b9d562d0b3bf849cc04ffd36a8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7f5fa7b9d562d0b3bf849cc04ffd36a8", new Class[0], Void.TYPE);
        } else if (this.acceptableOrder != null) {
            ((NewOrderRewardLayout) findViewById(R.id.layout_reward)).setNewOrder(this.acceptableOrder);
            TextView startLocationText = (TextView) findViewById(R.id.tv_start_location);
            TextView endLocationText = (TextView) findViewById(R.id.tv_end_location);
            // Departure and destination are parsed as HTML, so any markup in them is rendered
            // rather than shown as literal tags.
            startLocationText.setText(Html.fromHtml(this.acceptableOrder.departure));
            endLocationText.setText(Html.fromHtml(this.acceptableOrder.destination));
            this.countdownText = (TextView) findViewById(R.id.tv_countdown);
            this.countdownProgress = (ProgressBar) findViewById(R.id.pb_countdown);
        }
        AcceptableOrder acceptableOrder2 = this.acceptableOrder;
        // The same order goes to the model here and to the presenter through setOrder below.
        this.presenter = new AssignOrderPresenter(this, new AssignOrderModel(acceptableOrder2));
        this.presenter.attachView(this);
        this.presenter.setOrder(acceptableOrder2);
        this.presenter.prepare();
        this.presenter.start();
    }

    /**
     * Left empty because onCreate builds and holds the presenter itself, so the interface hook
     * ignores its argument.
     */
    @Override
    public void setPresenter(@Nullable BasePresenter basePresenter) {
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "718afe94e828c3156b9f68fd601ccb2a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "718afe94e828c3156b9f68fd601ccb2a", new Class[0], Void.TYPE);
            return;
        }
        super.onStart();
        // Guards the case where onCreate finished early and never created a presenter.
        if (this.presenter != null) {
            this.presenter.onViewStart();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (PatchProxy.isSupport(new Object[]{outState}, this, changeQuickRedirect, false, "076a42e47c9f0691d32b91a4f898ca78", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{outState}, this, changeQuickRedirect, false, "076a42e47c9f0691d32b91a4f898ca78", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onSaveInstanceState(outState);
        // Saved only when present; a missing key sends onCreate back to the intent extra.
        if (this.acceptableOrder != null) {
            outState.putParcelable("extra_new_order", this.acceptableOrder);
        }
    }

    @Override
    public final void openOrderDetail() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "07bc9fb21750bfda8b75d58078824408", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "07bc9fb21750bfda8b75d58078824408", new Class[0], Void.TYPE);
            return;
        }
        String dispatchId = "";
        String orderId = "";
        // When there is no order, both ids stay at the empty strings set above.
        if (this.acceptableOrder != null) {
            dispatchId = this.acceptableOrder.dispatchId;
            orderId = this.acceptableOrder.orderId;
        }
        OrderDetailNavigator.open(this, orderId, dispatchId);
        // Finishes right after opening the detail page, so this page is not left behind it in the
        // back stack.
        finish();
    }

    @Override
    public final void onOrderInfoUpdated(OrderInfo orderInfo) {
        if (PatchProxy.isSupport(new Object[]{orderInfo}, this, changeQuickRedirect, false, "ab8711b3f02256aaf3411749bf345fda", 4611686018427387904L, new Class[]{OrderInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{orderInfo}, this, changeQuickRedirect, false, "ab8711b3f02256aaf3411749bf345fda", new Class[]{OrderInfo.class}, Void.TYPE);
        } else if (this.presenter != null) {
            // The OrderInfo argument is not passed on; the presenter is only told that the info
            // arrived.
            this.presenter.onOrderInfoReceived();
        }
    }

    @Override
    public final void onAcceptFailed() {
        // The order was not accepted, so no trip opens; the page closes with the failure shown.
        ToastUtil.show(this, R.string.order_accept_failed);
        finish();
    }

    @Override
    public final void onCountdownTick(long progress) {
        if (PatchProxy.isSupport(new Object[]{new Long(progress)}, this, changeQuickRedirect, false, "25832cf9ea520250463362d71de81b00", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(progress)}, this, changeQuickRedirect, false, "25832cf9ea520250463362d71de81b00", new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        // progress runs 0..100 over a three-second countdown
        this.countdownText.setText(String.format(getString(R.string.assign_order_count_down), new Object[]{Long.valueOf(3L - 3L * progress / 100L)}));
        // The cast to int loses nothing for values from 0 to 100.
        this.countdownProgress.setProgress((int) progress);
    }

    /**
     * Left empty so the back key cannot dismiss the assignment; the page leaves only through
     * openOrderDetail, onAcceptFailed or the early finish in onCreate.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "20993aacdbb7dd5000e1f0c46ceaa0b5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "20993aacdbb7dd5000e1f0c46ceaa0b5", new Class[0], Void.TYPE);
            return;
        }
        if (this.presenter != null) {
            // Detaches this view from the presenter before super.onDestroy runs, while the
            // activity is still intact.
            this.presenter.detachView(this);
        }
        OrderStateManager.getInstance().onNewOrderPageClosed(false);
        super.onDestroy();
    }
}
