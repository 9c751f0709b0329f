/*
 * FaceActivityRouter for the liveness flow, which targets LivenessActivity without any permission
 * check of its own. launch delegates to LivenessActivity.startLivenessActivity, while createIntent
 * builds a plain explicit intent. Each method first lets PatchProxy dispatch a replacement
 * registered in patchRedirect.
 */
package com.meituan.qcs.r.module.face.plus.util;

import android.app.Activity;
import android.content.Intent;

import com.meituan.qcs.r.module.face.api.FaceActivityRouter;
import com.meituan.qcs.r.module.face.plus.LivenessActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FacePlusDetectActivityRouter implements FaceActivityRouter {
    public static ChangeQuickRedirect patchRedirect;

    @Override
    public void launch(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, patchRedirect, false, "9675be8ae2d2f11d939acfcdc25ddb70", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, patchRedirect, false, "9675be8ae2d2f11d939acfcdc25ddb70");
            return;
        }
        LivenessActivity.startLivenessActivity(activity);
    }

    @Override
    public Intent createIntent(Activity context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "2a291532ab46e2086ba7c803f286be31", 4611686018427387904L)) {
            return (Intent) PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "2a291532ab46e2086ba7c803f286be31");
        }
        // Unlike the MtFaceActivity intent in FaceMtDetectActivityRouter, this intent is not
        // passed through a wrapper, and the caller has to start it.
        return new Intent(context, LivenessActivity.class);
    }
}
