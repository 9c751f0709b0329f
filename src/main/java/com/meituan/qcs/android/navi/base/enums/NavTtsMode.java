package com.meituan.qcs.android.navi.base.enums;

/**
 * How much the voice guidance says.
 */
public enum NavTtsMode {
    TtsNormalMode, TtsSilentMode, TtsReduceMode
}
