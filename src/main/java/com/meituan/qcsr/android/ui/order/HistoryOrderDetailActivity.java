/*
 * Shows the detail of one past order fetched from the server by its id: the route, the amount, the
 * pay or cancel state, the passenger avatar and star score, and an evaluation fragment. start puts
 * the id in the intent. onCreate wraps the layout in a StatusLayout; bindViews then finds the
 * views, reads the id and starts the request. The success callback stores orderInfo, and
 * renderOrder fills the views, with updateStatusUi, updatePayState, setEvaluationVisible and
 * setResponsibilityText switching sections by order status. Click handlers and reportClick read
 * the same orderInfo field and mostly do nothing until it has loaded. Each method first offers its
 * call to PatchProxy through redirectPatch.
 */
package com.meituan.qcsr.android.ui.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.meituan.qcsr.android.R;
import com.meituan.qcsr.android.config.ConfigManager;
import com.meituan.qcsr.android.model.order.OrderInfo;
import com.meituan.qcsr.android.model.order.PayInfo;
import com.meituan.qcsr.android.model.order.TravelInfo;
import com.meituan.qcsr.android.network.ApiClient;
import com.meituan.qcsr.android.network.ResponseCallback;
import com.meituan.qcsr.android.network.api.IOrderService;
import com.meituan.qcsr.android.network.error.ApiError;
import com.meituan.qcsr.android.report.Reporter;
import com.meituan.qcsr.android.ui.base.ActionBarBuilder;
import com.meituan.qcsr.android.ui.base.BaseActivity;
import com.meituan.qcsr.android.ui.evaluation.EvaluationFragment;
import com.meituan.qcsr.android.ui.webview.WebViewActivity;
import com.meituan.qcsr.android.util.Constants;
import com.meituan.qcsr.android.util.PhoneUtils;
import com.meituan.qcsr.android.widget.StatusLayout;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 历史订单详情
 */
public class HistoryOrderDetailActivity extends BaseActivity implements StatusLayout.OnRetryListener {

    public static ChangeQuickRedirect redirectPatch;
    /**
     * Used as the intent extra key for the pay status in start, and as the key of the order status
     * value sent by reportClick.
     */
    private static final String ARG_PAY_STATUS = "payStatus";
    private TextView startLocationView;
    private TextView endLocationView;
    private ImageView phoneIcon;
    private TextView payStatusPromptView;
    private TextView moneyView;
    private TextView scanBillDetailView;
    private SimpleDraweeView avatarView;
    private TextView moneyUnitView;
    private TextView responsibilityView;
    private TextView orderRateView;
    private TextView scoreView;
    /**
     * Looked up by id from the inflated layout rather than added in code, so the layout must
     * declare it under fragment_id_evaluation.
     */
    private EvaluationFragment evaluationFragment;
    private TextView cancelRulesView;
    /**
     * Created in onCreate before bindViews runs, because loadOrderDetail calls showLoading on it.
     */
    private StatusLayout statusLayout;

    /**
     * Null until the detail request succeeds. reportClick, callPassenger and the bill detail click
     * check it and do nothing before then.
     */
    private OrderInfo orderInfo;
    /**
     * Read from the extra_order_id extra; stays null if the intent carries no extras.
     */
    private String orderId;

    /**
     * Only the id and the pay status travel in the intent; everything else is fetched later from
     * orderId.
     */
    public static void start(Context context, String orderId, int payStatus) {

        if (redirectPatch != null && PatchProxy.isSupport(new Object[]{context, orderId, new Integer(payStatus)}, null, redirectPatch, true, 8182)) {
            PatchProxy.accessDispatchVoid(new Object[]{context, orderId, new Integer(payStatus)}, null, redirectPatch, true, 8182);
        } else {
            Intent intent = new Intent(context, HistoryOrderDetailActivity.class);
            Bundle bundle = new Bundle();
            // The id is stored under two keys; readOrderIdFromIntent reads extra_order_id.
            bundle.putString("extra_order_id", orderId);
            bundle.putString("order_id", orderId);
            bundle.putInt(ARG_PAY_STATUS, payStatus);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }

    }

