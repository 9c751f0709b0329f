// Stand-in for the face-detection SDK's frame quality check: lists what is wrong with the face
// in a frame, measured against the thresholds given (m is the blur limit).
package com.megvii.livenessdetection;

import com.megvii.livenessdetection.bean.b;

import java.util.ArrayList;
import java.util.List;

public class FaceQualityManager {

    public enum FaceQualityErrorType {
        FACE_NOT_FOUND,
        FACE_TOO_DARK,
        FACE_TOO_BRIGHT,
        FACE_TOO_BLURRY,
        FACE_TOO_LARGE
    }

    /** Blur above this is too blurry. */
    public float m;

    /** The blur limit under the other SDK version's name; when set above 0 it is used instead of m. */
    public float j;

    private final float minBrightness;
    private final float maxBrightness;

    public FaceQualityManager(float minBrightness, float maxBrightness) {
        this.minBrightness = minBrightness;
        this.maxBrightness = maxBrightness;
        this.m = 0.5f;
    }

    public List<FaceQualityErrorType> a(DetectionFrame frame) {
        List<FaceQualityErrorType> errors = new ArrayList<>();
        b face = frame == null ? null : frame.e();
        if (face == null) {
            errors.add(FaceQualityErrorType.FACE_NOT_FOUND);
            return errors;
        }
        if (face.brightness < minBrightness * 0.5f) {
            errors.add(FaceQualityErrorType.FACE_TOO_DARK);
        } else if (face.brightness > 0.5f + maxBrightness * 0.5f) {
            errors.add(FaceQualityErrorType.FACE_TOO_BRIGHT);
        }
        if (face.blurness > (j > 0f ? j : m)) {
            errors.add(FaceQualityErrorType.FACE_TOO_BLURRY);
        }
        if (face.B) {
            errors.add(FaceQualityErrorType.FACE_TOO_LARGE);
        }
        return errors;
    }
}
