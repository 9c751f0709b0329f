/*
 * Shows an order's price lines, lets the user add highway, road-and-bridge, parking and other fees
 * through the InputFeeFragments in the fee container, and submits the bill when the slide bar is
 * unlocked. onCreate reads the order id, wires the views and fragments, then asks BillPresenter
 * for the order; the presenter was given this activity as its view, so its answers come back
 * through the BillView methods here. The fee fields are shared state: the fragment listener writes
 * them, updateTotalFee adds them to the order's base total, and navigateToFinish copies them into
 * the order's PayInfo before opening the finish screen. Most methods first ask PatchProxy whether
 * quickRedirect enables a replacement and, if so, run that instead of their own body.
 */
package com.meituan.qcs.r.android.ui.bill;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.meituan.qcs.android.voice.base.sound.builder.SoundPromptBuilder;
import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.android.model.order.OrderInfo;
import com.meituan.qcs.r.android.model.order.OrderStatus;
import com.meituan.qcs.r.android.model.order.PayInfo;
import com.meituan.qcs.r.android.model.order.PriceShow;
import com.meituan.qcs.r.android.ui.bill.checkbill.BillContract;
import com.meituan.qcs.r.android.ui.bill.checkbill.BillModel;
import com.meituan.qcs.r.android.ui.bill.checkbill.BillPresenter;
import com.meituan.qcs.r.android.ui.bill.checkbill.InputFeeFragment;
import com.meituan.qcs.r.android.ui.home.mainpage.MainActivity;
import com.meituan.qcs.r.android.utils.DialogUtils;
import com.meituan.qcs.r.android.utils.OrderStatusMonitor;
import com.meituan.qcs.r.android.voice.VoicePlayer;
import com.meituan.qcs.r.module.base.BaseActivity;
import com.meituan.qcs.r.module.base.BasePresenter;
import com.meituan.qcs.r.module.base.TitleBar;
import com.meituan.qcs.r.module.widgets.SlideBar;
import com.meituan.qcs.r.module.widgets.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

/**
 * 对账
 */