    /**
     * Maps order status to the prompt text, its colour and the phone icon. Status 1 shows the
     * unpaid prompt in red with the phone icon; 2 shows the completed prompt in dark green; 3
     * shows the cancelled prompt in grey with the cancellation layout. Any other value shows the
     * generic detail title and keeps the prompt's current colour. Only status 3 passes isCancel
     * true to updatePayState.
     */
    private void updateStatusUi(OrderInfo order, boolean hasResponsibility) {
        if (redirectPatch != null && PatchProxy.isSupport(new Object[]{order, new Boolean(hasResponsibility)}, this, redirectPatch, false, 8193)) {
            PatchProxy.accessDispatchVoid(new Object[]{order, new Boolean(hasResponsibility)}, this, redirectPatch, false, 8193);
        } else {
            switch (order.orderStatus) {
                case 1:
                    phoneIcon.setVisibility(View.VISIBLE);
                    payStatusPromptView.setText(R.string.history_order_status_unpaid);
                    payStatusPromptView.setTextColor(getResources().getColor(R.color.textColorRed));
                    updatePayState(false, hasResponsibility);
                    break;
                case 2:
                    phoneIcon.setVisibility(View.GONE);
                    payStatusPromptView.setText(R.string.history_order_status_completed);
                    payStatusPromptView.setTextColor(getResources().getColor(R.color.textColorGreenDark));
                    updatePayState(false, hasResponsibility);
                    break;
                case 3:
                    payStatusPromptView.setText(R.string.history_order_status_cancel);
                    payStatusPromptView.setTextColor(getResources().getColor(R.color.textColorSecondary));
                    phoneIcon.setVisibility(View.GONE);
                    updatePayState(true, hasResponsibility);
                    break;
                default:
                    phoneIcon.setVisibility(View.GONE);
                    updatePayState(false, hasResponsibility);
                    payStatusPromptView.setText(R.string.history_order_detail);
                    break;
            }
        }

    }
    /**
     * Sends a click event with the order id and the order status under payStatus. Clicks made
     * before the order has loaded are not reported.
     */
    private void reportClick(String signature) {
        if (redirectPatch != null && PatchProxy.isSupport(new Object[]{signature}, this, redirectPatch, false, 8190)) {
            PatchProxy.accessDispatchVoid(new Object[]{signature}, this, redirectPatch, false, 8190);
        } else {
            if (orderInfo != null) {
                HashMap<String, Object> values = new HashMap<>(1);
                values.put(ARG_PAY_STATUS, orderInfo.getOrderStatus());

                Reporter.report(signature, orderInfo.orderId, values);
            }
        }
    }
    /**
     * true hides the evaluation fragment's view. false shows it with either a pending evaluation
     * for the order id, when reviewInfo is null, or the existing review. It reads the orderInfo
     * field rather than a parameter, so orderInfo must be loaded when false is passed.
     */
    private void setEvaluationVisible(boolean shouldBeHide) {
        if (redirectPatch != null && PatchProxy.isSupport(new Object[]{new Boolean(shouldBeHide)}, this, redirectPatch, false, 8195)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Boolean(shouldBeHide)}, this, redirectPatch, false, 8195);
        } else {
            if (shouldBeHide) {
                evaluationFragment.getView().setVisibility(View.GONE);
            } else {
                evaluationFragment.getView().setVisibility(View.VISIBLE);
                if (orderInfo.reviewInfo == null) {
                    evaluationFragment.showPending(orderInfo.orderId);
                } else {
                    evaluationFragment.showEvaluation(orderInfo.reviewInfo);
                }
            }
        }

    }

    private void updatePayState(boolean isCancel, boolean hasResponsibility) {
        if (redirectPatch != null && PatchProxy.isSupport(new Object[]{new Boolean(isCancel), new Boolean(hasResponsibility)}, this, redirectPatch, false, 8194)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Boolean(isCancel), new Boolean(hasResponsibility)}, this, redirectPatch, false, 8194);
        } else {
            // A cancelled order hides the evaluation, so the flag passes straight through:
            // cancelled means hidden.
            setEvaluationVisible(isCancel);
            // Cancelled orders swap the amount, the unit and the bill link for the responsibility
            // line, the rate impact line and the cancel rules link. Every other order shows the
            // reverse set.
            if (isCancel) {
                moneyView.setVisibility(View.GONE);
                moneyUnitView.setVisibility(View.GONE);
                scanBillDetailView.setVisibility(View.GONE);
                responsibilityView.setVisibility(View.VISIBLE);

                orderRateView.setVisibility(View.VISIBLE);
                setResponsibilityText(hasResponsibility);

                cancelRulesView.setVisibility(View.VISIBLE);
            } else {
                moneyView.setVisibility(View.VISIBLE);
                moneyUnitView.setVisibility(View.VISIBLE);
                scanBillDetailView.setVisibility(View.VISIBLE);
                responsibilityView.setVisibility(View.GONE);
                orderRateView.setVisibility(View.GONE);
                cancelRulesView.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Must run after setContentView so findViewById can reach views inside the StatusLayout. It
     * ends by reading the order id and then starting the request, so the id is set before the
     * request uses it.
     */
    private void bindViews() {
        if (redirectPatch != null && PatchProxy.isSupport(new Object[0], this, redirectPatch, false, 8185)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, redirectPatch, false, 8185);
        } else {
            startLocationView = (TextView) findViewById(R.id.start_location_tv);
            endLocationView = (TextView) findViewById(R.id.end_location_tv);
            phoneIcon = (ImageView) findViewById(R.id.phone_iv);
            payStatusPromptView = (TextView) findViewById(R.id.pay_status_prompt);
            moneyView = (TextView) findViewById(R.id.tv_money);
            moneyUnitView = (TextView) findViewById(R.id.tv_money_unit);
            scanBillDetailView = (TextView) findViewById(R.id.tv_scan_bill_detail);
            responsibilityView = (TextView) findViewById(R.id.tv_responsibility);
            orderRateView = (TextView) findViewById(R.id.tv_order_rate);
            avatarView = (SimpleDraweeView) findViewById(R.id.iv_user_avatar);
            scoreView = (TextView) findViewById(R.id.tv_evaluation_score);
            evaluationFragment = (EvaluationFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_id_evaluation);
            cancelRulesView = (TextView) findViewById(R.id.tv_cancel_rules);

            readOrderIdFromIntent();
            loadOrderDetail();
        }

    }

    /**
     * Colours the characters at offsets 3 and 4 (setSpan's end index 5 is exclusive): red when
     * responsible, dark green otherwise. It also picks the matching rate impact text. Both string
     * resources must be at least 5 characters long, or setSpan throws.
     */
    private void setResponsibilityText(boolean hasResponsibility) {
        if (redirectPatch != null && PatchProxy.isSupport(new Object[]{new Boolean(hasResponsibility)}, this, redirectPatch, false, 8196)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Boolean(hasResponsibility)}, this, redirectPatch, false, 8196);
        } else {
            SpannableString spannable;
            int rateRes;
            if (hasResponsibility) {
                spannable = new SpannableString(getString(R.string.history_order_have_responsibility));
                spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.textColorRed)), 3, 5, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                rateRes = R.string.history_order_influence_rate;
            } else {
                spannable = new SpannableString(getString(R.string.history_order_no_responsibility));
                spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.textColorGreenDark)), 3, 5, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                rateRes = R.string.history_order_no_influence_rate;
            }

            responsibilityView.setText(spannable);
            orderRateView.setText(rateRes);
        }

    }

    private void readOrderIdFromIntent() {
        if (redirectPatch != null && PatchProxy.isSupport(new Object[0], this, redirectPatch, false, 8186)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, redirectPatch, false, 8186);
        } else {
            Intent intent = getIntent();
            if (intent != null) {
                Bundle extras = intent.getExtras();
                if (extras != null) {
                    orderId = extras.getString("extra_order_id");
                }
            }
        }

    }

    private void loadOrderDetail() {
        if (redirectPatch != null && PatchProxy.isSupport(new Object[0], this, redirectPatch, false, 8187)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, redirectPatch, false, 8187);
        } else {
            // Shows the loading state first; each callback then replaces it with content or an
            // error.
            statusLayout.showLoading();
            ApiClient.getInstance()
                    .create(IOrderService.class)
                    .getOrderDetail(orderId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new ResponseCallback<OrderInfo>() {
                        public static ChangeQuickRedirect redirectPatch;

                        @Override
                        public void onSuccess(OrderInfo data) {
                            if (redirectPatch != null && PatchProxy.isSupport(new Object[]{data}, this, redirectPatch, false, 8174)) {
                                PatchProxy.accessDispatchVoid(new Object[]{data}, this, redirectPatch, false, 8174);
                            } else {
                                // Stored before renderOrder runs, because renderOrder reads the
                                // field rather than a parameter.
                                orderInfo = data;
                                renderOrder();
                            }
                        }

                        @Override
                        public void onError(ApiError error) {
                            if (redirectPatch != null && PatchProxy.isSupport(new Object[]{error}, this, redirectPatch, false, 8175)) {
                                PatchProxy.accessDispatchVoid(new Object[]{error}, this, redirectPatch, false, 8175);
                            } else {
                                String errorMsg = getString(R.string.net_request_failed);
                                // Network failures, and server errors with an empty message, get
                                // the generic request-failed text; otherwise the server's message
                                // is shown. The activity itself is passed as the StatusLayout
                                // retry listener.
                                if (!error.isNetworkError() && !TextUtils.isEmpty(error.message)) {
                                    errorMsg = error.message;
                                }
                                statusLayout.showError(errorMsg, HistoryOrderDetailActivity.this);
                            }
                        }
                    });
        }

    }

    /**
     * Fills the views from orderInfo and switches StatusLayout to its content. A null response
     * shows the no-data error instead.
     */
    private void renderOrder() {
        if (redirectPatch != null && PatchProxy.isSupport(new Object[0], this, redirectPatch, false, 8188)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, redirectPatch, false, 8188);
        } else {
            if (orderInfo != null) {
                TravelInfo travelInfo = orderInfo.travelInfo;
                if (travelInfo != null) {
                    startLocationView.setText(travelInfo.departure);
                    endLocationView.setText(travelInfo.destination);
                }
                PayInfo payInfo = orderInfo.payInfo;
                if (payInfo != null) {
                    // totalFee is shown exactly as String.valueOf renders it, with no formatting.
                    moneyView.setText(String.valueOf(payInfo.totalFee));
                }
                // A responsibility value of 1 means responsible; any other value, including 0,
                // means not.
                updateStatusUi(orderInfo, orderInfo.responsibility == 1);

                if (!TextUtils.isEmpty(orderInfo.getPassengerPortrait())) {
                    avatarView.setImageURI(orderInfo.getPassengerPortrait());
                }
                // A null or empty star value hides the score view instead of showing blank text.
                if (TextUtils.isEmpty(orderInfo.customerStar)) {
                    scoreView.setVisibility(View.GONE);
                } else {
                    scoreView.setVisibility(View.VISIBLE);
                    scoreView.setText(orderInfo.customerStar);
                }
                statusLayout.showContent();
            } else {
                statusLayout.showError(getString(R.string.net_request_no_data), this);
            }
        }

    }

    private void callPassenger() {
        if (redirectPatch != null && PatchProxy.isSupport(new Object[0], this, redirectPatch, false, 8191)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, redirectPatch, false, 8191);
        } else {
            // Before the order loads, a tap on the phone icon does nothing, not even a toast.
            if (orderInfo != null) {
                String number = orderInfo.passengerPhone;
                // "0" is treated like an empty number and shows the unavailable toast instead of
                // placing a call.
                if (!TextUtils.isEmpty(number) && !"0".equals(number)) {
                    PhoneUtils.call(this, number);
                } else {
                    Toast.makeText(this, R.string.history_order_phone_number_unavailable, Toast.LENGTH_SHORT).show();
                }
            }
        }

    }

    private void callConsumerHotline() {
        if (redirectPatch != null && PatchProxy.isSupport(new Object[0], this, redirectPatch, false, 8192)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, redirectPatch, false, 8192);
        } else {
            // The number comes from ConfigManager's config, not from the order, so this works even
            // before the order loads.
            PhoneUtils.call(this, ConfigManager.getInstance().getConfig().getConsumerHotLine());
        }

    }

    /**
     * Runs loadOrderDetail again: it shows the loading state and fetches the order once more.
     */
    @Override
    public void setupToolbar() {
        if (redirectPatch != null && PatchProxy.isSupport(new Object[0], this, redirectPatch, false, 8198)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, redirectPatch, false, 8198);
        } else {
            loadOrderDetail();
        }

    }

    @Override
    protected void setupActionBar(ActionBarBuilder builder) {
        if (redirectPatch != null && PatchProxy.isSupport(new Object[]{builder}, this, redirectPatch, false, 8183)) {
            PatchProxy.accessDispatchVoid(new Object[]{builder}, this, redirectPatch, false, 8183);
        } else {
            builder.setBackEnabled(true)
                    .setTitle(R.string.history_order_detail);
        }

    }


    public void onClick(View v) {
        if (redirectPatch != null && PatchProxy.isSupport(new Object[]{v}, this, redirectPatch, false, 8189)) {
            PatchProxy.accessDispatchVoid(new Object[]{v}, this, redirectPatch, false, 8189);
        } else {
            // Every handled click except cancel rules is reported before it acts. The bill detail
            // link opens only once orderInfo can supply an order id.
            switch (v.getId()) {
                case R.id.phone_iv:
                    reportClick("b_NffBg");
                    callPassenger();
                    break;
                case R.id.iv_customer_service:
                    reportClick("b_KqXwW");
                    callConsumerHotline();
                    break;
                case R.id.tv_scan_bill_detail:
                    reportClick("b_aSgFL");
                    if (orderInfo != null) {
                        WebViewActivity.start(this, Constants.Urls.getBillDetailUrl(orderInfo.orderId));
                    }
                    break;
                case R.id.tv_cancel_rules:
                    WebViewActivity.start(this, Constants.Urls.getCancelRulesUrl());
                    break;
            }
        }

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        if (redirectPatch != null && PatchProxy.isSupport(new Object[]{savedInstanceState}, this, redirectPatch, false, 8184)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, redirectPatch, false, 8184);
        } else {
            super.onCreate(savedInstanceState);

            // The order layout is wrapped so the loading, error and content states can replace
            // each other. It has to exist before bindViews starts the request.
            statusLayout = new StatusLayout(this, R.layout.qcsr_activity_history_order_detail, true);
            setContentView(statusLayout);

            bindViews();
        }

    }

    @Override
    protected void onDestroy() {
        if (redirectPatch != null && PatchProxy.isSupport(new Object[0], this, redirectPatch, false, 8197)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, redirectPatch, false, 8197);
        } else {
            super.onDestroy();
        }

    }
}
