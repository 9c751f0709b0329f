/*
 * Shows the final screen of the phone rebind flow and hands the bound number back to the calling
 * activity. The hasMobile parameter picks the action bar title and, when false, the success text.
 * The number and country code come from the fragment arguments. An empty number finishes the
 * activity at once; otherwise the formatted number is shown and the back button finishes. The back
 * button, the finish path and system back all set RESULT_OK with the number under the "phone"
 * extra.
 */
package com.meituan.passport.addifun.security.rebindphone;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.passport.BaseFragment;
import com.meituan.passport.ServiceFactory;
import com.meituan.passport.addifun.R;
import com.meituan.robust.ChangeQuickRedirect;

/*
 * 重新绑定手机号码--校验成功
 */
public class CheckSuccessFragment extends BaseFragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    /*当前的手机号*/
    private String mobile;
    private String countryCode;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.passport_fragment_rebind_success, container, false);
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        // Defaults to true when the parameter is absent, so the change-mobile title is used unless
        // the caller passes false.
        boolean hasMobile = getParam("hasMobile", true);
        if (actionBar != null) {
            actionBar.setTitle(hasMobile ? R.string.passport_change_mobile : R.string.passport_bind_mobile);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.passport_actionbar_back);
        }
        if (!hasMobile) {
            TextView passport_check_state_text = view.findViewById(R.id.passport_check_state_text);
            passport_check_state_text.setText(R.string.passport_binding_success);
        }
        // Reset before reading the arguments, so with no arguments it stays null and the empty
        // check below finishes the activity.
        mobile = null;
        if (getArguments() != null) {
            mobile = getArguments().getString("mobile", "");
            countryCode = getArguments().getString("countryCode", "");
        }
        // isEmpty covers both null and "", so a missing argument bundle and a missing "mobile" key
        // both end the screen immediately.
        if (TextUtils.isEmpty(mobile)){
            finishWithResult();
        }else {
            TextView textView = view.findViewById(R.id.passport_check_success_mobile);
            int moblieCountryCode = Integer.parseInt(countryCode);
            // For countryCode "86" the text is "+86 " followed by the number as formatted by the
            // formatter registered for code 86.
            textView.setText("+" + countryCode + " " + ServiceFactory.getInstance().getMobileFormatter(moblieCountryCode).format(mobile));
            view.findViewById(R.id.passport_check_success_back).setOnClickListener(this::onBackClick);
        }
    }

    private void onBackClick(View view) {
        finishWithResult();
    }

    /**
     * fragment退出之前要返回的数据，mobile:新绑定的手机号
     */
    final void finishWithResult() {
        // The caller receives RESULT_OK with the "phone" extra, which is null when no number was
        // passed.
        Intent intent = new Intent();
        intent.putExtra("phone", mobile);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }


    /**
     * 控制fragment退出时是否要携带数据
     */
    @Override
    public final boolean onBackPressed() {
        // Sets the same result as finishWithResult before the base class decides how back is
        // handled, so leaving by system back still returns the number.
        Intent intent = new Intent();
        intent.putExtra("phone", mobile);
        getActivity().setResult(Activity.RESULT_OK, intent);
        return super.onBackPressed();
    }


}
