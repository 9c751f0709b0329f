package com.meituan.qcs.r.module.detection.api;

/**
 * The device self-check that polls the server, looked up through the ServiceLocator.
 */
public interface DetectionPollingService {

    /** The latest polling result as the JSON text the server sent; "" before the first one. */
    String getDetectionResult();
}
