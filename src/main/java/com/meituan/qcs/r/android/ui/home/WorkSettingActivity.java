/*
 * Lets the user change the order dispatch mode and a direct-order destination, then saves both in
 * one step. onCreate shows the stored mode and asks the server for the current direct order.
 * onClick records taps in selectedDispatchType and directOrderLocation, and SearchPoiActivity
 * returns a picked place through onActivityResult. On Complete, up to two requests run:
 * ErrorResultMapper turns each failure into a ResultInfo, a per-request mapper turns each success
 * into one, and Observable.zip plus ResultInfo.mergeResults reduce the pair to one toast and one
 * voice line. SaveSubscriber shows that result and closes the page when its dialog is dismissed.
 */
package com.meituan.qcs.r.android.ui.home;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.meituan.qcs.android.location.base.location.QcsLocation;
import com.meituan.qcs.android.voice.base.sound.builder.VoiceMessageBuilder;
import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.android.config.ConfigManager;
import com.meituan.qcs.r.android.model.city.Coordinate;
import com.meituan.qcs.r.android.model.city.PoiLocation;
import com.meituan.qcs.r.android.model.config.GlobalConfig;
import com.meituan.qcs.r.android.model.direct.DirectOrderInfo;
import com.meituan.qcs.r.android.model.direct.UnsetDirectOrderRequestBody;
import com.meituan.qcs.r.android.model.order.DispatchType;
import com.meituan.qcs.r.android.network.NetworkSubscriber;
import com.meituan.qcs.r.android.network.ObserverFactory;
import com.meituan.qcs.r.android.network.RiderApi;
import com.meituan.qcs.r.android.network.api.IRiderService;
import com.meituan.qcs.r.android.network.converter.ApiException;
import com.meituan.qcs.r.android.report.ReportHelper;
import com.meituan.qcs.r.android.settings.UserSettings;
import com.meituan.qcs.r.android.status.RiderStatusManager;
import com.meituan.qcs.r.android.ui.base.ActivityParams;
import com.meituan.qcs.r.android.ui.base.BaseActivity;
import com.meituan.qcs.r.android.ui.city.SearchPoiActivity;
import com.meituan.qcs.r.android.utils.LocationUtils;
import com.meituan.qcs.r.android.voice.VoiceManager;
import com.meituan.qcs.r.android.widget.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.trello.rxlifecycle.ActivityEvent;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class WorkSettingActivity extends BaseActivity {

    /**
     * Shared by every PatchProxy.isSupport guard in this class; when a guard reports support, the
     * call goes through PatchProxy.accessDispatch and the method body below it is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public WorkSettingActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f3fa9b54fe60e35cb71cefa09a4d684b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f3fa9b54fe60e35cb71cefa09a4d684b", new Class[0], Void.TYPE);
        }
    }

    // Result of one settings request; a priority of 999 means "no message", a lower value wins when merging.
    static class ResultInfo {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Both priorities start at 999, meaning no message; a message set by a constructor takes
         * the caller's priority, and in mergeResults a strictly lower value replaces the kept
         * text.
         */
        private int toastPriority;
        private int voicePriority;
        String toastMessage;
        String voiceMessage;
        /**
         * Code 0 counts as success in mergeResults and -2 as neither success nor error; any other
         * value, including -1 from ErrorResultMapper, counts as an error.
         */
        private int code;

        /**
         * Used for server errors: an ApiException code plus message, kept as a toast candidate; an
         * empty message leaves toastPriority at 999, so the result carries no toast.
         */
        public ResultInfo(int code, String message, int priority) {
            if (PatchProxy.isSupport(new Object[]{Integer.valueOf(code), message, Integer.valueOf(priority)}, this, changeQuickRedirect, false, "e5652501d3a46a3467d7da7e59da317a", 4611686018427387904L, new Class[]{Integer.TYPE, String.class, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{Integer.valueOf(code), message, Integer.valueOf(priority)}, this, changeQuickRedirect, false, "e5652501d3a46a3467d7da7e59da317a", new Class[]{Integer.TYPE, String.class, Integer.TYPE}, Void.TYPE);
                return;
            }
            this.code = -2;
            this.toastPriority = 999;
            this.voicePriority = 999;
            this.code = code;
            if (!TextUtils.isEmpty(message)) {
                this.toastPriority = priority;
                this.toastMessage = message;
            }
        }

        /**
         * Used for local outcomes: success maps to code 0 and failure to -2, so a false result
         * adds neither a success nor an error; the message becomes a voice candidate rather than a
         * toast.
         */
        public ResultInfo(boolean success, String message, int priority) {
            if (PatchProxy.isSupport(new Object[]{Byte.valueOf(success ? (byte) 1 : 0), message, Integer.valueOf(priority)}, this, changeQuickRedirect, false, "c0eafeaa41307d893c918b0a44bbb0a4", 4611686018427387904L, new Class[]{Boolean.TYPE, String.class, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{Byte.valueOf(success ? (byte) 1 : 0), message, Integer.valueOf(priority)}, this, changeQuickRedirect, false, "c0eafeaa41307d893c918b0a44bbb0a4", new Class[]{Boolean.TYPE, String.class, Integer.TYPE}, Void.TYPE);
                return;
            }
            this.code = -2;
            this.toastPriority = 999;
            this.voicePriority = 999;
            this.code = success ? 0 : -2;
            if (!TextUtils.isEmpty(message)) {
                this.voicePriority = priority;
                this.voiceMessage = message;
            }
        }

        /**
         * Requires an array of at least two entries. The first non-null entry is reused and
         * mutated as the merged result, so its stored priorities stay as they were even after a
         * message is replaced.
         */
        public static ResultInfo mergeResults(ResultInfo... resultInfoArr) {
            if (PatchProxy.isSupport(new Object[]{resultInfoArr}, null, changeQuickRedirect, true, "001317e1980ee789010a66d41371d362", 4611686018427387904L, new Class[]{ResultInfo[].class}, ResultInfo.class)) {
                return (ResultInfo) PatchProxy.accessDispatch(new Object[]{resultInfoArr}, null, changeQuickRedirect, true, "001317e1980ee789010a66d41371d362", new Class[]{ResultInfo[].class}, ResultInfo.class);
            }
            boolean noError = true;
            boolean noSuccess = true;
            ResultInfo merged = null;
            // Only the first two results take part in the merge
            for (int index = 0; index < 2; index++) {
                ResultInfo current = resultInfoArr[index];
                if (current != null) {
                    if (current.code == 0) {
                        noSuccess = false;
                    } else if (current.code != -2) {
                        noError = false;
                    }
                    // The first entry wins ties because replacement needs a strictly lower
                    // priority. Example: the direct result (voice priority 1, "set with
                    // destination") and the dispatch result (voice priority 1, "complete") keep
                    // the direct text.
                    if (merged == null) {
                        merged = current;
                    } else {
                        // Example: the direct entry is an error with code 8201 (toast priority 1)
                        // and the dispatch entry is a success with voice priority 1. The toast
                        // stays, the voice is copied in, and since both flags are false the user
                        // gets both.
                        if (current.toastPriority < 999 && current.toastPriority < merged.toastPriority) {
                            merged.toastMessage = current.toastMessage;
                        }
                        if (current.voicePriority < 999 && current.voicePriority < merged.voicePriority) {
                            merged.voiceMessage = current.voiceMessage;
                        }
                    }
                }
            }
            // Voice is only played after a success, a toast is only shown after an error
            if (merged != null && noSuccess) {
                merged.voiceMessage = null;
            }
            if (merged != null && noError) {
                merged.toastMessage = null;
            }
            return merged;
        }
    }

    /**
     * zip passes the direct result first and the dispatch result second, so on equal priorities
     * the direct-order message is kept.
     */
    public static ResultInfo combineResults(ResultInfo resultInfo, ResultInfo otherResultInfo) {
        return PatchProxy.isSupport(new Object[]{resultInfo, otherResultInfo}, null, changeQuickRedirect, true, "15bef9b50fcc1b63bce3408f4181fd4d", 4611686018427387904L, new Class[]{ResultInfo.class, ResultInfo.class}, ResultInfo.class) ? (ResultInfo) PatchProxy.accessDispatch(new Object[]{resultInfo, otherResultInfo}, null, changeQuickRedirect, true, "15bef9b50fcc1b63bce3408f4181fd4d", new Class[]{ResultInfo.class, ResultInfo.class}, ResultInfo.class) : ResultInfo.mergeResults(resultInfo, otherResultInfo);
    }

    /**
     * Accessors from here on let the nested subscriber and mapper classes reach the activity's
     * private state.
     */
    public static String setDestination(WorkSettingActivity workSettingActivity, String str) {
        workSettingActivity.destination = str;
        return str;
    }

    /**
     * The requestCode argument is not used; both the redirect arguments and the launch use 1001.
     * Nothing is opened when the fragment is no longer attached to an activity.
     */
    public static void startForResult(Fragment fragment, int requestCode) {
        if (PatchProxy.isSupport(new Object[]{fragment, Integer.valueOf(1001)}, null, changeQuickRedirect, true, "813f7f116be2bed2802c644f7747102a", 4611686018427387904L, new Class[]{Fragment.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{fragment, Integer.valueOf(1001)}, null, changeQuickRedirect, true, "813f7f116be2bed2802c644f7747102a", new Class[]{Fragment.class, Integer.TYPE}, Void.TYPE);
        } else if (fragment != null && fragment.getActivity() != null) {
            fragment.startActivityForResult(new Intent(fragment.getContext(), WorkSettingActivity.class), 1001);
            fragment.getActivity().overridePendingTransition(R.anim.work_setting_show, 0);
        }
    }

    /**
     * The mode read from UserSettings in onCreate; it only drives the initial button state.
     */
    private DispatchType dispatchType;
    /**
     * Stays null until the user taps a mode button, and a null value means no dispatch request is
     * sent on Complete.
     */
    private DispatchType selectedDispatchType;
    /**
     * The place picked in SearchPoiActivity during this visit; it is cleared by the clear icon.
     */
    private PoiLocation directOrderLocation;
    private View modeContainer;
    private View assignModeButton;
    private View grabModeButton;
    private View directContainer;
    private TextView directTimeText;
    private TextView directInputText;
    private View directClearIcon;

    /**
     * Fallback text built from the configured total count of direct-order settings; used when the
     * remaining count cannot be loaded.
     */
    public static void refreshDirectTime(WorkSettingActivity workSettingActivity) {
        if (PatchProxy.isSupport(new Object[0], workSettingActivity, changeQuickRedirect, false, "2390590ef546c930abf074d879ac51e8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], workSettingActivity, changeQuickRedirect, false, "2390590ef546c930abf074d879ac51e8", new Class[0], Void.TYPE);
            return;
        }
        GlobalConfig config = ConfigManager.getInstance().getGlobalConfig();
        workSettingActivity.directTimeText.setText(Html.fromHtml(workSettingActivity.getString(R.string.workbench_order_direct_setting_time, new Object[]{Integer.valueOf(config.directOrderSettingTimes)})));
    }

    // True when a dispatch mode was picked on this page
    private boolean hasDirectOrder() {
        return this.selectedDispatchType != null;
    }

    /**
     * Read by DirectOrderResultMapper to put the destination name in the success message.
     */
    public static PoiLocation getDirectLocation(WorkSettingActivity workSettingActivity) {
        return workSettingActivity.directOrderLocation;
    }

    private boolean hasDirectLocation() {
        return this.directOrderLocation != null;
    }

    /**
     * The status sync is started and its result is dropped through an empty subscriber, so the
     * page finishes without waiting for it.
     */
    private void exitPage() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d2d5e9000b949292ac7ee8e7459cb0b5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d2d5e9000b949292ac7ee8e7459cb0b5", new Class[0], Void.TYPE);
            return;
        }
        Observable statusRequest = RiderStatusManager.getInstance().syncStatus();
        statusRequest.subscribe(ObserverFactory.emptySubscriber());
        finish();
    }

    public static void finishPage(WorkSettingActivity workSettingActivity) {
        workSettingActivity.exitPage();
    }

    /**
     * announce is false in onCreate, so the stored mode is shown silently, and true on taps, so
     * the choice is spoken.
     */
    private void updateDispatchMode(@NonNull DispatchType dispatchType, boolean announce) {
        if (PatchProxy.isSupport(new Object[]{dispatchType, Byte.valueOf(announce ? (byte) 1 : 0)}, this, changeQuickRedirect, false, "2ad67c32f11c27df2cc41e5d84b11416", 4611686018427387904L, new Class[]{DispatchType.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dispatchType, Byte.valueOf(announce ? (byte) 1 : 0)}, this, changeQuickRedirect, false, "2ad67c32f11c27df2cc41e5d84b11416", new Class[]{DispatchType.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        boolean isAssignOrder = DispatchType.isAssignOrder(dispatchType);
        int messageId = isAssignOrder ? R.string.workbench_selected_assign_order_mode : R.string.workbench_selected_grab_order_mode;
        if (announce) {
            if (PatchProxy.isSupport(new Object[]{Integer.valueOf(messageId)}, this, changeQuickRedirect, false, "cdbf3a3fbbf1b228d71143606f2c2a8e", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{Integer.valueOf(messageId)}, this, changeQuickRedirect, false, "cdbf3a3fbbf1b228d71143606f2c2a8e", new Class[]{Integer.TYPE}, Void.TYPE);
            } else {
                VoiceManager.play(new VoiceMessageBuilder().setType(401).addText(2, getString(messageId)).build());
            }
        }
        // The button of the current mode is disabled and the other enabled, so only a switch can
        // be tapped; ASSIGN disables the assign button and enables the grab button.
        this.assignModeButton.setEnabled(!isAssignOrder);
        this.grabModeButton.setEnabled(isAssignOrder);
    }

    /**
     * Null or empty text returns the field to its empty state with the input arrow and hides the
     * clear icon; any other text hides the arrow and shows the clear icon.
     */
    private void updateDirectInput(final String text) {
        if (PatchProxy.isSupport(new Object[]{text}, this, changeQuickRedirect, false, "348a6ec9f5ea108cee36dd50ec1da22d", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{text}, this, changeQuickRedirect, false, "348a6ec9f5ea108cee36dd50ec1da22d", new Class[]{String.class}, Void.TYPE);
        } else if (TextUtils.isEmpty(text)) {
            this.directInputText.setText("");
            if (PatchProxy.isSupport(new Object[]{Integer.valueOf(R.drawable.ic_arrow_input_direct)}, this, changeQuickRedirect, false, "01e8d68373a930f40595e1a2ffb74e68", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{Integer.valueOf(R.drawable.ic_arrow_input_direct)}, this, changeQuickRedirect, false, "01e8d68373a930f40595e1a2ffb74e68", new Class[]{Integer.TYPE}, Void.TYPE);
            } else {
                Drawable drawable = getResources().getDrawable(R.drawable.ic_arrow_input_direct);
                // setCompoundDrawables draws nothing without bounds, so the drawable is sized to
                // its minimum width and height first.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                this.directInputText.setCompoundDrawables(null, null, drawable, null);
            }
            // 8 and 0 are View.GONE and View.VISIBLE.
            this.directClearIcon.setVisibility(8);
        } else {
            this.directInputText.setText(text);
            this.directInputText.setCompoundDrawables(null, null, null, null);
            this.directClearIcon.setVisibility(0);
        }
    }

    public static TextView getDirectTimeText(WorkSettingActivity workSettingActivity) {
        return workSettingActivity.directTimeText;
    }

    public static void applyDirectInput(WorkSettingActivity workSettingActivity, String text) {
        workSettingActivity.updateDirectInput(text);
    }

    /**
     * The destination the server reported as active when the page opened; null when there was
     * none.
     */
    private String destination;
    /**
     * The base toolbar is hidden because this layout has its own close button, iv_title_close.
     */
    @Override
    public final void configureToolbar(ActivityParams activityParams) {
        if (PatchProxy.isSupport(new Object[]{activityParams}, this, changeQuickRedirect, false, "a5306605b7c66192ae0ec24f096dbbb9", 4611686018427387904L, new Class[]{ActivityParams.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activityParams}, this, changeQuickRedirect, false, "a5306605b7c66192ae0ec24f096dbbb9", new Class[]{ActivityParams.class}, Void.TYPE);
            return;
        }
        super.configureToolbar(activityParams);
        activityParams.showToolbar = false;
    }

    // True when a direct destination was set before and the input has been cleared since
    private boolean setupToolbar() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3f975982b1d7ba01f357f5da0fff8d56", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3f975982b1d7ba01f357f5da0fff8d56", new Class[0], Boolean.TYPE)).booleanValue();
        }
        return this.destination != null && TextUtils.isEmpty(this.directInputText.getText());
    }

    /**
     * The exit animation pairs with the work_setting_show enter animation used in startForResult.
     */
    @Override
    public void finish() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fde58fc3f446766b0ed13d0e502d7bff", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fde58fc3f446766b0ed13d0e502d7bff", new Class[0], Void.TYPE);
            return;
        }
        super.finish();
        overridePendingTransition(0, R.anim.work_setting_dismiss);
    }

    /**
     * Only the search started with request code 1 and RESULT_OK (-1) is handled; a place without a
     * display name is ignored and the previous choice stays.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(requestCode), Integer.valueOf(resultCode), intent}, this, changeQuickRedirect, false, "dc4a660d3a2426f2fa9919a80752d335", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(requestCode), Integer.valueOf(resultCode), intent}, this, changeQuickRedirect, false, "dc4a660d3a2426f2fa9919a80752d335", new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
            return;
        }
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 1 && resultCode == -1 && intent != null) {
            PoiLocation poiLocation = (PoiLocation) intent.getParcelableExtra("extra_key_poi");
            if (poiLocation != null && !TextUtils.isEmpty(poiLocation.displayName)) {
                this.directOrderLocation = poiLocation;
                updateDirectInput(this.directOrderLocation.displayName);
            }
        }
    }

    /**
     * Back reports RESULT_CANCELED (0) and also triggers the status sync in exitPage.
     */
    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7ee3f3dd88f0d5e935fc38112d8bf2c0", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7ee3f3dd88f0d5e935fc38112d8bf2c0", new Class[0], Void.TYPE);
            return;
        }
        setResult(0);
        exitPage();
    }

    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "1e9c323d05c48c881d5f577d0df9a611", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "1e9c323d05c48c881d5f577d0df9a611", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Taps only change local state and the display; nothing is sent to the server until
        // btn_complete.
        switch (view.getId()) {
            case R.id.btn_assign_mode:
                this.selectedDispatchType = DispatchType.ASSIGN;
                updateDispatchMode(this.selectedDispatchType, true);
                return;
            case R.id.btn_grab_mode:
                this.selectedDispatchType = DispatchType.GRAB;
                updateDispatchMode(this.selectedDispatchType, true);
                return;
            case R.id.iv_direct_input_clear:
                this.directOrderLocation = null;
                updateDirectInput(null);
                return;
            case R.id.tv_direct_input:
                SearchPoiActivity.start(this, 1);
                return;
            case R.id.iv_title_close:
                setResult(0);
                exitPage();
                return;
            case R.id.btn_complete:
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fd4f0ca8471ec49196cac05b258fd7ca", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fd4f0ca8471ec49196cac05b258fd7ca", new Class[0], Void.TYPE);
                    return;
                } else if (!hasDirectOrder() && !hasDirectLocation() && !setupToolbar()) {
                    exitPage();
                    return;
                } else {
                    Observable request;
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9b2f961b942669f32665efea8992b403", 4611686018427387904L, new Class[0], Observable.class)) {
                        request = (Observable) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9b2f961b942669f32665efea8992b403", new Class[0], Observable.class);
                    } else {
                        // The dispatch request is only sent when a mode was tapped; otherwise a
                        // null item keeps zip's two sources aligned. onErrorResumeNext runs before
                        // flatMap, so the mapper also receives error ResultInfos and passes them
                        // through.
                        Observable dispatchRequest = PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b8daa52a0e3a81b1292a4fe86289b52b", 4611686018427387904L, new Class[0], Observable.class) ? (Observable) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b8daa52a0e3a81b1292a4fe86289b52b", new Class[0], Observable.class) : hasDirectOrder() ? RiderApi.getInstance().create(IRiderService.class).setDispatchType(this.selectedDispatchType.getValue()).onErrorResumeNext(createErrorHandler()).flatMap(new DispatchResultMapper(this)) : Observable.just(null);
                        Observable directRequest;
                        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7cb2a1e6e45d28121fc2f4045e14280d", 4611686018427387904L, new Class[0], Observable.class)) {
                            directRequest = (Observable) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7cb2a1e6e45d28121fc2f4045e14280d", new Class[0], Observable.class);
                        } else if (hasDirectLocation()) {
                            // The current coordinate is attached to the picked place before
                            // sending; it is null when no valid fix is available.
                            this.directOrderLocation.curCoordinate = getCurrentCoordinate();
                            directRequest = RiderApi.getInstance().create(IRiderService.class).setDirectOrder(this.directOrderLocation).onErrorResumeNext(createErrorHandler()).flatMap(new DirectOrderResultMapper(this));
                        } else {
                            // Priority order: a picked place sets the direct order, a cleared
                            // existing destination unsets it, and an unchanged existing
                            // destination only yields a local non-success voice line naming it,
                            // which is spoken only if the dispatch change succeeds.
                            directRequest = setupToolbar() ? RiderApi.getInstance().create(IRiderService.class).unsetDirectOrder(new UnsetDirectOrderRequestBody(getCurrentCoordinate())).onErrorResumeNext(createErrorHandler()).flatMap(new UnsetDirectOrderResultMapper(this)) : this.destination != null ? Observable.just(new ResultInfo(false, getString(R.string.workbench_setting_complete_with_direct, new Object[]{this.destination}), 0)) : Observable.just(null);
                        }
                        // Both sources emit exactly one item because errors are already mapped, so
                        // zip produces a single merged ResultInfo.
                        request = Observable.zip(directRequest, dispatchRequest, (first, second) -> combineResults((ResultInfo) first, (ResultInfo) second));
                    }
                    // The request is dropped when the activity is destroyed, runs on the io
                    // scheduler and delivers its result on the main thread, where SaveSubscriber
                    // touches views.
                    Observable boundRequest = request.compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
                    boundRequest.subscribe(new SaveSubscriber(this));
                    return;
                }
            default:
                return;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "f1efa6d653a3061404c535c993cce702", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "f1efa6d653a3061404c535c993cce702", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(bundle);
        setContentView(R.layout.activity_work_setting);
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "51ec18eba429801911a33469f130ac47", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "51ec18eba429801911a33469f130ac47", new Class[0], Void.TYPE);
        } else {
            this.modeContainer = findViewById(R.id.container_mode_setting);
            this.assignModeButton = findViewById(R.id.btn_assign_mode);
            this.grabModeButton = findViewById(R.id.btn_grab_mode);
            this.directContainer = findViewById(R.id.container_direct_setting);
            this.directTimeText = (TextView) findViewById(R.id.tv_direct_time);
            this.directInputText = (TextView) findViewById(R.id.tv_direct_input);
            this.directClearIcon = findViewById(R.id.iv_direct_input_clear);
            // The mode section and the direct section are each hidden by their own global config
            // switch.
            GlobalConfig config = ConfigManager.getInstance().getGlobalConfig();
            if (!config.openOrderModeSwitch) {
                this.modeContainer.setVisibility(8);
            }
            if (!config.openOrderDirectSwitch) {
                this.directContainer.setVisibility(8);
            }
        }
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e661bc3c078b675536111cdee90b6aea", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e661bc3c078b675536111cdee90b6aea", new Class[0], Void.TYPE);
        } else {
            // The stored value is shown without voice; selectedDispatchType stays null, so
            // reopening and pressing Complete sends nothing.
            this.dispatchType = DispatchType.convertToDispatchType(UserSettings.getInstance().getDispatchTypeValue());
            updateDispatchMode(this.dispatchType, false);
            // The current direct order is loaded asynchronously; until it arrives, the time text
            // and destination field keep their layout contents.
            Observable directOrderRequest = RiderApi.getInstance().create(IRiderService.class).getDirectOrder().compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            directOrderRequest.subscribe(new DirectOrderSubscriber(this));
        }
        // Paired with leaveSetting in onDestroy.
        RiderStatusManager.getInstance().enterSetting();
    }

    /**
     * Each request gets its own ErrorResultMapper instance.
     */
    private Func1<Throwable, Observable<ResultInfo>> createErrorHandler() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dc314692dda16945c1fef6c2889b7dc7", 4611686018427387904L, new Class[0], Func1.class) ? (Func1) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "dc314692dda16945c1fef6c2889b7dc7", new Class[0], Func1.class) : new ErrorResultMapper(this);
    }

    /**
     * Returns null when there is no last location or it is not valid; callers send that null as
     * is.
     */
    private Coordinate getCurrentCoordinate() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "07beb91f4b13c1a2ba0864784170d23d", 4611686018427387904L, new Class[0], Coordinate.class)) {
            return (Coordinate) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "07beb91f4b13c1a2ba0864784170d23d", new Class[0], Coordinate.class);
        }
        QcsLocation location = LocationUtils.getLastLocation();
        if (location == null || !location.isValid()) {
            return null;
        }
        Coordinate coordinate = new Coordinate();
        coordinate.lat = location.getLatitude();
        coordinate.lng = location.getLongitude();
        return coordinate;
    }

    /**
     * leaveSetting runs after super.onDestroy, closing the state opened by enterSetting in
     * onCreate.
     */
    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bd6bf2d874fc7ffdc9e7decf18f5f007", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bd6bf2d874fc7ffdc9e7decf18f5f007", new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();
        RiderStatusManager.getInstance().leaveSetting();
    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9652102eb462beddd0dab71c7207233f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9652102eb462beddd0dab71c7207233f", new Class[0], Void.TYPE);
            return;
        }
        super.onStop();
        // startTime and stopTime are inherited from BaseActivity.
        ReportHelper.reportPageDuration(this.startTime, this.stopTime);
    }

    // Loads the current direct order state when the page opens
    static final class DirectOrderSubscriber extends NetworkSubscriber {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final WorkSettingActivity activity;

        public DirectOrderSubscriber(WorkSettingActivity activity) {
            super(activity);
            this.activity = activity;
        }

        /**
         * On failure the page still shows the configured total count instead of the remaining
         * count.
         */
        @Override
        public final void onFailure(ApiException apiException) {
            if (PatchProxy.isSupport(new Object[]{apiException}, this, changeQuickRedirect, false, "c145091c072b6213622b3879239ffa0c", 4611686018427387904L, new Class[]{ApiException.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{apiException}, this, changeQuickRedirect, false, "c145091c072b6213622b3879239ffa0c", new Class[]{ApiException.class}, Void.TYPE);
            } else {
                WorkSettingActivity.refreshDirectTime(this.activity);
            }
        }

        @Override
        public final void onSuccess(Object obj) {
            DirectOrderInfo directOrderInfo = (DirectOrderInfo) obj;
            if (PatchProxy.isSupport(new Object[]{directOrderInfo}, this, changeQuickRedirect, false, "8de48839f149ec01f2f0c41fd752ac6a", 4611686018427387904L, new Class[]{DirectOrderInfo.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{directOrderInfo}, this, changeQuickRedirect, false, "8de48839f149ec01f2f0c41fd752ac6a", new Class[]{DirectOrderInfo.class}, Void.TYPE);
                return;
            }
            // A null body is treated like a failure and falls back to the configured count.
            if (directOrderInfo == null) {
                WorkSettingActivity.refreshDirectTime(this.activity);
                return;
            }
            WorkSettingActivity.getDirectTimeText(this.activity).setText(Html.fromHtml(this.activity.getString(R.string.workbench_order_direct_setting_remain_time, new Object[]{Integer.valueOf(directOrderInfo.remainTimes)})));
            // Storing the destination lets the Complete check detect when the user later clears
            // this field.
            if (directOrderInfo.isCurrentInDirectOrder && !TextUtils.isEmpty(directOrderInfo.currentDestination)) {
                WorkSettingActivity.setDestination(this.activity, directOrderInfo.currentDestination);
                WorkSettingActivity.applyDirectInput(this.activity, directOrderInfo.currentDestination);
            }
        }
    }

    // Turns a failed request into a result carrying the error message
    static final class ErrorResultMapper implements Func1<Throwable, Observable<ResultInfo>> {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final WorkSettingActivity activity;

        ErrorResultMapper(WorkSettingActivity activity) {
            this.activity = activity;
        }

        @Override
        public final Observable<ResultInfo> call(Throwable th) {
            if (PatchProxy.isSupport(new Object[]{th}, this, changeQuickRedirect, false, "3fd827b8bdd0d4122108ab794d64e296", 4611686018427387904L, new Class[]{Throwable.class}, Observable.class)) {
                return (Observable) PatchProxy.accessDispatch(new Object[]{th}, this, changeQuickRedirect, false, "3fd827b8bdd0d4122108ab794d64e296", new Class[]{Throwable.class}, Observable.class);
            } else if (th instanceof ApiException) {
                ApiException apiException = (ApiException) th;
                // 8201 maps to priority 1 and 3015 to priority 2, while any other code gets 0;
                // since lower wins in mergeResults, an unlisted error's message beats these two.
                int priority = 0;
                if (apiException.code == 8201) {
                    priority = 1;
                } else if (apiException.code == 3015) {
                    priority = 2;
                }
                return Observable.just(new ResultInfo(apiException.code, apiException.msg, priority));
            } else {
                // A non-API failure, such as a network error, becomes code -1, which counts as an
                // error, with a generic failure toast at the top priority 0.
                return Observable.just(new ResultInfo(-1, this.activity.getString(R.string.net_request_failed), 0));
            }
        }
    }

    /**
     * The server reply is not inspected: anything other than a ResultInfo from the error path
     * becomes a success with the plain completion voice line at priority 1.
     */
    static final class DispatchResultMapper implements Func1<Object, Observable<ResultInfo>> {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final WorkSettingActivity activity;

        public DispatchResultMapper(WorkSettingActivity activity) {
            this.activity = activity;
        }

        @Override
        public final Observable<ResultInfo> call(Object obj) {
            if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "08def7a8843662cace9429e9fb867a2f", 4611686018427387904L, new Class[]{Object.class}, Observable.class)) {
                return (Observable) PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "08def7a8843662cace9429e9fb867a2f", new Class[]{Object.class}, Observable.class);
            } else if (obj == null || !(obj instanceof ResultInfo)) {
                return Observable.just(new ResultInfo(true, this.activity.getString(R.string.workbench_setting_complete), 1));
            } else {
                return Observable.just((ResultInfo) obj);
            }
        }
    }

    /**
     * Same rule as DispatchResultMapper, but the success line names the picked destination.
     */
    static final class DirectOrderResultMapper implements Func1<Object, Observable<ResultInfo>> {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final WorkSettingActivity activity;

        public DirectOrderResultMapper(WorkSettingActivity activity) {
            this.activity = activity;
        }

        @Override
        public final Observable<ResultInfo> call(Object obj) {
            if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "b4049a055967e2d51c1f1c98707416bd", 4611686018427387904L, new Class[]{Object.class}, Observable.class)) {
                return (Observable) PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "b4049a055967e2d51c1f1c98707416bd", new Class[]{Object.class}, Observable.class);
            } else if (obj == null || !(obj instanceof ResultInfo)) {
                // The name is read from the activity's directOrderLocation at the moment the reply
                // is mapped.
                return Observable.just(new ResultInfo(true, this.activity.getString(R.string.workbench_setting_complete_with_direct, new Object[]{WorkSettingActivity.getDirectLocation(this.activity).displayName}), 1));
            } else {
                return Observable.just((ResultInfo) obj);
            }
        }
    }

    /**
     * Success after removing the direct order uses the plain completion line at priority 1.
     */
    static final class UnsetDirectOrderResultMapper implements Func1<Object, Observable<ResultInfo>> {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final WorkSettingActivity activity;

        public UnsetDirectOrderResultMapper(WorkSettingActivity activity) {
            this.activity = activity;
        }

        @Override
        public final Observable<ResultInfo> call(Object obj) {
            if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "4efaa8ecac9509db4958736587766856", 4611686018427387904L, new Class[]{Object.class}, Observable.class)) {
                return (Observable) PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "4efaa8ecac9509db4958736587766856", new Class[]{Object.class}, Observable.class);
            } else if (obj == null || !(obj instanceof ResultInfo)) {
                return Observable.just(new ResultInfo(true, this.activity.getString(R.string.workbench_setting_complete), 1));
            } else {
                return Observable.just((ResultInfo) obj);
            }
        }
    }

    // Shows the merged result of saving the settings and closes the page afterwards
    static final class SaveSubscriber extends NetworkSubscriber {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final WorkSettingActivity activity;

        public SaveSubscriber(WorkSettingActivity activity) {
            super(activity);
            this.activity = activity;
        }

        /**
         * Shows the error as a toast; the page still closes later through onDismiss.
         */
        @Override
        public final void onFailure(ApiException apiException) {
            if (PatchProxy.isSupport(new Object[]{apiException}, this, changeQuickRedirect, false, "e8f34f36229df5102a8e52ca47fca5fb", 4611686018427387904L, new Class[]{ApiException.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{apiException}, this, changeQuickRedirect, false, "e8f34f36229df5102a8e52ca47fca5fb", new Class[]{ApiException.class}, Void.TYPE);
            } else {
                ToastUtils.showError(this.activity.getApplicationContext(), apiException);
            }
        }

        @Override
        public final void onSuccess(Object obj) {
            ResultInfo resultInfo = (ResultInfo) obj;
            if (PatchProxy.isSupport(new Object[]{resultInfo}, this, changeQuickRedirect, false, "c7387181d7462e0cf34d9a8471f3258c", 4611686018427387904L, new Class[]{ResultInfo.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{resultInfo}, this, changeQuickRedirect, false, "c7387181d7462e0cf34d9a8471f3258c", new Class[]{ResultInfo.class}, Void.TYPE);
            } else if (resultInfo == null) {
                // A null merged result, produced when both sides emitted null, is shown as a
                // generic error and leaves the activity result unset.
                onFailure(new ApiException());
            } else {
                if (!TextUtils.isEmpty(resultInfo.toastMessage)) {
                    ToastUtils.show(this.activity, resultInfo.toastMessage);
                }
                if (!TextUtils.isEmpty(resultInfo.voiceMessage)) {
                    VoiceManager.play(new VoiceMessageBuilder().setType(401).addText(2, resultInfo.voiceMessage).build());
                }
                // RESULT_OK (-1) is set even when the merged result carries an error toast, so the
                // caller only learns that a save was attempted.
                this.activity.setResult(-1);
            }
        }

        /**
         * Loading text shown while the save requests run.
         */
        @Override
        public final String getLoadingMessage() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8ba1e6307eb05fe816d89f72bb5eb71f", 4611686018427387904L, new Class[0], String.class)) {
                return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8ba1e6307eb05fe816d89f72bb5eb71f", new Class[0], String.class);
            }
            return this.activity.getString(R.string.loading_saving);
        }

        /**
         * Closing is tied to the dismissal of the dialog, so the page only finishes after the
         * dialog goes away, on success or failure, and exitPage also triggers a status sync.
         */
        @Override
        public final void onDismiss(DialogInterface dialogInterface) {
            if (PatchProxy.isSupport(new Object[]{dialogInterface}, this, changeQuickRedirect, false, "2aa9088cf6c089ae8e301c74b7b027ca", 4611686018427387904L, new Class[]{DialogInterface.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{dialogInterface}, this, changeQuickRedirect, false, "2aa9088cf6c089ae8e301c74b7b027ca", new Class[]{DialogInterface.class}, Void.TYPE);
                return;
            }
            super.onDismiss(dialogInterface);
            WorkSettingActivity.finishPage(this.activity);
        }
    }
}
