/*
 * Wraps a native TTS engine through JNI. init loads two resource buffers, voice and parameters are
 * set next, and startSynthesisVoice runs one synthesis request at a time under a lock.
 * onGetVoiceData and onFailed forward audio chunks and errors to the IEmbedEngineListener and
 * update completeSuccess. startSynthesisVoice reads that flag after the native call to report
 * completion. Debug builds can force init to fail through a CIP storage flag, and the native
 * library must be loaded before any native method here runs.
 */
package com.meituan.ai.speech.fusetts.embed.engine;

import android.content.Context;
import android.support.annotation.Keep;

import com.meituan.ai.speech.fusetts.TTSManager;
import com.meituan.ai.speech.fusetts.config.SdkConfig;
import com.meituan.ai.speech.fusetts.constant.SdkIdentity;
import com.meituan.ai.speech.fusetts.log.FuseLogger;
import com.meituan.ai.speech.fusetts.synthesis.SynthesisParams;
import com.meituan.android.cipstorage.q;

import java.util.concurrent.locks.ReentrantLock;

@Keep
public class EmbedTTS {
    private static final String TAG = EmbedTTS.class.getSimpleName();
    /**
     * The request of the run in progress; onFailed reports errors against it, so it is set before
     * the native call starts.
     */
    public SynthesisParams curTTSActualSynConfig; //当前本地引擎在合成的请求
    private boolean completeSuccess = false;
    private ReentrantLock lock = new ReentrantLock();
    private IEmbedEngineListener listener;
    /**
     * True only after the most recent completed native init returned 0.
     */
    private boolean isEngineInitSuccess = false;

    @Keep
    private native int initEngine(byte[] firstResource, int firstLength, byte[] secondResource, int secondLength);

    @Keep
    private native int getStatus();

    @Keep
    private native void setEngineLogPath(String path);

    @Keep
    private native int setVoiceName(byte[] voiceName, int length);

    @Keep
    private native void setParams(double rate, double volume, double pitch);

    @Keep
    private native String getVersion();

    @Keep
    private native int synthesisVoice(String text);

    @Keep
    private native void stop();

    public EmbedTTS() {
    }

    public void setEmbedEngineListener(IEmbedEngineListener l) {
        this.listener = l;
    }

    public String getEngineVersion() {
        return getVersion();
    }

    public int init(byte[] firstResource, byte[] secondResource) {
        // Both arrays must be non-null because their lengths are read here.
        int ret = this.initEngine(firstResource, firstResource.length, secondResource, secondResource.length);
        //测试时控制runtime引擎init的结果
        if (SdkConfig.INSTANCE.isDebugEnabled()) {
            final Context context = TTSManager.Companion.getInstance().getContext();
            q cipStorageCenter = q.a(context, SdkIdentity.getSdkName());
            boolean error = cipStorageCenter.b("test_offline_engine_init_error", false);
            // The forced failure returns -1 before isEngineInitSuccess is updated, so that flag
            // keeps its previous value.
            if (error) {
                ret = -1;
                return ret;
            }
        }
        FuseLogger.INSTANCE.debug(TAG, "[init] " + ret);
        this.isEngineInitSuccess = ret == 0 ? true : false;
        return ret;
    }

    public boolean isEngineInitSuccess() {
        return isEngineInitSuccess;
    }

    public boolean isEngineCanSynthesis() {
        if (!isEngineInitSuccess) {
            return false;
        }
        // A status of 0 means the engine is ready; any other status, or an init that did not
        // succeed, blocks synthesis.
        return getStatus() == 0 ? true : false;
    }

    public int setEngineVoiceName(byte[] voiceName) {
        FuseLogger.INSTANCE.debug(TAG, "setEngineVoiceName");
        // voiceName must be non-null; the native result code is returned unchanged.
        return this.setVoiceName(voiceName, voiceName.length);
    }

    public void setEngineParams(double rate, double volume, double pitch) {
        FuseLogger.INSTANCE.debug(TAG, "setEngineParams");
        this.setParams(rate, volume, pitch);
    }

    public void startSynthesisVoice(SynthesisParams ttsActualSynConfig) {
        if (ttsActualSynConfig == null) {
            return;
        }
        String text = ttsActualSynConfig.getText();
        FuseLogger.INSTANCE.debug(TAG, "startSynthesisVoice start text=" + text);
        // The lock runs one request at a time, so curTTSActualSynConfig and completeSuccess belong
        // to a single request; a second caller blocks until the first run completes.
        lock.lock();
        try {
        curTTSActualSynConfig = ttsActualSynConfig;
        // Reset so that a true left over from an earlier run cannot mark this run as successful.
        completeSuccess = false;
        if (listener != null) {
            listener.engineSynthesisStart(ttsActualSynConfig);
        }
        int ret = synthesisVoice(text);
        FuseLogger.INSTANCE.debug(TAG, "startSynthesisVoice end text " + text + " ret=" + ret);
        // For example, a return of -1 reports engineSynthesisFailed and then
        // engineSynthesisComplete with false.
        if (ret < 0) {
            if (listener != null) {
                listener.engineSynthesisFailed(ttsActualSynConfig, ret, "engine synthesis error");
            }
            completeSuccess = false;
        }
        // completeSuccess starts each run false, then holds the last value set by onGetVoiceData (true on the end chunk) or
        // onFailed (false). A negative return overrides it with false.
        if (listener != null) {
            listener.engineSynthesisComplete(ttsActualSynConfig, completeSuccess);
        }
        } finally {
        // Released in finally so that an exception thrown by a listener cannot leave later runs
        // blocked.
        lock.unlock();
        }
    }

    public void stopEngineSynthesis() {
        FuseLogger.INSTANCE.debug(TAG, "stopEngineSynthesis");
        // Does not take the lock, so it can reach the engine while another thread is inside
        // startSynthesisVoice.
        stop();
    }

    public void onGetVoiceData(int time, byte[] data, double rtf, int isEnd) {
        FuseLogger.INSTANCE.debug(TAG, "onGetVoiceData time=" + time + "，rtf=" + rtf + "，isEnd=" + isEnd + "，size=" + (data == null ? 0 : data.length));
        if (listener != null) {
            // An isEnd of 1 marks the last chunk; any other value means more data follows.
            listener.engineSynthesisReceiveData(time, data, rtf, (isEnd == 1) ? true : false);
        }
        if (isEnd == 1) {
            completeSuccess = true;
        }
    }

    public void onFailed(int code, String message) {
        FuseLogger.INSTANCE.debug(TAG, "[Failed]code=" + code + "，message" + "=" + message);
        // Code 105005 is not forwarded to the listener, but the run is still marked unsuccessful
        // below.
        if (code != 105005) {
            if (listener != null) {
                listener.engineSynthesisFailed(curTTSActualSynConfig, code, message);
            }
        }
        completeSuccess = false;
    }

}
