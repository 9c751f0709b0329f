/*
 * Decides whether a head shake has happened from a stream of per-frame angles, held in a ring
 * buffer whose size comes from JSON config. The constructor reads the window size and three
 * thresholds. Each detectShake call stores one angle and finds the two lowest positive angles and
 * the two highest angles in the window. It reports a shake when both swings and their sum reach
 * the thresholds and no negative angle lies between the extreme frames. isShaking returns the
 * result of the latest detectShake call.
 */
package com.meituan.banma.bioassay.strategy;

import android.text.TextUtils;

import com.meituan.banma.bioassay.bean.BaseConfig;
import com.meituan.banma.bioassay.bean.FrameSample;
import com.meituan.banma.bioassay.utils.LogUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Arrays;

import org.json.JSONObject;

public class ShakeHeadStrategy extends Strategy {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "ShakeHeadStrategy";

    public StrategyConfig config;

    /**
     * Ring buffer of angles; the logical index i lives in slot i % frameNum.
     */
    private int frameBuffer[];

    /**
     * Logical index of the oldest kept sample; it only grows and is taken modulo frameNum whenever
     * the buffer is read or written.
     */
    private int headIndex;
    /**
     * Number of stored samples ahead of the slot the next sample takes.
     */
    private int frameCount;

    private boolean shakeDetected;

