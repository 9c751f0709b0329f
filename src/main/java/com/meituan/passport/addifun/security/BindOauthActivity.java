/*
 * Shows whether the user's QQ ("tencent") and WeChat ("weixin") accounts are bound, and lets a tap
 * either start binding through an OAuth screen or, for a bound account, confirm and run an unbind
 * request. onCreate reads a BindInfo from the intent and sets up one bind request and one unbind
 * request. onClick then either opens the unbind dialog or launches the OAuth intent, and
 * onActivityResult stores the OAuthResult and runs the bind request. The success handlers update
 * bindInfo and redraw through refreshBindState. bindType and oAuthResult are shared state that
 * onClick and onActivityResult must set before the unbind and bind paths read them, and every
 * method first asks PatchProxy whether a redirect applies, dispatching there instead of running
 * its own body.
 */
package com.meituan.passport.addifun.security;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.passport.BaseActivity;
import com.meituan.passport.ServiceFactory;
import com.meituan.passport.addifun.R;
import com.meituan.passport.clickaction.ClickAction;
import com.meituan.passport.clickaction.ClickActionFactory;
import com.meituan.passport.converter.ResponseCallback;
import com.meituan.passport.dialogs.ProgressDialogFragment;
import com.meituan.passport.network.PassportEnvironment;
import com.meituan.passport.pojo.BindInfo;
import com.meituan.passport.pojo.BindStatus;
import com.meituan.passport.pojo.OAuthResult;
import com.meituan.passport.pojo.Result;
import com.meituan.passport.pojo.request.Request2;
import com.meituan.passport.service.NetWorkServiceType;
import com.meituan.passport.service.NetworkRequest;
import com.meituan.passport.utils.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BindOauthActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extra key under which the caller must put a Serializable BindInfo; onCreate finishes
     * the screen when it is absent.
     */
    public static final String BIND_INFO_KEY = "bind_info";
    /**
     * Type string used for the QQ account; it is compared with OAuthResult.type and bindType, and
     * passed to getOAuthIntent.
     */
    private static final String TENCENT_TYPE = "tencent";
    private static final String WEIXIN_TYPE = "weixin";
    /**
     * Passed to PatchProxy.isSupport at the top of every method and constructor in this class to
     * decide whether to dispatch elsewhere.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * onActivityResult ignores results carrying any other request code.
     */
    private static final int REQUEST_CODE = 0;

    /**
     * Built in the constructor with this activity and attached to bindService in onCreate.
     */
    private ResponseCallback<BindStatus> bindCallback;

    private ResponseCallback<Result> unbindCallback;

    /**
     * Account state from the intent; onBindSuccess and onUnbindSuccess mutate it in place, and
     * refreshBindState redraws from it.
     */
    BindInfo bindInfo;
    private TextView wechatStatus;
    private TextView qqStatus;
    private ImageView wechatIcon;
    /**
     * Also used as the anchor view for the bind and unbind toasts.
     */
    ImageView qqIcon;
    /**
     * Set in onActivityResult before bindService runs; onBindSuccess reads its type to decide
     * which account was bound.
     */
    OAuthResult oAuthResult;
    /**
     * Written by onClick only when the tapped account is already bound, so it keeps the value from
     * an earlier tap otherwise; the unbind dialog and onUnbindSuccess read it.
     */
    String bindType;


    NetworkRequest<Request2<String>, Result> unbindService;
    private NetworkRequest<Request2<OAuthResult>, BindStatus> bindService;

    public BindOauthActivity() {
        Object[] args = {};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "622bdfd8f619880d8c08c2eb91393641", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "622bdfd8f619880d8c08c2eb91393641");
        } else {
            // The callbacks are created here, before onCreate, so they already exist when onCreate
            // attaches them to the services.
            Object[] bindArgs = {this};
            ChangeQuickRedirect bindRedirect = BindSuccessCallback.changeQuickRedirect;
            bindCallback = PatchProxy.isSupport(bindArgs, null, bindRedirect, true, "1f2b95247335e6c89f4c924eb3923989", 4611686018427387904L) ? (ResponseCallback<BindStatus>) PatchProxy.accessDispatch(bindArgs, null, bindRedirect, true, "1f2b95247335e6c89f4c924eb3923989") : new BindSuccessCallback(this);
            Object[] unbindArgs = {this};
            ChangeQuickRedirect unbindRedirect = UnbindSuccessCallback.changeQuickRedirect;
            unbindCallback = PatchProxy.isSupport(unbindArgs, null, unbindRedirect, true, "7857545ab992da70443ad3b699fd5dbd", 4611686018427387904L) ? (ResponseCallback<Result>) PatchProxy.accessDispatch(unbindArgs, null, unbindRedirect, true, "7857545ab992da70443ad3b699fd5dbd") : new UnbindSuccessCallback(this);
        }
    }

    void onBindSuccess(BindStatus status) {
        Object[] args = {status};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "2ca165d6299672555a479af0550a748e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "2ca165d6299672555a479af0550a748e");
        } else {
            // Closes the progress dialog before reporting success.
            ProgressDialogFragment.dismiss(getSupportFragmentManager());
            ToastUtils.makeText(qqIcon, R.string.passport_bind_toast_success).show();
            // The account is chosen from the OAuth result's type, not from bindType. For example,
            // a "tencent" result updates only bindInfo.tencent.
            if (TextUtils.equals(oAuthResult.type, TENCENT_TYPE)) {
                // When there is no entry yet, the returned status itself becomes the entry; the
                // flag and nickname are then set on it as well.
                if (bindInfo.tencent == null) {
                    bindInfo.tencent = status;
                }
                bindInfo.tencent.isBinded = 1;
                bindInfo.tencent.nickName = status.nickName;
            } else if (TextUtils.equals(oAuthResult.type, WEIXIN_TYPE)) {
                if (bindInfo.weixin == null) {
                    bindInfo.weixin = status;
                }
                bindInfo.weixin.isBinded = 1;
                bindInfo.weixin.nickName = status.nickName;
            }
            // Redraws both rows so the icon and nickname reflect the new state.
            refreshBindState(bindInfo);
        }
    }

    void onUnbindSuccess(Result result) {
        Object[] args = {result};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "2badca23248a808d8b72533ae6a1088e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "2badca23248a808d8b72533ae6a1088e");
        } else {
            ToastUtils.makeText(qqIcon, R.string.passport_unbind_finish).show();
            // Uses the type recorded in onClick when the unbind dialog was opened.
            if (TextUtils.equals(bindType, TENCENT_TYPE)) {
                bindInfo.tencent.isBinded = 0;
            } else if (TextUtils.equals(bindType, WEIXIN_TYPE)) {
                bindInfo.weixin.isBinded = 0;
            }
            refreshBindState(bindInfo);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Object[] args = {savedInstanceState};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "0607afef2c016c24a0af209b2bde56e7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "0607afef2c016c24a0af209b2bde56e7");
        } else {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.passport_activity_bind_oauth);
            // Read before any service is built; a missing extra finishes the activity and returns,
            // so no requests or views are set up.
            bindInfo = (BindInfo) getIntent().getSerializableExtra(BIND_INFO_KEY);
            if (bindInfo == null) {
                finish();
                return;
            }
            unbindService = ServiceFactory.getInstance().createService(NetWorkServiceType.TYPE_UNBIND_OAUTH);
            // The same setup order is used for both services: listener, request and callback. Here
            // the request wraps a ClickAction built with this activity.
            unbindService.setListener(this);
            Object[] unbindActionArgs = {this};
            ChangeQuickRedirect unbindActionRedirect = UnbindRequestAction.changeQuickRedirect;
            ClickAction unbindAction = PatchProxy.isSupport(unbindActionArgs, null, unbindActionRedirect, true, "7ac16987cc2d70eb9a75f15a433c6071", 4611686018427387904L) ? (ClickAction) PatchProxy.accessDispatch(unbindActionArgs, null, unbindActionRedirect, true, "7ac16987cc2d70eb9a75f15a433c6071") : new UnbindRequestAction(this);
            // ClickActionFactory turns the action into the payload source for Request2, so the
            // request is built once and reused on each execute.
            unbindService.setRequest(new Request2(ClickActionFactory.create(unbindAction)));
            unbindService.setCallback(unbindCallback);

            bindService = ServiceFactory.getInstance().createService(NetWorkServiceType.TYPE_BIND_OAUTH);
            bindService.setListener(this);
            bindService.setCallback(bindCallback);
            Object[] bindActionArgs = {this};
            ChangeQuickRedirect bindActionRedirect = BindRequestAction.changeQuickRedirect;
            ClickAction bindAction = PatchProxy.isSupport(bindActionArgs, null, bindActionRedirect, true, "6d56b1a87c306aa3a50eb6322adbd187", 4611686018427387904L) ? (ClickAction) PatchProxy.accessDispatch(bindActionArgs, null, bindActionRedirect, true, "6d56b1a87c306aa3a50eb6322adbd187") : new BindRequestAction(this);
            bindService.setRequest(new Request2(ClickActionFactory.create(bindAction)));

            // Runs last because it calls refreshBindState, which needs bindInfo to be set.
            initViews();
        }
    }

    /**
     * Package-private accessor for the type set by onClick.
     */
    String getBindType() {
        Object[] args = {};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        return (String) (PatchProxy.isSupport(args, this, redirect, false, "7eb97f71d95d1d85280ac49885b49be3", 4611686018427387904L) ? PatchProxy.accessDispatch(args, this, redirect, false, "7eb97f71d95d1d85280ac49885b49be3") : bindType);
    }

    /**
     * Package-private accessor for the OAuth result stored by onActivityResult.
     */
    OAuthResult getOAuthResult() {
        Object[] args = {};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        return (OAuthResult) (PatchProxy.isSupport(args, this, redirect, false, "6b88e49ce96e6b4c59add1877edf4d50", 4611686018427387904L) ? PatchProxy.accessDispatch(args, this, redirect, false, "6b88e49ce96e6b4c59add1877edf4d50") : oAuthResult);
    }

    private void initViews() {
        Object[] args = {};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "b1f3ef39c2d1f8ada5abf86d842a5a58", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "b1f3ef39c2d1f8ada5abf86d842a5a58");
        } else {
            wechatStatus = (TextView) findViewById(R.id.bind_wechat_status);
            qqStatus = (TextView) findViewById(R.id.bind_qq_status);
            this.wechatIcon = (ImageView) findViewById(R.id.bind_wechat_icon);
            this.qqIcon = (ImageView) findViewById(R.id.bind_qq_icon);

            // Both rows send taps to onClick, which tells them apart by view id.
            findViewById(R.id.passport_bind_wechat).setOnClickListener(this);
            findViewById(R.id.bind_qq).setOnClickListener(this);

            // Paints the initial state from the intent's BindInfo once the views are found.
            refreshBindState(bindInfo);
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setHomeAsUpIndicator(R.drawable.passport_actionbar_back);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Object[] args = {item};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "a8044e016f029ba3c5921807b664aa0c", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, redirect, false, "a8044e016f029ba3c5921807b664aa0c");
        } else {
            switch (item.getItemId()) {
                // The action-bar up arrow behaves like the back key and the event is reported as
                // handled; other items go to the superclass.
                case android.R.id.home:
                    onBackPressed();
                    break;
                default:
                    return super.onOptionsItemSelected(item);
            }
            return true;
        }
    }

    final void refreshBindState(BindInfo info) {
        Object[] args = {info};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "edce780de0292bac95f362c0aa216bc3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "edce780de0292bac95f362c0aa216bc3");
        } else {
            // The coloured icon is shown only when an entry exists and isBinded equals 1; a
            // missing entry or any other value shows the disabled icon.
            if (info.weixin != null && info.weixin.isBinded == 1) {
                wechatIcon.setImageResource(R.drawable.passport_ic_wechat);
            } else {
                wechatIcon.setImageResource(R.drawable.passport_ic_wechat_disabled);
            }
            // The status text comes from getBindStatusText, which also accepts a null entry.
            wechatStatus.setText(getBindStatusText(info.weixin));
            if (info.tencent != null && info.tencent.isBinded == 1) {
                qqIcon.setImageResource(R.drawable.passport_ic_qq);
            } else {
                qqIcon.setImageResource(R.drawable.passport_ic_qq_disabled);
            }
            qqStatus.setText(getBindStatusText(info.tencent));
        }
    }

    private String getBindStatusText(BindStatus status) {
        Object[] args = {status};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // Returns the nickname for a bound status, the generic "bound" string when the nickname is
        // empty, and the "unbound" string for null or unbound. For example, a bound status with
        // nickName "Tom" yields "Tom", and one with "" yields the bound string.
        return (String) (PatchProxy.isSupport(args, this, redirect, false, "629dc99bee8dc141d864a3f4a5e874a2", 4611686018427387904L) ? PatchProxy.accessDispatch(args, this, redirect, false, "629dc99bee8dc141d864a3f4a5e874a2") : status != null && status.isBinded() ? (TextUtils.isEmpty(status.nickName) ? getString(R.string.passport_bind_oauth_binded) : status.nickName) : getString(R.string.passport_bind_oauth_unbind));
    }

    @Override
    public void onClick(View view) {
        Object[] args = {view};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "b23a49b9bcfcbec8a9fed1f6739fe506", 4611686018427387906L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "b23a49b9bcfcbec8a9fed1f6739fe506");
        } else {
            boolean isBound;
            String type;
            // Any view other than the QQ row is treated as the WeChat row; only these two views
            // register this listener.
            if (view.getId() == R.id.bind_qq) {
                isBound = bindInfo.tencent != null && bindInfo.tencent.isBinded == 1;
                type = TENCENT_TYPE;
                if (isBound) {
                    // bindType is recorded only on the bound path, because only the unbind dialog
                    // and the unbind success handler read it.
                    this.bindType = TENCENT_TYPE;
                }
            } else {
                isBound = bindInfo.weixin != null && bindInfo.weixin.isBinded == 1;
                type = WEIXIN_TYPE;
                if (isBound) {
                    this.bindType = WEIXIN_TYPE;
                }
            }
            if (isBound) {
                showUnbindDialog();
            } else {
                // When the OAuth manager returns no intent for the type, the tap does nothing.
                Intent intent = PassportEnvironment.getInstance().getOAuthManager().getOAuthIntent(type);
                if (intent != null) {
                    startActivityForResult(intent, REQUEST_CODE);
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Object[] args = {Integer.valueOf(requestCode), Integer.valueOf(resultCode), data};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "1ed87662867cadd44b5dd0067126385f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "1ed87662867cadd44b5dd0067126385f");
        } else if (requestCode == REQUEST_CODE && resultCode == -1) {
            oAuthResult = PassportEnvironment.getInstance().getOAuthManager().handleActivityResult(data);
            // A null result means there is nothing to bind, so no request is sent.
            if (oAuthResult != null) {
                bindService.execute();
            }
        } else if (requestCode == REQUEST_CODE && resultCode == 0) {
            String errorMessage = PassportEnvironment.getInstance().getOAuthManager().getErrorMessage(data);
            if (!TextUtils.isEmpty(errorMessage)) {
                ToastUtils.makeText(getWindow().getDecorView().findViewById(android.R.id.content), errorMessage).show();
            }
        }
    }

    private String getBindTypeName(String type) {
        Object[] args = {type};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        String typeName;
        if (PatchProxy.isSupport(args, this, redirect, false, "99c7ff5d7ae0ba2586a47df927363e99", 4611686018427387904L)) {
            typeName = (String) PatchProxy.accessDispatch(args, this, redirect, false, "99c7ff5d7ae0ba2586a47df927363e99");
        } else {
            // Any type other than the two known ones leaves an empty name in the dialog message.
            typeName = "";
            if (TextUtils.equals(type, TENCENT_TYPE)) {
                typeName = getString(R.string.passport_bind_oauth_qq);
            } else if (TextUtils.equals(type, WEIXIN_TYPE)) {
                typeName = getString(R.string.passport_bind_oauth_wechat);
            }
        }
        return typeName;
    }

    private void showUnbindDialog() {
        Object[] args = {};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "ef15cbccccc39a055c5ea27c596e9f86", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "ef15cbccccc39a055c5ea27c596e9f86");
        } else {
            // The dialog can be dismissed with back or by touching outside, and either way no
            // request runs.
            AlertDialog dialog = new AlertDialog.Builder(BindOauthActivity.this).create();
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            // The type name from bindType is formatted into the confirmation message, for example
            // the QQ name after a tap on the bound QQ row.
            dialog.setMessage(getString(R.string.passport_unbind_account, getBindTypeName(bindType)));
            // The positive button is wired to onUnbindConfirm through UnbindConfirmListener with
            // this activity; the negative button gets DialogCancelListener.
            dialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.passport_unbind_confirm), UnbindConfirmListener.create(this));
            dialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.passport_unbind_cancel), DialogCancelListener.create());
            dialog.show();
        }
    }

    void onUnbindConfirm(DialogInterface dialog, int which) {
        Object[] args = {dialog, Integer.valueOf(which)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "c6b6aa46f553f486e07c7881f83b10a3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "c6b6aa46f553f486e07c7881f83b10a3");
        } else {
            // The dialog and button arguments are not used; executing the prepared request hands
            // its response to unbindCallback.
            unbindService.execute();
        }
    }

    /**
     * Static so it can serve as a dialog button handler without an activity instance; the
     * PatchProxy check passes a null receiver to match.
     */
    public static void dismissDialog(DialogInterface dialog, int which) {
        Object[] args = {dialog, Integer.valueOf(which)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "9c622ff27d7b37cb86bf2589f92518fe", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, null, redirect, true, "9c622ff27d7b37cb86bf2589f92518fe");
        } else {
            dialog.dismiss();
        }
    }
}
