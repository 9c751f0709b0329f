package com.tencent.tencentmap.navisdk.data;

/**
 * Navigation settings: whether prompts are spoken and the average speed (m/s) for time estimates.
 */
public class NavConfig {
    public boolean speakEnabled = true;
    public float averageSpeed = 10f;
}
