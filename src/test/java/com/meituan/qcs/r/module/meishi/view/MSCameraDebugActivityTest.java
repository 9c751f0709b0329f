package com.meituan.qcs.r.module.meishi.view;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.meituan.qcs.r.module.meishi.R;
import com.meituan.qcs.r.module.meishi.view.dialog.PassDialog;
import com.meituan.qcs.r.module.meishi.wifi.MSWifiManager;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** In-car camera check: a camera on this machine answers over HTTP, as it would on its Wi-Fi. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MSCameraDebugActivityTest {

    private HttpServer camera;

    private String checkAnswer;

    @Before
    public void startCamera() throws Exception {
        camera = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        camera.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String body = MSWifiManager.PATH_DEVICE_INFO.equals(path) ? "{\"plate\":\"A12345\"}"
                    : "/camera/check".equals(path) ? checkAnswer : "{}";
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        camera.start();
        RuntimeEnvironment.getApplication().getSharedPreferences(MSWifiManager.PREF_NAME, Context.MODE_PRIVATE).edit()
                .putString(MSWifiManager.KEY_CAMERA_HOST, "127.0.0.1:" + camera.getAddress().getPort()).commit();
        MSWifiManager.getInstance().forget();
    }

    @After
    public void stopCamera() {
        MSWifiManager.getInstance().forget();
        camera.stop(0);
    }

    @Test
    public void passedCheckGoesBackToTheWorkbench() throws Exception {
        checkAnswer = "{\"code\":0,\"pass\":true}";
        MSCameraDebugActivity page = Robolectric.buildActivity(MSCameraDebugActivity.class).setup().get();
        waitFor(() -> MSWifiManager.getInstance().getState() == MSWifiManager.STATE_CONNECTED);

        page.findViewById(R.id.bt_camera_check).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof PassDialog && ShadowDialog.getLatestDialog().isShowing());
        clickButton(ShadowDialog.getLatestDialog(), R.string.ms_camera_verify_jump_homepage_btn);

        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals("com.meituan.qcs.r.action.workbench", next.getAction());
        assertEquals("com.meituan.qcs.r.module.flutter.view.FlutterContainerWorkbenchActivity", next.getComponent().getClassName());
        assertNotNull(page.getPackageManager().resolveActivity(next, 0));
        assertEquals(MSWifiManager.STATE_DISCONNECTED, MSWifiManager.getInstance().getState());
    }

    @Test
    public void passDialogCancelledWithBackAlsoGoesBackToTheWorkbench() throws Exception {
        checkAnswer = "{\"code\":0,\"pass\":true}";
        MSCameraDebugActivity page = Robolectric.buildActivity(MSCameraDebugActivity.class).setup().get();
        waitFor(() -> MSWifiManager.getInstance().getState() == MSWifiManager.STATE_CONNECTED);

        page.findViewById(R.id.bt_camera_check).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof PassDialog && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(page).getNextStartedActivity();
        assertNotNull(next);
        assertEquals("com.meituan.qcs.r.action.workbench", next.getAction());
    }

    @Test
    public void failedCheckListsTheCameraReasonsAndExitCloses() throws Exception {
        checkAnswer = "{\"code\":0,\"pass\":false,\"errors\":[\"Lens covered\",\"Too dark\"]}";
        MSCameraDebugActivity page = Robolectric.buildActivity(MSCameraDebugActivity.class).setup().get();
        waitFor(() -> MSWifiManager.getInstance().getState() == MSWifiManager.STATE_CONNECTED);

        page.findViewById(R.id.bt_camera_check).performClick();
        String noPass = page.getString(R.string.ms_camera_result_no_pass);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && noPass.contentEquals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_ms_dialog_title)).getText()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("1. Lens covered\n2. Too dark",
                ((TextView) dialog.findViewById(R.id.tv_ms_dialog_message)).getText().toString());

        clickButton(dialog, R.string.ms_camera_no_pass_exit);
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(page).getResultCode());
    }

    private static void clickButton(Dialog dialog, int textId) {
        String text = dialog.getContext().getString(textId);
        ViewGroup buttons = (ViewGroup) dialog.findViewById(R.id.ll_ms_dialog_buttons);
        for (int i = 0; i < buttons.getChildCount(); i++) {
            Button button = (Button) buttons.getChildAt(i);
            if (text.contentEquals(button.getText())) {
                button.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no button " + text);
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
