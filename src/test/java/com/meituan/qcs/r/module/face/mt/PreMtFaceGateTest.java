package com.meituan.qcs.r.module.face.mt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.meituan.qcs.r.module.face.mt.util.FaceMtDetectActivityRouter;
import com.meituan.qcs.r.module.toolkit.PermissionChecker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Without the camera permission the router opens the gate screen; once the driver grants it, the
 * gate opens the face check with the check's settings and leaves the back stack.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PreMtFaceGateTest {

    @Test
    public void grantingTheCameraOpensTheFaceCheck() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        new FaceMtDetectActivityRouter().launch(caller);
        Intent gateIntent = shadowOf(caller).getNextStartedActivity();
        assertEquals(PreMtFaceActivity.class.getName(), gateIntent.getComponent().getClassName());

        PreMtFaceActivity gate = Robolectric.buildActivity(PreMtFaceActivity.class, gateIntent).setup().get();
        PermissionChecker.RequestFragment request = (PermissionChecker.RequestFragment)
                gate.getSupportFragmentManager().findFragmentByTag("qcs_permission_checker");
        assertNotNull(request);

        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        request.onRequestPermissionsResult(0x5051, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_GRANTED});

        Intent check = shadowOf(gate).getNextStartedActivity();
        assertEquals(MtFaceActivity.class.getName(), check.getComponent().getClassName());
        assertEquals(2, check.getParcelableArrayListExtra(MtIntentWrapper.KEY_ACTIONS).size());
        assertTrue(gate.isFinishing());
    }
}
