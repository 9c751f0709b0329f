/*
 * Screen that lets a logged-in user either set a first password or change an existing one; the
 * mode depends on whether the stored user's hasPassword flag is 0. onCreate loads the layout and
 * the shared UserCenter, then initViews wires both inputs with eye toggles, clear buttons and a
 * 32-character length watcher, and relabels them in set mode. The submit action hides the
 * keyboard, builds ModifyPasswordParams from the inputs, checks in set mode that both entries
 * match, and starts a network request with this activity as its callback. onSuccess merges the
 * returned token and levels into the stored user and closes the screen.
 */
package com.meituan.passport.addifun.security;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.meituan.passport.BaseActivity;
import com.meituan.passport.ServiceFactory;
import com.meituan.passport.UserCenter;
import com.meituan.passport.addifun.R;
import com.meituan.passport.clickaction.ClickAction;
import com.meituan.passport.clickaction.ClickActionFactory;
import com.meituan.passport.converter.ResponseCallback;
import com.meituan.passport.pojo.User;
import com.meituan.passport.pojo.request.ModifyPasswordParams;
import com.meituan.passport.service.NetWorkServiceType;
import com.meituan.passport.service.NetworkRequest;
import com.meituan.passport.utils.KeyboardUtils;
import com.meituan.passport.utils.ToastUtils;
import com.meituan.passport.view.PassportButton;
import com.meituan.passport.view.PassportClearTextView;
import com.meituan.passport.view.PassportEditText;
import com.meituan.passport.view.PassportPasswordEye;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Acts as its own ResponseCallback, so the modify-password request reports straight back to
 * onSuccess here.
 */
public class ModifyPasswordActivity extends BaseActivity implements ResponseCallback<User> {

    /**
     * Every method below first checks this redirect; when PatchProxy reports support, the call is
     * handed to accessDispatch and the method's own body is skipped.
     */
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Upper bound enforced by PasswordLengthWatcher on both inputs.
     */
    private static final int maxPasswordLength = 32;

    private PassportEditText oldPasswordInput;
    private PassportEditText newPasswordInput;

    /**
     * Rebuilt by fillRequest on every submit click, so it always reflects the inputs at click
     * time.
     */
    private ModifyPasswordParams modifyRequest;
    /**
     * A fresh request object is created for each submission in sendPasswordChange.
     */
    private NetworkRequest<ModifyPasswordParams, User> modifyService;

    /**
     * Assigned in onCreate before initViews runs; initToolbar, isSettingPassword and onSuccess all
     * read it.
     */
    protected UserCenter userCenter;

    /**
     * Cuts the input back to the maximum password length and shows a tip when it is exceeded.
     */
    private final class PasswordLengthWatcher implements TextWatcher {

        public static ChangeQuickRedirect quickRedirect;
        /**
         * The input this watcher is attached to, needed so it can rewrite that input's text.
         */
        private PassportEditText editText;

