/*
 * Shows a driver's direct-order setting: remaining uses, the chosen destination name and one of
 * three modes. The host fills it through the AbsWorkSettingFragment calls: showSettingInfo for
 * initial data, updateSettingInfo after a change, refreshData for the configured count and
 * showErrorState for failures. All of these write to views bound in onViewCreated and use them
 * without null checks, so they must run after that callback. The two info paths feed into
 * updateDirectState, which switches between an empty-input state and a filled state with a mode
 * description and a highlighted mode button, and then may announce the result through VoicePlayer.
 */
package com.meituan.qcs.r.android.ui.home.worksetting.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.qcs.android.voice.base.sound.SoundPrompt;
import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.android.config.ConfigManager;
import com.meituan.qcs.r.android.model.config.GlobalConfig;
import com.meituan.qcs.r.android.model.direct.WorkSettingInfo;
import com.meituan.qcs.r.android.voice.VoicePlayer;
import com.meituan.qcs.r.android.ui.home.worksetting.CustomChooseView;
import com.meituan.qcs.r.module.network.exception.ApiException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 代接单打开页面详情页
 */
public class DirectOrderFragment extends AbsWorkSettingFragment {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Shows either the remaining count from WorkSettingInfo or the configured count from
     * refreshData, whichever was written last, both parsed as HTML.
     */
    private TextView remainTimeText;

    /**
     * Holds the destination name, or is emptied and given a trailing arrow drawable when no name
     * is set.
     */
    private TextView directInputText;

    /**
     * Visible only while a name is shown.
     */
    private View clearInputView;

    /**
     * Shown and hidden together with modeDescText and settingDescText by updateDirectState.
     */
    private LinearLayout modeLayout;

    private TextView modeDescText;

    private TextView settingDescText;

    /**
     * Three mode buttons; when a name is shown, destType 1, 2 or 3 enables exactly one of them,
     * and any other destType disables all three.
     */
    private CustomChooseView normalModeView;

    private CustomChooseView highlyModeView;

    private CustomChooseView superModeView;

    private TextView errorInfoText;

