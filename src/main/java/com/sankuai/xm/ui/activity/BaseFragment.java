/*
 * Base fragment that gives subclasses a main-thread Handler, id-keyed delayed or repeating tasks,
 * runtime-permission requests with a rationale dialog, a dialog that opens the app's system
 * settings page, and a guarded way to run code on the UI thread. onCreate creates the handler only
 * when ProviderRegistry is initialized or no activity is attached; otherwise it finishes the
 * activity, and every handler-based method then does nothing. Dialogs are kept in fields so
 * onDestroyView can dismiss and drop them, and onDestroy clears every pending handler callback.
 * Most methods first ask PatchProxy.isSupport and, when it answers true, pass the call to
 * accessDispatch and skip their own body.
 */
package com.sankuai.xm.ui.activity;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.util.DialogUtils;
import com.sankuai.xm.base.util.ScreenUtils;
import com.sankuai.xm.base.util.permission.PermissionUtils;
import com.sankuai.xm.chatkit.util.ChatKitLogger;
import com.sankuai.xm.imui.session.view.SafeDialog;
import com.sankuai.xm.monitor.statistics.MonitorLogger;
import com.sankuai.xm.ui.R;
import com.sankuai.xm.ui.ProviderRegistry;

import java.util.HashMap;

public class BaseFragment extends Fragment {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Built by the first showSettingsDialog call and reused after that; onDestroyView dismisses it
     * and sets it back to null.
     */
    private Dialog settingsDialog;
    /**
     * Null until onCreate, and stays null when onCreate finishes the activity; every method here
     * that posts to it or clears it checks for null first.
     */
    protected Handler handler;
    /**
     * Scheduled tasks keyed by task id; an id stays in the map until cancelTask removes it, which
     * is what stops the same id being scheduled twice.
     */
    private HashMap<Integer, DelayedTask> delayedTasks;
    /**
     * Package-private so PermissionRationaleCallback can dismiss and replace it the same way
     * showAlertDialog does; at most one alert dialog is referenced at a time.
     */
    Dialog alertDialog;
    /**
     * Static, so all instances share it and it holds the value from the most recent attach that
     * had a non-null context.
     */
    public static int screenDensity;


