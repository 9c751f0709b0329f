package com.meituan.android.mtnb.system;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/**
 * The contacts request asks only for what the app declares: a device denies an undeclared
 * permission without asking the user.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ContactsPermissionTest {

    @Test
    public void requestedContactsPermissionsAreDeclared() throws Exception {
        Activity page = Robolectric.buildActivity(RequestPermissionActivity.class).setup().get();
        String[] asked = shadowOf(page).getLastRequestedPermission().requestedPermissions;
        List<String> declared = Arrays.asList(page.getPackageManager()
                .getPackageInfo(page.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        assertTrue(Arrays.toString(asked), asked.length == 2 && declared.containsAll(Arrays.asList(asked)));
    }
}
