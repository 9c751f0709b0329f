package com.meituan.passport.addifun.security.rebindphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.meituan.android.yoda.YodaConfirmActivity;
import com.meituan.android.yoda.widget.view.TextInputView;
import com.meituan.passport.PassportServerRule;
import com.meituan.passport.UserCenter;
import com.meituan.passport.addifun.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class RebindPhoneActivityTest {
    private static final String OLD = "13800138000";
    private static final String NEW = "13900139000";

    @Rule
    public PassportServerRule passport = new PassportServerRule();

    @Before
    public void setUp() {
        // the security check's image turns without end: frames must wait for the clock, or an idle
        // main looper would never run dry
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(java.time.Duration.ofMillis(16));
        System.setProperty("yoda.base.url", passport.server.baseUrl());
        passport.logIn(RuntimeEnvironment.getApplication(), OLD);
    }

    @After
    public void tearDown() {
        System.clearProperty("yoda.base.url");
    }

    /** Waits for the server's answers, letting the screens' clock run with the time waited. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(40));
        }
    }

    private static Fragment shown(Activity screen) {
        return ((RebindPhoneActivity) screen).getSupportFragmentManager().findFragmentById(R.id.activity_container);
    }

    /** Types the new number and goes on to the SMS step; returns the code box. */
    private EditText enterNewNumber(Activity screen) throws InterruptedException {
        await(() -> shown(screen) instanceof InputNewMobileFragment);
        assertTrue(shown(screen) instanceof InputNewMobileFragment);
        ((EditText) screen.findViewById(R.id.passport_mobile_phone)).setText(NEW);
        screen.findViewById(R.id.passport_mobile_next).performClick();
        await(() -> passport.server.lastCode(NEW) != null);
        assertTrue(shown(screen) instanceof CheckNewMobileFragment);
        return (EditText) ((ViewGroup) screen.findViewById(R.id.verify_layout)).getChildAt(0);
    }

    @Test
    public void identityCheckThenNewNumberAndSmsCodeMovesTheAccount() throws Exception {
        JsonObject prompt = new JsonObject();
        prompt.addProperty("name", "张*三");
        prompt.addProperty("message", "请补全姓名");
        passport.server.requireRebindVerification(OLD, 100, prompt, "张小三");
        Activity screen = Robolectric.buildActivity(RebindPhoneActivity.class).setup().get();
        assertTrue(shown(screen) instanceof CheckSecurityFragment);

        // the security check asks for a verification: the Yoda screen opens and the name is completed
        await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent yoda = shadowOf(screen).getNextStartedActivity();
        assertEquals(YodaConfirmActivity.class.getName(), yoda.getComponent().getClassName());
        YodaConfirmActivity check = Robolectric.buildActivity(YodaConfirmActivity.class, yoda).setup().get();
        await(() -> {
            TextView message = check.findViewById(com.meituan.android.yoda.R.id.yoda_cn_textView2);
            return message != null && "请补全姓名".contentEquals(message.getText());
        });
        TextInputView name = check.findViewById(com.meituan.android.yoda.R.id.yoda_cn_textSuccessInputView);
        ((EditText) name.getChildAt(1)).setText("小");
        check.findViewById(com.meituan.android.yoda.R.id.yoda_cName_btn_next).performClick();
        await(check::isFinishing);
        assertTrue(check.isFinishing());

        EditText code = enterNewNumber(screen);
        code.setText(passport.server.lastCode(NEW));
        await(() -> shown(screen) instanceof CheckSuccessFragment && screen.findViewById(R.id.passport_check_success_mobile) != null);
        assertTrue(shown(screen) instanceof CheckSuccessFragment);
        assertTrue(((TextView) screen.findViewById(R.id.passport_check_success_mobile)).getText().toString().startsWith("+86 139"));
        assertTrue(passport.server.isRegistered(NEW));
        assertFalse(passport.server.isRegistered(OLD));
        assertEquals(NEW, UserCenter.getInstance(screen).getUser().mobile);

        screen.findViewById(R.id.passport_check_success_back).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(NEW, shadowOf(screen).getResultIntent().getStringExtra("phone"));
    }

    @Test
    public void aWrongSmsCodeIsRefusedAndTheNumberStays() throws Exception {
        Activity screen = Robolectric.buildActivity(RebindPhoneActivity.class).setup().get();
        // no verification asked: the check passes and the button leads on
        Button next = screen.findViewById(R.id.passport_check_to_rebind);
        await(() -> next.getVisibility() == android.view.View.VISIBLE);
        assertEquals(screen.getString(R.string.passport_rebind_checksecurity_torebind), next.getText().toString());
        next.performClick();

        EditText code = enterNewNumber(screen);
        String sent = passport.server.lastCode(NEW);
        code.setText(sent.equals("000000") ? "111111" : "000000");
        await(() -> screen.findViewById(R.id.passport_check_success_mobile) != null);
        assertTrue(shown(screen) instanceof CheckNewMobileFragment);
        assertTrue(passport.server.isRegistered(OLD));
        assertFalse(passport.server.isRegistered(NEW));
        assertEquals(OLD, UserCenter.getInstance(screen).getUser().mobile);
        assertNotNull(passport.server.lastCode(NEW));
    }

    @Test
    public void aResentCodeThatTimesOutIsShownAsNotSent() throws Exception {
        Activity screen = Robolectric.buildActivity(RebindPhoneActivity.class).setup().get();
        Button next = screen.findViewById(R.id.passport_check_to_rebind);
        await(() -> next.getVisibility() == android.view.View.VISIBLE);
        next.performClick();
        enterNewNumber(screen);
        TextView countdown = screen.findViewById(R.id.time);
        // the first code went out: its countdown runs out after about a minute and a new code is offered
        await(() -> !countdown.isClickable());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(62));
        assertEquals(screen.getString(R.string.passport_retrieve_again), countdown.getText().toString());

        // the resend's number check goes through, but the SMS gateway times out
        com.sun.net.httpserver.HttpServer timingOut = com.sun.net.httpserver.HttpServer.create(new java.net.InetSocketAddress("127.0.0.1", 0), 0);
        timingOut.createContext("/v1/user/rebindphone/check", ex -> {
            byte[] body = "{\"data\":\"5f3a9c\"}".getBytes("UTF-8");
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        timingOut.createContext("/v1/user/rebindphone/code", ex -> {
            ex.sendResponseHeaders(504, -1);
            ex.close();
        });
        timingOut.start();
        try {
            com.meituan.passport.network.PassportEnvironment.getInstance().setBaseUrl("http://127.0.0.1:" + timingOut.getAddress().getPort() + "/");
            com.meituan.qcs.r.android.ui.DriverTestSupport.touch(screen, countdown);
            TextView phone = screen.findViewById(R.id.phone_number);
            await(() -> screen.getString(R.string.passport_sms_send_failue).contentEquals(phone.getText()));
            assertEquals(screen.getString(R.string.passport_sms_send_failue), phone.getText().toString());
            assertTrue(countdown.isClickable());
        } finally {
            timingOut.stop(0);
        }
    }

    @Test
    public void aRefusedSecurityCheckOffersOnlyARecheck() throws Exception {
        // the server no longer knows the stored login, so it refuses the risk check at once
        UserCenter.getInstance(RuntimeEnvironment.getApplication()).getUser().token = "expired";
        Activity screen = Robolectric.buildActivity(RebindPhoneActivity.class).setup().get();
        Button next = screen.findViewById(R.id.passport_check_to_rebind);
        await(() -> next.getVisibility() == android.view.View.VISIBLE);
        // the checking texts run out after about two seconds
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));

        assertEquals(screen.getString(R.string.passport_rebind_checksecurity_failed),
                ((TextView) screen.findViewById(R.id.passport_check_state_text)).getText().toString());
        assertEquals(screen.getString(R.string.passport_rebind_checksecurity_recheck), next.getText().toString());
    }
}