public class CheckBillActivity extends com.meituan.qcs.r.module.base.BaseActivity implements
        View.OnClickListener, BillContract.BillView, SlideBar.UnlockListener {

    /**
     * Static redirect hook read by the PatchProxy.isSupport calls in this class and its inner
     * listener; when it enables a method, PatchProxy.accessDispatch runs and the body below it is
     * skipped.
     */
    public static ChangeQuickRedirect quickRedirect;

    //订单ID，通过Intent传入，并保存。
    private String orderId;
    //请求订单详情的结果
    private OrderInfo orderInfo;
    //加载进度框
    private ProgressDialog progressDialog;
    /**
     * Assigned in onCreate after initViews and null until then, which is why onDestroy and
     * submitBill check it before use.
     */
    private BillPresenter presenter;

    //订单详情视图
    private TableLayout billDetailTable;
    //用来展示输入内容的view。
    private ViewGroup feeContainer;
    //合计费用视图
    private TextView totalFeeView;
    //滑动解锁控件
    private SlideBar slideBar;

    //以下是用户输入部分的价格。
    //高速费
    private double highwayFee = 0;
    //路桥费
    private double roadBridgeFee = 0;
    //停车费
    private double parkingFee = 0;
    //其他
    private double otherFee = 0;
    //总费用
    private double totalFee = 0;

    /**
     * Holds no setup beyond the optional redirect; views, the intent and the presenter are all
     * handled in onCreate.
     */
    public CheckBillActivity() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "144604410dc37125f1eb18ad6929a1ba", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "144604410dc37125f1eb18ad6929a1ba", new Class[0], Void.TYPE);
        }
    }

    /**
     * Receives fee edits from the InputFeeFragments; initViews gives one shared instance to every
     * fragment, and it tells the four fee fields apart by the id passed in. An id outside the four
     * cases changes no fee but still refreshes the total.
     */
    private final class FeeChangeListener implements InputFeeFragment.FeeChangeListener {
        public static ChangeQuickRedirect quickRedirect;

        private FeeChangeListener() {
            if (PatchProxy.isSupport(new Object[]{CheckBillActivity.this}, this, quickRedirect, false, "7b7efc62744c3fc4ea3885d4ac9bc3cc", 4611686018427387904L, new Class[]{CheckBillActivity.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{CheckBillActivity.this}, this, quickRedirect, false, "7b7efc62744c3fc4ea3885d4ac9bc3cc", new Class[]{CheckBillActivity.class}, Void.TYPE);
            }
        }

        @Override
        public final void onFeeChanged(int id, double fee) {
            if (PatchProxy.isSupport(new Object[]{Integer.valueOf(id), Double.valueOf(fee)}, this, quickRedirect, false, "565aa7def00fefc453b66f3559533188", 4611686018427387904L, new Class[]{Integer.TYPE, Double.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{Integer.valueOf(id), Double.valueOf(fee)}, this, quickRedirect, false, "565aa7def00fefc453b66f3559533188", new Class[]{Integer.TYPE, Double.TYPE}, Void.TYPE);
                return;
            }
            switch (id) {
                case R.id.fragment_highway:
                    highwayFee = fee;
                    break;
                case R.id.fragment_road_bridge:
                    roadBridgeFee = fee;
                    break;
                case R.id.fragment_parking:
                    parkingFee = fee;
                    break;
                case R.id.fragment_other:
                    otherFee = fee;
                    break;
                default:
                    break;
            }
            // Recomputed after every reported change, so the total label always reflects the
            // latest four values plus the base.
            updateTotalFee();
        }
    }


    /**
     * 启动当前页面
     *
     * @param activity 当前界面
     * @param orderId  订单ID
     */
    public static void start(Activity activity, String orderId, int requestCode) {
        // Both extras carry the same order id, but onCreate reads back only the extra_id key.
        if (PatchProxy.isSupport(new Object[]{activity, orderId, Integer.valueOf(0)}, null, quickRedirect, true, "253149f1df86b49869bf07bf7d5b2cdf", 4611686018427387904L, new Class[]{Activity.class, String.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, orderId, Integer.valueOf(0)}, null, quickRedirect, true, "253149f1df86b49869bf07bf7d5b2cdf", new Class[]{Activity.class, String.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        Intent intent = new Intent(activity, CheckBillActivity.class);
        intent.putExtra("extra_id", orderId);
        intent.putExtra("order_id", orderId);
        // Started for a result: navigateToFinish sets RESULT_OK before finishing, so the caller's
        // onActivityResult for this requestCode learns the bill step ended.
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, quickRedirect, false, "28943dcd61cdce29a8b50eb53838f0ea", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, quickRedirect, false, "28943dcd61cdce29a8b50eb53838f0ea", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_bill);
        //从Intent中获取订单ID，并保存
        orderId = getIntent().getStringExtra("extra_id");
        // orderId is read before initViews because initViews passes it to each fragment, and
        // initViews runs before the request because the callbacks write into totalFeeView and
        // billDetailTable.
        initViews();
        presenter = new BillPresenter(this, new BillModel());
        presenter.requestOrderInfo(orderId);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "a059214a6da5adce264f16109931bb9d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "a059214a6da5adce264f16109931bb9d", new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();
        if (presenter != null) {
            // Detaches this activity from the presenter; presenter stays null if onCreate was
            // redirected before creating it, hence the check.
            presenter.detachView(this);
        }
    }

    @Override
    public final void configureTitleBar(TitleBar titleBar) {
        if (PatchProxy.isSupport(new Object[]{titleBar}, this, quickRedirect, false, "9a83f1ca4fb375fc91f9d175ccca35ed", 4611686018427387904L, new Class[]{TitleBar.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{titleBar}, this, quickRedirect, false, "9a83f1ca4fb375fc91f9d175ccca35ed", new Class[]{TitleBar.class}, Void.TYPE);
            return;
        }
        // The back arrow is hidden, matching the empty onBackPressed, so the title bar offers no
        // way back either.
        titleBar.setShowBack(false).setTitle(R.string.title_check_bill);
    }

    /**
     * Left empty because the presenter is built and held directly in onCreate rather than
     * injected.
     */
    @Override
    public void setPresenter(BasePresenter presenter) {
    }

    @Override
    public final void showLoading() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "fd4c157fefa8194762beb7b96d062f7d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "fd4c157fefa8194762beb7b96d062f7d", new Class[0], Void.TYPE);
            return;
        }
        // Created once and reused; showSubmitting later swaps only its message on the same
        // instance.
        if (progressDialog == null) {
            progressDialog = DialogUtils.createProgressDialog(this, getString(R.string.check_bill));
        }
        // The isShowing guard means repeated calls show the dialog once.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    @Override
    public final void hideLoading() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "a173b730efc40b351589f36941709f4f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "a173b730efc40b351589f36941709f4f", new Class[0], Void.TYPE);
            return;
        }
        // Dismissed but kept, so a later showLoading or showSubmitting reuses the same dialog.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public final void showOrderInfo(OrderInfo orderInfo) {
        if (PatchProxy.isSupport(new Object[]{orderInfo}, this, quickRedirect, false, "37299bd4c5fb3264ee7c50d22fba4bab", 4611686018427387904L, new Class[]{OrderInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{orderInfo}, this, quickRedirect, false, "37299bd4c5fb3264ee7c50d22fba4bab", new Class[]{OrderInfo.class}, Void.TYPE);
            return;
        }
        // A null result leaves the table, the total and the stored order untouched.
        if (orderInfo == null) {
            return;
        }
        // Stored before updateTotalFee so the order's own PayInfo total is added as the base; e.g.
        // base 30.0 with entered fees 5.0 and 2.5 shows 37.5.
        this.orderInfo = orderInfo;
        updateTotalFee();
        //订单详情部分的布局
        List<PriceShow> priceList = orderInfo.priceShowList;
        //添加内容
        if (priceList != null && priceList.size() > 0) {
            for (PriceShow show : priceList) {
                // Each PriceShow becomes one inflated row appended to the table; a null entry
                // still adds a row, left with the layout's default text.
                final TableRow tableRow = (TableRow) getLayoutInflater().inflate(R.layout.table_row_bill, null);
                TextView leftInfo = (TextView) tableRow.findViewById(R.id.tv_bill_left);
                TextView rightInfo = (TextView) tableRow.findViewById(R.id.tv_bill_right);
                if (show != null) {
                    leftInfo.setText(show.name);
                    rightInfo.setText(show.value);
                }
                billDetailTable.addView(tableRow);
            }
        }
        // Converts the order's status field and publishes it to the OrderStatusMonitor singleton.
        OrderStatus orderStatus = OrderStatus.valueOf(orderInfo.orderStatus);
        //更新订单状态到全局状态中
        OrderStatusMonitor.getInstance().updateStatus(orderStatus);
    }

    @Override
    public final void submitBill() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "53c9a5f2071059e919bb6156bc150cf4", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "53c9a5f2071059e919bb6156bc150cf4", new Class[0], Void.TYPE);
            return;
        }
        if (presenter != null) {
            // The voice prompt has its own redirect check; whether it plays or is replaced, the
            // submit request below is still sent while a presenter exists.
            if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "a3460b7f08edfb13f95913bae31e27a7", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "a3460b7f08edfb13f95913bae31e27a7", new Class[0], Void.TYPE);
            } else {
                String tip =
                        getString(R.string.check_bill_send_order_to_passenger);
                VoicePlayer.play(new SoundPromptBuilder().setType(104).addPart(2, tip).build());
            }
            // Sends the four entered fees separately; totalFee, which also includes the base, is
            // not sent.
            presenter.requestSubmitBill(orderId, highwayFee, roadBridgeFee, parkingFee, otherFee);
        }
    }

    @Override
    public final void showSubmitting() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "5539018d5f01c74999f4a77f315b1b6b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "5539018d5f01c74999f4a77f315b1b6b", new Class[0], Void.TYPE);
            return;
        }
        // This reuses the dialog from showLoading if it exists, and gives it the confirming
        // message.
        if (progressDialog == null) {
            progressDialog = DialogUtils.createProgressDialog(CheckBillActivity.this,
                    getString(R.string.check_bill_confirming_msg));
        } else {
            progressDialog.setMessage(getString(R.string.check_bill_confirming_msg));
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    @Override
    public final void onSubmitResult(boolean failed) {
        // The flag is true on failure: the dialog is dismissed first, then the failure or success
        // toast is shown; leaving the screen happens in navigateToFinish, not here.
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf(failed ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, "bb7580ae4e1f26426a5edc2ba7987a97", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf(failed ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, "bb7580ae4e1f26426a5edc2ba7987a97", new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            if (failed) {
                ToastUtils.showToast(this, R.string.check_bill_error_msg);
            } else {
                ToastUtils.showToast(this, R.string.check_bill_success_msg);
            }
        }
    }

    @Override
    public final void navigateToFinish() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "53517ad923db0d06106bbcfcd61aed03", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "53517ad923db0d06106bbcfcd61aed03", new Class[0], Void.TYPE);
            return;
        }
        // Without the order info (its request failed) the finish screen has no order to show, so
        // the driver goes back to the main screen, still at work, as that screen does itself.
        if (orderInfo == null) {
            MainActivity.startWithWorkStatus(this, true);
            setResult(RESULT_OK);
            finish();
            return;
        }
        // Writes the combined total and each entered fee into the order's PayInfo so
        // OrderFinishActivity receives them with the order; e.g. base 30.0 and fees totalling 7.5
        // store 37.5. After this the stored total already includes the entered fees, since
        // updateTotalFee added them to the base.
        PayInfo payInfo = orderInfo.getPayInfo();
        //更新支付信息
        payInfo.setTotalFee(totalFee);
        payInfo.setHighwayFee(highwayFee);
        payInfo.setRoadBridgeFee(roadBridgeFee);
        payInfo.setParkingFee(parkingFee);
        payInfo.setOtherFee(otherFee);
        OrderFinishActivity.start(this, orderInfo);
        // RESULT_OK goes back to the caller of start, and finish closes this screen behind the
        // finish screen.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * 更新合计费用
     */
    private void updateTotalFee() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "6a7ff3ce6d66f229113610447bfa9cac", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "6a7ff3ce6d66f229113610447bfa9cac", new Class[0], Void.TYPE);
            return;
        }
        // Reset first, so the next line yields exactly the sum of the four inputs: with totalFee
        // at 0 it computes 0 plus inputs plus 0. The base is then added only when orderInfo and
        // its PayInfo exist, e.g. inputs 7.5 and base 30.0 give 37.5.
        totalFee = 0;
        totalFee += getInputFeeTotal() + totalFee;
        if (orderInfo != null && orderInfo.getPayInfo() != null) {
            //还要加上基础价格
            totalFee += orderInfo.getPayInfo().getTotalFee();
        }
        // Called from showOrderInfo and from every fee change, so totalFeeView must already be
        // bound by initViews.
        totalFeeView.setText(getString(R.string.total_fee_format, formatFee(totalFee)));
    }

    private double getInputFeeTotal() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "86ad4177fad8c73eb308e1d1835eb40a", 4611686018427387904L, new Class[0], Double.TYPE)) {
            return ((Double) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "86ad4177fad8c73eb308e1d1835eb40a", new Class[0], Double.TYPE)).doubleValue();
        }
        // Plain double addition of the four fields, each 0 until its fragment reports a value.
        return highwayFee + roadBridgeFee + parkingFee + otherFee;
    }

    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "13d59a8dc291b05250deddb355ce0ee8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "13d59a8dc291b05250deddb355ce0ee8", new Class[0], Void.TYPE);
            return;
        }
        // number.ttf is loaded from the app assets and applied only to the total figure.
        Typeface iconfont = Typeface.createFromAsset(getAssets(), "number.ttf");
        totalFeeView = findViewById(R.id.tv_total_fees);
        totalFeeView.setTypeface(iconfont);
        billDetailTable = findViewById(R.id.tl_bill_detail);

        slideBar = findViewById(R.id.unlock_bar);
        slideBar.setSlideText(R.string.check_bill_unlock_label);
        slideBar.setSlideTextSize(20);
        // Registers this activity so an unlock calls onUnlock, which submits the bill.
        slideBar.setOnUnlockListener(this);

        FeeChangeListener feeListener = new FeeChangeListener();
        feeContainer = findViewById(R.id.ll_fragments_container);
        String[] titles = getResources().getStringArray(R.array.check_bill_titles);
        // Children of the container are paired with titles by position, so the titles array needs
        // at least as many entries as there are children, and each child's id must locate an
        // InputFeeFragment, or the cast and setter calls fail.
        for (int i = 0; i < feeContainer.getChildCount(); i++) {
            View child = feeContainer.getChildAt(i);
            InputFeeFragment fragment = (InputFeeFragment) getSupportFragmentManager()
                    .findFragmentById(child.getId());
            fragment.setOrderId(orderId);
            fragment.setFeeTitle(titles[i]);
            fragment.setFeeChangeListener(feeListener);
        }
    }

    @Override
    public final void onUnlock() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "e0ccfb3e531f9d7acc270e0778140df1", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "e0ccfb3e531f9d7acc270e0778140df1", new Class[0], Void.TYPE);
            return;
        }
        // The slide sends the bill; the slider goes back so that a failed send can be slid again.
        submitBill();
        slideBar.restoreSlide(true);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, quickRedirect, false, "3c44ecad7bf90bbf3d576544b44bb9e2", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, quickRedirect, false, "3c44ecad7bf90bbf3d576544b44bb9e2", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Only the menu icon is handled; any other view id falls through and does nothing.
        switch (v.getId()) {
            case R.id.iv_menu:
                //跳转到订单详情界面
                OnRoadOrderDetailActivity.startWithOrderInfo(this, orderInfo, 1);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // 屏蔽返回按钮
    }

    private String formatFee(double fee) {
        if (PatchProxy.isSupport(new Object[]{Double.valueOf(fee)}, this, quickRedirect, false, "fd8ed51016332467bf21378e2c1ef3ec", 4611686018427387904L, new Class[]{Double.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{Double.valueOf(fee)}, this, quickRedirect, false, "fd8ed51016332467bf21378e2c1ef3ec", new Class[]{Double.TYPE}, String.class);
        }
        // The precision pattern comes from a string resource, so the number of decimals is set
        // there; updateTotalFee inserts the result into total_fee_format.
        return String.format(getString(R.string.total_fee_precision), fee);
    }
}