        public PasswordLengthWatcher(PassportEditText editText) {
            Object[] args = new Object[]{ModifyPasswordActivity.this, editText};
            if (PatchProxy.isSupport(args, this, quickRedirect, false, "7ca669b87dda444ac6f46d1f01e101c9", 4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, quickRedirect, false, "7ca669b87dda444ac6f46d1f01e101c9");
                return;
            }
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            Object[] args = new Object[]{s, Integer.valueOf(start), Integer.valueOf(before), Integer.valueOf(count)};
            if (PatchProxy.isSupport(args, this, quickRedirect, false, "0e2d4281a6347dcd07c4ff0c37f6229a", 4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, quickRedirect, false, "0e2d4281a6347dcd07c4ff0c37f6229a");
                return;
            }
            // Example: pasting 40 characters gives length 40 > 32, so the text is cut to its first
            // 32 and the cursor is placed at position 32.
            int length = s.length();
            if (length > maxPasswordLength) {
                ToastUtils.makeText(ModifyPasswordActivity.this, R.string.passport_tips_password_exceed_length)
                        .show();
                CharSequence subSeq = s.subSequence(0, maxPasswordLength);
                // The listener is detached around setText so the rewrite does not fire this
                // watcher again, then reattached for later edits.
                editText.removeTextChangedListener(this);
                editText.setText(subSeq.toString());
                editText.setSelection(maxPasswordLength);
                editText.addTextChangedListener(this);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    @  Override
    public void onCreate(Bundle savedInstanceState) {
        Object[] args = new Object[]{savedInstanceState};
        if (PatchProxy.isSupport(args, this, quickRedirect, false, "90bb206444245df008fae31c2df8f2ee", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, quickRedirect, false, "90bb206444245df008fae31c2df8f2ee");
            return;
        }
        // userCenter must be set before initViews, because initToolbar and isSettingPassword read
        // it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.passport_activity_user_modify);

        userCenter = UserCenter.getInstance(this);
        if (!userCenter.isLogin()) {
            finish();
        }

        initViews();
    }

    @ SuppressWarnings("ConstantConditions")
    private void initViews() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, quickRedirect, false, "d9684ee4b549693723c2c70eee8ec0f6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, quickRedirect, false, "d9684ee4b549693723c2c70eee8ec0f6");
            return;
        }
        initToolbar();

        oldPasswordInput = (PassportEditText) findViewById(R.id.old_password);
        TextView currentPasswordTitle = (TextView) findViewById(R.id.current_password_title);
        // The final argument 15 is passed the same way to every hint set on this screen.
        KeyboardUtils
                .setHint(oldPasswordInput, getString(R.string.passport_enter_old_password), 15);
        PassportPasswordEye oldPasswordEye = (PassportPasswordEye) findViewById(R.id.password_old_eye_img);
        oldPasswordEye.setOpen(false);
        oldPasswordEye.setControlerView(oldPasswordInput);
        bindLengthWatcher(oldPasswordInput);

        PassportClearTextView oldPasswordCleaner = (PassportClearTextView) findViewById(R.id.password_modify_clean);
        oldPasswordCleaner.setControlerView(oldPasswordInput);


        newPasswordInput = (PassportEditText) findViewById(R.id.new_password);
        TextView newPasswordTitle = (TextView) findViewById(R.id.new_password_title);
        KeyboardUtils
                .setHint(newPasswordInput, getString(R.string.passport_enter_new_password), 15);
        PassportPasswordEye newPasswordEye = (PassportPasswordEye) findViewById(R.id.password_new_eye_img);
        newPasswordEye.setOpen(false);
        newPasswordEye.setControlerView(newPasswordInput);
        // In change mode only the new-password field gets this setting; in set mode the old field
        // gets it too, because there both fields hold the new password.
        newPasswordInput.setEnableLength(8);
        bindLengthWatcher(newPasswordInput);

        PassportClearTextView newPasswordCleaner = (PassportClearTextView) findViewById(R.id.password_modify_new_clean);
        newPasswordCleaner.setControlerView(newPasswordInput);
        // Set mode has no current password to ask for, so the first field becomes the new password
        // and the second its confirmation, with narrower titles, different hints and the dynamic
        // password tip shown.
        if (isSettingPassword()) {
            currentPasswordTitle.setText(R.string.passport_user_password);
            if (currentPasswordTitle.getLayoutParams() != null) {
                currentPasswordTitle.getLayoutParams()
                        .width = KeyboardUtils.dp2px(this, 70.0f);
            }
            KeyboardUtils
                    .setHint(
                            oldPasswordInput, getString(R.string.passport_modify_password_enter_password), 15);

            newPasswordTitle.setText(R.string.passport_user_password_new_again);
            if (newPasswordTitle.getLayoutParams() != null) {
                newPasswordTitle.getLayoutParams()
                        .width = KeyboardUtils.dp2px(this, 70.0f);
            }
            KeyboardUtils
                    .setHint(newPasswordInput, getString(R.string.passport_modify_password_enter_password_again), 15);

            findViewById(R.id.dynamic_password_tips).setVisibility(View.VISIBLE);
            oldPasswordInput.setEnableLength(8);
        }

        PassportButton submit = (PassportButton) findViewById(R.id.submit);
        // Both inputs are registered with the button, which the button can use to track their
        // state.
        submit.addInputView(oldPasswordInput);
        submit.addInputView(newPasswordInput);
        submit.setClickAction(new ClickAction() {
            public static ChangeQuickRedirect quickRedirect;

            @Override
            public void onClick(View v) {
                Object[] args = new Object[]{v};
                if (PatchProxy.isSupport(args, this, quickRedirect, false, "0246a1679f726a730d2e64b3614058af", 4611686018427387906L)) {
                    PatchProxy.accessDispatch(args, this, quickRedirect, false, "0246a1679f726a730d2e64b3614058af");
                    return;
                }
                // Order matters: fillRequest must run before isPasswordDifferent, which reads
                // modifyRequest.
                KeyboardUtils.hideKeyboard(ModifyPasswordActivity.this);
                fillRequest();
                if (isPasswordDifferent()) {
                    ToastUtils.makeText(ModifyPasswordActivity.this, R.string.passport_modify_password_different_password)
                            .show();
                    return;
                }
                sendPasswordChange();
            }
        });
    }

