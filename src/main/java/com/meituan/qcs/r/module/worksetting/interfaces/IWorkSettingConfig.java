package com.meituan.qcs.r.module.worksetting.interfaces;

import java.util.Arrays;
import java.util.List;

/**
 * Work-setting options the app provides through Magnet: voice types of the work events and the
 * page mode. The prompt options default to the order-mode voice type, and the distance choices
 * to 3, 5, 10 km and the recommended 20 km.
 */
public interface IWorkSettingConfig {

    int getStartWorkVoiceType();

    int getStopWorkVoiceType();

    int getPauseWorkVoiceType();

    int getOrderModeVoiceType();

    int getResumeWorkVoiceType();

    int getSettingSavedVoiceType();

    int getWorkSettingMode();

    /** Scene of the page's start/end prompts. */
    default int getVoiceScene() {
        return getSettingSavedVoiceType();
    }

    default int getSpeakOption() {
        return getOrderModeVoiceType();
    }

    default int getAudioLeft() {
        return getSettingSavedVoiceType();
    }

    default int getVoiceConfig() {
        return getSettingSavedVoiceType();
    }

    default int getSoundConfig() {
        return getSettingSavedVoiceType();
    }

    /** Pick-up distance choices in metres. */
    default List<Integer> getDistanceOptions() {
        return Arrays.asList(3000, 5000, 10000, 20000);
    }
}
