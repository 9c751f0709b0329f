/*
 * Shows a finished order's total fee and a table of its price lines in a centered, title-less
 * dialog that the back key cannot cancel. newInstance puts the OrderInfo into the fragment
 * arguments; onCreateView and onViewCreated inflate the layout, bind the total text and table and
 * register this fragment for clicks; onActivityCreated then reads the order back, sizes the window
 * and fills the views. The close button dismisses, and the pricing-rule link opens a web page for
 * the order and then dismisses. show is overridden to fall back to DialogUtils when the normal
 * show throws IllegalStateException.
 */
package com.meituan.qcs.r.android.ui.bill.orderfinish;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.android.model.order.OrderInfo;
import com.meituan.qcs.r.android.model.order.PriceShow;
import com.meituan.qcs.r.android.ui.webview.WebViewActivity;
import com.meituan.qcs.r.android.utils.Constants;
import com.meituan.qcs.r.android.utils.DialogUtils;
import com.meituan.qcs.r.android.utils.DisplayUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

/**
 * 订单完成页里的订单详情信息
 */
public class OrderFinishDialogFragment extends DialogFragment implements View.OnClickListener {
    /**
     * Passed to each PatchProxy check in this class; when a check reports support, the call goes
     * to PatchProxy.accessDispatch and the body below it is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Read from the arguments in onActivityCreated; while it is null, onClick skips opening the
     * rule page.
     */
    private OrderInfo orderInfo;
    private TextView totalFeeText;
    private TableLayout billDetailTable;

