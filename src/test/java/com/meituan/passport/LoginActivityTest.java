package com.meituan.passport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.meituan.passport.network.PassportEnvironment;
import com.meituan.passport.pojo.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;
import java.util.List;

import standin.passport.SignInServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LoginActivityTest {
    private SignInServer server;

    @Before
    public void setUp() throws Exception {
        server = SignInServer.start(0);
        PassportEnvironment.getInstance().setBaseUrl(server.baseUrl());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Waits for the io-thread answer and runs what it posts to the main thread. */
    private static void awaitMain(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void mobileAndSmsCodeLogInAndAnnounceTheUser() throws Exception {
        Activity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        List<UserCenter.LoginEvent> events = new ArrayList<>();
        UserCenter.getInstance(activity).loginEventObservable().subscribe(events::add);

        ((EditText) activity.findViewById(R.id.passport_mobile_phone)).setText("13800138000");
        activity.findViewById(R.id.passport_index_get_code).performClick();
        awaitMain(() -> server.lastCode("13800138000") != null
                && activity.findViewById(R.id.passport_index_tips).getVisibility() == View.VISIBLE);
        String code = server.lastCode("13800138000");

        ((EditText) activity.findViewById(R.id.passport_index_code)).setText(code);
        activity.findViewById(R.id.passport_index_login).performClick();
        awaitMain(activity::isFinishing);

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(1, events.size());
        assertEquals(UserCenter.LoginEventType.login, events.get(0).type);
        User user = UserCenter.getInstance(activity).getUser();
        assertEquals("13800138000", user.mobile);
        assertTrue(UserCenter.getInstance(activity).isLogin());
    }

    @Test
    public void wrongCodeIsRefusedByTheServerAndBadInputBeforeAnyRequest() throws Exception {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        Activity activity = controller.get();
        TextView tips = activity.findViewById(R.id.passport_index_tips);

        ((EditText) activity.findViewById(R.id.passport_mobile_phone)).setText("12345");
        activity.findViewById(R.id.passport_index_get_code).performClick();
        assertEquals(activity.getString(R.string.passport_mobile_invalid), tips.getText().toString());

        ((EditText) activity.findViewById(R.id.passport_mobile_phone)).setText("13900139000");
        activity.findViewById(R.id.passport_index_login).performClick();
        assertEquals(activity.getString(R.string.passport_code_empty), tips.getText().toString());

        ((EditText) activity.findViewById(R.id.passport_index_code)).setText("000000");
        activity.findViewById(R.id.passport_index_login).performClick();
        awaitMain(() -> tips.getText().toString().contains("wrong"));
        assertEquals("验证码错误", tips.getText().toString());
        assertFalse(activity.isFinishing());
    }
}
