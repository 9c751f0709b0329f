/*
 * Shows a newly assigned order to the driver and reports how accepting it turned out. start and
 * createIntent put the order into an intent, and onCreate reads it back and closes at once if
 * PushManager rejects it. Otherwise onCreate picks a plain or a reward status view by passenger
 * tip and drives NewOrderPresenter, which answers through the NewOrderView callbacks. The cancel,
 * error, expiry and failure callbacks recolor the status view and close after one second, while
 * success waits five seconds and then opens OnRoadActivity. Most methods first hand the call to
 * PatchProxy when patchRedirect is set and supports that method's index, and every close runs
 * through finish, which notifies PushManager.
 */
package com.meituan.qcsr.android.ui.neworder.assign;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.meituan.qcsr.android.R;
import com.meituan.qcsr.android.tracker.OrderTracker;
import com.meituan.qcsr.android.session.UserSession;
import com.meituan.qcsr.android.model.order.AcceptableOrder;
import com.meituan.qcsr.android.model.order.OrderInfo;
import com.meituan.qcsr.android.network.error.ApiError;
import com.meituan.qcsr.android.push.PushManager;
import com.meituan.qcsr.android.sound.QcsSoundPlayer;
import com.meituan.qcsr.android.ui.base.BaseActivity;
import com.meituan.qcsr.android.ui.neworder.NewOrderContract;
import com.meituan.qcsr.android.ui.onroad.OnRoadActivity;
import com.meituan.qcsr.android.widget.WaveClipDrawable;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**接单Activity*/
public class AssignOrderActivity extends BaseActivity implements NewOrderContract.NewOrderView {
    /**
     * When non-null, each guarded method asks PatchProxy.isSupport with its own integer index and,
     * on true, returns PatchProxy's dispatch result instead of running its own body.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Assigned in onCreate only after PushManager accepts the order, so hasReward and initViews
     * must not run before that assignment.
     */
    private AcceptableOrder acceptableOrder;
    /**
     * Null until initViews runs, and every status callback dereferences it, so callbacks must not
     * arrive before initViews.
     */
    private StatusView statusView;
    /**
     * Stays null when onCreate finishes early on an invalid order, which is why onDestroy checks
     * it.
     */
    private NewOrderPresenter presenter;

