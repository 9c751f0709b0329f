/*
 * Runs login screens that refuse to start while the app still exposes a content provider with a
 * fixed authority, and reports cancellation and sub-screen results. checkProviderConfig gets this
 * process's name through getProcessName, lists the providers for that name and uid, and throws if
 * any of them matches. Back presses go through performBackPressed. onActivityResult handles the
 * two request codes defined here.
 */
package com.meituan.passport;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.meituan.passport.accountmerge.AccountMergeFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public abstract class AbsLoginActivity extends BasePassportActivity implements LoginCallback {
    public static ChangeQuickRedirect patchRedirect2;
    /**
     * Request codes matched in onActivityResult; any other code is handled by the superclass
     * alone.
     */
    public static final int REQUEST_LOGIN = 11;
    public static final int REQUEST_ACCOUNT_MERGE = 12;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, patchRedirect2, false, "4d90630d9087ed447d4b224cb7dd6334", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, patchRedirect2, false, "4d90630d9087ed447d4b224cb7dd6334");
            return;
        }

        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the base setup, views and content included, has already
        // happened when a misconfigured app fails here.
        checkProviderConfig(this);
    }

    private void checkProviderConfig(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect2, false, "7affcd6cacc83165f94e09b7d1a30192", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect2, false, "7affcd6cacc83165f94e09b7d1a30192");
            return;
        }


        int flag = 0;
        // If getProcessName fails it yields an empty string, and that empty name is still passed
        // to this query.
        List<ProviderInfo> providerList = context.getPackageManager().queryContentProviders(getProcessName(context, android.os.Process.myPid()), android.os.Process.myUid(), flag);
        if (providerList != null) {
            for (ProviderInfo providerInfo : providerList) {
                // Finding this fixed authority among the app's own providers counts as a missing
                // application id setting, so the activity stops with an exception instead of
                // starting.
                if ("com.meituan.passport.passport".equals(providerInfo.authority)) {
                    throw new RuntimeException("You haven't configure applicationid in your gradle file");
                }
            }
        }
    }

    private String getProcessName(Context context, int pid) {
        if (PatchProxy.isSupport(new Object[]{context, pid}, this, patchRedirect2, false, "ceea37320aa3682e3e013cee2fee44e8", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context, pid}, this, patchRedirect2, false, "ceea37320aa3682e3e013cee2fee44e8");
        } else {

            try {
                // Any failure here, including a null list from getRunningAppProcesses, lands in
                // the catch and leads to the empty-string result.
                ActivityManager am = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
                List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = am.getRunningAppProcesses();
                for (ActivityManager.RunningAppProcessInfo procInfo : runningAppProcesses) {
                    if (procInfo.pid == pid) {
                        return procInfo.processName;
                    }
                }
            } catch (Exception e) {
                // ignore
            }
            // Reached when no running process has the given pid or when the lookup failed.
            return "";
        }

    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[]{}, this, patchRedirect2, false, "a060ee1f347340963141166587555b57", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, patchRedirect2, false, "a060ee1f347340963141166587555b57");
            return;
        }


        // Delegates to performBackPressed, which is final so subclasses cannot change it.
        performBackPressed();
    }

    public final void performBackPressed() {
        if (PatchProxy.isSupport(new Object[]{}, this, patchRedirect2, false, "938c2115d3f1612fa3b3197b2685dc21", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, patchRedirect2, false, "938c2115d3f1612fa3b3197b2685dc21");
            return;
        }


        super.onBackPressed();
        // Checked after super.onBackPressed because back may only pop a fragment, leaving the
        // activity running, and then no cancellation is reported.
        if (isFinishing()) {
            UserCenter.getInstance(this).loginCanceled();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{requestCode, resultCode, data}, this, patchRedirect2, false, "c2de326c6556609b913918520d3e92f0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{requestCode, resultCode, data}, this, patchRedirect2, false, "c2de326c6556609b913918520d3e92f0");
            return;
        }


        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_LOGIN) {
            if (resultCode == RESULT_OK) {
                // Passes a successful login on to the caller and closes this screen; a canceled
                // login leaves it open.
                setResult(RESULT_OK);
                finish();
            }
        } else if (requestCode == REQUEST_ACCOUNT_MERGE) {
            if (resultCode == RESULT_OK) {
                // Only a fragment tagged accountmergefragment is flagged, by a cast to
                // AccountMergeFragment; when none is attached, nothing happens.
                Fragment mergeFragment = getSupportFragmentManager().findFragmentByTag("accountmergefragment");
                if (mergeFragment != null) {
                    ((AccountMergeFragment) mergeFragment).pendingUpdate = true;
                }
            }
        }
    }
}
