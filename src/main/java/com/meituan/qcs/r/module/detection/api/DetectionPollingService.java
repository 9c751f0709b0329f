package com.meituan.qcs.r.module.detection.api;

/**
 * The device self-check whose latest result the Flutter pages read, looked up through the
 * ServiceLocator.
 */
public interface DetectionPollingService {

    /** The latest self-check result as JSON text; "" before the first check. */
    String getDetectionResult();
}
