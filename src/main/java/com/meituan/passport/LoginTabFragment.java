/*
 * Hosts the login screen: a ViewPager with one or two login pages (account login and dynamic
 * login), whose order comes from buildTabOrder, and a RadioGroup that mirrors the pager.
 * Third-party login buttons built in addOAuthButtons push results into oauthResultSubject, which
 * initOAuthZone fans out into the account-connect request, a progress signal, error tips and the
 * final login. When SSO is enabled, onStart loads accounts from other apps and offers them in a
 * single-choice dialog; choosing one logs that user in and finishes the activity. onCreate must
 * run before onViewCreated, because tabTypes and tabPosition are computed there. The options menu
 * leads to signup.
 */
package com.meituan.passport;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.meituan.passport.api.AccountApi;
import com.meituan.passport.config.OAuthManager;
import com.meituan.passport.network.PassportEnvironment;
import com.meituan.passport.dialogs.AlertDialogFragment;
import com.meituan.passport.dialogs.ProgressDialogFragment;
import com.meituan.passport.dialogs.UserLockDialogFragment;
import com.meituan.passport.exception.BindPhoneException;
import com.meituan.passport.listener.AccountSwitchListener;
import com.meituan.passport.listener.LoginInputListener;
import com.meituan.passport.pojo.OAuthItem;
import com.meituan.passport.pojo.OAuthResult;
import com.meituan.passport.pojo.User;
import com.meituan.passport.sso.SSOInfo;
import com.meituan.passport.sso.SsoAccountAdapter;
import com.meituan.passport.sso.SsoAccountLoader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * 在这里以登录为中心，进行登录方式的选择，并可从菜单进入注册。
 * 登录方式有账号密码登录，动态密码登录，第三方登录。
 */
