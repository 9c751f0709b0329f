package com.meituan.qcs.r.module.face.api;

import java.util.concurrent.ExecutorService;

/**
 * What the face verification pages need from the app: the voice type of their prompts, a thread
 * pool for their work and the address of the verification server.
 */
public interface IFaceFunctionProvider {

    /** The voice type (source) of the spoken prompts. */
    int getFaceConfigValue();

    ExecutorService getExecutor();

    /** The verification server; pages are opened under it. */
    String getFaceServerUrl();

    default String getUrlPrefix() {
        return getFaceServerUrl();
    }

    default int getVoiceSource() {
        return getFaceConfigValue();
    }
}
