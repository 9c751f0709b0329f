package com.meituan.qcs.r.android.ui.home.worksetting.fragment;

import android.support.annotation.StringRes;

import com.meituan.qcs.android.voice.base.sound.SoundPrompt;
import com.meituan.qcs.r.android.model.direct.WorkSettingInfo;
import com.meituan.qcs.r.android.voice.VoicePlayer;
import com.meituan.qcs.r.module.base.BaseFragment;
import com.meituan.qcs.r.module.network.exception.ApiException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 自由派单打代接单打开设置的碎片式
 */
public abstract class AbsWorkSettingFragment extends BaseFragment {
    /**
     * Used by this class's patch checks, and DirectOrderFragment also routes its voice
     * announcement check through this field.
     */
    public static ChangeQuickRedirect patchRedirect;

    public AbsWorkSettingFragment() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "a62ba57eaa8cd9f14e87d273150b0817", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "a62ba57eaa8cd9f14e87d273150b0817", new Class[0], Void.TYPE);
        }
    }

    /**
     * 展示设置信息
     *
     * @param info 司机的接单设置信息
     */
    public abstract void showSettingInfo(WorkSettingInfo info);

    /**
     * 设置完成后更新状态
     *
     * @param workSettingInfo 新的接单设置
     */
    public abstract void updateSettingInfo(WorkSettingInfo workSettingInfo);

    /**
     * 刷新展示数据
     */
    public abstract void refreshData();

    /**
     * 展示错误信息
     *
     * @param show  是否展示错误
     * @param error 异常数据
     */
    public abstract void showErrorState(boolean show, ApiException error);

    /**
     * 按资源id播报
     */
    public final void showVoiceTip(@StringRes int strRes, int voice) {
        if (PatchProxy.isSupport(new Object[]{strRes, voice}, this, patchRedirect, false, "d91465f3627cdf29d4b3a3e25e0a0ac2", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{strRes, voice}, this, patchRedirect, false, "d91465f3627cdf29d4b3a3e25e0a0ac2", new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else {
            // The text is resolved from strRes at call time and played with the given voice biz code. A new
            // prompt is built for every call.
            VoicePlayer.play(new SoundPrompt.SoundPromptBuilder().setBizCode(voice).setContent(2, loadString(strRes)).build());
        }
    }
}