    public BaseFragment() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "fb8a6a855929c557a373b662aac209bd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "fb8a6a855929c557a373b662aac209bd");
        } else {
            // The map exists from construction, so scheduleTask and cancelTask never see it as
            // null.
            this.delayedTasks = new HashMap<>();
            this.handler = null;
        }
    }

    /**
     * Static accessor that DelayedTask uses to read the fragment's handler at each run rather than
     * once at construction.
     */
    public static Handler getHandler(BaseFragment baseFragment) {
        return baseFragment.handler;
    }

    @Override // android.support.v4.app.Fragment
    public void onAttach(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "ec5a1bb3a519640f688754ba0ee418d8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "ec5a1bb3a519640f688754ba0ee418d8");
            return;
        }
        super.onAttach(context);
        // A null context leaves screenDensity at its previous value, which starts at 0.
        if (context != null) {
            screenDensity = ScreenUtils.getScreenDensity(context);
        }
    }

    @Override // android.support.v4.app.Fragment
    public void onCreate(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, patchRedirect, false, "21d60a48df555a5fd26731f4b71d30a8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, patchRedirect, false, "21d60a48df555a5fd26731f4b71d30a8");
            return;
        }
        super.onCreate(bundle);
        // When the registry is not initialized and an activity is attached, the activity is
        // finished and no handler is made; when getActivity() is null the handler is still created
        // even without initialization.
        if (!ProviderRegistry.getInstance().isInitialized() && getActivity() != null) {
            getActivity().finish();
        } else {
            this.handler = new Handler();
        }
    }

    @Override // android.support.v4.app.Fragment
    public void onDestroyView() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "65be0eb558afe0c7fc3e311319d6452d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "65be0eb558afe0c7fc3e311319d6452d");
            return;
        }
        // Dismissing before the view goes and clearing both fields means the next
        // showSettingsDialog builds a fresh dialog with its new message instead of reusing the old
        // one.
        DialogUtils.dismiss(this.alertDialog);
        DialogUtils.dismiss(this.settingsDialog);
        this.alertDialog = null;
        this.settingsDialog = null;
        super.onDestroyView();
    }

    @Override // android.support.v4.app.Fragment
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "3dc855a8110dc0b947595de5cd519ffb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "3dc855a8110dc0b947595de5cd519ffb");
            return;
        }
        super.onDestroy();
        // The handler is never created when onCreate finished the activity.
        if (this.handler != null) {
            // Passing null removes every pending callback and message, so a repeating DelayedTask
            // does not fire again after destroy.
            this.handler.removeCallbacksAndMessages(null);
        }
    }

    public static void handleTask(int i) {
    }

    /**
     * Schedules task id i to run after i2 milliseconds, and every i2 milliseconds after that when
     * z is true. For example scheduleTask(7, 1000, true) runs at 1 s, 2 s, 3 s and so on until
     * cancelTask(7) or onDestroy; a second scheduleTask(7, ...) meanwhile does nothing because id
     * 7 is already in the map.
     */
    private void scheduleTask(int i, int i2, boolean z) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(i), Integer.valueOf(i2), Byte.valueOf(z ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "94fe1148532c98334e0ad5640947d55a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(i), Integer.valueOf(i2), Byte.valueOf(z ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "94fe1148532c98334e0ad5640947d55a");
        } else if (!this.delayedTasks.containsKey(Integer.valueOf(i))) {
            DelayedTask delayedTask = new DelayedTask(this, i, i2, z);
            if (this.handler != null) {
                this.handler.postDelayed(delayedTask, i2);
            }
            // The task is recorded even when no handler exists, so its id still counts as taken.
            this.delayedTasks.put(Integer.valueOf(i), delayedTask);
        }
    }

    /**
     * Only flags the task and frees its id; the posted callback stays queued and, on its next run,
     * sees the flag and neither calls handleTask nor reposts. Scheduling the same id again right
     * away creates a separate task while the old one still fires once, doing nothing.
     */
    private void cancelTask(int i) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(i)}, this, patchRedirect, false, "2182a895b823d551e9505029b525a49f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(i)}, this, patchRedirect, false, "2182a895b823d551e9505029b525a49f");
            return;
        }
        DelayedTask delayedTask = this.delayedTasks.get(Integer.valueOf(i));
        if (delayedTask != null) {
            delayedTask.cancelled = true;
        }
        this.delayedTasks.remove(Integer.valueOf(i));
    }

    /**
     * Posts to the end of the handler's queue; does nothing when no handler was made.
     */
    private void postToHandler(Runnable runnable) {
        if (PatchProxy.isSupport(new Object[]{runnable}, this, patchRedirect, false, "47373893850004d5af6dd8f175fd56c9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{runnable}, this, patchRedirect, false, "47373893850004d5af6dd8f175fd56c9");
        } else if (this.handler != null) {
            this.handler.post(runnable);
        }
    }

    /**
     * Posts the runnable to run after a fixed 5000 ms delay when a handler exists.
     */
    private void postWithTimeout(Runnable runnable, int i) {
        if (PatchProxy.isSupport(new Object[]{runnable, 5000}, this, patchRedirect, false, "43e28e0dcad6698a323ff98ef6e06677", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{runnable, 5000}, this, patchRedirect, false, "43e28e0dcad6698a323ff98ef6e06677");
        } else if (this.handler != null) {
            this.handler.postDelayed(runnable, 5000L);
        }
    }

    /**
     * Removes only pending posts of this same Runnable instance; an equal but separate instance is
     * not matched.
     */
    private void removeFromHandler(Runnable runnable) {
        if (PatchProxy.isSupport(new Object[]{runnable}, this, patchRedirect, false, "11de9c4a54af0460dad9d111d0bcaa38", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{runnable}, this, patchRedirect, false, "11de9c4a54af0460dad9d111d0bcaa38");
        } else if (this.handler != null) {
            this.handler.removeCallbacks(runnable);
        }
    }

    /**
     * Runnable behind scheduleTask: each run checks the cancelled flag, calls handleTask with its
     * id and, when repeating, posts itself again after intervalMs, so one instance serves every
     * repetition and cancelTask only needs to flip its flag.
     */
    private final class DelayedTask implements Runnable {
        public static ChangeQuickRedirect patchRedirect;
        private BaseFragment fragment;
        private int intervalMs;
        /**
         * Set by cancelTask and checked at the start of each run, so a cancel takes effect at the
         * next scheduled run rather than taking it off the queue.
         */
        boolean cancelled = false;
        private boolean repeating;
        private int taskId;

        public DelayedTask(BaseFragment baseFragment, int i, int i2, boolean z) {
            if (PatchProxy.isSupport(new Object[]{BaseFragment.this, baseFragment, Integer.valueOf(i), Integer.valueOf(i2), Byte.valueOf(z ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "755c6b9d8750505f1d28245f1ac6a2d8", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{BaseFragment.this, baseFragment, Integer.valueOf(i), Integer.valueOf(i2), Byte.valueOf(z ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "755c6b9d8750505f1d28245f1ac6a2d8");
                return;
            }
            this.fragment = baseFragment;
            this.taskId = i;
            this.intervalMs = i2;
            this.repeating = z;
        }

        @Override // java.lang.Runnable
        public final void run() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "e5d51b97d87f4e00757998d65b849447", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "e5d51b97d87f4e00757998d65b849447");
            } else if (!this.cancelled) {
                BaseFragment.handleTask(this.taskId);
                // With a null handler the repeat chain simply ends after this run.
                if (this.repeating && BaseFragment.getHandler(this.fragment) != null) {
                    BaseFragment.getHandler(this.fragment).postDelayed(this, this.intervalMs);
                }
            }
        }

        private void cancel() {
            this.cancelled = true;
        }
    }

    /**
     * Appends a localized suffix to the rationale text and hands the permissions, the runnable and
     * a PermissionRationaleCallback with request code 103 to PermissionUtils.checkAndRequest; that
     * callback's run chooses between a toast, a rationale dialog and a direct request.
     */
    @TargetApi(23)
    protected final void requestPermissionsWithRationale(int i, String[] strArr, String str, Runnable runnable) {
        if (PatchProxy.isSupport(new Object[]{103, strArr, str, runnable}, this, patchRedirect, false, "84230a341774d3b9b55a4c4b7cd6add0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{103, strArr, str, runnable}, this, patchRedirect, false, "84230a341774d3b9b55a4c4b7cd6add0");
            return;
        }
        PermissionUtils.checkAndRequest(getActivity(), strArr, runnable, new PermissionRationaleCallback(this, str + getString(R.string.xm_sdk_confirm_ok_if_need), 103));
    }

    /**
     * Alert with the given message, an OK button that calls onClickListener and a Cancel button
     * that only closes the dialog.
     */
    private void showAlertDialog(String str, DialogInterface.OnClickListener onClickListener) {
        if (PatchProxy.isSupport(new Object[]{str, onClickListener}, this, patchRedirect, false, "9d6f3fa0787ff42438f7e1ffab1668c9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{str, onClickListener}, this, patchRedirect, false, "9d6f3fa0787ff42438f7e1ffab1668c9");
            return;
        }
        // Each call builds its own dialog in place of an earlier one, so it shows this call's
        // message and listener.
        DialogUtils.dismiss(this.alertDialog);
        this.alertDialog = new SafeDialog.Builder(getActivity(), R.style.Theme_AppCompat_Light_Dialog_Alert).setMessage(str).setPositiveButton(R.string.xm_sdk_btn_ok, onClickListener).setNegativeButton(R.string.xm_sdk_btn_cancel, null).create();
        DialogUtils.show(this.alertDialog);
    }

    /** requestPermissionsWithRationale under the name the older plugins call it by */
    protected final void checkPermissions(int i, String[] strArr, String str, Runnable runnable) {
        requestPermissionsWithRationale(i, strArr, str, runnable);
    }

    /** showSettingsDialog under the name the older plugins call it by */
    public final void showPermissionSettingsDialog(String str) {
        showSettingsDialog(str);
    }

    /**
     * Builds the dialog only when none is cached; a cached dialog keeps the message from the call
     * that built it, so a different str has no effect until onDestroyView clears the field.
     */
    public final void showSettingsDialog(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, this, patchRedirect, false, "fa024f124e19393de60848a0990b5980", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{str}, this, patchRedirect, false, "fa024f124e19393de60848a0990b5980");
            return;
        }
        if (this.settingsDialog == null) {
            this.settingsDialog = new SafeDialog.Builder(getActivity(), R.style.Theme_AppCompat_Light_Dialog_Alert).setMessage(str).setPositiveButton(R.string.xm_sdk_setting, new DialogInterface.OnClickListener() {
                public static ChangeQuickRedirect patchRedirect;

                @Override // android.content.DialogInterface.OnClickListener
                public final void onClick(DialogInterface dialogInterface, int i) {
                    if (PatchProxy.isSupport(new Object[]{dialogInterface, Integer.valueOf(i)}, this, patchRedirect, false, "b22c8542c51c4aee3ed196655574c029", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{dialogInterface, Integer.valueOf(i)}, this, patchRedirect, false, "b22c8542c51c4aee3ed196655574c029");
                        return;
                    }
                    // Opens the system details page for this app; Uri.fromParts makes a
                    // package:<package name> URI from the activity's own package name.
                    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.setData(Uri.fromParts("package", BaseFragment.this.getActivity().getPackageName(), null));
                    BaseFragment.this.startActivity(intent);
                }
            }).setNegativeButton(R.string.xm_sdk_btn_cancel, null).create();
        }
        DialogUtils.show(this.settingsDialog);
    }

    /**
     * Runs the runnable on the activity's UI thread, at once if already on it; does nothing when
     * the fragment has no activity, and an exception thrown inside the try is logged to
     * ChatKitLogger and MonitorLogger instead of reaching the caller.
     */
    public final void runOnUiThreadSafely(Runnable runnable) {
        if (PatchProxy.isSupport(new Object[]{runnable}, this, patchRedirect, false, "c43a996753cc6ed84da1c35236cb4798", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{runnable}, this, patchRedirect, false, "c43a996753cc6ed84da1c35236cb4798");
            return;
        }
        try {
            if (getActivity() != null) {
                getActivity().runOnUiThread(runnable);
            }
        } catch (Exception e) {
            ChatKitLogger.error(e);
            MonitorLogger.logError("imkit", "BaseFragment::runOnUiThread", e);
        }
    }
}
