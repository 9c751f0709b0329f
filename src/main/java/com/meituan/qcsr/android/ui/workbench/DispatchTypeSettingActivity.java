/*
 * Lets the rider choose between assign and grab dispatch and saves the choice to the server. start
 * sets the session flag that this setting screen is showing and opens it for a result, and finish
 * clears that flag. onCreate shows the type stored in UserSession. Mode clicks change only the
 * local dispatchType field and play a spoken prompt. The complete button sends the field through
 * IRiderService. Only after the server accepts does the session store the new value and the screen
 * return RESULT_OK and close. Each method first defers to PatchProxy when the static patchRedirect
 * hook accepts it.
 */
package com.meituan.qcsr.android.ui.workbench;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.meituan.qcsr.android.R;
import com.meituan.qcsr.android.session.UserSession;
import com.meituan.qcsr.android.model.order.DispatchType;
import com.meituan.qcsr.android.network.ApiClient;
import com.meituan.qcsr.android.network.ResponseCallback;
import com.meituan.qcsr.android.network.api.IRiderService;
import com.meituan.qcsr.android.network.error.ApiError;
import com.meituan.qcsr.android.sound.QcsSoundPlayer;
import com.meituan.qcsr.android.sound.SoundSource;
import com.meituan.qcsr.android.ui.base.BaseActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.trello.rxlifecycle.ActivityEvent;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DispatchTypeSettingActivity extends BaseActivity {
    public static ChangeQuickRedirect patchRedirect;
    private Button assignModeButton;
    private Button completeButton;
    /**
     * Holds the pending choice. It starts as GRAB, is replaced from the session in onCreate and
     * changes with each mode click, but it reaches UserSession only after a successful save.
     */
    private DispatchType dispatchType = DispatchType.GRAB;
    private Button grabModeButton;
    /**
     * Non-cancellable dialog shown while the save request is in flight, so the mode can't be
     * changed during the request.
     */
    private ProgressDialog progressDialog;

    public static void start(Fragment source, int requestCode) {
        if (patchRedirect == null || !PatchProxy.isSupport(new Object[]{source, new Integer(requestCode)}, null, patchRedirect, true, 8745)) {
            // Set before launching; finish is the matching place that clears it.
            UserSession.getInstance().setDispatchSettingShowing(true);
            source.startActivityForResult(new Intent(source.getContext(), DispatchTypeSettingActivity.class), requestCode);
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[]{source, new Integer(requestCode)}, null, patchRedirect, true, 8745);
    }

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        if (patchRedirect == null || !PatchProxy.isSupport(new Object[]{bundle}, this, patchRedirect, false, 8746)) {
            super.onCreate(bundle);
            setContentView(R.layout.activity_mode_setting);
            this.dispatchType = DispatchType.convertToDispatchType(UserSession.getInstance().getDispatchType());
            this.assignModeButton = (Button) findViewById(R.id.btn_assign_mode);
            this.grabModeButton = (Button) findViewById(R.id.btn_grab_mode);
            this.completeButton = (Button) findViewById(R.id.btn_complete);
            this.progressDialog = new ProgressDialog(this);
            this.progressDialog.setCanceledOnTouchOutside(false);
            this.progressDialog.setCancelable(false);
            // Showing the stored mode also enables the complete button and plays its prompt, so
            // the button is disabled again right after. A mode button must then be tapped before
            // saving is possible.
            setDispatchMode(DispatchType.isAssignOrder(this.dispatchType));
            this.completeButton.setEnabled(false);
            playPrompt(R.string.workbench_set_order_mode);
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[]{bundle}, this, patchRedirect, false, 8746);
    }

    /**
     * Routes clicks by view id. Close finishes without saving, the two mode buttons select a mode
     * and complete starts the save in setupToolbar; other ids are ignored.
     */
    public void onClick(View v) {
        if (patchRedirect == null || !PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 8747)) {
            switch (v.getId()) {
                case R.id.ib_close:
                    finish();
                    return;
                case R.id.btn_assign_mode:
                    setDispatchMode(true);
                    return;
                case R.id.btn_grab_mode:
                    setDispatchMode(false);
                    return;
                case R.id.btn_complete:
                    setupToolbar();
                    return;
                default:
                    return;
            }
        }
        PatchProxy.accessDispatchVoid(new Object[]{v}, this, patchRedirect, false, 8747);
    }

    /**
     * Back presses are swallowed, so this class leaves the screen only through the close button or
     * a successful save.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void finish() {
        if (patchRedirect == null || !PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 8748)) {
            // Clears the showing flag set in start; both the close button and the successful save
            // reach this.
            super.finish();
            UserSession.getInstance().setDispatchSettingShowing(false);
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 8748);
    }

    /**
     * Example: true sets ASSIGN, disables the assign button and enables grab, so the button of the
     * current mode is the disabled one; in either case complete becomes enabled.
     */
    private void setDispatchMode(boolean isAssignMode) {
        if (patchRedirect == null || !PatchProxy.isSupport(new Object[]{new Boolean(isAssignMode)}, this, patchRedirect, false, 8749)) {
            playPrompt(isAssignMode ? R.string.workbench_selected_assign_order_mode : R.string.workbench_selected_grab_order_mode);
            this.dispatchType = isAssignMode ? DispatchType.ASSIGN : DispatchType.GRAB;
            this.assignModeButton.setEnabled(!isAssignMode);
            this.grabModeButton.setEnabled(isAssignMode);
            this.completeButton.setEnabled(true);
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[]{new Boolean(isAssignMode)}, this, patchRedirect, false, 8749);
    }

    private void setupToolbar() {
        if (patchRedirect == null || !PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 8751)) {
            this.progressDialog.show();
            // Sends the value of the pending type on an io thread and handles the reply on the
            // main thread; the subscription ends when the activity is destroyed.
            ApiClient.getInstance().create(IRiderService.class).setDispatchType(this.dispatchType.getValue()).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResponseCallback<Object>() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onSuccess(Object object) {
                    if (patchRedirect == null || !PatchProxy.isSupport(new Object[]{object}, this, patchRedirect, false, 8719)) {
                        DispatchTypeSettingActivity.this.progressDialog.dismiss();
                        DispatchTypeSettingActivity.this.playPrompt(R.string.workbench_setting_complete);
                        // The session is updated only here, so a failed request leaves the stored
                        // type unchanged; setResult(-1) is RESULT_OK for the caller of start.
                        UserSession.getInstance().setDispatchType(DispatchTypeSettingActivity.this.dispatchType.getValue());
                        DispatchTypeSettingActivity.this.setResult(-1);
                        DispatchTypeSettingActivity.this.finish();
                        return;
                    }
                    PatchProxy.accessDispatchVoid(new Object[]{object}, this, patchRedirect, false, 8719);
                }

                @Override
                public void onFailure(ApiError error) {
                    if (patchRedirect == null || !PatchProxy.isSupport(new Object[]{error}, this, patchRedirect, false, 8720)) {
                        DispatchTypeSettingActivity.this.progressDialog.dismiss();
                        // Uses the generic network-failure string when the error carries no
                        // message; the screen stays open so the save can be tried again.
                        String msg = TextUtils.isEmpty(error.message) ? DispatchTypeSettingActivity.this.getString(R.string.net_request_failed) : error.message;
                        Toast.makeText(DispatchTypeSettingActivity.this, msg, 0).show();
                        return;
                    }
                    PatchProxy.accessDispatchVoid(new Object[]{error}, this, patchRedirect, false, 8720);
                }
            });
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 8751);
    }

    private void playPrompt(@StringRes int resId) {
        if (patchRedirect == null || !PatchProxy.isSupport(new Object[]{new Integer(resId)}, this, patchRedirect, false, 8750)) {
            // Turns the string resource into a text sound source and hands it to the shared
            // QcsSoundPlayer.
            SoundSource<String> source = SoundSource.ofText(getString(resId));
            QcsSoundPlayer.getInstance().play(1000, new SoundSource[]{source});
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[]{new Integer(resId)}, this, patchRedirect, false, 8750);
    }
}