    public DirectOrderFragment() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "0bc50e82f85c9cf057b45a3d5f0a878f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "0bc50e82f85c9cf057b45a3d5f0a878f", new Class[0], Void.TYPE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, patchRedirect, false, "60b6c9b365aa4fcc5723af59ac2e14fa", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class) ? (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, patchRedirect, false, "60b6c9b365aa4fcc5723af59ac2e14fa", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class) : inflater.inflate(R.layout.fragment_work_setting_direct_order, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, patchRedirect, false, "dcd2c9ffc345db808759a2250ee1d5cb", 4611686018427387904L, new Class[]{View.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, patchRedirect, false, "dcd2c9ffc345db808759a2250ee1d5cb", new Class[]{View.class, Bundle.class}, Void.TYPE);
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // Field binding happens here, so every other method of this fragment needs this callback
        // to have run first.
        remainTimeText = view.findViewById(R.id.tv_direct_time);
        directInputText = view.findViewById(R.id.tv_direct_input);
        clearInputView = view.findViewById(R.id.iv_direct_input_clear);
        modeLayout = view.findViewById(R.id.rl_direct_setting_mode);
        modeDescText = view.findViewById(R.id.rl_direct_setting_mode_desc);
        settingDescText = view.findViewById(R.id.rl_direct_setting_desc_info);
        normalModeView = view.findViewById(R.id.btn_direct_setting_normal);
        highlyModeView = view.findViewById(R.id.btn_direct_setting_highly);
        superModeView = view.findViewById(R.id.btn_direct_setting_super);
        // Labels and a 14sp regular style are fixed here; which mode is selected is shown later
        // through setViewEnabled.
        normalModeView.setText(R.string.workbench_order_direct_mode_normal);
        highlyModeView.setText(R.string.workbench_order_direct_mode_highly);
        superModeView.setText(R.string.workbench_order_direct_mode_super);
        normalModeView.setTextStyle(14, false);
        highlyModeView.setTextStyle(14, false);
        superModeView.setTextStyle(14, false);
        errorInfoText = view.findViewById(R.id.direct_setting_error_info);

    }

    @Override
    public final void showSettingInfo(WorkSettingInfo info) {
        if (PatchProxy.isSupport(new Object[]{info}, this, patchRedirect, false, "eaeb1268c29b50c6f652ca6b72ac594e", 4611686018427387904L, new Class[]{WorkSettingInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{info}, this, patchRedirect, false, "eaeb1268c29b50c6f652ca6b72ac594e", new Class[]{WorkSettingInfo.class}, Void.TYPE);
            return;
        }
        // A null info leaves every view as it was.
        if (info == null) {
            return;
        }
        // The formatted string goes through Html.fromHtml, so markup in the resource styles the
        // count.
        remainTimeText.setText(Html.fromHtml(formatString(R.string.workbench_order_direct_setting_remain_time, new Object[]{Integer.valueOf(info.remainTimes)})));
        // When not in direct order, the name and mode views keep whatever state they already had,
        // and no voice is played, unlike updateSettingInfo, which clears them and announces.
        if (info.isCurrentInDirectOrder) {
            updateDirectState(info.destType, info.displayName, false);
        }
    }

    @Override
    public final void updateSettingInfo(WorkSettingInfo info) {
        if (PatchProxy.isSupport(new Object[]{info}, this, patchRedirect, false, "43526fc1e0c451b565c5e45651725fbc", 4611686018427387904L, new Class[]{WorkSettingInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{info}, this, patchRedirect, false, "43526fc1e0c451b565c5e45651725fbc", new Class[]{WorkSettingInfo.class}, Void.TYPE);
            return;
        }
        if (info == null) {
            return;
        }
        // A successful update hides any earlier error first.
        showErrorState(false, null);
        remainTimeText.setText(Html.fromHtml(formatString(R.string.workbench_order_direct_setting_remain_time, new Object[]{Integer.valueOf(info.remainTimes)})));
        if (info.isCurrentInDirectOrder) {
            updateDirectState(info.destType, info.displayName, true);
        } else {
            // Passing an empty name drives updateDirectState into its cleared branch, and the
            // announcement falls back to the plain completion text.
            updateDirectState(info.destType, "", true);
        }
    }

    @Override
    public final void refreshData() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "9bd7cd693889c70460cc68d6792f0f90", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "9bd7cd693889c70460cc68d6792f0f90", new Class[0], Void.TYPE);
            return;
        }
        // Uses the configured total rather than a per-driver remaining count, with a different
        // string resource, but writes into the same text view.
        GlobalConfig globalConfig = ConfigManager.getInstance().getGlobalConfig();
        remainTimeText.setText(Html.fromHtml(formatString(R.string.workbench_order_direct_setting_time, new Object[]{Integer.valueOf(globalConfig.directOrderSettingTimes)})));
    }

    @Override
    public final void showErrorState(boolean error, ApiException exception) {
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf(error ? (byte) 1 : (byte) 0), exception}, this, patchRedirect, false, "c2e71a5d33c335ec4ab1663fa592e7f0", 4611686018427387904L, new Class[]{Boolean.TYPE, ApiException.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf(error ? (byte) 1 : (byte) 0), exception}, this, patchRedirect, false, "c2e71a5d33c335ec4ab1663fa592e7f0", new Class[]{Boolean.TYPE, ApiException.class}, Void.TYPE);
            return;
        }
        if (error) {
            errorInfoText.setVisibility(View.VISIBLE);
            // Only error code 8201 shows the server message; a null exception or any other code
            // shows the fixed fallback text.
            if (null != exception && exception.code == 8201) {
                errorInfoText.setText(exception.msg);
            } else {
                errorInfoText.setText(R.string.workbench_order_direct_setting_error_info);
            }
        } else {
            // GONE removes the error row from the layout entirely.
            errorInfoText.setVisibility(View.GONE);
        }
    }

    private void updateDirectState(int destType, String displayName, boolean needBroadcast) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(destType), displayName, new Byte(needBroadcast ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "92f5c6900a15e5b24fb16800bf697eef", 4611686018427387904L, new Class[]{Integer.TYPE, String.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(destType), displayName, new Byte(needBroadcast ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "92f5c6900a15e5b24fb16800bf697eef", new Class[]{Integer.TYPE, String.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // TextUtils.isEmpty treats null and an empty string alike, so both select the cleared
        // state.
        if ((TextUtils.isEmpty(displayName))) {
            directInputText.setText("");
            // If the patch redirect takes the drawable step, the arrow is not set here, but the
            // views below are still hidden.
            if (PatchProxy.isSupport(new Object[]{Integer.valueOf(R.drawable.ic_arrow_input_direct)}, this, patchRedirect, false, "473cc9b25863eb39f8c01e536b5d2a54", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{Integer.valueOf(R.drawable.ic_arrow_input_direct)}, this, patchRedirect, false, "473cc9b25863eb39f8c01e536b5d2a54", new Class[]{Integer.TYPE}, Void.TYPE);
            } else {
                //noinspection deprecation
                Drawable drawable = getResources().getDrawable(R.drawable.ic_arrow_input_direct);
                // setCompoundDrawables draws nothing without bounds, so the bounds are set to the
                // drawable's minimum size first.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                directInputText.setCompoundDrawables(null, null, drawable, null);
            }
            clearInputView.setVisibility(View.GONE);
            settingDescText.setVisibility(View.GONE);
            modeLayout.setVisibility(View.GONE);
            modeDescText.setVisibility(View.GONE);
        } else {
            directInputText.setText(displayName);
            directInputText.setCompoundDrawables(null, null, null, null);
            clearInputView.setVisibility(View.VISIBLE);
            settingDescText.setVisibility(View.VISIBLE);
            modeLayout.setVisibility(View.VISIBLE);
            modeDescText.setVisibility(View.VISIBLE);
            // An unknown destType leaves the previous description text in place while still
            // showing the row.
            switch (destType) {
                case 1: {
                    modeDescText.setText(R.string.workbench_order_direct_mode_normal_desc);
                    break;
                }
                case 2: {
                    modeDescText.setText(Html.fromHtml(loadString(R.string.workbench_order_direct_mode_highly_desc)));
                    break;
                }
                case 3: {
                    modeDescText.setText(Html.fromHtml(loadString(R.string.workbench_order_direct_mode_super_desc)));
                    break;
                }
                default:
                    break;
            }
            // Example: destType 2 enables only highlyModeView, so its image shows, while the other
            // two images turn invisible and their labels are disabled.
            normalModeView.setViewEnabled(destType == 1);
            highlyModeView.setViewEnabled(destType == 2);
            superModeView.setViewEnabled(destType == 3);
        }
        // When the patch redirect takes the announcement step, the method returns here and nothing
        // is played.
        if (PatchProxy.isSupport(new Object[]{new Byte(needBroadcast ? (byte) 1 : (byte) 0), displayName}, this, patchRedirect, false, "13ba523fd231d2cf9e1144b4f858c373", 4611686018427387904L, new Class[]{Boolean.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(needBroadcast ? (byte) 1 : (byte) 0), displayName}, this, patchRedirect, false, "13ba523fd231d2cf9e1144b4f858c373", new Class[]{Boolean.TYPE, String.class}, Void.TYPE);
            return;
        }
        // Example: with a name present, the message becomes workbench_setting_complete_with_direct
        // formatted with that name; with an empty name, the plain completion text stays.
        String broadcast = loadString(R.string.workbench_setting_complete);
        if (!TextUtils.isEmpty(displayName)) {
            broadcast = formatString(R.string.workbench_setting_complete_with_direct, new Object[]{displayName});
        }
        // The announcement plays only when the caller asks for it: showSettingInfo passes false
        // and updateSettingInfo passes true.
        if (needBroadcast && !TextUtils.isEmpty(broadcast)) {
            // announce the completed setting by voice
            if (PatchProxy.isSupport(new Object[]{broadcast, new Integer(301)}, this, AbsWorkSettingFragment.patchRedirect, false, "564027ad931b2395f2e6ee812a8319eb", 4611686018427387904L, new Class[]{String.class, Integer.TYPE}, Void.TYPE)) {
                // This check consults AbsWorkSettingFragment.patchRedirect, not this class's own
                // field.
                PatchProxy.accessDispatch(new Object[]{broadcast, new Integer(301)}, this, AbsWorkSettingFragment.patchRedirect, false, "564027ad931b2395f2e6ee812a8319eb", new Class[]{String.class, Integer.TYPE}, Void.TYPE);
            } else if (!TextUtils.isEmpty(broadcast)) {
                // Biz code 301 is fixed here, and content type 2 matches what showVoiceTip in the
                // parent class uses.
                VoicePlayer.play(new SoundPrompt.SoundPromptBuilder().setBizCode(301).setContent(2, broadcast).build());
            }
        }
    }
}
