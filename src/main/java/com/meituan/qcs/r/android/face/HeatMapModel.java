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

    public interface VerifyCallback {
        void onVerifyResult(FaceVerificationResponse response);

        void onVerifyFailed(int code, String msg);
    }

    public void verify(String imageBestBase64, Map<String, byte[]> deltaImages, final VerifyCallback callback) {
        postImages(VERIFY_PATH, imageBestBase64, deltaImages, FaceVerificationResponse.class,
                new Answer<FaceVerificationResponse>() {
                    @Override
                    public void onAnswer(FaceVerificationResponse result) {
                        callback.onVerifyResult(result);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        callback.onVerifyFailed(code, msg);
                    }
                });
    }
}
