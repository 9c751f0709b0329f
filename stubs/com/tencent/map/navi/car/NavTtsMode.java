/* Stand-in for the Tencent navigation SDK's NavTtsMode. */
package com.tencent.map.navi.car;

public enum NavTtsMode {
    MODE_TTS_NORMAL, MODE_TTS_SILENT, MODE_TTS_CONCISE
}
