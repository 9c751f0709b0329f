/*
 * Shows a bottom sheet offering two share targets and forwards the chosen one, together with the
 * ShareBaseBean it received, to ShareUtil. A caller opens it through start, which stores the bean
 * in the Intent extras. onCreate reads the bean back into shareBean, wires both text views to
 * onClick, and stretches the window to screen width. onClick shares and then finishes, so each
 * launch performs at most one share. Every method first asks PatchProxy whether a replacement is
 * registered and, if so, hands the call over instead of running its own body.
 */
package com.meituan.qcs.r.android.ui.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.meituan.qcs.logger.Logger;
import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.module.base.BaseActivity;
import com.meituan.qcs.r.module.toolkit.ScreenUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.share.bean.ShareBaseBean;
import com.sankuai.android.share.interfaces.IShareBase;
import com.sankuai.android.share.util.ShareUtil;

public class ShareActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The same string also appears as a literal in start, onCreate and initData, so renaming the
     * key means changing all of those places.
     */
    public static final String EXTRA_SHARE_DATA = "extra_share_data";
    private static final String TAG = "ShareActivity";
    /**
     * Every PatchProxy.isSupport check in the class reads this static field to decide whether a
     * replacement body should run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Holds null when the launching Intent carried no extra, and onClick still passes it to share
     * unchanged.
     */
    private ShareBaseBean shareBean;

    public ShareActivity() {
        // When isSupport reports a replacement, accessDispatch runs it, and the rest of the method
        // is skipped.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "59df5c45328b63ceeee196217590d001", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "59df5c45328b63ceeee196217590d001", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // A replacement here returns before super.onCreate, so it takes over the whole lifecycle
        // step.
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "97c4053b19384bcc2d82f213b6403eb8", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "97c4053b19384bcc2d82f213b6403eb8", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(bundle);
        // The layout must be inflated before the findViewById calls below, or both lookups would
        // return null.
        setContentView(R.layout.activity_share);
        // This block does the same work as initData and is guarded by its own patch check.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "53d934cd228e767a1fe587d31c79762a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "53d934cd228e767a1fe587d31c79762a", new Class[0], Void.TYPE);
        } else {
            Intent intent = getIntent();
            if (intent != null) {
                this.shareBean = (ShareBaseBean) intent.getParcelableExtra("extra_share_data");
                if (this.shareBean != null) {
                    Logger.log(TAG, "Sharebean is :" + this.shareBean.toString());
                }
            }
        }
        // This block does the same work as initViews, attaching this activity as the click
        // listener for both share targets.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bd1595b23c8a190e5c7c5e327d470242", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bd1595b23c8a190e5c7c5e327d470242", new Class[0], Void.TYPE);
        } else {
            TextView textView = (TextView) findViewById(R.id.tv_weixin_friend);
            TextView textView2 = (TextView) findViewById(R.id.tv_weixin_circle);
            textView.setOnClickListener(this);
            textView2.setOnClickListener(this);
        }
        // Unlike the earlier checks, this return skips only the window setup, because the bean and
        // listeners are already in place.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "37ea5a6d357fac1b9ae4ee32b86feb3f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "37ea5a6d357fac1b9ae4ee32b86feb3f", new Class[0], Void.TYPE);
            return;
        }
        try {
            Window window = getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            // Using the full screen width makes the sheet span edge to edge instead of the theme's
            // default window width.
            attributes.width = ScreenUtil.getScreenWidth(this);
            window.setWindowAnimations(R.style.QcsShareDialogAnim);
            window.setAttributes(attributes);
            // 80 is the value of Gravity.BOTTOM, so the widened window sits along the bottom of
            // the screen.
            window.setGravity(80);
        } catch (Throwable th) {
            // Any failure while adjusting the window is only logged, and the activity keeps its
            // default window layout.
            Logger.log(TAG, Log.getStackTraceString(th));
        }
    }

    /**
     * Sizes, animates and bottom-aligns the window exactly as the last block of onCreate does.
     */
    private void initWindow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "37ea5a6d357fac1b9ae4ee32b86feb3f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "37ea5a6d357fac1b9ae4ee32b86feb3f", new Class[0], Void.TYPE);
            return;
        }
        try {
            Window window = getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = ScreenUtil.getScreenWidth(this);
            window.setWindowAnimations(R.style.QcsShareDialogAnim);
            window.setAttributes(attributes);
            window.setGravity(80);
        } catch (Throwable th) {
            Logger.log(TAG, Log.getStackTraceString(th));
        }
    }

    /**
     * Loads shareBean from the launching Intent and logs it, leaving the field untouched when
     * there is no Intent.
     */
    private void initData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "53d934cd228e767a1fe587d31c79762a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "53d934cd228e767a1fe587d31c79762a", new Class[0], Void.TYPE);
            return;
        }
        Intent intent = getIntent();
        if (intent != null) {
            this.shareBean = (ShareBaseBean) intent.getParcelableExtra("extra_share_data");
            if (this.shareBean != null) {
                Logger.log(TAG, "Sharebean is :" + this.shareBean.toString());
            }
        }
    }

    /**
     * Registers this activity as the click handler for the friend and circle share views.
     */
    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bd1595b23c8a190e5c7c5e327d470242", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bd1595b23c8a190e5c7c5e327d470242", new Class[0], Void.TYPE);
            return;
        }
        TextView textView = (TextView) findViewById(R.id.tv_weixin_friend);
        TextView textView2 = (TextView) findViewById(R.id.tv_weixin_circle);
        textView.setOnClickListener(this);
        textView2.setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        // The base class is called only when no replacement is registered.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b6babe7074643eedfdc68f235703a6a7", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b6babe7074643eedfdc68f235703a6a7", new Class[0], Void.TYPE);
        } else {
            super.onDestroy();
        }
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "dc06b5602cdd0b5e2248960374740f3a", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "dc06b5602cdd0b5e2248960374740f3a", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // The view id selects the share type, and each handled branch closes the sheet right after
        // sharing.
        switch (view.getId()) {
            case R.id.tv_weixin_friend:
                share(IShareBase.ShareType.WEIXIN_FRIEDN, this.shareBean);
                finish();
                return;
            case R.id.tv_weixin_circle:
                share(IShareBase.ShareType.WEIXIN_CIRCLE, this.shareBean);
                finish();
                return;
            // Clicks from any other view are ignored and leave the activity open.
            default:
                return;
        }
    }

    /**
     * Launches the sheet from the given activity, and does nothing when activity is null.
     */
    public static void start(Activity activity, ShareBaseBean shareBaseBean) {
        if (PatchProxy.isSupport(new Object[]{activity, shareBaseBean}, null, changeQuickRedirect, true, "55e29178dcad6e06d11e663420583fa1", 4611686018427387904L, new Class[]{Activity.class, ShareBaseBean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, shareBaseBean}, null, changeQuickRedirect, true, "55e29178dcad6e06d11e663420583fa1", new Class[]{Activity.class, ShareBaseBean.class}, Void.TYPE);
        } else if (activity != null) {
            Intent intent = new Intent(activity, ShareActivity.class);
            // This resolves to the Parcelable overload, which matches the getParcelableExtra call
            // in onCreate that reads the bean back.
            intent.putExtra("extra_share_data", shareBaseBean);
            activity.startActivity(intent);
        }
    }

    /**
     * Passes this activity, the chosen type and the bean to ShareUtil, with null as the final
     * argument.
     */
    private void share(IShareBase.ShareType shareType, ShareBaseBean shareBaseBean) {
        if (PatchProxy.isSupport(new Object[]{shareType, shareBaseBean}, this, changeQuickRedirect, false, "62f9ca8636960833e2e578e64a3b52ff", 4611686018427387904L, new Class[]{IShareBase.ShareType.class, ShareBaseBean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{shareType, shareBaseBean}, this, changeQuickRedirect, false, "62f9ca8636960833e2e578e64a3b52ff", new Class[]{IShareBase.ShareType.class, ShareBaseBean.class}, Void.TYPE);
        } else {
            ShareUtil.share(this, shareType, shareBaseBean, null);
        }
    }
}
