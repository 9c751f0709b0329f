package com.sankuai.xm.ui.sendpanel.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.connection.ConnectStatus;
import com.sankuai.xm.im.session.SessionId;
import com.sankuai.xm.imui.controller.passport.PassportController;
import com.sankuai.xm.ui.R;
import com.sankuai.xm.ui.UIManager;
import com.sankuai.xm.ui.session.SessionActivity;
import com.sankuai.xm.ui.session.SessionParam;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import imserver.ImServerStandIn;

/**
 * The video button of the send panel records a clip with the camera app and sends it to the
 * passenger as a video message.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoPluginInteractFragmentTest {
    private static final long DRIVER = 1001L;
    private static final long PASSENGER = 2002L;

    private ImServerStandIn server;
    private Socket passenger;
    private BufferedReader passengerIn;
    private Writer passengerOut;

    @Before
    public void setUp() throws Exception {
        IMClient.getInstance().logout();
        org.robolectric.util.ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(
                android.support.v4.content.FileProvider.class, "sCache").clear();
        server = new ImServerStandIn(0);
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences(IMClient.PREFS, 0).edit()
                .putString(IMClient.KEY_HOST, server.getHost()).putInt(IMClient.KEY_PORT, server.getPort()).commit();
        IMClient.getInstance().init(app, (short) 0);
        PassportController.getInstance().login(DRIVER, "token");
        waitFor(() -> IMClient.getInstance().getConnectStatus() == ConnectStatus.AUTHENTICATED);
        passenger = new Socket(server.getHost(), server.getPort());
        passenger.setSoTimeout(5000);
        passengerIn = new BufferedReader(new InputStreamReader(passenger.getInputStream(), StandardCharsets.UTF_8));
        passengerOut = new OutputStreamWriter(passenger.getOutputStream(), StandardCharsets.UTF_8);
        passengerOut.write(new JSONObject().put("cmd", "login").put("uid", PASSENGER) + "\n");
        passengerOut.flush();
        assertEquals("login_ack", new JSONObject(passengerIn.readLine()).getString("cmd"));
    }

    @After
    public void tearDown() throws Exception {
        IMClient.getInstance().logout();
        passenger.close();
        server.close();
    }

    @Test
    public void recordedClipIsSentAsVideo() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO);
        android.content.pm.ResolveInfo camera = new android.content.pm.ResolveInfo();
        camera.activityInfo = new android.content.pm.ActivityInfo();
        camera.activityInfo.packageName = "camera";
        camera.activityInfo.name = "camera.Record";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), camera);
        UIManager.getInstance().openSession(app, SessionId.obtain(PASSENGER, 0L, 1, (short) 0, (short) 0),
                new SessionParam("乘客"), null);
        SessionActivity activity = Robolectric.buildActivity(SessionActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();

        activity.findViewById(R.id.xmui_btn_input_plugin).performClick();
        activity.findViewById(R.id.xmui_btn_send_panel_video).performClick();
        Intent record = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, record.getAction());
        Uri output = record.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme());
        // the camera app writes the clip into the file behind the provider's address
        File clip = new File(IMClient.getInstance().getVideoDir(), output.getLastPathSegment());
        try (FileOutputStream out = new FileOutputStream(clip)) {
            out.write(new byte[]{1, 2, 3, 4, 5, 6});
        }
        shadowOf(activity).receiveResult(record, android.app.Activity.RESULT_OK, null);

        JSONObject msg = new JSONObject(passengerIn.readLine()).getJSONObject("msg");
        assertEquals(3, msg.getInt("type"));
        assertEquals(6, msg.getLong("size"));
        assertTrue(msg.getString("name").endsWith(".mp4"));
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("condition not met in time", condition.getAsBoolean());
    }
}
