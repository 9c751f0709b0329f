package com.meituan.qcs.r.android.face;

import com.meituan.qcs.r.android.model.face.FaceVerificationResponse;
import com.meituan.qcs.r.module.face.plus.LivenessModel;

import java.util.Map;

/**
 * Work of the liveness screen off the main thread: the vendor licence check of the face module
 * and the verification of the captured face. Answers come back on the main thread.
 */
public class HeatMapModel extends LivenessModel {

    /** Path of the verification under the face provider's URL prefix. */
    public static final String VERIFY_PATH = "/face/verify";

    public void verify(String imageBestBase64, Map<String, byte[]> deltaImages, Answer<FaceVerificationResponse> answer) {
        postImages(VERIFY_PATH, imageBestBase64, deltaImages, FaceVerificationResponse.class, answer);
    }
}
