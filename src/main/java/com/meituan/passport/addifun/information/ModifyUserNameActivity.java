/*
 * Lets the user edit their username and submit it through a network request. onCreate prefills the
 * field from UserCenter and binds the submit button to the field. The button is handed a request
 * whose parameter wraps the field's input, and a before-click listener hides the keyboard. A
 * success callback object is built with this activity; applyUserName is the step that stores a
 * returned name, shows a toast and closes the page with RESULT_OK. Name length is measured in
 * units where wide characters count double, with a minimum of four.
 */
package com.meituan.passport.addifun.information;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.Editable;
import android.view.MenuItem;
import android.view.View;

import com.meituan.passport.BaseActivity;
import com.meituan.passport.ServiceFactory;
import com.meituan.passport.UserCenter;
import com.meituan.passport.addifun.R;
import com.meituan.passport.clickaction.ClickActionFactory;
import com.meituan.passport.converter.ResponseCallback;
import com.meituan.passport.pojo.User;
import com.meituan.passport.pojo.request.Request2;
import com.meituan.passport.service.NetWorkServiceType;
import com.meituan.passport.service.NetworkRequest;
import com.meituan.passport.utils.KeyboardUtils;
import com.meituan.passport.utils.ToastUtils;
import com.meituan.passport.view.PassportButton;
import com.meituan.passport.view.PassportEditText;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ModifyUserNameActivity extends BaseActivity {
    /**
     * When PatchProxy reports a replacement through this field, each method below dispatches there
     * and skips its own body.
     */
    public static ChangeQuickRedirect quickRedirect;
    private PassportEditText userNameEdit;
    private NetworkRequest<Request2<String>, User> modifyService;
    UserCenter userCenter;
    PassportButton submitButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, quickRedirect, false, "0d20255865eeb3d497c4ebe3992e4cf6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, quickRedirect, false, "0d20255865eeb3d497c4ebe3992e4cf6");
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.passport_activity_user_modify_username);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.passport_actionbar_back);
        }

        userCenter = UserCenter.getInstance(this);
        userNameEdit = (PassportEditText) findViewById(R.id.user_name);
        submitButton = (PassportButton) findViewById(R.id.submit);
        submitButton.bindEditText(userNameEdit);
        // Uses the redirected result when one is registered, otherwise a plain
        // UserNameEnableControler built with this activity.
        userNameEdit.setEnableControler(PatchProxy.isSupport(new Object[]{this}, null, UserNameEnableControler.changeQuickRedirect, true, "26f77deb974ad19506e06e01f4b128ea", 4611686018427387904L)
                ? (PassportEditText.EnableControler) PatchProxy.accessDispatch(new Object[]{this}, null, UserNameEnableControler.changeQuickRedirect, true, "26f77deb974ad19506e06e01f4b128ea")
                : new UserNameEnableControler(this));

        // When no one is logged in, the field starts empty instead of showing a name read from
        // UserCenter.
        userNameEdit.setText(userCenter.isLogin() ? userCenter.getUser().username : "");
        //移动光标到最后
        userNameEdit.setSelection((userCenter.isLogin() ? userCenter.getUser().username : "").length());
        // The request gets its parameter, container and success callback here, so it is fully set
        // up before the button receives it as its click action.
        modifyService = ServiceFactory.getInstance().createService(NetWorkServiceType.TYPE_MODIFY_USER_NAME);
        modifyService.setParam(new Request2<>(ClickActionFactory.wrap(userNameEdit.getParamAction())));
        modifyService.setContainer(ModifyUserNameActivity.this);
        modifyService.setSuccessCallback(PatchProxy.isSupport(new Object[]{this}, null, UserNameModifyCallback.changeQuickRedirect, true, "eb0b068d0326fb8db16be3d8f1b66b36", 4611686018427387904L)
                ? (ResponseCallback) PatchProxy.accessDispatch(new Object[]{this}, null, UserNameModifyCallback.changeQuickRedirect, true, "eb0b068d0326fb8db16be3d8f1b66b36")
                : new UserNameModifyCallback(this));
        // Registered as the before-click listener, so the keyboard is hidden before the click
        // action runs.
        submitButton.setBeforeClickActionListener(HideKeyboardClickListener.create(ModifyUserNameActivity.this));
        submitButton.setClickAction(modifyService);

    }

    /**
     * Public with a single View parameter, the shape a layout onClick handler needs; the view is
     * ignored and the keyboard is hidden for the name field.
     */
    public void hideKeyboardOnClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, quickRedirect, false, "1c85aaefa56a7698434f35f2a1c24a7c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, quickRedirect, false, "1c85aaefa56a7698434f35f2a1c24a7c");
            return;
        }
        KeyboardUtils.hideSoftInput(this, userNameEdit);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, quickRedirect, false, "72c846f0fe4a9d219bd3c265a5d4b152", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{item}, this, quickRedirect, false, "72c846f0fe4a9d219bd3c265a5d4b152");
        }
        // The up arrow behaves the same as the back key.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private boolean isNameLongEnough(Editable name) {
        if (PatchProxy.isSupport(new Object[]{name}, this, quickRedirect, false, "82e036190511774f0c591a007cb96e32", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{name}, this, quickRedirect, false, "82e036190511774f0c591a007cb96e32");
        }
        // Minimum of four units: two wide characters (2 + 2) pass, while three narrow characters
        // (3) fail.
        return countNameUnits(name.toString()) >= 4;
    }

    /**
     * 每个字符计 1，宽字符额外再计 1
     */
    private static int countNameUnits(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, null, quickRedirect, true, "ac023fc5dd0f422613b87b60769b624d", 4611686018427387904L)) {
            return (int) PatchProxy.accessDispatch(new Object[]{str}, null, quickRedirect, true, "ac023fc5dd0f422613b87b60769b624d");
        }
        // Starts from the char count and adds one per wide char: "ab" plus two wide characters is
        // 4 chars + 2 = 6 units.
        int len = str.length();
        int units = len;
        for (int i = 0; i < len; i++) {
            if (KeyboardUtils.isWideChar(str.charAt(i))) {
                units++;
            }
        }
        return units;
    }

    void applyUserName(User user) {
        if (PatchProxy.isSupport(new Object[]{user}, this, quickRedirect, false, "031c26535c31e2b9fee79d9f05edf626", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{user}, this, quickRedirect, false, "031c26535c31e2b9fee79d9f05edf626");
            return;
        }
        // A null user changes nothing, so the page stays open with no toast.
        if (user != null) {
            User currentUser = userCenter.getUser();
            // Only the username is copied onto the stored user, which keeps its other fields; this
            // relies on UserCenter holding a current user.
            currentUser.username = user.username;
            userCenter.updateUser(currentUser);
            ToastUtils.make(submitButton, R.string.passport_user_info_modify_success).show();
            // The result is set before closePage so it is in place when the page closes.
            setResult(Activity.RESULT_OK);
            closePage();
        }
    }

    /**
     * Static form of isNameLongEnough for callers holding an instance, with the same four-unit
     * minimum. It dispatches under the same method key on that instance, so one redirect covers
     * both.
     */
    public static boolean checkNameLongEnough(ModifyUserNameActivity modifyUserNameActivity, Editable editable) {
        if (PatchProxy.isSupport(new Object[]{editable}, modifyUserNameActivity, quickRedirect, false, "82e036190511774f0c591a007cb96e32", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{editable}, modifyUserNameActivity, quickRedirect, false, "82e036190511774f0c591a007cb96e32");
        }
        return countNameUnits(editable.toString()) >= 4;
    }
}
