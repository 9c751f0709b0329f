/*
 * Shows a one-tap carrier phone-number login screen: it displays the recorded number and an
 * avatar, and the login button asks for the phone-state permission before the presenter runs the
 * login. initData creates the presenter and, when the arguments ask for it, a third-party login
 * presenter. initView then builds the views and ends by asking the presenter for the recorded
 * number, so initData must run before it. The presenter calls back through the view methods to
 * show loading, toasts, an error dialog, a register dialog, the number and the avatar. The
 * change-number button and the dialogs' fallback buttons lead to account-password or dynamic-code
 * login, chosen from the last recorded login type.
 */
package com.meituan.passport.mtui.login.chinamobile;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.android.singleton.AppContextProvider;
import com.meituan.passport.BasePassportFragment;
import com.meituan.passport.CarrierNumberProvider;
import com.meituan.passport.MovementMethodFactory;
import com.meituan.passport.dialogs.ProgressDialogFragment;
import com.meituan.passport.mtui.R;
import com.meituan.passport.mtui.args.LoginArgsBuilder;
import com.meituan.passport.mtui.args.LoginArgsParser;
import com.meituan.passport.mtui.dialog.CommonDialog;
import com.meituan.passport.mtui.dialog.SingleButtonDialog;
import com.meituan.passport.mtui.login.LoginNavigateType;
import com.meituan.passport.mtui.login.LoginRecord;
import com.meituan.passport.mtui.login.ThirdLoginPresenter;
import com.meituan.passport.mtui.oauth.OAuthCenter;
import com.meituan.passport.mtui.oauth.OAuthFragment;
import com.meituan.passport.plugins.ImageLoader;
import com.meituan.passport.plugins.PluginRegistry;
import com.meituan.passport.sso.SSOInfoProvider;
import com.meituan.passport.utils.Analytics;
import com.meituan.passport.utils.SpannableHelper;
import com.meituan.passport.utils.ToastFactory;
import com.meituan.passport.utils.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.meituan.navigation.NavigationController;