    public ShakeHeadStrategy(String configJson) {
        super(null);
        Object[] args = {configJson};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "51eadf8a9c2c1c4e3daf2514d53f2937", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "51eadf8a9c2c1c4e3daf2514d53f2937");
            return;
        }
        shakeDetected = false;
        // A missing key keeps its default. Null, empty or unparsable JSON keeps all the
        // defaults: 16 frames and thresholds of 18, 18 and 40.
        if (!TextUtils.isEmpty(configJson)) {
            try {
                config = new StrategyConfig();
                JSONObject obj = new JSONObject(configJson);
                config.frameNum = obj.optInt("frameNum", StrategyConfig.DEFAULT_FRAME_NUM);
                config.thresh1 = obj.optInt("thresh1", StrategyConfig.DEFAULT_THRESH1);
                config.thresh2 = obj.optInt("thresh2", StrategyConfig.DEFAULT_THRESH2);
                config.thresh3 = obj.optInt("thresh3", StrategyConfig.DEFAULT_THRESH3);
            } catch (Exception e) {
                LogUtils2.logException(TAG, e);
            }
        }
        if (config == null) {
            config = new StrategyConfig();
        }
        frameBuffer = new int[config.frameNum];
        headIndex = 0;
        frameCount = 0;
    }

    @Override
    public boolean detectShake(FrameSample sample) {
        Object[] args = {sample};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "e41769d70822ace39e3bc3da65b09d5d", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "e41769d70822ace39e3bc3da65b09d5d");
        }
        int x, y, z, yMax1, yMax2, yMin1, yMin2, yMax1Index, yMax2Index, yMin1Index, yMin2Index, deltaVal1, deltaVal2;
        // Logical slot for the incoming sample, just past the stored ones.
        int end = headIndex + frameCount;
        // The first four samples are only stored, so detection starts with the fifth. The store in
        // the else branch skips the modulo, which relies on headIndex still being 0 and frameNum
        // being at least 4.
        if (frameCount > 3) {
            frameBuffer[end % config.frameNum] = sample.getAngle();
            // Maxima start at 0 and minima at 100, so only angles above 0 can become maxima and
            // only angles from 1 to 99 can become minima; the scan includes the new sample.
            yMax1 = yMax2 = 0;
            yMin1 = yMin2 = 100;
            yMax1Index = yMax2Index = yMin1Index = yMin2Index = 0;
            for (x = headIndex; x <= end; x++) {
                y = x % config.frameNum;
                // Keeps the two smallest positive angles, yMin1 <= yMin2, with their logical
                // indices.
                if (frameBuffer[y] > 0 && frameBuffer[y] < yMin2) {
                    if (frameBuffer[y] < yMin1) {
                        yMin2 = yMin1;
                        yMin2Index = yMin1Index;
                        yMin1 = frameBuffer[y];
                        yMin1Index = x;
                    } else {
                        yMin2 = frameBuffer[y];
                        yMin2Index = x;
                    }
                }
                // Keeps the two largest angles the same way, yMax1 >= yMax2.
                if (frameBuffer[y] > yMax2) {
                    if (frameBuffer[y] > yMax1) {
                        yMax2 = yMax1;
                        yMax2Index = yMax1Index;
                        yMax1 = frameBuffer[y];
                        yMax1Index = x;
                    } else {
                        yMax2 = frameBuffer[y];
                        yMax2Index = x;
                    }
                }
            }
            // Once the window holds frameNum samples the head moves on, so the next write lands on
            // the oldest slot; until then the window grows by one.
            if (frameCount >= config.frameNum - 1) {
                headIndex++;
            } else {
                frameCount++;
            }
            // Each extreme is paired with the other pair's runner-up, so both swings need two high
            // and two low frames. With defaults, angles 10, 12, 38 and 40 give 38-10=28 and
            // 40-12=28, both at least 18, with a sum of 56, which is at least 40.
            deltaVal1 = yMax2 - yMin1;
            deltaVal2 = yMax1 - yMin2;
            LogUtils2.log(TAG, "diff1: " + deltaVal1 + " diff2: " + deltaVal2);
            if (deltaVal1 >= config.thresh1 && deltaVal2 >= config.thresh2
                    && deltaVal1 + deltaVal2 >= config.thresh3) {
                // Orders the two minimum indices, then widens the span so it runs from the
                // earliest of the four extreme frames to the latest.
                if (yMin1Index > yMin2Index) {
                    x = yMin1Index;
                    yMin1Index = yMin2Index;
                    yMin2Index = x;
                }
                if (yMax1Index < yMax2Index) {
                    if (yMin1Index > yMax1Index) {
                        yMin1Index = yMax1Index;
                    }
                    if (yMin2Index < yMax2Index) {
                        yMin2Index = yMax2Index;
                    }
                } else {
                    if (yMin1Index > yMax2Index) {
                        yMin1Index = yMax2Index;
                    }
                    if (yMin2Index <= yMax1Index) {
                        yMin2Index = yMax1Index;
                    }
                }
                // Counts the negative angles in the span, leaving out its last frame; any negative
                // one cancels the detection.
                x = 0;
                for (y = yMin1Index; y < yMin2Index; y++) {
                    if (frameBuffer[y % config.frameNum] < 0) {
                        x++;
                    }
                }
                // Only this path leaves shakeDetected true; every other return resets it to false.
                if (x == 0) {
                    shakeDetected = true;
                    LogUtils2.log(TAG, Arrays.toString(frameBuffer));
                    return true;
                }
            }
        } else {
            frameBuffer[end] = sample.getAngle();
            frameCount++;
        }
        shakeDetected = false;
        return false;
    }

    @Override
    public boolean isShaking() {
        return shakeDetected;
    }

    /**
     * Window size and thresholds, with the defaults used when the JSON omits a key or is absent.
     */
    public static class StrategyConfig extends BaseConfig {
        public static final int DEFAULT_FRAME_NUM = 16;
        public static final int DEFAULT_THRESH1 = 18;
        public static final int DEFAULT_THRESH2 = 18;
        public static final int DEFAULT_THRESH3 = 40;
        public static ChangeQuickRedirect changeQuickRedirect;

        public int frameNum = DEFAULT_FRAME_NUM;
        public int thresh1 = DEFAULT_THRESH1;
        public int thresh2 = DEFAULT_THRESH2;
        public int thresh3 = DEFAULT_THRESH3;
    }
}
