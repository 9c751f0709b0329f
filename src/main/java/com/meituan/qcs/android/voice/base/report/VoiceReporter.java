package com.meituan.qcs.android.voice.base.report;

import com.meituan.qcs.carrier.EnvManager;

/**
 * Reports voice requests and their outcomes to the environment-report channel under type "voice".
 */
public final class VoiceReporter {

    private static final String TYPE = "voice";
    private static final VoiceReporter INSTANCE = new VoiceReporter();

    private VoiceReporter() {
    }

    public static VoiceReporter getInstance() {
        return INSTANCE;
    }

    /**
     * @param name  the report name, such as "tts_play_native"
     * @param code  the outcome code ("" for a request)
     * @param busId the business that asked
     * @param priority the priority string it asked with
     */
    public void report(String name, String code, String busId, String priority) {
        EnvManager.report(TYPE, name, "code:" + code + ",busId:" + busId + ",priority:" + priority);
    }
}
