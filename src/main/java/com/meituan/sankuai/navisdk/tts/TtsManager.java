package com.meituan.sankuai.navisdk.tts;

import android.content.Context;

import com.meituan.sankuai.navisdk.api.inside.Navigator;
import com.meituan.sankuai.navisdk.horn.HornManager;
import com.meituan.sankuai.navisdk.infrastructure.callcenter.ICallManager;
import com.meituan.sankuai.navisdk.tbt.model.NaviTts;

import org.jetbrains.annotations.NotNull;

/**
 * The navigation voice the SDK talks to: at init it starts the fused voice (when the cloud config
 * allows) and the system one, and hands each prompt to the voice the cloud config currently
 * picks (currentManager).
 */
public class TtsManager extends BaseTtsManager {

    public TtsManager(@NotNull ICallManager callManager) {
        super(callManager);
    }

    @Override
    public void initTts(Context context, int appId) {
        if (context == null) {
            return;
        }
        if (mCallManager.get(MTAudioController.class) == null) {
            mCallManager.register(MTAudioController.class, new MTAudioController(context));
        }
        HornManager.BusinessConfig config = Navigator.getInstance().getCommonData().getCloudData().getBusinessConfig();
        if (config.mt_navi_tts_fuse_init) {
            // The fused voice is made only when the cloud config starts it.
            FuseTtsManager fuse = mCallManager.get(FuseTtsManager.class);
            if (fuse == null) {
                fuse = new FuseTtsManager(mCallManager);
                mCallManager.register(FuseTtsManager.class, fuse);
            }
            fuse.initTts(context, appId);
        }
        OldTtsManager old = mCallManager.get(OldTtsManager.class);
        if (old != null) {
            old.initTts(context, appId);
        }
        mIsInited = true;
    }

    @Override
    public boolean isTtsInit() {
        ITtsManager current = currentManager();
        return current != null && current.isTtsInit();
    }

    @Override
    public void playText(NaviTts naviTts) {
        ITtsManager current = currentManager();
        if (current != null) {
            current.playText(naviTts);
        }
    }

    @Override
    public void ttsStop() {
        ITtsManager current = currentManager();
        if (current != null) {
            current.ttsStop();
        }
    }
}
