package com.meituan.passport.mtui;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.meituan.passport.PassportUiConfig;
import com.meituan.passport.R;
import com.meituan.passport.UserCenter;
import com.meituan.passport.api.AccountApi;
import com.meituan.passport.exception.ApiException;
import com.meituan.passport.network.PassportEnvironment;
import com.meituan.passport.pojo.User;
import com.meituan.passport.view.InputMobileView;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * The mobile login page: the driver enters the mobile number, asks for an SMS code, enters it and
 * logs in. A number that is not a mainland mobile, an empty code or an unticked agreement (when
 * the agreement is shown) are refused before any request. On success the user is stored in
 * UserCenter, which announces the login, and the page's activity finishes with RESULT_OK.
 */
public class MobileIndexFragment extends Fragment {
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    private AccountApi accountApi;
    private InputMobileView mobileView;
    private EditText codeInput;
    private Button getCodeButton;
    private Button loginButton;
    private CheckBox agreementBox;
    private TextView tipsView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        accountApi = PassportEnvironment.getInstance().getApiFactory().create(AccountApi.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.passport_fragment_mobile_index, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mobileView = (InputMobileView) view.findViewById(R.id.passport_index_inputmobile);
        codeInput = (EditText) view.findViewById(R.id.passport_index_code);
        getCodeButton = (Button) view.findViewById(R.id.passport_index_get_code);
        loginButton = (Button) view.findViewById(R.id.passport_index_login);
        agreementBox = (CheckBox) view.findViewById(R.id.passport_index_agreement);
        tipsView = (TextView) view.findViewById(R.id.passport_index_tips);

        agreementBox.setVisibility(PassportUiConfig.get().isShowAgreement() ? View.VISIBLE : View.GONE);
        getCodeButton.setOnClickListener(v -> requestCode());
        loginButton.setOnClickListener(v -> login());
    }

    @Override
    public void onResume() {
        super.onResume();
        // back from the country list: show the calling code chosen there
        mobileView.refresh();
    }

    @Override
    public void onDestroyView() {
        subscriptions.clear();
        super.onDestroyView();
    }

    private void requestCode() {
        if (!mobileView.isValidMobile()) {
            showTips(getString(R.string.passport_mobile_invalid));
            return;
        }
        getCodeButton.setEnabled(false);
        Subscription s = accountApi.mobileLoginCode(mobileView.getMobile(), null, null, null)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    getCodeButton.setEnabled(true);
                    getCodeButton.setText(R.string.passport_resend_code);
                    showTips(getString(R.string.passport_code_sent));
                    codeInput.requestFocus();
                }, this::onRequestError);
        subscriptions.add(s);
    }

    private void login() {
        if (!mobileView.isValidMobile()) {
            showTips(getString(R.string.passport_mobile_invalid));
            return;
        }
        String code = codeInput.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            showTips(getString(R.string.passport_code_empty));
            return;
        }
        if (PassportUiConfig.get().isShowAgreement() && !agreementBox.isChecked()) {
            showTips(getString(R.string.passport_agreement_unchecked));
            return;
        }
        loginButton.setEnabled(false);
        loginButton.setText(R.string.passport_logining);
        Subscription s = accountApi.mobileLogin(mobileView.getMobile(), code, null, null)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onLoginSuccess, this::onRequestError);
        subscriptions.add(s);
    }

    private void onLoginSuccess(User user) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        UserCenter.getInstance(activity).setUser(user);
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    private void onRequestError(Throwable e) {
        getCodeButton.setEnabled(true);
        loginButton.setEnabled(true);
        loginButton.setText(R.string.passport_login);
        if (e instanceof ApiException && !TextUtils.isEmpty(e.getMessage())) {
            showTips(e.getMessage());
        } else {
            showTips(getString(R.string.passport_tips_io_error));
        }
    }

    private void showTips(String tips) {
        tipsView.setText(tips);
        tipsView.setVisibility(View.VISIBLE);
    }
}
