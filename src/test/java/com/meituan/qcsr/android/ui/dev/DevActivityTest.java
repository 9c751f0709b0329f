package com.meituan.qcsr.android.ui.dev;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.meituan.qcs.r.android.ui.DriverTestSupport;
import com.meituan.qcsr.android.MApplication;
import com.meituan.qcsr.android.R;
import com.meituan.qcsr.android.session.UserSession;
import com.meituan.qcsr.android.ui.login.DynamicLoginActivity;
import com.meituan.qcsr.android.util.UrlConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/**
 * The developer screen (closed by its back arrow) switches the API environment: the host changes,
 * the account is logged out and the login screen opens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DevActivityTest {

    @Test
    public void switchingEnvironmentChangesHostAndLogsOut() throws Exception {
        UserSession.getInstance().setToken("app-token");
        DevActivity first = Robolectric.buildActivity(DevActivity.class).setup().get();
        DriverTestSupport.backArrowCloses(first, first.getString(R.string.dev_title));
        DevActivity activity = Robolectric.buildActivity(DevActivity.class).setup().get();
        RadioGroup hosts = activity.findViewById(R.id.rg_switch_api);
        ((RadioButton) hosts.getChildAt(1)).setChecked(true);
        activity.findViewById(R.id.btn_confirm).performClick();

        assertEquals("http://r.api.test.example/", UrlConfig.current.getApiHost());
        assertFalse(UserSession.getInstance().isLoggedIn());
        assertEquals(DynamicLoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