public class LoginTabFragment extends RxFragment implements ViewPager.OnPageChangeListener, AccountSwitchListener {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Every method here starts with this check: when patchRedirect4 is set and PatchProxy
        // supports this method's id (6377 here), the call is dispatched through PatchProxy and the
        // body below is skipped.
        if (patchRedirect4 != null && PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, patchRedirect4, false, 6377)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, patchRedirect4, false, 6377);
        }
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.passport_fragment_login_tab, container, false);
    }

    /**
     * The order matters: initOAuthZone must assign oauthZone before onPageSelected calls
     * setOAuthZoneVisible. The adapter must also exist before setupTabs reads its count and
     * titles.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (patchRedirect4 != null && PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, patchRedirect4, false, 6378)) {
            PatchProxy.accessDispatchVoid(new Object[]{view, savedInstanceState}, this, patchRedirect4, false, 6378);
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        getActivity().setTitle(R.string.passport_login);
        viewPager = (ViewPager) view.findViewById(R.id.login_viewpager);
        tabGroup = (RadioGroup) view.findViewById(R.id.login_tab);
        initOAuthZone(view);
        pagerAdapter = new LoginPagerAdapter(getChildFragmentManager(), getContext());
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(this);
        setupTabs();
        // onPageSelected is called directly so that the checked radio button and the OAuth zone
        // match tabPosition even if the pager fires no page-change callback for the item it starts
        // on.
        viewPager.setCurrentItem(tabPosition);
        onPageSelected(tabPosition);
    }

    /**
     * The SSO dialog is offered again on every start while the login config enables SSO.
     */
    @Override
    public void onStart() {
        if (patchRedirect4 != null && PatchProxy.isSupport(new Object[0], this, patchRedirect4, false, 6379)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect4, false, 6379);
            return;
        }
        super.onStart();
        if (PassportEnvironment.getInstance().getLoginConfig().isSsoEnabled()) {
            showSsoLogin();
        }
    }

    /**
     * The loader is released and the dialog dismissed on every stop. ssoDialog is not cleared, so
     * showSsoLogin can reuse it on the next start within the same activity.
     */
    @Override
    public void onStop() {
        if (patchRedirect4 != null && PatchProxy.isSupport(new Object[0], this, patchRedirect4, false, 6388)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect4, false, 6388);
            return;
        }
        super.onStop();
        if (ssoAccountLoader != null) {
            ssoAccountLoader.release();
        }
        if (ssoDialog != null) {
            ssoDialog.dismiss();
        }
    }

    /**
     * Request code 0 is the one startOAuthActivity uses. That code with RESULT_OK goes to
     * handleActivityResult; every other combination goes to handleOtherResult. A non-null result
     * from either is pushed into oauthResultSubject, which starts the connect chain built in
     * initOAuthZone.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent result) {
        if (patchRedirect4 != null && PatchProxy.isSupport(new Object[]{requestCode, resultCode, result}, this, patchRedirect4, false, 6385)) {
            PatchProxy.accessDispatchVoid(new Object[]{requestCode, resultCode, result}, this, patchRedirect4, false, 6385);
            return;
        }
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            OAuthResult oauthResult = oauthManager.handleActivityResult(result);
            if (oauthResult != null) {
                oauthResultSubject.onNext(oauthResult);
            }
        } else {
            OAuthResult oauthResult = oauthManager.handleOtherResult(result);
            if (oauthResult != null) {
                oauthResultSubject.onNext(oauthResult);
            }
        }
    }

    /**
     * Records the position so onSaveInstanceState can store it. Position 0 checks the first radio
     * button and shows the OAuth zone; position 1 checks the second and hides it. The zone follows
     * the position, not the tab type, so with a non-zero tabOrderMode it appears on the
     * dynamic-login page.
     */
    @Override
    public void onPageSelected(int position) {
        if (patchRedirect4 != null && PatchProxy.isSupport(new Object[]{new Integer(position)}, this, patchRedirect4, false, 6392)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(position)}, this, patchRedirect4, false, 6392);
            return;
        }
        tabPosition = position;
        switch (position) {
            case 0:
                tabGroup.check(R.id.login_tab_first);
                setOAuthZoneVisible(true);
                break;
            case 1:
                tabGroup.check(R.id.login_tab_second);
                setOAuthZoneVisible(false);
                break;
        }
    }

    /**
     * The position is stored under "loginTabPosition", which onCreate reads back in preference to
     * the "startWith" argument.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (patchRedirect4 != null && PatchProxy.isSupport(new Object[]{outState}, this, patchRedirect4, false, 6395)) {
            PatchProxy.accessDispatchVoid(new Object[]{outState}, this, patchRedirect4, false, 6395);
            return;
        }
        super.onSaveInstanceState(outState);
        outState.putInt("loginTabPosition", tabPosition);
    }

    /**
     * setRetainInstance(true) keeps this instance, with its fields, across activity recreation.
     * buildTabOrder needs signupFactory and tabOrderMode, so both are set before it runs.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (patchRedirect4 != null && PatchProxy.isSupport(new Object[]{savedInstanceState}, this, patchRedirect4, false, 6376)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, patchRedirect4, false, 6376);
            return;
        }
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        setRetainInstance(true);
        loginStateManager = LoginStateManager.getInstance(getActivity());
        accountApi = PassportEnvironment.getInstance().getApiFactory().create(AccountApi.class);
        oauthManager = PassportEnvironment.getInstance().getOAuthManager();
        tabOrderMode = PassportEnvironment.getInstance().getLoginConfig().getTabOrder();
        signupFactory = SignupFragmentFactory.getInstance();
        if (getArguments() != null) {
            // "startWith" holds a tab type (TAB_DEFAULT or TAB_SIGNUP), not a position. When there
            // are no arguments, startTab stays TAB_DEFAULT.
            startTab = getArguments().getInt("startWith", 0);
        }
        buildTabOrder();
        if (savedInstanceState != null) {
            tabPosition = savedInstanceState.getInt("loginTabPosition", 0);
        } else {
            // findTabKey turns the type into a position. Example: tabOrderMode 1 with dynamic
            // login enabled gives tabTypes {0: TAB_SIGNUP, 1: TAB_DEFAULT}, so startWith 1 selects
            // position 0.
            tabPosition = findTabKey(startTab);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Nothing to do.
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Nothing to do.
    }

    /**
     * Adds the login menu, whose signup action onOptionsItemSelected handles.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (patchRedirect4 != null && PatchProxy.isSupport(new Object[]{menu, inflater}, this, patchRedirect4, false, 6389)) {
            PatchProxy.accessDispatchVoid(new Object[]{menu, inflater}, this, patchRedirect4, false, 6389);
            return;
        }
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.passport_menu_login, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (patchRedirect4 != null && PatchProxy.isSupport(new Object[]{item}, this, patchRedirect4, false, 6390)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{item}, this, patchRedirect4, false, 6390);
        }
        // The signup fragment replaces the whole activity container. The transaction is added to
        // the back stack under "signup", so Back returns to this screen.
        if (item.getItemId() == R.id.action_signup) {
            getFragmentManager().beginTransaction().replace(R.id.activity_container,
                    signupFactory.createSignupFragment()).addToBackStack("signup").commit();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 切换到动态登录页面，并把账号转给各个登录页面
     *
     * @param mobile 更新的账号
     */
    @Override
    public void forwardAccountUpdate(String mobile, Boolean isSso) {
        // findTabKey(1) looks up the position of TAB_SIGNUP. When dynamic login is disabled that
        // type is absent and the pager goes to position 0. The account is then passed to every
        // child fragment that implements LoginInputListener, whichever page it belongs to.
        if (patchRedirect4 != null && PatchProxy.isSupport(new Object[]{mobile, isSso}, this, patchRedirect4, false, 6393)) {
            PatchProxy.accessDispatchVoid(new Object[]{mobile, isSso}, this, patchRedirect4, false, 6393);
            return;
        }
        viewPager.setCurrentItem(findTabKey(1));
        for (Fragment fragment : getChildFragmentManager().getFragments()) {
            if (fragment instanceof LoginInputListener) {
                ((LoginInputListener) fragment).onAccountUpdated(mobile, isSso);
            }
        }
    }

    /**
     * Builds one page per tabTypes entry. It reads the outer fragment's tabTypes, signupFactory
     * and arguments, so buildTabOrder must have run before the pager first asks for pages.
     */
    private class LoginPagerAdapter extends FragmentPagerAdapter {

        public static ChangeQuickRedirect patchRedirect;
        Context context;
        FragmentManager fragmentManager;

        public LoginPagerAdapter(FragmentManager fm, Context context) {
            super(fm);
            this.fragmentManager = fm;
            this.context = context;
        }

        @Override
        public Fragment getItem(int position) {
            if (patchRedirect != null && PatchProxy.isSupport(new Object[]{position}, this, patchRedirect, false, 6091)) {
                return (Fragment) PatchProxy.accessDispatch(new Object[]{position}, this, patchRedirect, false, 6091);
            }
            return createFragment(position);
        }

        @Override
        public int getCount() {
            if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 6094)) {
                return (int) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 6094);
            }
            // The count is 1 when dynamic login is disabled, and 2 otherwise.
            return tabTypes.size();
        }

        /**
         * Returns null for a position that has no known tab type.
         */
        @Nullable
        private Fragment createFragment(int position) {
            if (patchRedirect != null && PatchProxy.isSupport(new Object[]{position}, this, patchRedirect, false, 6092)) {
                return (Fragment) PatchProxy.accessDispatch(new Object[]{position}, this, patchRedirect, false, 6092);
            }
            Fragment fragment = null;
            Bundle bundle = null;
            if (tabTypes.get(position) != null) {
                switch (tabTypes.get(position)) {
                    case TAB_DEFAULT:
                        fragment = new LoginFragment();
                        bundle = new Bundle();
                        break;
                    case TAB_SIGNUP:
                        fragment = signupFactory.createDynamicLoginFragment();
                        // The dynamic-login page reuses this fragment's own arguments, so a
                        // "mobile" value set by newInstanceWithMobile reaches it. showSoftInput is
                        // then written into that same bundle.
                        bundle = getArguments() != null ? getArguments() : new Bundle();
                        break;
                }
            }
            if (fragment != null && bundle != null) {
                // Only the page at position 0 opens without the soft keyboard. Example: with
                // tabOrderMode 1, the dynamic-login page at position 0 gets false and the account
                // page at position 1 gets true.
                bundle.putBoolean("showSoftInput", position == 0 ? false : true);
                fragment.setArguments(bundle);
            }
            return fragment;
        }

        /**
         * The title depends on the tab type at that position. Positions without a known type fall
         * back to PagerAdapter's default.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            if (patchRedirect != null && PatchProxy.isSupport(new Object[]{position}, this, patchRedirect, false, 6093)) {
                return (CharSequence) PatchProxy.accessDispatch(new Object[]{position}, this, patchRedirect, false, 6093);
            }
            if (tabTypes.get(position) != null) {
                switch (tabTypes.get(position)) {
                    case TAB_DEFAULT:
                        return context.getText(R.string.passport_account_login);
                    case TAB_SIGNUP:
                        return context.getText(R.string.passport_dynamic_login);
                }
            }
            return super.getPageTitle(position);
        }
    }

    // Constants
    private static final int TAB_DEFAULT = 0;
    /**
     * These are tab types, stored as values in tabTypes and passed in "startWith". The literal 1
     * in forwardAccountUpdate equals TAB_SIGNUP.
     */
    private static final int TAB_SIGNUP = 1;

    /**
     * startTab is a tab type. onCreate maps it to a pager position with findTabKey.
     */
    public static LoginTabFragment newInstance(int startTab) {
        if (patchRedirect4 != null && PatchProxy.isSupport(new Object[]{startTab}, null, patchRedirect4, true, 6374)) {
            return (LoginTabFragment) PatchProxy.accessDispatch(new Object[]{startTab}, null, patchRedirect4, true, 6374);
        }
        Bundle args = new Bundle();
        LoginTabFragment fragment = new LoginTabFragment();
        args.putInt("startWith", startTab);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Starts on the dynamic-login tab. The "mobile" value travels in these arguments to that page
     * through createFragment.
     */
    public static LoginTabFragment newInstanceWithMobile(String mobile) {
        if (patchRedirect4 != null && PatchProxy.isSupport(new Object[]{mobile}, null, patchRedirect4, true, 6375)) {
            return (LoginTabFragment) PatchProxy.accessDispatch(new Object[]{mobile}, null, patchRedirect4, true, 6375);
        }
        Bundle args = new Bundle();
        LoginTabFragment fragment = new LoginTabFragment();
        args.putString("mobile", mobile);
        args.putInt("startWith", TAB_SIGNUP);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Sends the OAuth type, token and openid, together with the phone number and captcha supplied
     * by RequestHelper, to the account connect call.
     */
    final rx.Observable connectAccount(final OAuthResult oauthResult, final String phone, String captcha) {
        if (patchRedirect4 != null && PatchProxy.isSupport(new Object[]{oauthResult, phone, captcha}, this, patchRedirect4, false, 6417)) {
            return (rx.Observable) PatchProxy.accessDispatch(new Object[]{oauthResult, phone, captcha}, this, patchRedirect4, false, 6417);
        }
        return accountApi.connect(oauthResult.type, oauthResult.token, oauthResult.openid, phone, captcha);
    }

    /**
     * RequestHelper.execute receives a function that builds the connect request from a phone
     * number and captcha. Errors go first to userLockOnError, and anything that one passes on goes
     * to bindPhoneOnError. materialize turns values, errors and completion into Notification
     * items, so a failed attempt does not terminate the shared stream in initOAuthZone.
     */
    private rx.Observable fetchAndLogin(OAuthResult oAuthResult) {
        if (patchRedirect4 != null && PatchProxy.isSupport(new Object[]{oAuthResult}, this, patchRedirect4, false, 6414)) {
            return (rx.Observable) PatchProxy.accessDispatch(new Object[]{oAuthResult}, this, patchRedirect4, false, 6414);
        }
        return RequestHelper.execute((phone, captcha) -> connectAccount(oAuthResult, phone, captcha))
                .onErrorResumeNext(this::userLockOnError).onErrorResumeNext((rx.functions.Func1<Throwable, rx.Observable>) this::bindPhoneOnError).materialize();
    }

    /**
     * The adapter uses the application context and starts empty; showSsoAccounts fills it. Row 0
     * starts checked, selection changes go to setSelectedIndex, the positive button logs in
     * through onSsoPositiveClick, and the negative button only dismisses.
     */
    private AlertDialog createSsoDialog() {
        if (patchRedirect4 != null && PatchProxy.isSupport(new Object[0], this, patchRedirect4, false, 6386)) {
            return (AlertDialog) PatchProxy.accessDispatch(new Object[0], this, patchRedirect4, false, 6386);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        ssoAccountAdapter = new SsoAccountAdapter(getContext().getApplicationContext());
        selectedSsoIndex = 0;
        builder.setTitle(R.string.passport_use_meituan_corp_app_login_tip)
                .setCancelable(true)
                .setSingleChoiceItems(ssoAccountAdapter, selectedSsoIndex, this::setSelectedIndex)
                .setNegativeButton(R.string.passport_cancel, null)
                .setPositiveButton(R.string.passport_sso_quick_login, this::onSsoPositiveClick);
        // The owner lets showSsoLogin tell a dialog of an earlier activity from this one's.
        AlertDialog dialog = builder.create();
        dialog.setOwnerActivity(getActivity());
        return dialog;
    }

    /**
     * A new dialog is built on the first call, or when the existing one belongs to an earlier
     * activity. Otherwise it is reused.
     */
    private void showSsoLogin() {
        if (patchRedirect4 != null && PatchProxy.isSupport(new Object[0], this, patchRedirect4, false, 6380)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect4, false, 6380);
            return;
        }
        if (ssoDialog == null || ssoDialog.getOwnerActivity() != getActivity()) {
            ssoDialog = createSsoDialog();
        }
        selectedSsoIndex = 0;
        // The dialog is reused across starts within one activity, so its checked row is reset to
        // the first account along with selectedSsoIndex.
        ssoDialog.getListView().setItemChecked(0, true);
        // A new loader is created on each start and released in onStop. hasItems drops null or
        // empty lists, so the dialog appears only when at least one account is found.
        // bindToLifecycle ties the subscription to this fragment's lifecycle.
        ssoAccountLoader = new SsoAccountLoader(getContext());
        ssoAccountLoader.loadAccounts().observeOn(rx.schedulers.Schedulers.io()).filter(LoginTabFragment::hasItems).compose(bindToLifecycle()).subscribe(this::showSsoAccounts);
    }

    /**
     * Maps pager position to tab type. Example: dynamic login enabled with tabOrderMode 0 gives
     * {0: TAB_DEFAULT, 1: TAB_SIGNUP}, and any other mode swaps them. With dynamic login disabled
     * there is a single entry, {0: TAB_DEFAULT}.
     */
    private void buildTabOrder() {
        if (patchRedirect4 != null && PatchProxy.isSupport(new Object[0], this, patchRedirect4, false, 6391)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect4, false, 6391);
            return;
        }
        tabTypes.clear();
        if (!signupFactory.isDynamicLoginEnabled()) {
            tabTypes.put(0, TAB_DEFAULT);
            return;
        }
        if (tabOrderMode == 0) {
            tabTypes.put(0, TAB_DEFAULT);
            tabTypes.put(1, TAB_SIGNUP);
        } else {
            tabTypes.put(0, TAB_SIGNUP);
            tabTypes.put(1, TAB_DEFAULT);
        }
    }

    /**
     * 根据tab的类型找到tab的位置
     *
     * @param type tab的类型
     * @return 返回tab位置
     */
    private int findTabKey(int type) {
        if (patchRedirect4 != null && PatchProxy.isSupport(new Object[]{type}, this, patchRedirect4, false, 6394)) {
            return (int) PatchProxy.accessDispatch(new Object[]{type}, this, patchRedirect4, false, 6394);
        }
        // Scans linearly over at most two entries and returns the key (the position) of the first
        // entry whose value matches the type. A type that is not present yields position 0.
        for (int i = 0; i < tabTypes.size(); i++) {
            if (tabTypes.valueAt(i) == type) {
                return tabTypes.keyAt(i);
            }
        }
        return 0;
    }

    private Intent createOAuthIntent(OAuthItem item, OAuthResult result) {
        if (patchRedirect4 != null && PatchProxy.isSupport(new Object[]{item, result}, this, patchRedirect4, false, 6399)) {
            return (Intent) PatchProxy.accessDispatch(new Object[]{item, result}, this, patchRedirect4, false, 6399);
        }
        // The intent depends only on the item's type.
        return oauthManager.getOAuthIntent(item.type);
    }

    private void startOAuthActivity(Intent intent) {
        if (patchRedirect4 != null && PatchProxy.isSupport(new Object[]{intent}, this, patchRedirect4, false, 6418)) {
            PatchProxy.accessDispatchVoid(new Object[]{intent}, this, patchRedirect4, false, 6418);
            return;
        }
        // Request code 0 routes the reply to the first branch of onActivityResult.
        startActivityForResult(intent, 0);
    }

    private static void clickCheckBox(CheckBox toggle, View view) {
        if (patchRedirect4 != null && PatchProxy.isSupport(new Object[]{toggle, view}, null, patchRedirect4, true, 6398)) {
            PatchProxy.accessDispatchVoid(new Object[]{toggle, view}, null, patchRedirect4, true, 6398);
            return;
        }
        // performClick toggles the checkbox and fires its checked-change listener, so the larger
        // click area behaves like the switch itself.
        toggle.performClick();
    }

    private void onSsoPositiveClick(DialogInterface dialogInterface, int which) {
        if (patchRedirect4 != null && PatchProxy.isSupport(new Object[]{dialogInterface, new Integer(which)}, this, patchRedirect4, false, 6396)) {
            PatchProxy.accessDispatchVoid(new Object[]{dialogInterface, new Integer(which)}, this, patchRedirect4, false, 6396);
            return;
        }
        // The index comes from setSelectedIndex, because which here identifies the button rather
        // than a row.
        loginWithSsoAccount(selectedSsoIndex);
    }

    /**
     * addOAuthButtons fills oauthEvents, which must happen before they are merged.
     * oauthResultSubject is subscribed here, during view creation, so results that arrive later
     * from clicks or onActivityResult are not missed.
     */
    private void initOAuthZone(View view) {
        if (patchRedirect4 != null && PatchProxy.isSupport(new Object[]{view}, this, patchRedirect4, false, 6382)) {
            PatchProxy.accessDispatchVoid(new Object[]{view}, this, patchRedirect4, false, 6382);
            return;
        }
        List<rx.Observable<Intent>> oauthEvents = new ArrayList<>();
        oauthZone = (LinearLayout) view.findViewById(R.id.oauth_zone);
        addOAuthButtons(oauthEvents, oauthZone);

        // Each intent emitted by a button click is launched for a result.
        rx.Observable.merge(oauthEvents).subscribe(this::startOAuthActivity);
        // 三方登录结果的通知流，进度、错误提示与登录成功处理共用
        final rx.Observable<rx.Notification> retry =
                oauthResultSubject.flatMap(this::fetchAndLogin).share();

        // Emits true for every incoming OAuth result and false for each terminal notification
        // (completion or error) of a login attempt, so each attempt yields a start/stop pair for
        // the progress binding.
        rx.Observable<Boolean> connectInformation = oauthResultSubject
                .map(LoginTabFragment::isResultValid)
                .mergeWith(retry.filter(LoginTabFragment::isRetryable)
                        .map(LoginTabFragment::shouldNotRetry));

        // share() above lets fetchAndLogin run once per OAuth result, even though this and the
        // following streams each subscribe to retry.
        rx.Observable<BindPhoneException> bindPhone = retry
                .filter(LoginTabFragment::isBindPhoneError).map(rx.Notification::getThrowable)
                .cast(BindPhoneException.class);

        rx.Observable<Throwable> userLock = retry
                .filter(LoginTabFragment::isGenericError).map(rx.Notification::getThrowable);

        // Only notifications that carry a value, the logged-in user, reach onLoginSuccess.
        retry.filter(rx.Notification::hasValue).compose(bindToLifecycle())
                .subscribe(this::onLoginSuccess);

        ProgressDialogFragment.bindProgress(getChildFragmentManager(), connectInformation.compose(bindToLifecycle()));

        // Bind-phone errors show the exception's own message. All other errors show a clock or
        // network tip, chosen by buildErrorTips.
        rx.Observable.merge(bindPhone.map(LoginTabFragment::buildMessageTips), userLock.map(this::buildErrorTips))
                .compose(bindToLifecycle()).subscribe(this::showTips);
    }

    /**
     * GONE removes the zone from layout entirely, not just from view.
     */
    private void setOAuthZoneVisible(boolean show) {
        if (patchRedirect4 != null && PatchProxy.isSupport(new Object[]{new Boolean(show)}, this, patchRedirect4, false, 6384)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Boolean(show)}, this, patchRedirect4, false, 6384);
            return;
        }
        oauthZone.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void onTabChecked(RadioGroup radioGroup, int checkedId) {
        if (patchRedirect4 != null && PatchProxy.isSupport(new Object[]{radioGroup, new Integer(checkedId)}, this, patchRedirect4, false, 6419)) {
            PatchProxy.accessDispatchVoid(new Object[]{radioGroup, new Integer(checkedId)}, this, patchRedirect4, false, 6419);
            return;
        }

        // The second radio button selects page 1, and any other id selects page 0. The resulting
        // onPageSelected checks the same button again, and because RadioGroup ignores a check of
        // the already-checked id, the cycle stops there.
        if (checkedId == radioGroup.getCheckedRadioButtonId()) {
            if (checkedId == R.id.login_tab_second) {
                viewPager.setCurrentItem(1);
            } else {
                viewPager.setCurrentItem(0);
            }
        }
    }

    private void setupTabs() {
        if (patchRedirect4 != null && PatchProxy.isSupport(new Object[0], this, patchRedirect4, false, 6381)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect4, false, 6381);
            return;
        }
        // Labels one radio button per page, so the group must contain at least as many buttons as
        // the adapter has pages.
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            ((RadioButton) tabGroup.getChildAt(i)).setText(pagerAdapter.getPageTitle(i));
        }
        // With a single page the second button is INVISIBLE rather than GONE, so it still takes up
        // its layout space.
        if (tabTypes.size() <=  1) {
            tabGroup.findViewById(R.id.login_tab_second).setVisibility(View.INVISIBLE);
        } else {
            tabGroup.findViewById(R.id.login_tab_second).setVisibility(View.VISIBLE);
        }
        tabGroup.setOnCheckedChangeListener(this::onTabChecked);
    }

    private void addOAuthButtons(List<rx.Observable<Intent>> outOAuthEvents, LinearLayout outOAuthZone) {
        if (patchRedirect4 != null && PatchProxy.isSupport(new Object[]{outOAuthEvents, outOAuthZone}, this, patchRedirect4, false, 6383)) {
            PatchProxy.accessDispatchVoid(new Object[]{outOAuthEvents, outOAuthZone}, this, patchRedirect4, false, 6383);
            return;
        }
        // With no OAuth items, the switch area and tip are hidden and nothing is added, so the
        // events list stays empty and the merged stream in initOAuthZone never emits.
        if (oauthManager.getOAuthItems() == null ||
                oauthManager.getOAuthItems().isEmpty()) {
            outOAuthZone.findViewById(R.id.oauth_switch_zone).setVisibility(View.GONE);
            outOAuthZone.findViewById(R.id.oauth_tip).setVisibility(View.GONE);
            return;
        }
        LinearLayout oauthLayout = (LinearLayout) outOAuthZone.findViewById(R.id.oauth_layout);

        LayoutInflater inflater = LayoutInflater.from(oauthLayout.getContext());
        for (OAuthItem item : oauthManager.getOAuthItems()) {
            View view = inflater.inflate(R.layout.passport_oauth_item, oauthLayout, false);
            ImageView image = (ImageView) view.findViewById(R.id.oauth_image);
            image.setImageResource(item.iconRes);

            TextView type = (TextView) view.findViewById(R.id.oauth_type);
            type.setText(item.name);
            oauthLayout.addView(view);

            // RxView.clicks installs the view's single click listener, so the clicks are shared
            // for the several chains below instead of each subscription replacing the last.
            rx.Observable<Void> clicks = com.jakewharton.rxbinding.view.RxView.clicks(image).share();

            // If the manager already holds a result for this type, the click sends it straight
            // into oauthResultSubject without starting an activity.
            clicks.map(v -> loadOAuthResult(item, v))
                    .filter(LoginTabFragment::isResultPresent).compose(bindToLifecycle())
                    .subscribe(oauthResultSubject::onNext);

            clicks.map(v -> startOAuthLogin(item, v));

            // Only when no result is held does the click become an OAuth intent, which
            // initOAuthZone launches. Each click therefore takes exactly one of the two paths.
            outOAuthEvents.add(
                    clicks.map(v -> fetchOAuthResult(item, v))
                            .filter(LoginTabFragment::isResultNull).map(result -> createOAuthIntent(item, result))
                            .compose(bindToLifecycle())
            );
        }
        CheckBox oauthSwitch = (CheckBox) outOAuthZone.findViewById(R.id.oauth_switch);
        FrameLayout oauthSwitchActionArea = (FrameLayout) outOAuthZone.findViewById(R.id.oauth_switch_click_area);
        oauthSwitchActionArea.setOnClickListener(v -> clickCheckBox(oauthSwitch, v));
        // The initial state comes from the manager. When expanded, the switch is turned 180
        // degrees at once (duration 0), matching the end state of animateOAuthToggle's opening
        // animation.
        if (oauthManager.isOAuthCollapsed()) {
            oauthSwitch.setChecked(false);
            oauthLayout.setVisibility(View.GONE);
        } else {
            oauthSwitch.setChecked(true);
            ObjectAnimator.ofFloat(oauthSwitch, "rotation", 0f, 180.0f).setDuration(0).start();
            oauthLayout.setVisibility(View.VISIBLE);
        }
        // The first argument passed is oauthLayout and the third is the whole zone, which fixes
        // which view animateOAuthToggle resizes and which it slides.
        oauthSwitch.setOnCheckedChangeListener((button, isChecked) ->
                animateOAuthToggle(oauthLayout, oauthSwitch, outOAuthZone, button, isChecked));
    }

    /**
     * Single entry point for OAuth results: stored results pushed on click, results from
     * onActivityResult, and the callback handed to startOAuth. As a PublishSubject it delivers
     * only to subscribers present at the time of emission.
     */
    final rx.subjects.PublishSubject<OAuthResult> oauthResultSubject = rx.subjects.PublishSubject.create();

    /**
     * The Void click value is ignored; it is a parameter only so the method fits map. The lookup
     * is by item type.
     */
    final OAuthResult loadOAuthResult(OAuthItem item, Void aVoid) {

        if (patchRedirect4 != null && PatchProxy.isSupport(new Object[]{item, aVoid}, this, patchRedirect4, false, 6404)) {
            return (OAuthResult) PatchProxy.accessDispatch(new Object[]{item, aVoid}, this, patchRedirect4, false, 6404);
        }
        return oauthManager.getOAuthResult(item.type);
    }

    /**
     * Shown through the parent's fragment manager under the tag "tips".
     */
    private void showTips(AlertDialogFragment.SimpleTipsWithKnownButton tips) {

        if (patchRedirect4 != null && PatchProxy.isSupport(new Object[]{tips}, this, patchRedirect4, false, 6405)) {
            PatchProxy.accessDispatchVoid(new Object[]{tips}, this, patchRedirect4, false, 6405);
            return;
        }
        tips.show(getFragmentManager(), "tips");
    }

    /**
     * The dialog text is the exception's message as it stands.
     */
    private static AlertDialogFragment.SimpleTipsWithKnownButton buildMessageTips(BindPhoneException e) {

        if (patchRedirect4 != null && PatchProxy.isSupport(new Object[]{e}, null, patchRedirect4, true, 6407)) {
            return (AlertDialogFragment.SimpleTipsWithKnownButton) PatchProxy.accessDispatch(new Object[]{e}, null, patchRedirect4, true, 6407);
        }
        return AlertDialogFragment.SimpleTipsWithKnownButton.newInstance(e.getMessage());
    }

    private AlertDialogFragment.SimpleTipsWithKnownButton buildErrorTips(Throwable error) {
        if (patchRedirect4 != null && PatchProxy.isSupport(new Object[]{error}, this, patchRedirect4, false, 6406)) {
            return (AlertDialogFragment.SimpleTipsWithKnownButton) PatchProxy.accessDispatch(new Object[]{error}, this, patchRedirect4, false, 6406);
        }
        // NetworkErrors decides whether the failure is a system-clock error. Every other failure
        // gets the generic IO tip.
        return AlertDialogFragment.SimpleTipsWithKnownButton.newInstance(getString(
                NetworkErrors.isSystemClockError(error) ?
                        R.string.passport_login_tips_system_clock_error :
                        R.string.passport_tips_io_error));
    }

    private Boolean startOAuthLogin(OAuthItem item, Void aVoid) {
        if (patchRedirect4 != null && PatchProxy.isSupport(new Object[]{item, aVoid}, this, patchRedirect4, false, 6402)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{item, aVoid}, this, patchRedirect4, false, 6402);
        }
        // Results produced by the manager are delivered through oauthResultSubject::onNext, the
        // same path click and activity results use.
        return oauthManager.startOAuth(item.type, getActivity(), oauthResultSubject::onNext);
    }

    private OAuthResult fetchOAuthResult(OAuthItem item, Void aVoid) {
        if (patchRedirect4 != null && PatchProxy.isSupport(new Object[]{item, aVoid}, this, patchRedirect4, false, 6401)) {
            return (OAuthResult) PatchProxy.accessDispatch(new Object[]{item, aVoid}, this, patchRedirect4, false, 6401);
        }
        return oauthManager.getOAuthResult(item.type);
    }

    public void loginWithSsoAccount(int which) {
        if (patchRedirect4 != null && PatchProxy.isSupport(new Object[]{new Integer(which)}, this, patchRedirect4, false, 6387)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(which)}, this, patchRedirect4, false, 6387);
            return;
        }
        // The index must satisfy 0 <= which < size. Example: with two accounts, 2 is rejected and
        // nothing happens. A null adapter or account list, or a null user, also does nothing.
        if (ssoAccountAdapter != null && ssoAccountAdapter.getAccounts() != null
                && ssoAccountAdapter.getAccounts().size() > which && which >= 0) {
            User user = ((SSOInfo) ssoAccountAdapter.getAccounts().get(which)).user;
            if (user != null) {
                // After login the activity returns RESULT_OK and finishes, ending the login
                // screen.
                loginStateManager.login(user);
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
            }
        }
    }

    private rx.Observable userLockOnError(Throwable error) {
        if (patchRedirect4 != null && PatchProxy.isSupport(new Object[]{error}, this, patchRedirect4, false, 6416)) {
            return (rx.Observable) PatchProxy.accessDispatch(new Object[]{error}, this, patchRedirect4, false, 6416);
        }
        // Given the error, an empty string and the activity, the returned observable replaces the
        // error in fetchAndLogin's stream.
        return UserLockDialogFragment.handleUserLock(error,
                "", getActivity());
    }

    private rx.Observable bindPhoneOnError(Throwable error) {
        if (patchRedirect4 != null && PatchProxy.isSupport(new Object[]{error}, this, patchRedirect4, false, 6415)) {
            return (rx.Observable) PatchProxy.accessDispatch(new Object[]{error}, this, patchRedirect4, false, 6415);
        }
        // Receives whatever userLockOnError passed on; its returned observable becomes the
        // attempt's final outcome.
        return BindPhoneActivity.handleError(error, getActivity());
    }

    private void onLoginSuccess(rx.Notification userNotification) {
        if (patchRedirect4 != null && PatchProxy.isSupport(new Object[]{userNotification}, this, patchRedirect4, false, 6408)) {
            PatchProxy.accessDispatchVoid(new Object[]{userNotification}, this, patchRedirect4, false, 6408);
            return;
        }
        // The notification's value is cast to User, which relies on retry passing only
        // value-bearing notifications here.
        loginStateManager.loginWithType((User) userNotification.getValue(), 300);
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    static Boolean isRetryable(rx.Notification notification) {
        if (patchRedirect4 != null && PatchProxy.isSupport(new Object[]{notification}, null, patchRedirect4, true, 6412)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{notification}, null, patchRedirect4, true, 6412);
        }
        // True only for terminal notifications. shouldNotRetry then maps each of them to false for
        // the progress signal.
        return notification.isOnCompleted() || notification.isOnError();
    }

    static Boolean shouldNotRetry(rx.Notification notification) {
        if (patchRedirect4 != null && PatchProxy.isSupport(new Object[]{notification}, null, patchRedirect4, true, 6411)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{notification}, null, patchRedirect4, true, 6411);
        }
        return false;
    }

    private static Boolean isBindPhoneError(rx.Notification notification) {
        if (patchRedirect4 != null && PatchProxy.isSupport(new Object[]{notification}, null, patchRedirect4, true, 6410)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{notification}, null, patchRedirect4, true, 6410);
        }
        // Together with isGenericError this splits every error notification into exactly one of
        // two groups: bind-phone errors and everything else.
        return notification.isOnError()
                && notification.getThrowable() instanceof BindPhoneException;
    }

    private static Boolean isGenericError(rx.Notification notification) {
        if (patchRedirect4 != null && PatchProxy.isSupport(new Object[]{notification}, null, patchRedirect4, true, 6409)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{notification}, null, patchRedirect4, true, 6409);
        }
        return notification.isOnError()
                && !(notification.getThrowable() instanceof BindPhoneException);
    }

    private static Boolean isResultValid(OAuthResult oAuthResult) {
        if (patchRedirect4 != null && PatchProxy.isSupport(new Object[]{oAuthResult}, null, patchRedirect4, true, 6413)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{oAuthResult}, null, patchRedirect4, true, 6413);
        }
        // Every incoming OAuth result counts as the start of a login attempt.
        return true;
    }

    private static Boolean isResultPresent(OAuthResult oAuthResult) {
        if (patchRedirect4 != null && PatchProxy.isSupport(new Object[]{oAuthResult}, null, patchRedirect4, true, 6403)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{oAuthResult}, null, patchRedirect4, true, 6403);
        }
        // isResultPresent and isResultNull are exact opposites, which keeps the two click paths in
        // addOAuthButtons mutually exclusive.
        return oAuthResult != null;
    }

    static Boolean isResultNull(OAuthResult oAuthResult) {
        if (patchRedirect4 != null && PatchProxy.isSupport(new Object[]{oAuthResult}, null, patchRedirect4, true, 6400)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{oAuthResult}, null, patchRedirect4, true, 6400);
        }
        return oAuthResult == null;
    }

    private static Boolean hasItems(List items) {
        if (patchRedirect4 != null && PatchProxy.isSupport(new Object[]{items}, null, patchRedirect4, true, 6421)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{items}, null, patchRedirect4, true, 6421);
        }
        // Null and empty lists are both rejected.
        return items != null && items.size() > 0;
    }

    private void showSsoAccounts(List ssoInfo) {
        if (patchRedirect4 != null && PatchProxy.isSupport(new Object[]{ssoInfo}, this, patchRedirect4, false, 6420)) {
            PatchProxy.accessDispatchVoid(new Object[]{ssoInfo}, this, patchRedirect4, false, 6420);
            return;
        }
        // Needs both the dialog and the adapter. The adapter is filled before show() so the list
        // is populated when the dialog appears.
        if (ssoDialog != null && ssoAccountAdapter != null) {
            ssoAccountAdapter.setAccounts(ssoInfo);
            ssoDialog.show();
        }
    }

    private void setSelectedIndex(DialogInterface dialogInterface, int which) {
        // Called on each row tap, so the last row tapped before the positive button is the one
        // logged in.
        this.selectedSsoIndex = which;
    }

    static void animateOAuthToggle(LinearLayout oauthZone, CheckBox oauthSwitch, LinearLayout oauthLayout, CompoundButton checkBox, boolean isChecked) {
        if (patchRedirect4 != null && PatchProxy.isSupport(new Object[]{oauthZone, oauthSwitch, oauthLayout, checkBox, new Boolean(isChecked)}, null, patchRedirect4, true, 6397)) {
            PatchProxy.accessDispatchVoid(new Object[]{oauthZone, oauthSwitch, oauthLayout, checkBox, new Boolean(isChecked)}, null, patchRedirect4, true, 6397);
            return;
        }
        // On collapse: if the first view has zero height, it is hidden and the switch snaps from
        // 180 to 360 degrees at once. Otherwise the third view slides down by the first view's
        // height over 300 ms while the switch rotates. Example: height 120 px animates
        // translationY from 0 to 120.
        if (!isChecked) {
            if (oauthZone.getHeight() == 0) {
                oauthZone.setVisibility(View.GONE);
                ObjectAnimator.ofFloat(oauthSwitch, "rotation", 180.0f, 360.0f).setDuration(0).start();
            } else {
                ObjectAnimator.ofFloat(oauthLayout, "translationY", 0, oauthZone.getHeight())
                        .setDuration(300).start();
                ObjectAnimator.ofFloat(oauthSwitch, "rotation", 180.0f, 360.0f).setDuration(300).start();
            }
        } else {
            // On expand: the first view is made visible, the switch turns from 0 to 180 degrees,
            // and when the height is known the third view slides back from that height to 0, also
            // over 300 ms.
            if (oauthZone.getVisibility() == View.GONE) {
                oauthZone.setVisibility(View.VISIBLE);
            }
            if (oauthZone.getHeight() == 0) {
                ObjectAnimator.ofFloat(oauthSwitch, "rotation", 0.0f, 180.0f).setDuration(0).start();
            } else {
                ObjectAnimator.ofFloat(oauthSwitch, "rotation", 0.0f, 180.0f).setDuration(300).start();
                ObjectAnimator.ofFloat(oauthLayout, "translationY", oauthZone.getHeight(), 0)
                        .setDuration(300).start();
            }
        }
    }

    /**
     * When this is null, every method runs its own body.
     */
    public static ChangeQuickRedirect patchRedirect4;

    /**
     * Kept across stops, and replaced only when its owner activity differs from the current one.
     */
    private AlertDialog ssoDialog;
    private SsoAccountLoader ssoAccountLoader;
    private SsoAccountAdapter ssoAccountAdapter;
    /**
     * Reset to 0 in both createSsoDialog and showSsoLogin, matching the row checked by default.
     */
    private int selectedSsoIndex;

    private LoginPagerAdapter pagerAdapter;
    private ViewPager viewPager;
    /**
     * Maps pager position to tab type. It is rebuilt by buildTabOrder and read by the adapter,
     * findTabKey and setupTabs.
     */
    private SparseArray<Integer> tabTypes = new SparseArray<>();
    private RadioGroup tabGroup;

    private int startTab = TAB_DEFAULT;
    /**
     * The current pager position. It is restored from saved state or derived from startTab, and
     * updated by onPageSelected.
     */
    private int tabPosition;
    /**
     * 0 puts the account page first, and any other value puts the dynamic-login page first.
     */
    private int tabOrderMode = 0;

    private LoginStateManager loginStateManager;
    private AccountApi accountApi;
    private SignupFragmentFactory signupFactory;
    private OAuthManager oauthManager;
    /**
     * Assigned in initOAuthZone and read by setOAuthZoneVisible, so it is null until the view
     * exists.
     */
    private LinearLayout oauthZone;

}
