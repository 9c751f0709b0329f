package com.meituan.android.yoda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.meituan.android.yoda.retrofit.Error;
import com.meituan.android.yoda.widget.view.TextInputView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.util.function.BooleanSupplier;

import standin.passport.SignInServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class YodaConfirmActivityTest {
    private SignInServer server;

    @Before
    public void setUp() throws Exception {
        server = SignInServer.start(0);
        System.setProperty("yoda.base.url", server.baseUrl());
    }

    @After
    public void tearDown() {
        System.clearProperty("yoda.base.url");
        server.stop();
    }

    /** Waits for the server's answers, letting the screen's clock run with the time waited. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        }
    }

    private final String[] passed = new String[1];
    private final Error[] failed = new Error[1];

    /** Starts a verification of this type through YodaVerifier and opens the screen it starts. */
    private YodaConfirmActivity startVerify(int type, JsonObject prompt, String answer) {
        String requestCode = server.newVerification(type, prompt, answer);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        YodaVerifier.create(host, new YodaResponseListener() {
            @Override
            public void onSuccess(String code, String responseCode) {
                passed[0] = responseCode;
            }

            @Override
            public void onCancel(String code) {
            }

            @Override
            public void onError(String code, Error error) {
                failed[0] = error;
            }
        }).startVerify(requestCode);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(YodaConfirmActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(YodaConfirmActivity.class, started).setup().get();
    }

    /** The dialog of the verification fragment filed under this tag, or null while there is none. */
    private static android.app.Dialog dialogOf(YodaConfirmActivity screen, String tag) {
        android.support.v4.app.DialogFragment fragment =
                (android.support.v4.app.DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(tag);
        return fragment == null ? null : fragment.getDialog();
    }

    @Test
    public void maskedNameIsCompletedToPassAndAWrongNameIsRefused() throws Exception {
        JsonObject prompt = new JsonObject();
        prompt.addProperty("name", "张*三");
        prompt.addProperty("message", "请补全姓名");
        YodaConfirmActivity screen = startVerify(100, prompt, "张小三");
        await(() -> {
            TextView message = screen.findViewById(R.id.yoda_cn_textView2);
            return message != null && "请补全姓名".contentEquals(message.getText());
        });
        TextInputView input = screen.findViewById(R.id.yoda_cn_textSuccessInputView);
        assertEquals("张", ((TextView) input.getChildAt(0)).getText().toString());
        assertEquals("三", ((TextView) input.getChildAt(2)).getText().toString());
        EditText entry = (EditText) input.getChildAt(1);
        Button next = screen.findViewById(R.id.yoda_cName_btn_next);
        assertFalse(next.isEnabled());

        entry.setText("大");
        assertTrue(next.isEnabled());
        next.performClick();
        await(() -> entry.getText().length() == 0);
        assertEquals("", entry.getText().toString());
        assertNull(passed[0]);
        assertFalse(screen.isFinishing());

        entry.setText("小");
        next.performClick();
        await(() -> passed[0] != null);
        assertTrue(passed[0] != null && passed[0].length() > 0);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void threeWrongPhoneDigitsEndTheVerificationWithAnError() throws Exception {
        JsonObject prompt = new JsonObject();
        prompt.addProperty("mobile", "138****5678");
        YodaConfirmActivity screen = startVerify(87, prompt, "13800005678");
        await(() -> {
            TextInputView input = screen.findViewById(R.id.yoda_cp_textInputView);
            return input != null && "5678".contentEquals(((TextView) input.getChildAt(2)).getText());
        });
        TextInputView input = screen.findViewById(R.id.yoda_cp_textInputView);
        assertEquals("138", ((TextView) input.getChildAt(0)).getText().toString());
        EditText entry = (EditText) input.getChildAt(1);
        Button next = screen.findViewById(R.id.yoda_cPhone_btn_next);
        entry.setText("123");
        assertFalse(next.isEnabled());
        for (int i = 0; i < 3; i++) {
            entry.setText("1111");
            assertTrue(next.isEnabled());
            next.performClick();
            await(() -> next.isEnabled() || failed[0] != null);
        }
        assertEquals(SignInServer.ERROR_VERIFY_CLOSED, failed[0].code);
        assertTrue(screen.isFinishing());
    }

    private static boolean slide(android.view.View block, float from, float to) {
        long now = android.os.SystemClock.uptimeMillis();
        boolean handled = true;
        float[][] moves = {{android.view.MotionEvent.ACTION_DOWN, from}, {android.view.MotionEvent.ACTION_MOVE, (from + to) / 2},
                {android.view.MotionEvent.ACTION_MOVE, to}, {android.view.MotionEvent.ACTION_UP, to}};
        for (float[] move : moves) {
            android.view.MotionEvent.PointerProperties properties = new android.view.MotionEvent.PointerProperties();
            properties.toolType = android.view.MotionEvent.TOOL_TYPE_FINGER;
            android.view.MotionEvent.PointerCoords coords = new android.view.MotionEvent.PointerCoords();
            coords.x = move[1];
            coords.y = 10;
            android.view.MotionEvent event = android.view.MotionEvent.obtain(now, now, (int) move[0], 1,
                    new android.view.MotionEvent.PointerProperties[]{properties}, new android.view.MotionEvent.PointerCoords[]{coords},
                    0, 0, 1f, 1f, 0, 0, android.view.InputDevice.SOURCE_TOUCHSCREEN, 0);
            handled &= block.dispatchTouchEvent(event);
            event.recycle();
        }
        return handled;
    }

    @Test
    public void sliderPassesOnlyWhenDraggedToTheEnd() throws Exception {
        YodaConfirmActivity screen = startVerify(71, new JsonObject(), null);
        await(() -> screen.getSupportFragmentManager().findFragmentByTag("yoda_slider") != null);
        android.support.v4.app.DialogFragment slider =
                (android.support.v4.app.DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("yoda_slider");
        android.view.View block = slider.getDialog().findViewById(R.id.yoda_slider_block);
        float slip = screen.getResources().getDimension(R.dimen.yoda_slip_length);

        assertTrue(slide(block, 5, 5 + slip / 2));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(passed[0]);
        assertEquals(android.view.View.GONE, slider.getDialog().findViewById(R.id.yoda_slider_loading).getVisibility());

        slide(block, 5, 5 + slip + 1);
        await(() -> passed[0] != null);
        assertTrue(passed[0] != null && passed[0].length() > 0);
        assertTrue(screen.isFinishing());
    }

    private static void trace(android.view.View view, int points) {
        long now = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
        for (int i = 1; i <= points; i++) {
            view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + i, android.view.MotionEvent.ACTION_MOVE, 10 + 4 * i, 10 + 3 * i, 0));
        }
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + points + 1, android.view.MotionEvent.ACTION_UP, 10 + 4 * points, 10 + 3 * points, 0));
    }

    @Test
    public void gestureCaptchaRefusesAShortTraceAndPassesAFullOne() throws Exception {
        YodaConfirmActivity screen = startVerify(103, new JsonObject(), null);
        await(() -> {
            android.app.Dialog dialog = dialogOf(screen, "yoda_ninediagram");
            return dialog != null
                    && "画出轨迹".contentEquals(((TextView) dialog.findViewById(R.id.yoda_ninediagram_caption_postfix)).getText());
        });
        android.app.Dialog dialog = dialogOf(screen, "yoda_ninediagram");
        android.view.View image = dialog.findViewById(R.id.yoda_ninediagram_image);
        TextView caption = dialog.findViewById(R.id.yoda_ninediagram_caption_prefix);

        trace(image, 5);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(screen.getString(R.string.yoda_ninediagram_pease_moveslow), caption.getText().toString());
        assertNull(passed[0]);

        org.robolectric.shadows.ShadowLooper.idleMainLooper(1600, java.util.concurrent.TimeUnit.MILLISECONDS);
        trace(image, 20);
        await(() -> dialog.findViewById(R.id.verify_success_image_tv).getVisibility() == android.view.View.VISIBLE);
        await(() -> passed[0] != null);
        assertTrue(passed[0] != null && passed[0].length() > 0);
        assertTrue(screen.isFinishing());
    }

    private static void tap(android.view.View view, float x, float y) {
        long now = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void imageSelectionIsSentOnlyAfterAsManyTapsAsAsked() throws Exception {
        YodaConfirmActivity screen = startVerify(130, new JsonObject(), null);
        await(() -> {
            android.app.Dialog dialog = dialogOf(screen, "yoda_img_selection");
            return dialog != null
                    && "请依次点击：山、水、树".contentEquals(((TextView) dialog.findViewById(R.id.tv_title)).getText());
        });
        android.app.Dialog dialog = dialogOf(screen, "yoda_img_selection");
        android.view.View picture = dialog.findViewById(R.id.img_pick_touchable_view);

        tap(picture, 20, 30);
        tap(picture, 60, 90);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        assertNull(passed[0]);

        tap(picture, 120, 150);
        await(() -> passed[0] != null);
        assertTrue(passed[0] != null && passed[0].length() > 0);
        assertTrue(screen.isFinishing());
    }
}
