/*
 * Bridges the embedded TTS engine's events to three optional listeners that callers attach through
 * setters: engine status, playback and synthesis results. Each event method first gives a Robust
 * patch a chance to replace it. If no patch handles the call, the method logs the event through
 * EmbedTtsLogger and then forwards it to the matching listener if one is set. The
 * synthesis-success path keeps a per-segment counter across calls so that only a sample of the
 * frequent data events is logged.
 */
package com.meituan.ai.speech.embedtts.custom;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.meituan.ai.speech.embedtts.TTSCallback;
import com.meituan.ai.speech.embedtts.engine.IEmbedTTSStatusListener;
import com.meituan.ai.speech.embedtts.log.EmbedTtsLogger;
import com.meituan.ai.speech.embedtts.player.TTSPlayerCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 自定义的嵌入式TTS回调
 * 把监听的状态直接暴露给外界
 */
@Keep
public final class CustomEmbedTtsCallback implements ICustomEmbedTtsCallback {
    /**
     * Every method passes this field to PatchProxy.isSupport first; when that returns true, the
     * call goes to accessDispatch and the method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 当前合成的片段ID及其合成成功回调的序号
     */
    private String currentSegmentId;
    /**
     * Counts success callbacks within the segment named by currentSegmentId, starting at 0. The
     * value -1 holds only until the first non-empty segment id arrives.
     */
    private int textSynthesiseSuccessIndex;

    /**
     * 引擎状态监听器
     */
    private IEmbedTTSStatusListener userEmbedTTSStatusListener;

    /**
     * 播放状态监听器
     */
    private TTSPlayerCallback userTtsPlayerCallback;

    /**
     * 合成回调
     */
    private TTSCallback userTtsCallback;

