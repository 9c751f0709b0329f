package com.sankuai.xm.ui.sendpanel.plugins;

import static com.sankuai.xm.ui.ImTestSupport.PASSENGER;
import static com.sankuai.xm.ui.ImTestSupport.chatWith;
import static com.sankuai.xm.ui.ImTestSupport.openChat;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;

import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.ui.R;
import com.sankuai.xm.ui.session.SessionActivity;
import com.sankuai.xm.ui.session.SessionParam;
import com.sankuai.xm.ui.ImTestSupport;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The video button of the send panel records a clip with the camera app and sends it to the
 * passenger as a video message; with access refused, its rationale's OK asks again for what is
 * still refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoPluginInteractFragmentTest {
    @Rule
    public final ImTestSupport im = new ImTestSupport(PASSENGER);

    @Test
    public void recordedClipIsSentAsVideo() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO);
        android.content.pm.ResolveInfo camera = new android.content.pm.ResolveInfo();
        camera.activityInfo = new android.content.pm.ActivityInfo();
        camera.activityInfo.packageName = "camera";
        camera.activityInfo.name = "camera.Record";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), camera);
        SessionActivity activity = openChat(chatWith(PASSENGER), new SessionParam("乘客")).get();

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

        JSONObject msg = new JSONObject(im.readLine()).getJSONObject("msg");
        assertEquals(3, msg.getInt("type"));
        assertEquals(6, msg.getLong("size"));
        assertTrue(msg.getString("name").endsWith(".mp4"));
    }

    @Test
    public void rationaleOkAsksForWhatIsStillDenied() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (String p : new String[]{android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO}) {
            shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(p, true);
        }
        SessionActivity activity = openChat(chatWith(PASSENGER), new SessionParam("乘客")).get();
        activity.findViewById(R.id.xmui_btn_input_plugin).performClick();
        activity.findViewById(R.id.xmui_btn_send_panel_video).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // the driver allows the microphone in the settings, then taps video again
        shadowOf(app).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        activity.findViewById(R.id.xmui_btn_send_panel_video).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertArrayEquals(new String[]{android.Manifest.permission.CAMERA},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }
}
