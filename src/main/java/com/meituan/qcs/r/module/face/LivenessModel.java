package com.meituan.qcs.r.module.face;

import com.meituan.qcs.r.module.face.model.FaceVerifyResult;

import java.util.Map;

/**
 * The work of the liveness page off the main thread: the vendor licence (as in the action check
 * of the plus package) and the verification of the captured images, whose answer says whether
 * the face passed and what may follow.
 */
public class LivenessModel extends com.meituan.qcs.r.module.face.plus.LivenessModel {

    /** Path of the verification under the provider's URL prefix. */
    public static final String VERIFY_PATH = "/face/liveness/verify";

    public void verify(String imageBestBase64, Map<String, byte[]> frames, final Answer<FaceVerifyResult> callback) {
        postImages(VERIFY_PATH, imageBestBase64, frames, FaceVerifyResult.class, new Answer<FaceVerifyResult>() {
            @Override
            public void onAnswer(FaceVerifyResult result) {
                // The result page reads the status; an answer without one is no verdict.
                if (result.status == null) {
                    callback.onFailure(-3, "no status");
                } else {
                    callback.onAnswer(result);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                callback.onFailure(code, msg);
            }
        });
    }
}