    /**
     * Returns true only in set mode when the two entries disagree; in change mode confirmPassword
     * is the same object as newPassword, so there is nothing to compare.
     */
    private boolean isPasswordDifferent() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, quickRedirect, false, "c4effdf79bf944a25597f84839014124", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, quickRedirect, false, "c4effdf79bf944a25597f84839014124");
        }
        if (isSettingPassword()) {
            return !modifyRequest.isPasswordConsistent();
        } else {
            return false;
        }
    }

    private void sendPasswordChange() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, quickRedirect, false, "5e1a63e49db02cd9a7ad42bddfa8e294", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, quickRedirect, false, "5e1a63e49db02cd9a7ad42bddfa8e294");
            return;
        }
        // Callback, params and activity are all set on the request before start is called.
        modifyService = ServiceFactory.getInstance().create(NetWorkServiceType.TYPE_MODIFY_PASSWORD);
        modifyService.setCallback(this);
        modifyService.setParams(modifyRequest);
        modifyService.setActivity(this);
        modifyService.start();
    }

    private void fillRequest() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, quickRedirect, false, "7890f6c2d4150bd09267c8ab46e99e3d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, quickRedirect, false, "7890f6c2d4150bd09267c8ab46e99e3d");
            return;
        }
        modifyRequest = new ModifyPasswordParams();
        // Maps fields by mode: in set mode the first input supplies newPassword and the second
        // confirmPassword; in change mode the inputs supply old and new, and confirmPassword
        // reuses newPassword.
        if (isSettingPassword()) {
            modifyRequest.oldPassword = ClickActionFactory.create("");
            modifyRequest.newPassword = ClickActionFactory.create(oldPasswordInput.getParamAction());
            modifyRequest.confirmPassword = ClickActionFactory.create(newPasswordInput.getParamAction());
        } else {
            modifyRequest.oldPassword = ClickActionFactory.create(oldPasswordInput.getParamAction());
            modifyRequest.newPassword = ClickActionFactory.create(newPasswordInput.getParamAction());
            modifyRequest.confirmPassword = modifyRequest.newPassword;
        }
    }

    /**
     * Each input gets its own watcher instance, since the watcher rewrites the input it was built
     * with.
     */
    private void bindLengthWatcher(PassportEditText oldPasswordInput) {
        Object[] args = new Object[]{oldPasswordInput};
        if (PatchProxy.isSupport(args, this, quickRedirect, false, "a56e093e46350998cd30b98411ec8a49", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, quickRedirect, false, "a56e093e46350998cd30b98411ec8a49");
            return;
        }
        oldPasswordInput.addTextChangedListener(new PasswordLengthWatcher(oldPasswordInput));
    }

    /**
     * Routed from the toolbar's close button layout in initToolbar.
     */
    public void onBackClick(View v) {
        Object[] args = new Object[]{v};
        if (PatchProxy.isSupport(args, this, quickRedirect, false, "4a339fa690dec0f74c68f0ecacfcaa97", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, quickRedirect, false, "4a339fa690dec0f74c68f0ecacfcaa97");
            return;
        }
        onBackPressed();
    }

    @SuppressWarnings("ConstantConditions")
    private void initToolbar() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, quickRedirect, false, "aaed75c9a753e4c3d9058bed64193fcb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, quickRedirect, false, "aaed75c9a753e4c3d9058bed64193fcb");
            return;
        }
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.passport_modify_password_toolbar_background));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        TextView toolbarTitle = (TextView) toolbar.findViewById(R.id.title_text);
        toolbarTitle.getPaint()
                .setFakeBoldText(true);
        // Same test as isSettingPassword, choosing the "set password" title when the user has none
        // and the "modify" title otherwise, including when no user is stored.
        if (userCenter.getUser() != null && userCenter.getUser().hasPassword == 0) {
            toolbarTitle.setText(R.string.passport_user_password_set_title);
        } else {
            toolbarTitle.setText(R.string.passport_user_password_modify_title);
        }

        TextView closeButton = (TextView) findViewById(R.id.close_button);
        closeButton.setBackgroundResource(R.drawable.passport_actionbar_back);
        // Tints the back icon with the theme color reported by KeyboardUtils.
        ViewCompat.setBackgroundTintList(
                closeButton,ColorStateList.valueOf( KeyboardUtils.getThemeColor(this)));

        toolbar.findViewById(R.id.close_button_layout)
                .setOnClickListener(this::onBackClick);
    }

    /**
     * True only when a stored user exists and has hasPassword == 0; with no stored user the screen
     * behaves as a password change.
     */
    private boolean isSettingPassword() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, quickRedirect, false, "f0d2d98fa95aa544aacedde6bea2d982", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, quickRedirect, false, "f0d2d98fa95aa544aacedde6bea2d982");
        }
        return userCenter.getUser() != null && userCenter.getUser().hasPassword == 0;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Object[] args = new Object[]{item};
        if (PatchProxy.isSupport(args, this, quickRedirect, false, "1733d8c817268b5546b5b7c24422fc63", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, quickRedirect, false, "1733d8c817268b5546b5b7c24422fc63");
        }
        switch (item.getItemId()) {
            // The action bar's home item behaves like the back button; any other item goes to the
            // superclass.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void applyTheme() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, quickRedirect, false, "10f1a8b5671a04f33f6037dd6e69fbf8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, quickRedirect, false, "10f1a8b5671a04f33f6037dd6e69fbf8");
            return;
        }
        // Gives this screen the LoginTheme style.
        setTheme(R.style.LoginTheme);
    }

    @Override
    public void onSuccess(User user) {
        Object[] args = new Object[]{user};
        if (PatchProxy.isSupport(args, this, quickRedirect, false, "8ed9a2ebe6fd4c1b586908dd706deaf5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, quickRedirect, false, "8ed9a2ebe6fd4c1b586908dd706deaf5");
            return;
        }
        // A response that arrives after the activity has started finishing is ignored, and so is
        // one that arrives when no user is stored.
        if (isFinishing()) {
            return;
        }
        if (userCenter.getUser() == null) {
            return;
        }
        if (user != null) {
            // This check has to come before hasPassword is set to 1 below; otherwise it would
            // always pick the "update" message.
            if (isSettingPassword()) {
                ToastUtils.makeText(this, R.string.passport_user_info_modify_set_success)
                        .show();
            } else {
                ToastUtils.makeText(this, R.string.passport_user_info_modify_update_success)
                        .show();
            }
            // Only the token, password flag and level fields are copied from the response; the
            // rest of the stored user is kept, and updateUser saves the merged object.
            User localUser = userCenter.getUser();
            localUser.token = user.token;
            localUser.hasPassword = 1;
            localUser.passwordLevel = user.passwordLevel;
            localUser.safetyLevel = user.safetyLevel;
            userCenter.updateUser(localUser);
        }
        // Reached whether or not the response carried a user, so a null user still closes the
        // screen, with no toast or update.
        close();
    }
}
