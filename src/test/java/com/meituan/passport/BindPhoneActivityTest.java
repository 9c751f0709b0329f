package com.meituan.passport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.Button;
import android.widget.EditText;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class BindPhoneActivityTest {
    @Rule
    public PassportServerRule passport = new PassportServerRule();

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void sixDigitSmsCodeBindsTheNumberAndAWrongOneIsCleared() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BindPhoneActivity.class)
                .putExtra(BindPhoneActivity.TICKET_EXTRA, passport.server.issueBindTicket());
        Activity activity = Robolectric.buildActivity(BindPhoneActivity.class, intent).setup().get();
        EditText mobile = activity.findViewById(R.id.passport_mobile_phone);
        Button getCode = activity.findViewById(R.id.getCode);
        Button bind = activity.findViewById(R.id.login);
        EditText code = activity.findViewById(R.id.dynamicCode);

        mobile.setText("1380013");
        assertFalse(getCode.isEnabled());
        mobile.setText("13800138111");
        assertTrue(getCode.isEnabled());
        getCode.performClick();
        await(() -> passport.server.lastCode("13800138111") != null && !getCode.isEnabled());
        assertFalse(getCode.isEnabled());

        code.setText("12345");
        assertFalse(bind.isEnabled());
        String sent = passport.server.lastCode("13800138111");
        code.setText(sent.equals("000000") ? "111111" : "000000");
        bind.performClick();
        await(() -> code.getText().length() == 0);
        assertEquals("", code.getText().toString());

        code.setText(sent);
        bind.performClick();
        await(activity::isFinishing);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("13800138111", UserCenter.getInstance(activity).getUser().mobile);
    }

    @Test
    public void backAsksBeforeLeavingAnUnfinishedBinding() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BindPhoneActivity.class)
                .putExtra(BindPhoneActivity.TICKET_EXTRA, "t");
        FragmentActivity activity = Robolectric.buildActivity(BindPhoneActivity.class, intent).setup().get();
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("bindPhoneTipsDialog") != null);
    }
}