    /**开启接单Activity*/
    public static void start(Context context, AcceptableOrder acceptableOrder) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{context, acceptableOrder}, null, patchRedirect, true, 8572)) {
            PatchProxy.accessDispatchVoid(new Object[]{context, acceptableOrder}, null, patchRedirect, true, 8572);
        } else {
            // Delegates to createIntent, so flags and extra are identical whether the caller
            // starts the page directly or builds the intent itself.
            context.startActivity(AssignOrderActivity.createIntent(context, acceptableOrder));
        }
    }

    /**延迟关闭*/
    private void closeAfterDelay(Long aLong) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{aLong}, this, patchRedirect, false, 8586)) {
            PatchProxy.accessDispatchVoid(new Object[]{aLong}, this, patchRedirect, false, 8586);
        } else {
            // The Long is the timer's emitted value and is ignored; finishing is the only effect.
            finish();
        }
    }

    /**计时出错时关闭*/
    private void closeOnError(Throwable throwable) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{throwable}, this, patchRedirect, false, 8585)) {
            PatchProxy.accessDispatchVoid(new Object[]{throwable}, this, patchRedirect, false, 8585);
        } else {
            // A timer error also finishes, so a terminal state closes the page whether or not the
            // timer fires normally.
            finish();
        }
    }

    /**创建一个意图*/
    public static Intent createIntent(Context context, AcceptableOrder acceptableOrder) {
        Intent intent;
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{context, acceptableOrder}, null, patchRedirect, true, 8573)) {
            intent = (Intent) PatchProxy.accessDispatch(new Object[]{context, acceptableOrder}, null, patchRedirect, true, 8573);
        } else {
            intent = new Intent(context, AssignOrderActivity.class);
            // Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a
            // non-Activity context such as a service or application context.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // If an instance is already in the task, the activities above it are cleared, so a
            // second order does not stack a new page over an old one.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The key must match the one onCreate reads with getParcelableExtra, and the order
            // must therefore be Parcelable.
            intent.putExtra("extra_new_order", acceptableOrder);
        }
        return intent;
    }

    /**初始化状态视图和地址*/
    private void initViews() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 8575)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 8575);
        } else {
            // A non-empty passengerTip selects the wave view with its reward line; a tip of null
            // or "" selects the plain title view.
            if (hasReward()) {
                statusView = new WaveStatusView();
            } else {
                statusView = new PlainStatusView();
            }
            // Must run before any other status call, because showAssigned is where each view looks
            // up the TextViews and drawable that the later calls use.
            statusView.showAssigned(acceptableOrder);
            // The shared layout's countdown bar is the newer page's. This page never fills it.
            findViewById(R.id.pb_countdown).setVisibility(View.GONE);

            TextView tvStartLocation = (TextView) findViewById(R.id.tv_start_location);
            TextView tvEndLocation = (TextView) findViewById(R.id.tv_end_location);
            // Departure and destination may carry HTML markup, which fromHtml turns into styled
            // text rather than showing the tags.
            tvStartLocation.setText(Html.fromHtml(acceptableOrder.departure));
            tvEndLocation.setText(Html.fromHtml(acceptableOrder.destination));
        }
    }

    /**有奖励*/
    private boolean hasReward() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 8576)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 8576);
        } else {
            // TextUtils.isEmpty treats both null and "" as empty, so either gives false.
            return !TextUtils.isEmpty(acceptableOrder.passengerTip);
        }
    }

    /**等待下一步*/
    private void waitBeforeNextStep() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 8582)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 8582);
        } else {
            // Stops the playing sound at once, so it does not run during the one-second pause.
            QcsSoundPlayer.getInstance().stop();
            // The RxJava timer emits off the main thread, so observeOn moves the finish call to
            // the main thread; both handlers finish, so one second after any terminal state the
            // page is gone.
            Observable.timer(1, TimeUnit.SECONDS)
                       .observeOn(AndroidSchedulers.mainThread())
                       .subscribe(this::closeAfterDelay, this::closeOnError);
        }
    }

    /**订单已取消*/
    @Override
    public void setupToolbar() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 8577)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 8577);
        } else {
            // Shows the canceled title and red color, then takes the same one-second close path as
            // the other terminal states.
            statusView.showCanceled();
            waitBeforeNextStep();
        }
    }

    /**接单订单成功*/
    @Override
    public void onOrderAssigned(final OrderInfo orderInfo) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{orderInfo}, this, patchRedirect, false, 8579)) {
            PatchProxy.accessDispatchVoid(new Object[]{orderInfo}, this, patchRedirect, false, 8579);
        } else {
            // Waits five seconds with the assigned title still on screen before moving on; unlike
            // waitBeforeNextStep, this path does not stop QcsSoundPlayer.
            Observable.timer(5, TimeUnit.SECONDS)
                       .observeOn(AndroidSchedulers.mainThread())
                       .subscribe(new Subscriber<Long>() {
                           public static ChangeQuickRedirect patchRedirect;

                           @Override
                           public void onNext(Long aLong) {
                               if (patchRedirect != null && PatchProxy.isSupport(new Object[]{aLong}, this, patchRedirect, false, 8591)) {
                                   PatchProxy.accessDispatchVoid(new Object[]{aLong}, this, patchRedirect, false, 8591);
                               }
                               else {
                                   // The session is marked in-order and tracking starts with the
                                   // order id before OnRoadActivity opens, and finish comes last
                                   // so PushManager hears of the close after the next page is
                                   // launched.
                                   UserSession.getInstance().setInOrder(true);
                                   OrderTracker.getInstance().startTracking(orderInfo.orderId);
                                   OnRoadActivity.start(AssignOrderActivity.this, orderInfo.orderId);
                                   finish();
                               }
                           }

                           @Override
                           public void onCompleted() {
                           }

                           /**忽略错误*/
                           @Override
                           public void onError(Throwable throwable) {
                           }
                       });
        }
    }

    /**错误*/
    @Override
    public void bindUntilEvent(ApiError apiError) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{apiError}, this, patchRedirect, false, 8580)) {
            PatchProxy.accessDispatchVoid(new Object[]{apiError}, this, patchRedirect, false, 8580);
        } else {
            // The ApiError content is not used; any API error produces the same error display and
            // one-second close as onOrderFailed.
            statusView.showError();
            waitBeforeNextStep();
        }
    }

    /**过期*/
    @Override
    public void onOrderExpired() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 8578)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 8578);
        } else {
            // Shows the timeout state, then closes after one second like the other terminal
            // callbacks.
            statusView.showExpired();
            waitBeforeNextStep();
        }
    }

    /**失败*/
    @Override
    public void onOrderFailed() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 8581)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 8581);
        } else {
            // Handled exactly like bindUntilEvent: error display, then the one-second close.
            statusView.showError();
            waitBeforeNextStep();
        }
    }

    /**屏蔽返回*/
    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so the back key does nothing; the page leaves only
        // through the finish paths.
        return;
    }

    /**创建时*/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{savedInstanceState}, this, patchRedirect, false, 8574)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, patchRedirect, false, 8574);
        } else {
            super.onCreate(savedInstanceState);

            setContentView(R.layout.activity_assign_order);
            // Slides this page in from the bottom and passes 0 so the page underneath gets no exit
            // animation.
            overridePendingTransition(R.anim.bottom_to_top, 0);

            Intent intent = getIntent();
            AcceptableOrder acceptableOrder = (AcceptableOrder) intent.getParcelableExtra("extra_new_order");
            // An order rejected by PushManager.isValidOrder ends the page before any view or
            // presenter setup, and that finish still notifies PushManager.
            if (!PushManager.getInstance().isValidOrder(acceptableOrder)) {
                finish();
            } else {
                this.acceptableOrder = acceptableOrder;

                // Views are built before the presenter exists, so statusView is in place before
                // any presenter callback can reach it.
                initViews();
                // The presenter gets the view, then the order, and is then initialized, started
                // counting down and asked to accept, in that order.
                presenter = new NewOrderPresenter(this);
                presenter.attachView(this);
                presenter.setOrder(acceptableOrder);
                presenter.init();
                presenter.startCountdown();
                presenter.acceptOrder();

            }
        }
    }

    /**结束*/
    @Override
    public void finish() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 8584)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 8584);
        } else {
            // Runs for every close path, including the early exit in onCreate and both timers, and
            // each call reports "assignFinish" to PushManager.
            super.finish();
            PushManager.getInstance().setShowing(false, "assignFinish");
            PushManager.getInstance().onOrderClosed();
        }
    }

    /**销毁*/
    @Override
    protected void onDestroy() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 8583)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 8583);
        } else {
            super.onDestroy();
            // 订单无效时在onCreate中直接结束，presenter未创建
            if (presenter != null) {
                presenter.detachView();
            }
        }
    }

    /**普通状态视图*/
    private class PlainStatusView implements AssignOrderActivity.StatusView {
        /**
         * Found and shown in showAssigned; the other three methods use it and need that call
         * first.
         */
        private TextView titleView;

        public static ChangeQuickRedirect patchRedirect;

        /**取消了*/
        @Override
        public void showCanceled() {
            if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 8566)) {
                PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 8566);
            } else {
                // Canceled text on a red background with white text replaces the default title
                // styling.
                titleView.setText(R.string.assign_order_canceled);
                titleView.setBackgroundColor(getResources().getColor(R.color.assign_order_background_red));
                titleView.setTextColor(getResources().getColor(android.R.color.white));
            }
        }

        /**已经分配*/
        @Override
        public void showAssigned(AcceptableOrder acceptableOrder) {
            if (patchRedirect != null && PatchProxy.isSupport(new Object[]{acceptableOrder}, this, patchRedirect, false, 8565)) {
                PatchProxy.accessDispatchVoid(new Object[]{acceptableOrder}, this, patchRedirect, false, 8565);
            } else {
                // Makes the plain title visible, since the reward panel path hides this same view.
                titleView = (TextView) findViewById(R.id.tv_title_normal);
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(R.string.assign_order_title);
            }
        }

        /**过期*/
        @Override
        public void showExpired() {
            if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 8567)) {
                PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 8567);
            } else {
                // Timeout text in the same red and white style as the canceled state.
                titleView.setText(R.string.assign_order_timeout);
                titleView.setBackgroundColor(getResources().getColor(R.color.assign_order_background_red));
                titleView.setTextColor(getResources().getColor(android.R.color.white));
            }
        }

        /**错误*/
        @Override
        public void showError() {
            if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 8568)) {
                PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 8568);
            } else {
                // Uses the timeout text and the same red and white style as showExpired.
                titleView.setText(R.string.assign_order_timeout);
                titleView.setBackgroundColor(getResources().getColor(R.color.assign_order_background_red));
                titleView.setTextColor(getResources().getColor(android.R.color.white));
            }
        }
    }

    /**状态视图*/
    private interface StatusView {
        /**已经分配*/
        void showAssigned(AcceptableOrder acceptableOrder);

        /**过期*/
        void showExpired();

        /**出错*/
        void showError();

        /**取消了*/
        void showCanceled();
    }

    /**有波浪的状态视图*/
    private class WaveStatusView implements AssignOrderActivity.StatusView {
        /**
         * Title inside the reward panel, looked up in showAssigned.
         */
        private TextView titleView;
        /**
         * Shows the formatted passenger tip, and every terminal state hides it.
         */
        private TextView rewardView;
        /**
         * Panel background, created green in showAssigned and switched to red by the terminal
         * states.
         */
        private WaveClipDrawable waveDrawable;

        public static ChangeQuickRedirect patchRedirect;

        /**取消了*/
        @Override
        public void showCanceled() {
            if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 8588)) {
                PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 8588);
            } else {
                // Hides the reward line and turns the panel red while the title switches to the
                // canceled text.
                rewardView.setVisibility(View.GONE);
                titleView.setText(R.string.assign_order_canceled);
                waveDrawable.setColor(getResources().getColor(R.color.assign_order_background_red));
            }
        }

        /**已经分配*/
        @Override
        public void showAssigned(AcceptableOrder acceptableOrder) {
            if (patchRedirect != null && PatchProxy.isSupport(new Object[]{acceptableOrder}, this, patchRedirect, false, 8587)) {
                PatchProxy.accessDispatchVoid(new Object[]{acceptableOrder}, this, patchRedirect, false, 8587);
            } else {
                // The reward panel uses its own title view, separate from the plain
                // tv_title_normal.
                titleView = (TextView) findViewById(R.id.tv_title_reward);
                titleView.setText(R.string.assign_order_title);

                rewardView = (TextView) findViewById(R.id.tv_assign_order_reward);
                // The tip string is put into the assign_order_reward format resource.
                rewardView.setText(getString(R.string.assign_order_reward, acceptableOrder.passengerTip));

                // The drawable starts green and is configured before the panel takes it as its
                // background.
                waveDrawable = new WaveClipDrawable(
                        getResources().getColor(R.color.assign_order_background_green));
                waveDrawable.setWaveDirection(0);
                waveDrawable.setPercent(0.3F);

                View bgView = findViewById(R.id.panel_order_with_reward);
                bgView.setVisibility(View.VISIBLE);
                // Hides the plain title so only the reward panel's title shows.
                findViewById(R.id.tv_title_normal).setVisibility(View.GONE);
                // Because the drawable is the panel background, setColor changes the whole
                // panel's color.
                bgView.setBackground(waveDrawable);
            }
        }

        /**过期*/
        @Override
        public void showExpired() {
            if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 8589)) {
                PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 8589);
            } else {
                // The reward line is hidden and the panel turned red before the timeout text
                // appears.
                rewardView.setVisibility(View.GONE);
                waveDrawable.setColor(
                        getResources().getColor(R.color.assign_order_background_red));
                titleView.setText(R.string.assign_order_timeout);
            }
        }

        /**出错*/
        @Override
        public void showError() {
            if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 8590)) {
                PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 8590);
            } else {
                // The same change as showExpired: reward hidden, timeout text and a red panel.
                rewardView.setVisibility(View.GONE);
                titleView.setText(R.string.assign_order_timeout);
                waveDrawable.setColor(getResources().getColor(R.color.assign_order_background_red));
            }
        }
    }
}
