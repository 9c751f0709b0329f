package com.meituan.passport.sso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;

import com.meituan.passport.UserCenter;
import com.meituan.passport.pojo.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RemoteSSOServiceTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        PackageInfo own = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        own.signatures = new Signature[]{new Signature(new byte[]{1, 2, 3})};
    }

    private SSOInfo askAs(String callerPackage, boolean[] accepted) throws Exception {
        shadowOf(app.getPackageManager()).setPackagesForUid(Binder.getCallingUid(), callerPackage);
        IBinder binder = Robolectric.setupService(RemoteSSOService.class).onBind(new Intent(RemoteSSOService.ACTION));
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeInterfaceToken("com.meituan.passport.sso.IRemoteSSOService");
        accepted[0] = binder.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
        if (!accepted[0]) {
            return null;
        }
        reply.setDataPosition(0);
        reply.readException();
        return reply.readInt() != 0 ? SSOInfo.CREATOR.createFromParcel(reply) : null;
    }

    @Test
    public void sameSignerGetsTheLoggedInAccountOthersAreRefused() throws Exception {
        User user = new User();
        user.id = 7;
        user.username = "driver7";
        user.mobile = "13800138000";
        user.token = "tok";
        UserCenter.getInstance(app).setUser(user);

        boolean[] accepted = new boolean[1];
        SSOInfo info = askAs(app.getPackageName(), accepted);
        assertTrue(accepted[0]);
        assertEquals(7, info.userId);
        assertEquals("138****8000", info.mobile);
        assertEquals("tok", info.token);

        PackageInfo other = new PackageInfo();
        other.packageName = "com.example.other";
        other.signatures = new Signature[]{new Signature(new byte[]{9, 9})};
        shadowOf(app.getPackageManager()).installPackage(other);
        assertNull(askAs("com.example.other", accepted));
        assertFalse(accepted[0]);

        UserCenter.getInstance(app).logout();
        assertNull(askAs(app.getPackageName(), accepted));
        assertTrue(accepted[0]);
    }
}