    /**
     * Kept public and empty so the framework can recreate the dialog; the order travels through
     * the arguments set in newInstance instead.
     */
    public OrderFinishDialogFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d7c9e4e1f0e77ce9395bed4e6f5ee83a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d7c9e4e1f0e77ce9395bed4e6f5ee83a", new Class[0], Void.TYPE);
        }
    }

    public static OrderFinishDialogFragment newInstance(OrderInfo orderInfo) {
        if (PatchProxy.isSupport(new Object[]{orderInfo}, null, changeQuickRedirect, true, "d079a81382c9c5cd36b532b49eac47f4", 4611686018427387904L, new Class[]{OrderInfo.class}, OrderFinishDialogFragment.class)) {
            return (OrderFinishDialogFragment) PatchProxy.accessDispatch(new Object[]{orderInfo}, null, changeQuickRedirect, true, "d079a81382c9c5cd36b532b49eac47f4", new Class[]{OrderInfo.class}, OrderFinishDialogFragment.class);
        }
        // Storing the order in the arguments Bundle lets it survive recreation; onActivityCreated
        // reads it back under this same key, so the two strings must match.
        Bundle args = new Bundle();
        args.putSerializable("extra_order_info", orderInfo);
        OrderFinishDialogFragment detailDialogFragment = new OrderFinishDialogFragment();
        detailDialogFragment.setArguments(args);
        return detailDialogFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "15eb5590fd114acf21aff68377592e63", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "15eb5590fd114acf21aff68377592e63", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        // Feature 1 is Window.FEATURE_NO_TITLE, which has to be requested before the dialog's
        // content is set, hence here before inflation.
        getDialog().requestWindowFeature(1);
        // Back presses and outside taps no longer dismiss, leaving the close button and the rule
        // link as the only ways to close it.
        setCancelable(false);
        return inflater.inflate(R.layout.fragment_bill_detail_dialog, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "ffc055998dbf82df5deae4145cb1cd2f", 4611686018427387904L, new Class[]{View.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "ffc055998dbf82df5deae4145cb1cd2f", new Class[]{View.class, Bundle.class}, Void.TYPE);
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        totalFeeText = (TextView) view.findViewById(R.id.tv_total_fees);
        billDetailTable = (TableLayout) view.findViewById(R.id.tl_bill_detail);
        // Both clicks go to onClick, which tells them apart by view id.
        view.findViewById(R.id.show_calculate_price_rule).setOnClickListener(this);
        view.findViewById(R.id.imgBtn_close).setOnClickListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "140a51ec816949a708201f4206bb25e7", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "140a51ec816949a708201f4206bb25e7", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onActivityCreated(savedInstanceState);
        Bundle args = getArguments();
        // Expects the arguments built by newInstance, read back under the key used there.
        orderInfo = (OrderInfo) args.getSerializable("extra_order_info");
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // Width is 85% of the screen width, truncated to int, e.g. 1000 gives 850; -2 is
                // WRAP_CONTENT for the height and gravity 17 is Gravity.CENTER.
                window.setLayout((int) (DisplayUtils.getScreenWidth(getActivity()) * 0.85d), -2);
                window.setGravity(17);
                // A transparent window background lets the layout's own background show instead of
                // the default dialog frame.
                window.setBackgroundDrawableResource(android.R.color.transparent);
            }
        }
        if (orderInfo != null) {
            double totalFee = orderInfo.getPayInfo().totalFee;
            // A patch may supply the formatted text; otherwise totalFee is formatted with the
            // total_fee_precision string resource.
            totalFeeText.setText(PatchProxy.isSupport(new Object[]{new Double(totalFee)}, this, changeQuickRedirect, false, "bce4a7a24d36487e1117cc674d283d2c", 4611686018427387904L, new Class[]{Double.TYPE}, String.class)
                    ? (String) PatchProxy.accessDispatch(new Object[]{new Double(totalFee)}, this, changeQuickRedirect, false, "bce4a7a24d36487e1117cc674d283d2c", new Class[]{Double.TYPE}, String.class)
                    : String.format(getString(R.string.total_fee_precision), new Object[]{Double.valueOf(totalFee)}));
            List<PriceShow> priceShowList = orderInfo.priceShowList;
            // With a null or empty list the table keeps only what the layout defines.
            if (priceShowList != null && priceShowList.size() > 0) {
                for (PriceShow priceShow : priceShowList) {
                    // Each entry gets its own row, inflated without a parent and then added to the
                    // table; a null entry still adds a row, left with the layout's default texts.
                    TableRow row = (TableRow) getLayoutInflater().inflate(R.layout.table_row_order_finish_bill, null);
                    TextView leftText = (TextView) row.findViewById(R.id.tv_bill_left);
                    TextView rightText = (TextView) row.findViewById(R.id.tv_bill_right);
                    if (priceShow != null) {
                        leftText.setText(priceShow.name);
                        rightText.setText(priceShow.value);
                    }
                    billDetailTable.addView(row);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "f96e33bc1a0afa0aba2dd3063c67df95", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "f96e33bc1a0afa0aba2dd3063c67df95", new Class[]{View.class}, Void.TYPE);
            return;
        }
        switch (v.getId()) {
            case R.id.imgBtn_close:
                // The AllowingStateLoss variant avoids an exception when the click arrives after
                // the activity has saved its state.
                dismissAllowingStateLoss();
                return;
            case R.id.show_calculate_price_rule:
                // Without an order there is no id for the rule URL, so only the dismissal happens.
                if (orderInfo != null) {
                    WebViewActivity.start(getActivity(), Constants.ServerUrls.getPricingRuleUrl(orderInfo.orderId));
                }
                dismissAllowingStateLoss();
                return;
            default:
                return;
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        if (PatchProxy.isSupport(new Object[]{manager, tag}, this, changeQuickRedirect, false, "cd837fac3473a2be1f9bf49102f97c91", 4611686018427387904L, new Class[]{FragmentManager.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{manager, tag}, this, changeQuickRedirect, false, "cd837fac3473a2be1f9bf49102f97c91", new Class[]{FragmentManager.class, String.class}, Void.TYPE);
            return;
        }
        // super.show commits a fragment transaction, which throws IllegalStateException once the
        // activity has saved its state; the catch hands the same manager, fragment and tag to
        // DialogUtils.showAllowingStateLoss.
        try {
            super.show(manager, tag);
        } catch (IllegalStateException e) {
            DialogUtils.showAllowingStateLoss(manager, this, tag);
        }
    }

}
