/*
 * Runs a screen where a logged-in user types an old and a new password and submits a change.
 * onCreate closes the page unless UserCenter reports a login; otherwise initViews builds two
 * password fields, each with an eye toggle, a clear view and a 32-character length watcher, plus a
 * submit button bound to both. A click builds a ModifyPasswordRequest from the two fields and, if
 * it is valid, sends it through a NetworkRequest whose callback is the shared modifyCallback. On a
 * response the cached user gets the new token and levels, and one second later the page finishes
 * with result -1, while a back press finishes with result 0. Most methods first ask
 * PatchProxy.isSupport and, when it returns true, hand the call to PatchProxy.accessDispatch
 * instead of running their own body.
 */
package com.meituan.passport.mtui.password;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.meituan.passport.ServiceFactory;
import com.meituan.passport.UserCenter;
import com.meituan.passport.clickaction.ClickAction;
import com.meituan.passport.clickaction.ClickActionFactory;
import com.meituan.passport.converter.ResponseCallback;
import com.meituan.passport.mtui.R;
import com.meituan.passport.mtui.util.HelpLauncher;
import com.meituan.passport.mtui.widget.PassportToolbar;
import com.meituan.passport.pojo.User;
import com.meituan.passport.pojo.request.ModifyPasswordRequest;
import com.meituan.passport.service.NetWorkServiceType;
import com.meituan.passport.service.NetworkRequest;
import com.meituan.passport.utils.AnalyticsTracker;
import com.meituan.passport.utils.KeyboardUtils;
import com.meituan.passport.utils.ToastUtils;
import com.meituan.passport.view.PassportButton;
import com.meituan.passport.view.PassportClearTextView;
import com.meituan.passport.view.PassportEditText;
import com.meituan.passport.view.PassportPasswordEye;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SettingPasswordActivity extends AppCompatActivity {

    /**
     * Passed as the redirect argument to PatchProxy by every guarded instance method and by the
     * two static bridges at the end of the class; the inner classes use their own
     * changeQuickRedirect fields.
     */
    public static ChangeQuickRedirect patchRedirect;
    private static final int maxPasswordLength = 32;

    private static final String helpUrl = "https://support.example/security/basic";
    /**
     * Shared callback for every modify-password request; it is assigned in the constructor, so it
     * is only set when the PatchProxy check there does not dispatch and return early.
     */
    private ResponseCallback<User> modifyCallback;
    /**
     * Assigned in onCreate and read by the callback through getUserCenter, so the callback depends
     * on onCreate having run first.
     */
    private UserCenter userCenter;

    /**
     * Both inputs are assigned in initViews; buildPasswordRequest reads them, so it can only work
     * after initViews has run.
     */
    private PassportEditText oldPasswordView;
    private PassportEditText newPasswordView;

    public SettingPasswordActivity() {
        Object[] objArr = new Object[0];
        if (PatchProxy.isSupport(objArr, this, patchRedirect, false, "fd1778b1ad3a86eff7f3bab52313ed16", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, patchRedirect, false, "fd1778b1ad3a86eff7f3bab52313ed16");
            return;
        }
        // The callback reaches the activity through the outer reference and reads userCenter
        // through the static getUserCenter accessor.
        this.modifyCallback = new ResponseCallback<User>() {
            // Closes the page with a success result unless it is already going away
            class FinishRunnable implements Runnable {
                public static ChangeQuickRedirect changeQuickRedirect;

                FinishRunnable() {
                }

                @Override
                public void run() {
                    Object[] objArr = new Object[0];
                    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "b82afebc11cec724a2aa99fb970c7829", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "b82afebc11cec724a2aa99fb970c7829");
                    } else if (!SettingPasswordActivity.this.isFinishing()) {
                        // Result -1 is Activity.RESULT_OK; the isFinishing check just above skips
                        // this when the page already closed during the one-second delay.
                        SettingPasswordActivity.this.setResult(-1);
                        SettingPasswordActivity.this.finish();
                    }
                }
            }

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public final void onResponse(User user) {
                // Does nothing if the page is finishing or no user is cached; otherwise the
                // delayed finish below is scheduled even when the response user is null.
                Object[] objArr = new Object[]{user};
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "121a854f6d340cc2464d596b1e274fb0", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "121a854f6d340cc2464d596b1e274fb0");
                } else if (!SettingPasswordActivity.this.isFinishing() && SettingPasswordActivity.getUserCenter(SettingPasswordActivity.this).getUser() != null) {
                    if (user != null) {
                        ToastUtils.makeText(SettingPasswordActivity.this, R.string.passport_user_info_modify_set_success).show();
                        User c = SettingPasswordActivity.getUserCenter(SettingPasswordActivity.this).getUser();
                        // Only token, hasPassword (forced to 1), passwordLevel and safetyLevel are
                        // written onto the cached User object before updateUser stores it; its
                        // other fields stay as they were.
                        c.token = user.token;
                        c.hasPassword = 1;
                        c.passwordLevel = user.passwordLevel;
                        c.safetyLevel = user.safetyLevel;
                        SettingPasswordActivity.getUserCenter(SettingPasswordActivity.this).updateUser(c);
                    }
                    // new Handler() binds to the looper of the thread running this callback, and
                    // the 1000 ms delay lets the success toast show before FinishRunnable closes
                    // the page.
                    new Handler().postDelayed(new FinishRunnable(), 1000);
                }
            }

            private void onModifySuccess(User user) {
                Object[] objArr = new Object[]{user};
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "121a854f6d340cc2464d596b1e274fb0", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "121a854f6d340cc2464d596b1e274fb0");
                } else if (!SettingPasswordActivity.this.isFinishing() && SettingPasswordActivity.getUserCenter(SettingPasswordActivity.this).getUser() != null) {
                    if (user != null) {
                        ToastUtils.makeText(SettingPasswordActivity.this, R.string.passport_user_info_modify_set_success).show();
                        User c = SettingPasswordActivity.getUserCenter(SettingPasswordActivity.this).getUser();
                        c.token = user.token;
                        c.hasPassword = 1;
                        c.passwordLevel = user.passwordLevel;
                        c.safetyLevel = user.safetyLevel;
                        SettingPasswordActivity.getUserCenter(SettingPasswordActivity.this).updateUser(c);
                    }
                    new Handler().postDelayed(new FinishRunnable(), 1000);
                }
            }
        };
    }

    /**
     * Static accessor the anonymous callback uses to read the private userCenter field; it returns
     * null until onCreate has assigned it.
     */
    public static UserCenter getUserCenter(SettingPasswordActivity settingPasswordActivity) {
        return settingPasswordActivity.userCenter;
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        Object[] objArr = new Object[]{bundle};
        if (PatchProxy.isSupport(objArr, this, patchRedirect, false, "5c13c14bfad88b12d850a696aab6e27f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, patchRedirect, false, "5c13c14bfad88b12d850a696aab6e27f");
            return;
        }
        super.onCreate(bundle);
        // Only a logged-in user gets the screen; otherwise finish() runs without setResult, so the
        // caller receives the default RESULT_CANCELED.
        this.userCenter = UserCenter.getInstance(this);
        if (this.userCenter.isLogin()) {
            // The theme is set after super.onCreate but before initViews inflates the layout, so
            // the inflated views use LoginTheme.
            setTheme(R.style.LoginTheme);
            initViews();
            return;
        }
        finish();
    }

    @Override
    public void onResume() {
        Object[] objArr = new Object[0];
        if (PatchProxy.isSupport(objArr, this, patchRedirect, false, "90352c932532dc6d8504dfabd3a9168c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, patchRedirect, false, "90352c932532dc6d8504dfabd3a9168c");
            return;
        }
        super.onResume();
        // Records a page view on every resume, not only on the first creation.
        AnalyticsTracker.trackPageView(this, "b_rqt85ws5", "c_16ukroju");
    }

    @Override
    @TargetApi(17)
    public boolean isFinishing() {
        Object[] objArr = new Object[0];
        if (PatchProxy.isSupport(objArr, this, patchRedirect, false, "37b93cc8a2e8d708256f0ddd1a9a8fe8", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, patchRedirect, false, "37b93cc8a2e8d708256f0ddd1a9a8fe8")).booleanValue();
        }
        // Counts a destroyed activity as finishing too; isDestroyed exists only from API 17, so on
        // older devices only super.isFinishing decides. The callback and FinishRunnable rely on
        // this to avoid touching a closed page.
        return super.isFinishing() || (Build.VERSION.SDK_INT >= 17 && isDestroyed());
    }

    @Override
    public void onBackPressed() {
        Object[] objArr = new Object[0];
        if (PatchProxy.isSupport(objArr, this, patchRedirect, false, "cfc4a856270e6869c93722cff6d17d22", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, patchRedirect, false, "cfc4a856270e6869c93722cff6d17d22");
            return;
        }
        // Result 0 is RESULT_CANCELED, which lets the caller tell a back press apart from the -1
        // set after a successful change.
        setResult(0);
        finish();
    }

    private void initViews() {
        Object[] objArr = new Object[0];
        if (PatchProxy.isSupport(objArr, this, patchRedirect, false, "f52a0a1a761b7f4a23c00cda92a6c915", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, patchRedirect, false, "f52a0a1a761b7f4a23c00cda92a6c915");
            return;
        }
        setContentView(R.layout.passport_activity_set_password);
        initToolbar();
        this.oldPasswordView = (PassportEditText) findViewById(R.id.old_password);
        KeyboardUtils.setHint(this.oldPasswordView, getString(R.string.passport_register_set_password_input_tips), 18);
        this.oldPasswordView.setEnableLength(8);
        PassportPasswordEye passportPasswordEye = (PassportPasswordEye) findViewById(R.id.password_old_eye_img);
        // Each field starts masked, with its eye view and clear view attached to that field alone.
        passportPasswordEye.setPasswordVisible(false);
        passportPasswordEye.setControlerView(this.oldPasswordView);
        // Each field gets its own LengthLimitWatcher, so the 32-character cap applies to each
        // field separately.
        bindLengthLimit(this.oldPasswordView);
        ((PassportClearTextView) findViewById(R.id.password_modify_clean)).setControlerView(this.oldPasswordView);
        this.newPasswordView = (PassportEditText) findViewById(R.id.new_password);
        KeyboardUtils.setHint(this.newPasswordView, getString(R.string.passport_register_set_password_confirm_tips), 18);
        this.newPasswordView.setEnableLength(8);
        PassportPasswordEye passportPasswordEye2 = (PassportPasswordEye) findViewById(R.id.password_new_eye_img);
        passportPasswordEye2.setPasswordVisible(false);
        passportPasswordEye2.setControlerView(this.newPasswordView);
        bindLengthLimit(this.newPasswordView);
        ((PassportClearTextView) findViewById(R.id.password_modify_new_clean)).setControlerView(this.newPasswordView);
        PassportButton passportButton = (PassportButton) findViewById(R.id.submit);
        // The submit button is bound to both inputs before its click action is set, so it tracks
        // both fields.
        passportButton.bindInput(this.oldPasswordView);
        passportButton.bindInput(this.newPasswordView);
        passportButton.setClickAction(new ClickAction() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public final void onClick(View view) {
                Object[] objArr = new Object[]{view};
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "b12cf6dbe6c504b253c075a81a842f4f", 4611686018427387906L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "b12cf6dbe6c504b253c075a81a842f4f");
                    return;
                }
                // The keyboard is hidden before validation so the toast shown on either branch is
                // not covered.
                KeyboardUtils.hideKeyboard(SettingPasswordActivity.this);
                // A fresh request is built on each click from what the fields currently hold.
                ModifyPasswordRequest buildPasswordRequest = SettingPasswordActivity.buildPasswordRequest(SettingPasswordActivity.this);
                // An invalid request shows the different-password message and nothing is sent.
                if (buildPasswordRequest.isValid()) {
                    SettingPasswordActivity.submitPassword(SettingPasswordActivity.this, buildPasswordRequest);
                } else {
                    ToastUtils.makeText(SettingPasswordActivity.this, R.string.passport_modify_password_different_password).show();
                }
                // Tracked after both branches, so invalid attempts are counted as clicks too.
                AnalyticsTracker.trackClick(SettingPasswordActivity.this, "b_6dosu8tl", "c_16ukroju");
            }
        });
    }

    private void initToolbar() {
        Object[] objArr = new Object[0];
        if (PatchProxy.isSupport(objArr, this, patchRedirect, false, "afa764dffb42e33bf2bb131b8a82c35d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, patchRedirect, false, "afa764dffb42e33bf2bb131b8a82c35d");
            return;
        }
        PassportToolbar passportToolbar = (PassportToolbar) findViewById(R.id.passport_toolbar);
        setSupportActionBar(passportToolbar);
        // The back icon and the menu text take the same theme colour from
        // KeyboardUtils.getThemeColor.
        passportToolbar.setBackImageColor(KeyboardUtils.getThemeColor((Context) this));
        passportToolbar.setMenuTextColor(KeyboardUtils.getThemeColor((Context) this));
        // The menu item shows the help label, and tapping it calls HelpLauncher.openHelp with this
        // activity.
        passportToolbar.setMenuText(R.string.passport_menu_help, new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public final void onClick(View view) {
                Object[] objArr = new Object[]{view};
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "2a77f692c84991e7e8b6df3563735212", 4611686018427387906L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "2a77f692c84991e7e8b6df3563735212");
                } else {
                    HelpLauncher.openHelp(SettingPasswordActivity.this);
                }
            }
        });
    }

    private void requestModifyPassword(ModifyPasswordRequest modifyPasswordRequest) {
        Object[] objArr = new Object[]{modifyPasswordRequest};
        if (PatchProxy.isSupport(objArr, this, patchRedirect, false, "6048e4af105e371608a1604c9fdc8b55", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, patchRedirect, false, "6048e4af105e371608a1604c9fdc8b55");
            return;
        }
        // A new NetworkRequest is created for each submit; callback, request and context are set
        // before execute() so the call has everything it needs when it starts.
        NetworkRequest a = ServiceFactory.getInstance().create(NetWorkServiceType.TYPE_MODIFY_PASSWORD);
        a.setCallback(this.modifyCallback);
        a.setRequest(modifyPasswordRequest);
        a.setContext(this);
        a.execute();
    }

    /**
     * Each password in the request comes from ClickActionFactory.create over the matching field's
     * getParamAction(), and extraParam is created the same way from an empty string.
     */
    private ModifyPasswordRequest buildPasswordRequest() {
        Object[] objArr = new Object[0];
        if (PatchProxy.isSupport(objArr, this, patchRedirect, false, "4574325006c8ac90afb9477bab365174", 4611686018427387904L)) {
            return (ModifyPasswordRequest) PatchProxy.accessDispatch(objArr, this, patchRedirect, false, "4574325006c8ac90afb9477bab365174");
        }
        ModifyPasswordRequest modifyPasswordRequest = new ModifyPasswordRequest();
        modifyPasswordRequest.extraParam = ClickActionFactory.create("");
        modifyPasswordRequest.oldPassword = ClickActionFactory.create(this.oldPasswordView.getParamAction());
        modifyPasswordRequest.newPassword = ClickActionFactory.create(this.newPasswordView.getParamAction());
        return modifyPasswordRequest;
    }

    private void bindLengthLimit(PassportEditText passportEditText) {
        Object[] objArr = new Object[]{passportEditText};
        if (PatchProxy.isSupport(objArr, this, patchRedirect, false, "ddf3f0dbc212c56f7d4985d566384775", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, patchRedirect, false, "ddf3f0dbc212c56f7d4985d566384775");
        } else {
            // Each call attaches a new watcher, so calling it twice on one field would attach two
            // watchers.
            passportEditText.addTextChangedListener(new LengthLimitWatcher(passportEditText));
        }
    }

    // Cuts input longer than 32 characters and tells the user
    private final class LengthLimitWatcher implements TextWatcher {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Kept because onTextChanged receives only the text, yet the watcher has to rewrite the
         * view itself.
         */
        private PassportEditText editText;

        public LengthLimitWatcher(PassportEditText passportEditText) {
            Object[] objArr = new Object[]{SettingPasswordActivity.this, passportEditText};
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "23fc6009d76591b03268d900d18de2cc", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "23fc6009d76591b03268d900d18de2cc");
                return;
            }
            this.editText = passportEditText;
        }

        @Override
        public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        }

        @Override
        public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            Object[] objArr = new Object[]{charSequence, Integer.valueOf(i), Integer.valueOf(i2), Integer.valueOf(i3)};
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "ce2668e8f9e64fd9bced6855cfa58f61", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "ce2668e8f9e64fd9bced6855cfa58f61");
            } else if (charSequence.length() > 32) {
                // Example: pasting 40 characters gives length 40, which is over 32, so the toast
                // shows and the field is reset to the first 32 characters.
                ToastUtils.makeText(SettingPasswordActivity.this, R.string.passport_tips_password_exceed_length).show();
                charSequence = charSequence.subSequence(0, 32);
                // The watcher detaches itself before setText, since setText fires onTextChanged
                // again on this same watcher; it reattaches afterwards so later edits are still
                // checked.
                this.editText.removeTextChangedListener(this);
                this.editText.setText(charSequence.toString());
                // The trimmed text is exactly 32 long, so selection 32 places the cursor at its
                // end.
                this.editText.setSelection(32);
                this.editText.addTextChangedListener(this);
            }
        }

        @Override
        public final void afterTextChanged(Editable editable) {
        }
    }

    /**
     * Static bridge the anonymous click handler uses to reach the private buildPasswordRequest; it
     * runs its own PatchProxy check with the same key before delegating.
     */
    public static ModifyPasswordRequest buildPasswordRequest(SettingPasswordActivity settingPasswordActivity) {
        Object[] objArr = new Object[0];
        return PatchProxy.isSupport(objArr, settingPasswordActivity, patchRedirect, false, "4574325006c8ac90afb9477bab365174", 4611686018427387904L) ? (ModifyPasswordRequest) PatchProxy.accessDispatch(objArr, settingPasswordActivity, patchRedirect, false, "4574325006c8ac90afb9477bab365174") : settingPasswordActivity.buildPasswordRequest();
    }

    /**
     * Static bridge the click handler uses to reach the private requestModifyPassword, guarded by
     * the same PatchProxy key as that method.
     */
    public static void submitPassword(SettingPasswordActivity settingPasswordActivity, ModifyPasswordRequest modifyPasswordRequest) {
        Object[] objArr = new Object[]{modifyPasswordRequest};
        if (PatchProxy.isSupport(objArr, settingPasswordActivity, patchRedirect, false, "6048e4af105e371608a1604c9fdc8b55", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, settingPasswordActivity, patchRedirect, false, "6048e4af105e371608a1604c9fdc8b55");
        } else {
            settingPasswordActivity.requestModifyPassword(modifyPasswordRequest);
        }
    }
}
