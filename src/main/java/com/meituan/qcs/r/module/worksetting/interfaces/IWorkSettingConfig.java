package com.meituan.qcs.r.module.worksetting.interfaces;

/**
 * Work-setting options the app provides through Magnet: voice types of the work events and the
 * page mode. The prompt options default to the order-mode voice type.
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
}
