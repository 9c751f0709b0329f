/*
 * Shows the third-party login options for the current login screen and runs the chosen login.
 * Options come from OAuthCenter, keyed by the fragment-type argument, and are drawn by
 * OAuthRender, whose clicks return to onOAuthItemClick. A "more" option opens OAuthDialogFragment
 * with the overflow entries, and every selection ends in startOAuth. China Mobile is handled by
 * in-app navigation, while other providers launch an intent whose result arrives in
 * onActivityResult and is exchanged for a User through an API service. DialogManager is told when
 * a login starts, fails or succeeds, each time with the fragment type.
 */
package com.meituan.passport.mtui.oauth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.RestrictTo;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.meituan.passport.BasePassportFragment;
import com.meituan.passport.CarrierNumberProvider;
import com.meituan.passport.DebugConfig;
import com.meituan.passport.clickaction.ClickActionUtils;
import com.meituan.passport.converter.ApiCallback;
import com.meituan.passport.exception.ApiException;
import com.meituan.passport.mtui.R;
import com.meituan.passport.mtui.args.LoginArgsBuilder;
import com.meituan.passport.mtui.login.LoginNavigateType;
import com.meituan.passport.mtui.login.LoginRecord;
import com.meituan.passport.network.PassportEnvironment;
import com.meituan.passport.pojo.OAuthItem;
import com.meituan.passport.pojo.OAuthResult;
import com.meituan.passport.pojo.User;
import com.meituan.passport.pojo.request.OAuthLoginParams;
import com.meituan.passport.service.ApiService;
import com.meituan.passport.service.NetWorkServiceType;
import com.meituan.passport.utils.DialogManager;
import com.meituan.passport.utils.LoginUtils;
import com.meituan.passport.utils.ToastFactory;
import com.sankuai.meituan.android.ui.widget.ToastBar;
import com.sankuai.meituan.navigation.NavigationController;

