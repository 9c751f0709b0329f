/*
 * Abstract TTS manager base that holds the call manager, through which every collaborator is
 * looked up by class: the navigation engine, the audio controller, and the fused or old TTS
 * manager. The voice-freeing path tells the engine first and then releases audio focus. Its
 * cross-thread variant routes through one lazily created main-looper Handler shared by all
 * instances. Most methods first ask PatchProxy whether a patch handles the call; if so, the
 * patch's result is returned and the body is skipped.
 */
package com.meituan.sankuai.navisdk.tts;

import android.os.Handler;
import android.os.Looper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.sankuai.map.navi.naviengine.model.SoundInfo;
import com.meituan.sankuai.navisdk.api.inside.Navigator;
import com.meituan.sankuai.navisdk.infrastructure.callcenter.ICallManager;
import com.meituan.sankuai.navisdk.tbt.interfaces.INaviTbt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class BaseTtsManager implements ITtsManager {
    protected static final int HINT_RING_TTS_DELAY = 500;
    private static final int CUSTOM_TYPE_SWITCH_BACKGROUND = 1;
    /**
     * Starts false and changes only through setUseInnerTts.
     */
    private boolean mIsUseInnerVoice;
    @NotNull
    protected ICallManager mCallManager;
    /**
     * Read by isTtsInit and never written in this class; volatile so that a read on any thread
     * sees the latest write.
     */
    protected volatile boolean mIsInited;
    @NotNull
    private volatile static Handler mMainHandler;
    public static ChangeQuickRedirect changeQuickRedirect;

    @NotNull
    public Handler getMainHandler() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5daa583a83aa921822f0ea81e55ecd34", 4611686018427387904L)) {
            return (Handler) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5daa583a83aa921822f0ea81e55ecd34");
        } else if (mMainHandler != null) {
            return mMainHandler;
        } else {
            // The lock is on the class object because the field is static; the second null check
            // stops two threads that both saw null from each creating a Handler.
            synchronized (BaseTtsManager.class) {
                if (mMainHandler == null) {
                    mMainHandler = new Handler(Looper.getMainLooper());
                }
            }
            return mMainHandler;
        }
    }

    public void setTtsFree(boolean isFree) {
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf(isFree ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "09e493902c741b9ae72f4525a95584da", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf(isFree ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "09e493902c741b9ae72f4525a95584da");
            return;
        }
        // The engine is told first; audio focus is released only when freeing, so a call with
        // false leaves focus as it is.
        this.mCallManager.get(INaviTbt.class).setTtsFree(isFree);
        if (isFree) {
            this.mCallManager.get(MTAudioController.class).releaseAudioFocus();
        }
    }

    public BaseTtsManager(@NotNull ICallManager mCallManager) {
        if (PatchProxy.isSupport(new Object[]{mCallManager}, this, changeQuickRedirect, false, "a85508f55cd991cbb6c37b2c520ff90d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{mCallManager}, this, changeQuickRedirect, false, "a85508f55cd991cbb6c37b2c520ff90d");
        } else {
            // The field is assigned only on the unpatched path.
            this.mCallManager = mCallManager;
        }
    }

    public void playBackgroundTts() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "73e3c0da52d430b41d65b995cc827bc0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "73e3c0da52d430b41d65b995cc827bc0");
            return;
        }
        SoundInfo soundInfo = new SoundInfo();
        // Type 1 is the same value as CUSTOM_TYPE_SWITCH_BACKGROUND.
        soundInfo.setType(1);
        INaviTbt naviTbt = (INaviTbt) this.mCallManager.get(INaviTbt.class);
        // When no engine is registered in the call manager, nothing is played and no error is
        // raised.
        if (naviTbt != null) {
            naviTbt.playCustomTTS(soundInfo);
        }
    }

    public boolean playNaviManual() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6257683455921c682885988bae5271cc", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6257683455921c682885988bae5271cc")).booleanValue();
        }
        INaviTbt naviTbt = (INaviTbt) this.mCallManager.get(INaviTbt.class);
        // Returns false without calling anything when the engine is absent; otherwise returns the
        // engine's own answer.
        return naviTbt != null && naviTbt.playNaviManual();
    }

    public boolean getUseInnerTts() {
        return this.mIsUseInnerVoice;
    }

    public void setUseInnerTts(boolean isInnerVoice) {
        this.mIsUseInnerVoice = isInnerVoice;
    }

    /**
     * The cloud flag is read again on every call, so a changed config takes effect on the next
     * call; the result can be null if the chosen class is not registered.
     */
    @Nullable
    public ITtsManager currentManager() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6d34cf4cafd009120c75f96335ceb5f7", 4611686018427387904L)) {
            return (ITtsManager) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6d34cf4cafd009120c75f96335ceb5f7");
        }
        // The cloud business config decides between the fused and the old TTS manager
        return Navigator.getInstance().getCommonData().getCloudData().getBusinessConfig().mt_navi_tts_fuse ? (ITtsManager) this.mCallManager.get(FuseTtsManager.class) : (ITtsManager) this.mCallManager.get(OldTtsManager.class);
    }

    @Override
    public boolean isTtsInit() {
        return this.mIsInited;
    }

    /**
     * On the main thread, setTtsFree runs at once. From any other thread it is only posted, so
     * this method returns before the engine is told and before audio focus is released.
     */
    public void setTtsFree2MainThread(boolean isFree) {
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf(isFree ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "b5ed78c7c498c4580c07cd0a4de05570", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf(isFree ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "b5ed78c7c498c4580c07cd0a4de05570");
        } else if (Looper.myLooper() == Looper.getMainLooper()) {
            setTtsFree(isFree);
        } else {
            getMainHandler().post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2e8f6a6e15912692f828a890b3b5e926", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2e8f6a6e15912692f828a890b3b5e926");
                    } else {
                        // Calling through setTtsFree runs its patch check again on the main
                        // thread.
                        BaseTtsManager.this.setTtsFree(isFree);
                    }
                }
            });
        }
    }
}
