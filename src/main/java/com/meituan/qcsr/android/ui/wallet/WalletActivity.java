package com.meituan.qcsr.android.ui.wallet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.meituan.qcsr.android.R;
import com.meituan.qcsr.android.model.wallet.BalanceInfo;
import com.meituan.qcsr.android.network.ApiClient;
import com.meituan.qcsr.android.network.ResponseCallback;
import com.meituan.qcsr.android.network.api.IWalletService;
import com.meituan.qcsr.android.network.error.ApiError;
import com.meituan.qcsr.android.ui.base.ActionBarBuilder;
import com.meituan.qcsr.android.ui.base.BaseActivity;
import com.meituan.qcsr.android.widget.ErrorToast;
import com.trello.rxlifecycle.ActivityEvent;

import rx.android.schedulers.AndroidSchedulers;

/**
 * The driver's wallet: the balance and the state of the bank card the server reports; the detail
 * entry opens the weekly income and the payout records.
 */
public class WalletActivity extends BaseActivity implements View.OnClickListener {

    private TextView balanceView;
    private TextView bankCardView;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, WalletActivity.class));
    }

    /** The text of a bank card state. */
    static int bankCardText(int bindCardStatus) {
        switch (bindCardStatus) {
            case BalanceInfo.BankCardStatus.SUBMITTED:
                return R.string.wallet_card_submitted;
            case BalanceInfo.BankCardStatus.UNDER_VERIFY:
                return R.string.wallet_card_under_verify;
            case BalanceInfo.BankCardStatus.VERIFY_PASSED:
                return R.string.wallet_card_passed;
            case BalanceInfo.BankCardStatus.VERIFY_FAILED:
                return R.string.wallet_card_failed;
            default:
                return R.string.wallet_card_unbound;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        balanceView = (TextView) findViewById(R.id.tv_wallet_balance);
        bankCardView = (TextView) findViewById(R.id.tv_wallet_bank_card);
        findViewById(R.id.tv_wallet_detail).setOnClickListener(this);
        loadBalance();
    }

    @Override
    protected void setupActionBar(ActionBarBuilder builder) {
        builder.setTitle(R.string.wallet_title).setBackEnabled(true);
    }

    private void loadBalance() {
        ApiClient.getInstance().create(IWalletService.class).getBalance()
                .compose(this.<BalanceInfo>bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseCallback<BalanceInfo>() {
                    @Override
                    public void onSuccess(BalanceInfo balanceInfo) {
                        showBalance(balanceInfo);
                    }

                    @Override
                    public void onError(ApiError error) {
                        ErrorToast.show(WalletActivity.this, error);
                    }
                });
    }

    void showBalance(BalanceInfo balanceInfo) {
        if (balanceInfo == null) {
            return;
        }
        balanceView.setText(getString(R.string.wallet_balance_format, balanceInfo.balance == null ? "0.00" : balanceInfo.balance));
        bankCardView.setText(bankCardText(balanceInfo.bindCardStatus));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_wallet_detail) {
            IncomeDisbursementDetailActivity.start(this);
        }
    }
}