import java.util.ArrayList;
import java.util.List;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class OAuthFragment extends BasePassportFragment {


    public static final String FRAGMENT_TYPE_ARG = "arg_fragment_type";
    private static final String TAG = "OAuthFragment";
    /**
     * Never null after readArguments, which falls back to an empty list when OAuthCenter returns
     * none.
     */
    private List<OAuthItem> oAuthItems;
    private String fragmentType;
    /**
     * Kept after setupRender because buildMoreItems asks it for the overflow entries.
     */
    private OAuthRender render;

    /**
     * Method reference bound to this fragment and handed to the render in setupRender.
     */
    public OAuthRender.OnOAuthItemClickListener listener = this::onOAuthItemClick;


    /**
     * Marks the provider activity result so onActivityResult ignores results started by other
     * requests.
     */
    private static final int REQUEST_CODE_OAUTH = 1;

    @Override
    public void readArguments(Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            fragmentType = arguments.getString(FRAGMENT_TYPE_ARG);
        }
        // fragmentType stays null when there are no arguments, and is still passed to
        // LoginType.from.
        oAuthItems = OAuthCenter.INSTANCE.getoAuthItems(LoginRecord.LoginType.from(fragmentType));
        if (oAuthItems == null) {
            oAuthItems = new ArrayList<>();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.passport_fragment_login_other;
    }

    @Override
    public void setupRender(View contentView, Bundle savedInstanceState) {
        LinearLayout container = (LinearLayout) contentView.findViewById(R.id.passport_other_container);

        // Must run before any click, since buildMoreItems dereferences render.
        render = new OAuthRender(oAuthItems, container).setOnItemClickListener(listener).render();
    }

    public void onOAuthItemClick(OAuthItem item) {
        final String type = item.type;
        if (TextUtils.equals(type, "more")) {  // 更多
            OAuthDialogFragment fragment = OAuthDialogFragment.newInstance(buildMoreItems());
            fragment.setItemClickListener(new OAuthDialogFragment.ItemClickListener() {
                @Override
                public void onItemSelected(DialogFragment dialogFragment, OAuthDialogFragment.ItemData itemData) {
                    // Dismisses through the dialog's own dismissDialog when possible, otherwise
                    // through dismissAllowingStateLoss. The login starts only after the dismiss
                    // call.
                    if (dialogFragment instanceof OAuthDialogFragment) {
                        ((OAuthDialogFragment) dialogFragment).dismissDialog();
                    } else {
                        dialogFragment.dismissAllowingStateLoss();
                    }
                    startOAuth(itemData.getType(), itemData.getName());

                }
            });

            fragment.show(getChildFragmentManager(), "dialog");
        } else {
            startOAuth(type, item.name);
        }
    }

    /**
     * Static accessors that let other classes read the type and start a login without private
     * access.
     */
    public static String getFragmentType(OAuthFragment oAuthFragment) {
        return oAuthFragment.fragmentType;
    }

    private void navigateToAccountLogin() {
        // Phone and type from the stored login record are passed on so the next screen can use
        // them.
        String phone = LoginRecord.getInstance(getActivity()).getPhone();
        String type = LoginRecord.getInstance(getActivity()).getType();
        Bundle bundle = new LoginArgsBuilder().setPhone(phone).setType(type).build();

        // Only the DYNAMIC and ACCOUNT types navigate. Any other type leaves the user on this
        // screen.
        LoginRecord.LoginType loginType = LoginRecord.getInstance(getActivity()).getLoginType(true);
        switch (loginType) {
            case DYNAMIC:
                NavigationController.from(getView()).navigate(LoginNavigateType.DynamicAccount.navigationId(), bundle);
                break;
            case ACCOUNT:
                NavigationController.from(getView()).navigate(LoginNavigateType.AccountPassword.navigationId(), bundle);
                break;
            default:
                break;
        }
    }

    /**
     * Converts the render's overflow items to dialog entries, keeping only type and name. Returns
     * an empty list when there are none, and the dialog then shows no rows.
     */
    private List<OAuthDialogFragment.ItemData> buildMoreItems() {
        List<OAuthDialogFragment.ItemData> items = new ArrayList<>();
        List<OAuthItem> mores = render.getMoreItems();
        if (mores != null && mores.size() > 0) {
            for (OAuthItem oAuthItem : mores) {
                items.add(OAuthDialogFragment.ItemData.create(oAuthItem.type, oAuthItem.name));
            }
            return items;
        }

        return items;
    }


    public static void startOAuthFor(OAuthFragment oAuthFragment, String type, String name) {
        oAuthFragment.startOAuth(type, name);
    }

    private void startOAuth(String type, String name) {
        OAuthCenter.OAuthType oAuthType = OAuthCenter.OAuthType.from(type);
        // Reported before any branch, so DialogManager hears about the start even when no intent
        // is available.
        DialogManager.getInstance().onOAuthStart(getActivity(), fragmentType, oAuthType.uniqueCode);
        if (TextUtils.equals(type, "china_mobile")) {
            // On a China Mobile screen, choosing China Mobile again falls back to the account
            // login screens; from any other screen it opens the China Mobile page.
            if (TextUtils.equals("china_mobile", fragmentType)) {
                navigateToAccountLogin();
            } else {
                NavigationController.from(getView()).navigateTo(LoginNavigateType.ChinaMobile.navigationId());
            }
        } else {

            Intent oAuthIntent = PassportEnvironment.getInstance().getOAuthManager().getOAuthIntent(type);
            if (oAuthIntent == null) {
                // No intent for this provider type, so the provider name is formatted into the
                // error toast.
                ToastFactory.make(getView(), getResources().getString(R.string.passport_index_wechat_error, name)).show();
            } else {
                startActivityForResult(oAuthIntent, REQUEST_CODE_OAUTH);
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A successful result is parsed by the OAuth manager. A null parse only logs in debug
        // builds and shows nothing to the user.
        if (requestCode == REQUEST_CODE_OAUTH && resultCode == Activity.RESULT_OK) {
            OAuthResult oAuthResult = PassportEnvironment.getInstance().getOAuthManager().handleActivityResult(data);
            if (oAuthResult != null) {
                if (DebugConfig.isDebug()) {
                    System.out.println("OAuthFragment:onActivityResult:success  result is not null");
                }
                loginWithOAuthResult(oAuthResult);
            } else {
                if (DebugConfig.isDebug()) {
                    System.out.println("OAuthFragment:onActivityResult:success  result is null");
                }
            }
        } else if (requestCode == REQUEST_CODE_OAUTH && resultCode == Activity.RESULT_CANCELED) {
            if (DebugConfig.isDebug()) {
                System.out.println("OAuthFragment:onActivityResult:cancel");
            }

            // On cancel, a message is shown only when the manager extracts a non-empty one from
            // the returned data.
            String errorMsg = PassportEnvironment.getInstance().getOAuthManager().getErrorMessage(data);

            if (!TextUtils.isEmpty(errorMsg)) {
                ToastBar toast = ToastFactory.make(getView(), errorMsg);
                // ToastFactory.make can return null here, so the toast is checked before showing.
                if (toast != null) {
                    toast.show();
                }
            }
        }
    }

    //第三方登录
    private void loginWithOAuthResult(OAuthResult result) {
        ApiService<OAuthLoginParams, User> service = CarrierNumberProvider.getInstance().createService(NetWorkServiceType.TYPE_OAUTH_LOGIN);
        // The service gets this fragment as its container, with success routed to onLoginSuccess.
        service.setContainer(this);
        service.setSuccessCallback(this::onLoginSuccess);
        service.setFailureCallback(new ApiCallback() {
            @Override
            public boolean onError(ApiException error, boolean isSilentCall) {
                // Every API error reports the failure to DialogManager with the fragment type, and
                // the callback returns true.
                DialogManager.getInstance().onOAuthFailed(getActivity(), fragmentType);
                return true;
            }
        });
        // The provider result is converted by ClickActionUtils.of before being wrapped as login
        // parameters.
        OAuthLoginParams request = new OAuthLoginParams(ClickActionUtils.of(result));
        service.setRequestParams(request);
        service.execute();
    }


    public void onLoginSuccess(User user) {
        // Login completion runs only while the fragment is attached, because it needs the
        // activity.
        if (isAdded()) {
            if (DebugConfig.isDebug()) {
                System.out.println("OAuthFragment:doSendThirdLoginRequest success:OAuthFragment isAdded()=true");
            }
            LoginUtils.onLoginSuccess(user, getActivity(), 300);
        } else {
            if (DebugConfig.isDebug()) {
                System.out.println("OAuthFragment:doSendThirdLoginRequest success:OAuthFragment isAdded()=false");
            }
        }
        // Called whether or not the fragment is attached, so the success notice is still sent
        // after a detach.
        DialogManager.getInstance().onOAuthSuccess(getActivity(), fragmentType);
    }

}