    /**
     * 回调构造器
     */
    public CustomEmbedTtsCallback() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "55c8094d9caf02ccae0119ce59d48e94", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "55c8094d9caf02ccae0119ce59d48e94");
            return;
        }
        // An empty starting id means the first non-empty segment id never matches it, so that
        // segment's counter starts at 0.
        currentSegmentId = "";
        textSynthesiseSuccessIndex = -1;
    }

    /**
     * 设置嵌入式TTS引擎状态监听器
     */
    public final void setEmbedTTSStatusListener(@Nullable IEmbedTTSStatusListener userEmbedTTSStatusListener) {
        // Any of these setters accepts null to detach a listener; the event methods then still log
        // but forward nothing.
        this.userEmbedTTSStatusListener = userEmbedTTSStatusListener;
    }

    /**
     * 设置嵌入式TTS播放状态监听器
     */
    public final void setUserTtsPlayerCallback(@Nullable TTSPlayerCallback userTtsPlayerCallback) {
        this.userTtsPlayerCallback = userTtsPlayerCallback;
    }

    /**
     * 设置嵌入式TTS合成监听器
     */
    public final void setUserTtsCallback(@Nullable TTSCallback userTtsCallback) {
        this.userTtsCallback = userTtsCallback;
    }

    @Override
    public void onEngineInitComplete(boolean success, String msg) {
        // The boolean is packed as a byte in the argument array handed to the patch dispatcher.
        if (PatchProxy.isSupport(new Object[]{(byte) (success ? 1 : 0), msg}, this, changeQuickRedirect, false, "a246d00bd33a98de8ecaf11d467b2673", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{(byte) (success ? 1 : 0), msg}, this, changeQuickRedirect, false, "a246d00bd33a98de8ecaf11d467b2673");
            return;
        }
        // Logging happens before the null check, so init results are recorded even with no status
        // listener attached.
        EmbedTtsLogger.logEngineInitComplete(success, msg);
        if (userEmbedTTSStatusListener != null) {
            userEmbedTTSStatusListener.initComplete(success);
        }
    }

    @Override
    public void onEngineSynthesiseStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c8ded92e89426dbb86044417a44d79e6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c8ded92e89426dbb86044417a44d79e6");
            return;
        }
        // Synthesis start and complete feed the same status listener as init, so one listener sees
        // the engine's whole lifecycle.
        EmbedTtsLogger.logSynthesiseStart();
        if (userEmbedTTSStatusListener != null) {
            userEmbedTTSStatusListener.start();
        }
    }

    @Override
    public void onEngineSynthesiseComplete(boolean success) {
        if (PatchProxy.isSupport(new Object[]{(byte) (success ? 1 : 0)}, this, changeQuickRedirect, false, "c574eabfbe03fd1a978376ed8f650288", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{(byte) (success ? 1 : 0)}, this, changeQuickRedirect, false, "c574eabfbe03fd1a978376ed8f650288");
            return;
        }
        EmbedTtsLogger.logSynthesiseComplete(success);
        if (userEmbedTTSStatusListener != null) {
            userEmbedTTSStatusListener.complete(success);
        }
    }

    @Override
    public void onPlayReady() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3b34c97aff31caf4e8039195da2c9eaa", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3b34c97aff31caf4e8039195da2c9eaa");
            return;
        }
        // The playback events from here to onPlayEnd all follow the same pattern: log, then call
        // the player callback only when it is set.
        EmbedTtsLogger.logPlayReady();
        if (userTtsPlayerCallback != null) {
            userTtsPlayerCallback.onReady();
        }
    }

    @Override
    public void onPlayStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0192711647e1172e8698c6fe135a226f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0192711647e1172e8698c6fe135a226f");
            return;
        }
        EmbedTtsLogger.logPlayStart();
        if (userTtsPlayerCallback != null) {
            userTtsPlayerCallback.onStart();
        }
    }

    @Override
    public void onPlayBuffer() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f704b302bc97caa6cd4aaa32177a6bae", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f704b302bc97caa6cd4aaa32177a6bae");
            return;
        }
        EmbedTtsLogger.logPlayBuffer();
        if (userTtsPlayerCallback != null) {
            userTtsPlayerCallback.onBuffer();
        }
    }

    @Override
    public void onReceivedSynthesisedData(@NotNull byte[] data, int index) {
        if (PatchProxy.isSupport(new Object[]{data, new Integer(index)}, this, changeQuickRedirect, false, "458689354d763cbf609c0d4ec8f26032", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{data, new Integer(index)}, this, changeQuickRedirect, false, "458689354d763cbf609c0d4ec8f26032");
            return;
        }
        // Unlike the other events, nothing is logged when no player callback is set, because the
        // log call sits inside this check.
        if (userTtsPlayerCallback != null) {
            // Only every twentieth chunk is logged (index 0, 20, 40, ...); each chunk is still
            // forwarded. Java's remainder keeps the sign, so an index such as -20 also gives 0 and
            // is logged.
            if (index % 20 == 0) {
                EmbedTtsLogger.logReceivedData(data.length, index);
            }
            userTtsPlayerCallback.onDataSynthesised(data, index);
        }
    }

    @Override
    public void onPlayStop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b25c4ac6b14e56ca9adbda49a0d8d556", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b25c4ac6b14e56ca9adbda49a0d8d556");
            return;
        }
        EmbedTtsLogger.logPlayStop();
        if (userTtsPlayerCallback != null) {
            userTtsPlayerCallback.onStop();
        }
    }

    @Override
    public void onPlayEnd() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b3a6e593949f9f95ada0dfe05d072c69", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b3a6e593949f9f95ada0dfe05d072c69");
            return;
        }
        EmbedTtsLogger.logPlayEnd();
        if (userTtsPlayerCallback != null) {
            userTtsPlayerCallback.onEnd();
        }
    }

    @Override
    public void onPlayFailed(int errorCode, String message) {
        if (PatchProxy.isSupport(new Object[]{new Integer(errorCode), message}, this, changeQuickRedirect, false, "d28ab0916c1dd2897da95d6b1c295c98", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(errorCode), message}, this, changeQuickRedirect, false, "d28ab0916c1dd2897da95d6b1c295c98");
            return;
        }
        // The failure is always logged, including the code that is then held back from the
        // listener.
        EmbedTtsLogger.logPlayFailed(errorCode, message);
        // 错误码100503不回调给外部
        if(errorCode != 100503) {
            if (userTtsPlayerCallback != null) {
                userTtsPlayerCallback.onFailed(errorCode, message);
            }
        }
    }

    /**
     * 合成成功
     */
    @Override
    public void onSynthesiseSuccess(String segmentId, int code, @NotNull byte[] data) {
        if (PatchProxy.isSupport(new Object[]{segmentId, new Integer(code), data}, this, changeQuickRedirect, false, "3bcdb038ef2fe1aa9fc80a89945a5727", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{segmentId, new Integer(code), data}, this, changeQuickRedirect, false, "3bcdb038ef2fe1aa9fc80a89945a5727");
            return;
        }
        // 合成日志
        if (!TextUtils.isEmpty(segmentId)) {
            // A new id restarts the count and a repeated id advances it. For ids A, A, A, B the
            // counter becomes 0, 1, 2, 0. An id that returns after another one, as in A, B, A,
            // restarts at 0.
            if (!segmentId.equals(currentSegmentId)) {
                textSynthesiseSuccessIndex = 0;
            } else {
                textSynthesiseSuccessIndex++;
            }
            currentSegmentId = segmentId;
            // A call is logged when its code is -2, whatever the counter, or on counts 0, 20, 40
            // and so on. For ten calls with one id and code 0, only the first is logged.
            if (code == -2 || textSynthesiseSuccessIndex % 20 == 0) {
                EmbedTtsLogger.logSynthesiseSuccess(segmentId, code, data.length, textSynthesiseSuccessIndex);
            }
        }
        // Forwarding does not depend on the logging decision above, so the listener receives every
        // success callback.
        if (userTtsCallback != null) {
            userTtsCallback.success(segmentId, code, data);
        }
    }

    /**
     * 合成失败
     */
    @Override
    public void onSynthesiseFailed(String segmentId, int code, String message) {
        if (PatchProxy.isSupport(new Object[]{segmentId, new Integer(code), message}, this, changeQuickRedirect, false, "7f3a79dec6b5d49e3a6d5b2129dae441", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{segmentId, new Integer(code), message}, this, changeQuickRedirect, false, "7f3a79dec6b5d49e3a6d5b2129dae441");
            return;
        }
        // Failures are logged on every call and do not touch the success counter or the current
        // segment id.
        EmbedTtsLogger.logSynthesiseFailed(segmentId, code, message);
        if (userTtsCallback != null) {
            userTtsCallback.failed(segmentId, code, message);
        }
    }

}