public class ChinaMobileFragment extends BasePassportFragment implements View.OnClickListener, ChinaMobileContract.View2, ImageLoader.ImageLoadCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String pageCid = "c_gdkxlx2v";
    public static final String elementCid = "c_lfb1eao8";
    private static final String TAG = "ChinaMobileFragment";
    private static final String OAUTH_FRAGMENT_TAG = "flag_fragment_oauth";
    private static final int PERMISSION_REQUEST_CODE = 1000;
    private static final String READ_PHONE_STATE_PERMISSION = Manifest.permission.READ_PHONE_STATE;
    /**
     * Stays 0 when no carrier plugin is registered, so the avatar resets then pass resource id 0.
     */
    private int defaultAvatarRes;
    private TextView phoneNumberView;
    private TextView loginView;
    private TextView changeNumberView;
    private ImageView avatarView;
    private ChinaMobileContract.Presenter presenter;
    private ThirdLoginPresenter oauthPresenter;
    /**
     * False when the fragment has no arguments; while false, oauthPresenter stays null, and
     * onStart, onStop and onClick all check for null before using it.
     */
    private boolean needShowOAuth;
    /**
     * The rationale flag as it stood just before the system permission request; onPermissionDenied
     * compares it with the value after the denial to detect a permanent denial.
     */
    private boolean shouldShowPermissionRationale;

    /**
     * These static accessors let the anonymous dialog listeners reach the private navigation
     * method and the presenter.
     */
    public static void navigateToLogin(final ChinaMobileFragment fragment) {
        fragment.navigateToAccountLogin();
    }

    public static ChinaMobileContract.Presenter getPresenter(final ChinaMobileFragment fragment) {
        return fragment.presenter;
    }


    @Override
    public int getLayoutId() {
        return R.layout.passport_fragment_china_mobile;
    }

    @Override
    public void initData(final Bundle savedInstanceState) {
        // The carrier plugin is optional; the provider is only read when it is present.
        if (PluginRegistry.getInstance().getCarrierPlugin() != null) {
            defaultAvatarRes = PluginRegistry.getInstance().getCarrierPlugin().getProvider().getDefaultAvatarRes();
        }
        // Must be created here, because initView calls presenter.loadRecordedPhone().
        presenter = new ChinaMobileLoginPresenter(this, this);
        if (getArguments() != null) {
            LoginArgsParser loginArgsParser = new LoginArgsParser(getArguments());
            needShowOAuth = loginArgsParser.isNeedShowOAuth();
        }
        if (needShowOAuth) {
            // Created only on request, so the start, stop and visibility calls further down are
            // skipped otherwise.
            oauthPresenter = new ThirdLoginPresenter(this);
        }
    }

    @Override
    public void initView(final View view, final Bundle savedInstanceState) {
        Analytics.sendView(this, "b_uqf59186", pageCid);
        if (OAuthCenter.INSTANCE.isNeedShowThirdLogin()) {
            // After the fragment is recreated, the child manager may already hold the third-party
            // login fragment under this tag; looking it up first avoids adding a second copy.
            Fragment fragment = getChildFragmentManager().findFragmentByTag(OAUTH_FRAGMENT_TAG);
            if (fragment == null) {
                Bundle args = new Bundle();
                args.putString("arg_fragment_type", LoginRecord.LoginType.CHINA_MOBILE.uniqueCode());
                fragment = OAuthFragment.newInstance(OAuthFragment.class, args);
            }
            // A restored fragment is already added, so only a newly built one goes through the
            // transaction.
            if (!fragment.isAdded()) {
                getChildFragmentManager().beginTransaction()
                        .add(R.id.passport_index_other, fragment, OAUTH_FRAGMENT_TAG).commitAllowingStateLoss();
            }
        }
        avatarView = (ImageView) view.findViewById(R.id.image);
        String phone = SSOInfoProvider.getPhoneNumber(getContext());
        // With no stored number there is nothing to load, so the default avatar is set right away.
        if (!TextUtils.isEmpty(phone)) {
            // 图片失败时由回调恢复为默认
            PluginRegistry.getInstance().getImageLoader().downloadBitmap(phone, this);
        } else {
            avatarView.setImageResource(defaultAvatarRes);
        }
        phoneNumberView = (TextView) view.findViewById(R.id.phone_number);
        loginView = (TextView) view.findViewById(R.id.login);
        loginView.setOnClickListener(this);
        Analytics.sendView(this, "b_kpxy14rd", elementCid);
        changeNumberView = (TextView) view.findViewById(R.id.change_number);
        changeNumberView.setOnClickListener(this);
        Analytics.sendView(this, "b_group_nyuhpvw8_mv", elementCid);

        final Drawable guardDrawable = getResources().getDrawable(R.drawable.passport_ic_chinamobile_security);
        // For example, at density 2.0 this gives 20 by 23 pixels.
        int width = ViewUtils.dpToPx(getContext(), 10.0f);
        int height = ViewUtils.dpToPx(getContext(), 11.5f);
        // setCompoundDrawables draws using the drawable's own bounds, so without this call the
        // icon would have empty bounds and show nothing.
        guardDrawable.setBounds(0, 0, width, height);
        final TextView securityTips = (TextView) view.findViewById(R.id.passport_mobile_security_tips);
        securityTips.setCompoundDrawables(guardDrawable, null, null, null);

        final TextView agreeTermView = (TextView) view.findViewById(R.id.passport_index_term_agree);
        agreeTermView.setMovementMethod(MovementMethodFactory.create());
        SpannableHelper.setupTermsAgreement(agreeTermView);
        // Runs last, after phoneNumberView is assigned, so a setPhoneNumber callback made during
        // this call is not dropped by its null check.
        presenter.loadRecordedPhone();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (oauthPresenter != null) {
            oauthPresenter.start();
            oauthPresenter.setVisible(true);
        }
    }

    @Override
    public void setPhoneNumber(final String phoneNumber) {
        if (phoneNumberView != null) {
            phoneNumberView.setText(phoneNumber);
        }
    }

    @Override
    public void onClick(final View v) {
        if (v == loginView) {
            // Hides the third-party login area while the one-tap login runs.
            if (oauthPresenter != null) {
                oauthPresenter.setVisible(false);
            }
            // Login only starts once READ_PHONE_STATE is granted, either at once or in the
            // permission result callback.
            requestPhonePermission();
            Analytics.sendClick(this, "b_978tvyjh", pageCid);
            Analytics.sendClick(this, "b_7036d6g6", elementCid);
        } else if (v == changeNumberView) {
            navigateToAccountLogin();
            Analytics.sendClick(this, "b_group_nyuhpvw8_mc", elementCid);
        }
    }

    private void navigateToAccountLogin() {
        // The stored account and password are passed on so the next login page can fill them in.
        String account = LoginRecord.getInstance(getActivity()).getAccount();
        String password = LoginRecord.getInstance(getActivity()).getPassword();
        final Bundle bundle = new LoginArgsBuilder().setAccount(account).setPassword(password).build();
        // The switch below needs a non-null type, since switching on a null enum throws.
        final LoginRecord.LoginType lastLoginType = LoginRecord.getInstance(getActivity()).getLastLoginType(true);
        // An account-password last login goes back to account-password login. Any other last login
        // type, this carrier login or none included, goes to the dynamic-code login.
        switch (lastLoginType) {
            case ACCOUNT_PASSWORD:
                NavigationController.getInstance(getView()).navigate(LoginNavigateType.AccountPassword.navigationId(), bundle);
                break;
            case DYNAMIC_ACCOUNT:
            default:
                NavigationController.getInstance(getView()).navigate(LoginNavigateType.DynamicAccount.navigationId(), bundle);
                break;
        }
    }

    @Override
    public void showLoginErrorDialog() {
        Analytics.sendView(this, "b_w6b4hfry", pageCid);
        Analytics.sendView(this, "b_group_tim1nc6z_mv", elementCid);
        // Only the positive button has a listener, which goes to the other login pages; the
        // negative button is given text alone.
        final CommonDialog commonDialog = new CommonDialog.Builder().setMessage(
                getString(R.string.passport_china_mobile_login_error_message)).setPositiveListener(new View
                .OnClickListener() {
            @Override
            public void onClick(final View v) {
                navigateToLogin(ChinaMobileFragment.this);
                Analytics.sendClick(ChinaMobileFragment.this, "b_group_tim1nc6z_mc", elementCid);
            }
        }).setNegativeText(getString(R.string.passport_chiname_mobile_other_login)).build();
        commonDialog.show(getChildFragmentManager(), "fail");
    }

    @Override
    public void showLoading() {
        ProgressDialogFragment.show(getChildFragmentManager(), R.string.passport_login_loading);
    }

    @Override
    public void hideLoading() {
        ProgressDialogFragment.dismiss(getChildFragmentManager());
    }

    @Override
    public void showRegisterDialog(final int sdkBusinessCode, final String fuzzyPhoneNumber, final String registerPhone) {
        // Picks the carrier helper for the business code returned by the SDK and builds the number
        // shown in the message from the masked phone number.
        String number = CarrierNumberProvider.getInstance().getCarrier(sdkBusinessCode).getNumber(fuzzyPhoneNumber);
        System.out.println("ChinaMobileFragmentShould Show Number: " + number);
        final String clickToLogin = getString(R.string.passport_china_mobile_click_to_login);
        final SingleButtonDialog singleButtonDialog = new SingleButtonDialog.Builder()
                .setMessage(getString(R.string.passport_china_mobile_login_register_tip, number))
                .setPositiveText(getString(R.string.passport_china_mobile_login_register))
                .setNegativeText(ViewUtils.formatString(AppContextProvider.getContext(),
                        R.string.passport_china_mobile_login_login, clickToLogin))
                .setPositiveListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Registers with registerPhone, not with the masked number shown in the
                        // message.
                        getPresenter(ChinaMobileFragment.this).registerByPhone(registerPhone);
                        Analytics.sendClick(ChinaMobileFragment.this, "b_90g0rual", pageCid);
                        Analytics.sendClick(ChinaMobileFragment.this, "b_group_gbrmsht5_mc", elementCid);
                    }
                }).setNegativeListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        navigateToLogin(ChinaMobileFragment.this);
                        Analytics.sendClick(ChinaMobileFragment.this, "b_group_zzcd0nxn_mc", elementCid);
                    }
                }).build();
        singleButtonDialog.show(getChildFragmentManager(), "register_dialog");
        Analytics.sendView(this, "b_c55mb7vh", pageCid);
        Analytics.sendView(this, "b_group_gbrmsht5_mv", elementCid);
        System.out.println("ChinaMobileFragmentFinal Number: " + getString(R.string.passport_china_mobile_login_register_tip,
                number));
    }

    /**
     * 申请手机读取权限
     */
    private void requestPhonePermission() {
        // If the permission is already granted, the login starts at once with no system prompt.
        boolean hasPermission = ActivityCompat.checkSelfPermission(
                getActivity(), READ_PHONE_STATE_PERMISSION) == PackageManager.PERMISSION_GRANTED;
        if (hasPermission) {
            //有权限，直接操作
            onPermissionGranted();
        } else {
            // Recorded before the prompt because the answer to this call can change once the user
            // responds; onPermissionDenied needs both values.
            shouldShowPermissionRationale = ActivityCompat.shouldShowRequestPermissionRationale(
                    getActivity(), READ_PHONE_STATE_PERMISSION);
            // The fragment's own requestPermissions sends the answer to this fragment's
            // onRequestPermissionsResult rather than to the activity.
            requestPermissions(new String[]{READ_PHONE_STATE_PERMISSION}, PERMISSION_REQUEST_CODE);
        }
    }

    private void onPermissionGranted() {
        presenter.triggerLogin();
    }

    /**
     * 申请权限后的回调
     */
    private void handlePermissionResult(@NonNull final int[] grantResults) {
        // An empty result array, which occurs when the request is interrupted, counts as a denial.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            //授予权限，直接操作
            onPermissionGranted();
        } else {
            onPermissionDenied();
        }
    }

    private void onPermissionDenied() {
        boolean shouldShow = ActivityCompat.shouldShowRequestPermissionRationale(
                getActivity(), READ_PHONE_STATE_PERMISSION);
        // Both false means the system will no longer prompt. Example: a first denial gives false
        // before and true after, so no dialog; once the user has chosen not to be asked again, the
        // next request gives false and false, and the settings dialog appears.
        if (!shouldShowPermissionRationale && !shouldShow) {
            //权限被永久拒绝，弹出自定义的dialog提示用户设置权限
            showPermissionDialog(getActivity(), getString(R.string.group_permission_sdcard_message));
        }
    }

    /**
     * 监听到权限被永久拒绝之后的自定义dialog
     */
    private void showPermissionDialog(Activity activity, String message) {
        // getActivity() returns null once the fragment is detached, and the dialog cannot be built
        // without an activity.
        if (activity == null) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setCancelable(false);
        builder.setMessage(message);
        builder.setPositiveButton(getString(R.string.group_permission_btn_ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // Opens this app's details page in system settings, where the user can
                        // grant the permission by hand.
                        intent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
                        // Reuses the permission request code so that onActivityResult checks the
                        // permission again when the user returns from settings.
                        startActivityForResult(intent, PERMISSION_REQUEST_CODE);
                    }
                });
        builder.setNegativeButton(getString(R.string.group_permission_btn_cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        // Showing a dialog on a finishing activity can fail with a window error, so it is skipped
        // then.
        if (!activity.isFinishing()) {
            builder.create().show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for other request codes only go to the superclass.
        if (requestCode == PERMISSION_REQUEST_CODE) {
            handlePermissionResult(grantResults);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // Coming back from settings runs the whole check again; if the permission is now
            // granted, the login starts.
            requestPhonePermission();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Paired with the start in onStart, so the third-party presenter only runs while the
        // fragment is visible.
        if (oauthPresenter != null) {
            oauthPresenter.stop();
            oauthPresenter.setVisible(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lets the presenter release its resources; the null check covers the case where initData
        // never ran.
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    @Override
    public void showToast(final int resId) {
        ToastFactory.create(getActivity(), resId).show();
    }

    @Override
    public void resetAvatar() {
        // Both avatar setters ignore calls made before initView assigns the view, such as an image
        // callback arriving early.
        if (avatarView != null) {
            avatarView.setImageResource(defaultAvatarRes);
        }
    }

    @Override
    public void setAvatarBitmap(Bitmap bitmap) {
        if (avatarView != null) {
            avatarView.setImageBitmap(bitmap);
        }
    }
}
