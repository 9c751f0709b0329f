/*
 * Collects a new phone number during rebinding and asks the server whether it can be used. On view
 * creation it picks the title and prompt from hasMobile. It copies requestCode, responseCode and
 * ticket from the arguments, focuses the input with the keyboard open, wires the next button and
 * builds one MobileParams from the input and those values. A next click validates and prepares the
 * params, then starts the check request. The callback shows a loading dialog and on success maps
 * the reply to a next request code. That code goes to the host RebindPhoneActivity.
 */
package com.meituan.passport.addifun.security.rebindphone;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.passport.BaseFragment;
import com.meituan.passport.ServiceFactory;
import com.meituan.passport.addifun.R;
import com.meituan.passport.converter.ResponseCallback;
import com.meituan.passport.pojo.request.MobileParams;
import com.meituan.passport.service.NetWorkServiceType;
import com.meituan.passport.service.NetworkRequest;
import com.meituan.passport.utils.AnalyticsTracker;
import com.meituan.passport.utils.KeyboardUtils;
import com.meituan.passport.clickaction.ClickActionFactory;
import com.meituan.passport.view.InputMobileView2;
import com.meituan.passport.view.PassportButton;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * 重新绑定手机号码--输入手机号码页面
 */
public class InputNewMobileFragment extends BaseFragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.passport_fragment_new_mobile, container, false);
    }


    /**
     * Each stays null when its argument key is absent. They are only read in onViewCreated, before
     * mobileParams is built from them.
     */
    private String requestCode;
    private String responseCode;
    private String ticket;
    private InputMobileView2 mobileInputView;

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AnalyticsTracker.trackView(this, "b_fn32ulmu", "c_6hxo0re9");
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        boolean hasMobile = getParam("hasMobile", true);
        if (actionBar != null) {
            actionBar.setTitle(hasMobile ? R.string.passport_change_mobile : R.string.passport_bind_mobile);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.passport_actionbar_back);
        }
        if (!hasMobile) {
            TextView passport_input_mobile = view.findViewById(R.id.passport_input_mobile);
            passport_input_mobile.setText(R.string.passport_rebind_input_mobile);
        }

        if (getArguments() != null) {
            Bundle args = getArguments();
            if (args.containsKey("requestCode")) {
                requestCode = args.getString("requestCode");
            }
            if (args.containsKey("responseCode")) {
                responseCode = args.getString("responseCode");
            }
            if (args.containsKey("ticket")) {
                ticket = args.getString("ticket");
            }
        }
        mobileInputView = view.findViewById(R.id.passport_index_inputmobile);
        // The input gets focus and the keyboard opens as soon as the page appears, so the user can
        // type at once.
        mobileInputView.getMobileInput().requestFocus();
        KeyboardUtils.showKeyboard(mobileInputView.getContext(), mobileInputView.getMobileInput());
        PassportButton nextButton = (PassportButton) view.findViewById(R.id.passport_mobile_next);
        // The button is bound to the input view. A click runs onNextClick, and the after-click
        // listener then records the click event.
        nextButton.bindInput(mobileInputView);
        nextButton.setClickAction(this::onNextClick);
        nextButton.setAfterClickActionListener(this::trackPageView);


        mobileParams = new MobileParams();
        // The mobile value comes from the input view, while the other entries come from fixed
        // values. The ticket is sent both as a form and a query parameter, and confirm is always
        // "true".
        mobileParams.mobile = ClickActionFactory.fromInputView(mobileInputView);
        mobileParams.addFormParam("requestCode", ClickActionFactory.fromValue(requestCode));
        mobileParams.addFormParam("responseCode", ClickActionFactory.fromValue(responseCode));
        mobileParams.addFormParam("ticket", ClickActionFactory.fromValue(ticket));
        mobileParams.addQueryParam("ticket", ClickActionFactory.fromValue(ticket));
        mobileParams.addQueryParam("confirm", ClickActionFactory.fromValue("true"));


    }

    private void onNextClick(View view) {
        submitMobile();
    }

    /*手机号请求检查手机号*/
    MobileParams mobileParams;
    /**
     * Created on the first submit with mobileParams and resultCallback, then reused by every later
     * submit.
     */
    NetworkRequest<MobileParams, String> requestHandler;
    public ResponseCallback<String> resultCallback = new ResponseCallback<String>() {
        @Override
        public void onRequestStart(@NonNull NetWorkServiceType type) {
            // The dialog is tagged "check_mobile". The success, failure and error paths each
            // dismiss it.
            BaseFragment.getLoadingDialog(getActivity()).show(getFragmentManager(), "check_mobile");
        }

        @Override
        public void onRequestSuccess(@Nullable String s, @NonNull NetWorkServiceType type) {
            dismissLoadingDialog();
            // Only two replies move on: RESPONSE_CODE_UNVERIFIED leads to SMS confirmation and
            // RESPONSE_CODE_ALREADY_LOGIN to ticket login. Any other string just closes the dialog
            // and leaves the user on this page.
            if (s.equals(MobileModule.RESPONSE_CODE_UNVERIFIED)) {
                // 修改的手机号需要短信校验才能继续下一步
                openCheckNewMobile(MobileModule.REQUEST_CODE2_CONFIRM_SMS);
            } else if (s.equals(MobileModule.RESPONSE_CODE_ALREADY_LOGIN)) {
                // 没有手机号需要知道是先绑定之后继续修改还是绑定成功结束，使用ticket登陆
                openCheckNewMobile(MobileModule.REQUEST_CODE2_LOGIN_TICKET);
            }
        }

        @Override
        public void onRequestFailure(@Nullable CodeResponse response, @NonNull NetWorkServiceType service) {
            // Failure and error only close the loading dialog; no navigation happens.
            dismissLoadingDialog();
        }

        @Override
        public void onRequestError(@Nullable Throwable throwable, @NonNull NetWorkServiceType service) {
            dismissLoadingDialog();
        }

        @Override
        public void onRequestComplete(boolean isSuccess, @Nullable String response, @NonNull NetWorkServiceType service) {

        }
    };


    /**
     * 提交当前的手机号
     */
    private void submitMobile() {
        // Invalid input sends no request. prepare runs before every request, so each click submits
        // freshly prepared params.
        if (mobileParams.isValid()) {
            mobileParams.prepare();
            requestCheckNewMobile();
        }
    }

    /**
     * 验证此号码是否为可用的手机号码
     */
    private void requestCheckNewMobile() {
        if (requestHandler == null) {
            requestHandler = ServiceFactory.getInstance().getService(NetWorkServiceType.TYPE_RP_CHECK_NEW_MOBILE);
            requestHandler.setCallback(resultCallback);
            requestHandler.setParams(mobileParams);
            requestHandler.setFragment(this);
        }
        requestHandler.start();
    }


    /**
     * 手机号验证通过下一步的请求跳到对应的页面
     *
     * @param requestCode2 下一步请求码
     */
    private void openCheckNewMobile(String requestCode2) {
        // The reply is ignored when the fragment is detached, the activity is finishing or the
        // host is not RebindPhoneActivity, for example after the user has left the page.
        if (!isAdded() || getActivity().isFinishing() || !(getActivity() instanceof RebindPhoneActivity))
            return;
        RebindPhoneActivity activity = ((RebindPhoneActivity) getActivity());
        // Passes the same mobileParams that held the checked number, together with the request
        // code chosen from the server reply.
        activity.gotoCheckNewPhone(mobileParams, requestCode2);
    }

    private void trackPageView(View view) {
        AnalyticsTracker.trackClick(this, "b_wp7i3tkt", "c_6hxo0re9");
    }

    @Override
    public void onResume() {
        super.onResume();
        //当从编辑页面返回的后，页面中的数据就会都消失重置为初始状态，所以需要把mobileInputView的编辑状态记录一下，返回后再设置正确的数据
        mobileInputView.onViewResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard whenever the page pauses, so it is not left open over the next
        // screen.
        KeyboardUtils.hideKeyboard(this);
    }
}
