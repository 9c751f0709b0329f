package com.sankuai.xm.ui.session;

import static com.sankuai.xm.ui.ImTestSupport.DRIVER;
import static com.sankuai.xm.ui.ImTestSupport.PASSENGER;
import static com.sankuai.xm.ui.ImTestSupport.chatWith;
import static com.sankuai.xm.ui.ImTestSupport.openChat;
import static com.sankuai.xm.ui.ImTestSupport.rowOf;
import static com.sankuai.xm.ui.ImTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sankuai.xm.chatkit.msg.view.ChatEmotionMsgView;
import com.sankuai.xm.chatkit.msg.view.ChatEventMsgView;
import com.sankuai.xm.chatkit.msg.view.ChatFileMsgView;
import com.sankuai.xm.chatkit.msg.view.ChatGeneralMsgView;
import com.sankuai.xm.chatkit.msg.view.ChatLinkMsgView;
import com.sankuai.xm.chatkit.msg.view.ChatLocationMsgView;
import com.sankuai.xm.chatkit.msg.view.ChatLongTextMsgView;
import com.sankuai.xm.chatkit.msg.view.ChatMultiLinkMsgView;
import com.sankuai.xm.imui.common.activity.FileDownloadActivity;
import com.sankuai.xm.chatkit.msg.view.ChatPictureMsgView;
import com.sankuai.xm.chatkit.msg.view.ChatUnKnownMsgView;
import com.sankuai.xm.chatkit.msg.view.ChatTextMsgView;
import com.sankuai.xm.chatkit.msg.view.ChatVCardMsgView;
import com.sankuai.xm.chatkit.msg.view.ChatVideoMsgView;
import com.sankuai.xm.chatkit.msg.view.ChatVoiceMsgView;
import com.sankuai.xm.im.message.bean.MediaMessage;
import com.sankuai.xm.im.session.SessionId;
import com.sankuai.xm.ui.R;
import com.sankuai.xm.ui.UIManager;
import com.sankuai.xm.ui.action.PhotoActionManager;
import com.sankuai.xm.ui.activity.LinkActivity;
import com.sankuai.xm.ui.adapter.MessageAdapter;
import com.sankuai.xm.ui.photo.ShowLargeImageActivity;
import com.sankuai.xm.ui.photo.bean.PhotoInfo;
import com.sankuai.xm.ui.ImTestSupport;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The session screen with the IM server stand-in on this machine: the driver's text goes to
 * the passenger, and the passenger's answer shows in the list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SessionActivityTest {
    private static final SessionId CHAT = chatWith(PASSENGER);

    @Rule
    public final ImTestSupport im = new ImTestSupport(PASSENGER);

    @Test
    public void textGoesToPassengerAndAnswerShows() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UIManager.getInstance().openSession(app, CHAT, new SessionParam("乘客"), null);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(SessionActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<SessionActivity> controller = Robolectric.buildActivity(SessionActivity.class, started).setup();
        SessionActivity activity = controller.get();
        assertEquals("乘客", ((TextView) activity.findViewById(R.id.xmui_tv_session_title)).getText().toString());

        ((EditText) activity.findViewById(R.id.xmui_et_send_panel_input)).setText("我到了");
        activity.findViewById(R.id.xmui_btn_send_panel_send).performClick();

        JSONObject push = new JSONObject(im.readLine());
        assertEquals("push", push.getString("cmd"));
        assertEquals("我到了", push.getJSONObject("msg").getString("text"));
        assertEquals(DRIVER, push.getJSONObject("msg").getLong("fromUid"));

        ListView list = (ListView) activity.findViewById(android.R.id.list);
        waitFor(() -> statusOf(list, "我到了").equals(activity.getString(R.string.xmui_msg_status_sent)));

        im.send(new JSONObject().put("cmd", "send").put("msg", new JSONObject().put("uuid", "p-1").put("type", 1)
                .put("text", "好的，马上来").put("toUid", DRIVER).put("category", 1).put("channel", 0).put("cts", 1L)));
        waitFor(() -> rowWithText(list, "好的，马上来") != null);
        controller.pause().stop().destroy();
    }

    @Test
    public void pictureIsUploadedAndShownAsSent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<SessionActivity> controller = openChat(CHAT, new SessionParam("乘客"));
        SessionActivity activity = controller.get();

        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        activity.findViewById(R.id.xmui_btn_input_plugin).performClick();
        activity.findViewById(R.id.xmui_btn_send_panel_picture).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(com.sankuai.xm.ui.imagepick.ImagePickActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals(9, pick.getIntExtra("limit", 0));
        java.util.ArrayList<Uri> uris = new java.util.ArrayList<>();
        for (String name : new String[]{"car.jpg", "plate.jpg"}) {
            File picked = new File(app.getCacheDir(), name);
            try (FileOutputStream out = new FileOutputStream(picked)) {
                out.write(new byte[]{1, 2, 3, 4, 5});
            }
            uris.add(Uri.fromFile(picked));
        }
        shadowOf(activity).receiveResult(pick, android.app.Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris));

        JSONObject msg = new JSONObject(im.readLine()).getJSONObject("msg");
        assertEquals(4, msg.getInt("type"));
        assertEquals(4, new JSONObject(im.readLine()).getJSONObject("msg").getInt("type"));
        im.send(new JSONObject().put("cmd", "download").put("url", msg.getString("url")));
        JSONObject file = new JSONObject(im.readLine());
        assertEquals(0, file.getInt("code"));
        assertEquals(5, android.util.Base64.decode(file.getString("data"), android.util.Base64.NO_WRAP).length);

        ListView list = (ListView) activity.findViewById(android.R.id.list);
        waitFor(() -> {
            View last = list.getChildAt(list.getChildCount() - 1);
            return last instanceof ChatPictureMsgView && ((ChatPictureMsgView) last).statusView.getText().toString()
                    .equals(activity.getString(R.string.xmui_msg_status_sent));
        });

        // the passenger's picture comes down; a tap on it opens the large viewer on it, a tap there closes it
        im.send(new JSONObject().put("cmd", "upload").put("uuid", "p-pic").put("name", "gate.jpg")
                .put("data", android.util.Base64.encodeToString(new byte[]{1, 2, 3}, android.util.Base64.NO_WRAP)));
        String url = new JSONObject(im.readLine()).getString("url");
        im.send(new JSONObject().put("cmd", "send").put("msg", new JSONObject().put("uuid", "p-pic").put("type", 4)
                .put("url", url).put("toUid", DRIVER).put("category", 1).put("channel", 0)));
        waitFor(() -> list.getChildAt(list.getChildCount() - 1) instanceof ChatPictureMsgView
                && ((MessageAdapter.ViewHolder) list.getChildAt(list.getChildCount() - 1).getTag()).message.getFromUid() == PASSENGER);
        ((ChatPictureMsgView) list.getChildAt(list.getChildCount() - 1)).contentLayout.performClick();
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShowLargeImageActivity.class.getName(), viewer.getComponent().getClassName());
        ShowLargeImageActivity large = Robolectric.buildActivity(ShowLargeImageActivity.class, viewer).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("3/3", ((TextView) large.findViewById(R.id.large_pic_num)).getText().toString());
        View photo = large.findViewById(R.id.photo_view);
        // a long press there hands the viewer and its picture to the host's photo action
        final Object[] held = new Object[2];
        PhotoActionManager.getInstance().photoActionListener = (on, info) -> {
            held[0] = on;
            held[1] = info;
        };
        try {
            assertTrue(photo.performLongClick());
        } finally {
            PhotoActionManager.getInstance().photoActionListener = null;
        }
        assertSame(large, held[0]);
        assertEquals("p-pic", ((PhotoInfo) held[1]).msgUuid);
        long t = android.os.SystemClock.uptimeMillis();
        photo.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10f, 10f, 0));
        photo.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10f, 10f, 0));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertTrue(large.isFinishing());
        controller.pause().stop().destroy();
    }

    @Test
    public void heldPassengerPictureShowsMenuWithoutOpeningIt() throws Exception {
        com.meituan.qcs.magnet.ServiceManager.getService(com.meituan.qcs.r.module.im.api.IMService.class).init(RuntimeEnvironment.getApplication(),
                new com.meituan.qcs.r.module.im.api.IMConfig(com.meituan.qcs.r.module.im.api.IMService.Environment.RELEASE, (short) 0, 0));
        SessionActivity activity = openChat(CHAT, new SessionParam("乘客")).get();
        im.send(new JSONObject().put("cmd", "upload").put("uuid", "p-hold").put("name", "gate.jpg")
                .put("data", android.util.Base64.encodeToString(new byte[]{1, 2, 3}, android.util.Base64.NO_WRAP)));
        String url = new JSONObject(im.readLine()).getString("url");
        im.send(new JSONObject().put("cmd", "send").put("msg", new JSONObject().put("uuid", "p-hold").put("type", 4)
                .put("url", url).put("toUid", DRIVER).put("category", 1).put("channel", 0)));
        ListView list = (ListView) activity.findViewById(android.R.id.list);
        waitFor(() -> rowOf(list, ChatPictureMsgView.class) != null);

        hold(rowOf(list, ChatPictureMsgView.class).contentLayout, 1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void passengerVoiceComesDownAndPlaysOnTap() throws Exception {
        SessionActivity activity = openChat(CHAT, new SessionParam("乘客")).get();
        im.send(new JSONObject().put("cmd", "upload").put("uuid", "v-1").put("name", "v1.amr")
                .put("data", android.util.Base64.encodeToString(new byte[]{7, 7, 7}, android.util.Base64.NO_WRAP)));
        String url = new JSONObject(im.readLine()).getString("url");
        im.send(new JSONObject().put("cmd", "send").put("msg", new JSONObject().put("uuid", "v-1").put("type", 2)
                .put("url", url).put("toUid", DRIVER).put("category", 1)));
        ListView list = (ListView) activity.findViewById(android.R.id.list);
        waitFor(() -> rowOf(list, ChatVoiceMsgView.class) != null
                && new File(mediaPathOf(rowOf(list, ChatVoiceMsgView.class)) + "").exists());
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(mediaPathOf(rowOf(list, ChatVoiceMsgView.class))),
                new ShadowMediaPlayer.MediaInfo(1000, 0));

        rowOf(list, ChatVoiceMsgView.class).contentLayout.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(rowOf(list, ChatVoiceMsgView.class).playing);
    }

    @Test
    public void passengerVideoComesDownAndOpensInPlayer() throws Exception {
        SessionActivity activity = openChat(CHAT, new SessionParam("乘客")).get();
        im.send(new JSONObject().put("cmd", "upload").put("uuid", "m-1").put("name", "road.mp4")
                .put("data", android.util.Base64.encodeToString(new byte[]{9, 9}, android.util.Base64.NO_WRAP)));
        String url = new JSONObject(im.readLine()).getString("url");
        im.send(new JSONObject().put("cmd", "send").put("msg", new JSONObject().put("uuid", "m-1").put("type", 3)
                .put("url", url).put("toUid", DRIVER).put("category", 1)));
        ListView list = (ListView) activity.findViewById(android.R.id.list);
        waitFor(() -> rowOf(list, ChatVideoMsgView.class) != null
                && new File(mediaPathOf(rowOf(list, ChatVideoMsgView.class)) + "").exists());

        rowOf(list, ChatVideoMsgView.class).contentView.performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("video/*", play.getType());
        assertTrue(play.getData().getPath().endsWith("road.mp4"));
    }

    @Test
    public void passengerCardShowsItsProfileName() throws Exception {
        com.sankuai.xm.ui.entity.MessageEventEntity profile = new com.sankuai.xm.ui.entity.MessageEventEntity();
        profile.uid = 3003L;
        profile.name = "调度员";
        com.sankuai.xm.ui.service.SessionManager.getInstance().putSenderInfo(profile);
        SessionActivity activity = openChat(CHAT, new SessionParam("乘客")).get();
        im.send(new JSONObject().put("cmd", "send").put("msg", new JSONObject().put("uuid", "c-1").put("type", 10)
                .put("cardType", 1).put("subType", 1).put("cardId", 3003L).put("toUid", DRIVER).put("category", 1)));
        ListView list = (ListView) activity.findViewById(android.R.id.list);
        waitFor(() -> rowOf(list, ChatVCardMsgView.class) != null);
        assertEquals("调度员", rowOf(list, ChatVCardMsgView.class).nickView.getText().toString());
    }

    @Test
    public void multiLinkCardsShowAndOpenTheirPage() throws Exception {
        SessionActivity activity = openChat(CHAT, new SessionParam("乘客")).get();
        org.json.JSONArray articles = new org.json.JSONArray()
                .put(new JSONObject().put("title", "安全须知").put("link", "https://example.com/safety"))
                .put(new JSONObject().put("title", "服务标准").put("link", "https://example.com/service"));
        im.send(new JSONObject().put("cmd", "send").put("msg", new JSONObject().put("uuid", "ml-1").put("type", 7)
                .put("extension", articles.toString()).put("toUid", DRIVER).put("category", 1)));
        ListView list = (ListView) activity.findViewById(android.R.id.list);
        waitFor(() -> rowOf(list, ChatMultiLinkMsgView.class) != null);
        ChatMultiLinkMsgView row = rowOf(list, ChatMultiLinkMsgView.class);
        assertEquals(2, row.richCardContainer.getChildCount());

        row.richCardContainer.getChildAt(1).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(com.sankuai.xm.imui.common.activity.WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://example.com/service", page.getStringExtra("link_url"));
    }

    @Test
    public void eventEmotionGeneralAndUnknownTypesGetTheirRows() throws Exception {
        SessionActivity activity = openChat(CHAT, new SessionParam("乘客")).get();
        int[] types = {12, 11, 99, 17};
        String[] texts = {"乘客已上车", "[微笑]", "红包", "行程已变更"};
        for (int i = 0; i < types.length; i++) {
            im.send(new JSONObject().put("cmd", "send").put("msg", new JSONObject().put("uuid", "t-" + i)
                    .put("type", types[i]).put("extension", texts[i]).put("toUid", DRIVER).put("category", 1)));
        }
        ListView list = (ListView) activity.findViewById(android.R.id.list);
        waitFor(() -> rowOf(list, ChatEventMsgView.class) != null && rowOf(list, ChatEmotionMsgView.class) != null
                && rowOf(list, ChatUnKnownMsgView.class) != null);
        assertEquals("乘客已上车", ((TextView) rowOf(list, ChatEventMsgView.class).contentView).getText().toString());
        assertEquals("[微笑]", ((TextView) rowOf(list, ChatEmotionMsgView.class).contentView).getText().toString());
        assertEquals("红包", ((TextView) rowOf(list, ChatUnKnownMsgView.class).contentView).getText().toString());
        waitFor(() -> rowOf(list, ChatGeneralMsgView.class) != null);
        assertEquals("行程已变更", ((TextView) rowOf(list, ChatGeneralMsgView.class).providedView).getText().toString());
    }

    @Test
    public void linkCardGoesOutAndOpensItsPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SessionActivity activity = openChat(CHAT, new SessionParam("乘客")).get();
        activity.findViewById(R.id.xmui_btn_input_plugin).performClick();
        activity.findViewById(R.id.xmui_btn_send_panel_link).performClick();
        Intent start = shadowOf(activity).getNextStartedActivityForResult().intent;
        LinkActivity link = Robolectric.buildActivity(LinkActivity.class, start).setup().get();
        EditText address = (EditText) link.findViewById(R.id.xmui_et_link_url);
        address.setText("example.com/meet");
        link.findViewById(R.id.xmui_btn_link_send).performClick();
        assertEquals(link.getString(R.string.xmui_link_invalid), address.getError().toString());
        assertTrue(!link.isFinishing());
        address.setText("https://example.com/meet");
        ((EditText) link.findViewById(R.id.xmui_et_link_title)).setText("上车点");
        link.findViewById(R.id.xmui_btn_link_send).performClick();
        shadowOf(activity).receiveResult(start, android.app.Activity.RESULT_OK, shadowOf(link).getResultIntent());

        JSONObject msg = new JSONObject(im.readLine()).getJSONObject("msg");
        assertEquals(6, msg.getInt("type"));
        assertEquals("https://example.com/meet", msg.getString("link"));
        ListView list = (ListView) activity.findViewById(android.R.id.list);
        waitFor(() -> rowOf(list, ChatLinkMsgView.class) != null);
        ChatLinkMsgView row = rowOf(list, ChatLinkMsgView.class);
        assertEquals("上车点", ((TextView) row.linkView.findViewById(R.id.xmui_tv_link_card_title)).getText().toString());
        row.contentLayout.performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(com.sankuai.xm.ui.activity.WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://example.com/meet", page.getStringExtra("link_url"));
    }

    @Test
    public void longTextGoesAsTextFileAndOpensInFull() throws Exception {
        SessionActivity activity = openChat(CHAT, new SessionParam("乘客")).get();
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 80; i++) {
            text.append("我在东门等您，");
        }
        ((EditText) activity.findViewById(R.id.xmui_et_send_panel_input)).setText(text);
        activity.findViewById(R.id.xmui_btn_send_panel_send).performClick();

        JSONObject msg = new JSONObject(im.readLine()).getJSONObject("msg");
        assertEquals(8, msg.getInt("type"));
        assertEquals("text", new JSONObject(msg.getString("extension")).getString("style"));
        ListView list = (ListView) activity.findViewById(android.R.id.list);
        waitFor(() -> rowOf(list, ChatLongTextMsgView.class) != null);
        ChatLongTextMsgView row = rowOf(list, ChatLongTextMsgView.class);
        row.contentContainer.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(FileDownloadActivity.class.getName(), opened.getComponent().getClassName());
        FileDownloadActivity file = Robolectric.buildActivity(FileDownloadActivity.class, opened).setup().get();
        assertEquals(text.toString(),
                ((TextView) file.findViewById(R.id.xmui_tv_file_download_text)).getText().toString());
    }

    @Test
    public void pickedFileGoesOutAndOpensFromItsRow() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        Intent picker = new Intent(Intent.ACTION_OPEN_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE).setType("*/*");
        android.content.pm.ResolveInfo documents = new android.content.pm.ResolveInfo();
        documents.activityInfo = new android.content.pm.ActivityInfo();
        documents.activityInfo.packageName = "documents";
        documents.activityInfo.name = "documents.Picker";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(picker, documents);
        SessionActivity activity = openChat(CHAT, new SessionParam("乘客")).get();
        activity.findViewById(R.id.xmui_btn_input_plugin).performClick();
        activity.findViewById(R.id.xmui_btn_send_panel_file).performClick();
        Intent start = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, start.getAction());
        File trip = new File(app.getCacheDir(), "trip.pdf");
        try (FileOutputStream out = new FileOutputStream(trip)) {
            out.write(new byte[2048]);
        }
        shadowOf(activity).receiveResult(start, android.app.Activity.RESULT_OK, new Intent().setData(Uri.fromFile(trip)));

        JSONObject msg = new JSONObject(im.readLine()).getJSONObject("msg");
        assertEquals(8, msg.getInt("type"));
        assertEquals("trip.pdf", msg.getString("name"));
        ListView list = (ListView) activity.findViewById(android.R.id.list);
        waitFor(() -> rowOf(list, ChatFileMsgView.class) != null);
        ChatFileMsgView row = rowOf(list, ChatFileMsgView.class);
        assertEquals("trip.pdf", row.nameView.getText().toString());
        row.contentLayout.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(FileDownloadActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("trip.pdf", opened.getStringExtra("name"));
    }

    @Test
    public void passengerPlaceShowsAndOpensInMap() throws Exception {
        SessionActivity activity = openChat(CHAT, new SessionParam("乘客")).get();
        im.send(new JSONObject().put("cmd", "send").put("msg", new JSONObject().put("uuid", "loc-1").put("type", 9)
                .put("lat", 39.9).put("lng", 116.4).put("name", "东门").put("address", "车站路1号")
                .put("toUid", DRIVER).put("category", 1)));
        ListView list = (ListView) activity.findViewById(android.R.id.list);
        waitFor(() -> rowOf(list, ChatLocationMsgView.class) != null);
        ChatLocationMsgView row = rowOf(list, ChatLocationMsgView.class);
        assertEquals("车站路1号", ((TextView) row.contentView.findViewById(R.id.xmui_tv_location_address)).getText().toString());
        row.contentContainer.performClick();
        Intent map = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        assertTrue(map.getData().toString().startsWith("geo:39.9"));
    }

    @Test
    public void cameraPhotoIsSentThroughFileProvider() throws Exception {
        installCamera();
        SessionActivity activity = openChat(CHAT, new SessionParam("乘客")).get();
        activity.findViewById(R.id.xmui_btn_input_plugin).performClick();
        activity.findViewById(R.id.xmui_btn_send_panel_camera).performClick();
        Intent capture = shadowOf(activity).getNextStartedActivityForResult().intent;
        Uri output = capture.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme());
        takePhoto(output);
        shadowOf(activity).receiveResult(capture, android.app.Activity.RESULT_OK, null);

        JSONObject msg = new JSONObject(im.readLine()).getJSONObject("msg");
        assertEquals(4, msg.getInt("type"));
        assertTrue(msg.getString("name").endsWith(".jpg"));
        assertEquals(4, msg.getLong("size"));
    }

    @Test
    public void cameraPhotoIsSentAfterScreenIsRecreatedBehindCamera() throws Exception {
        installCamera();
        ActivityController<SessionActivity> chat = openChat(CHAT, new SessionParam("乘客"));
        chat.get().findViewById(R.id.xmui_btn_input_plugin).performClick();
        chat.get().findViewById(R.id.xmui_btn_send_panel_camera).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult capture = shadowOf(chat.get()).getNextStartedActivityForResult();
        Uri output = capture.intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        takePhoto(output);
        // the system drops and rebuilds the chat screen while the camera app is in front
        chat.recreate();
        shadowOf(chat.get()).callOnActivityResult(capture.requestCode, android.app.Activity.RESULT_OK, null);

        JSONObject msg = new JSONObject(im.readLine()).getJSONObject("msg");
        assertEquals(4, msg.getInt("type"));
        assertEquals(4, msg.getLong("size"));
    }

    @Test
    public void calendarEventIsWrittenAndSent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SessionActivity activity = openChat(CHAT, new SessionParam("乘客")).get();
        activity.findViewById(R.id.xmui_btn_input_plugin).performClick();
        activity.findViewById(R.id.xmui_btn_send_panel_calendar).performClick();
        Intent start = shadowOf(activity).getNextStartedActivityForResult().intent;
        com.sankuai.xm.ui.activity.CalendarActivity calendar =
                Robolectric.buildActivity(com.sankuai.xm.ui.activity.CalendarActivity.class, start).setup().get();
        ((EditText) calendar.findViewById(R.id.xmui_et_calendar_title)).setText("接机");
        ((EditText) calendar.findViewById(R.id.xmui_et_calendar_location)).setText("T2航站楼");
        ((EditText) calendar.findViewById(R.id.xmui_et_calendar_start)).setText("2026-12-20 08:00");
        ((EditText) calendar.findViewById(R.id.xmui_et_calendar_end)).setText("2026-12-20 07:00");
        calendar.findViewById(R.id.xmui_btn_calendar_send).performClick();
        assertTrue(!calendar.isFinishing());
        ((EditText) calendar.findViewById(R.id.xmui_et_calendar_end)).setText("2026-12-20 09:00");
        calendar.findViewById(R.id.xmui_btn_calendar_send).performClick();
        shadowOf(activity).receiveResult(start, android.app.Activity.RESULT_OK, shadowOf(calendar).getResultIntent());

        JSONObject msg = new JSONObject(im.readLine()).getJSONObject("msg");
        assertEquals(16, msg.getInt("type"));
        assertEquals("接机", msg.getString("title"));
        assertEquals("T2航站楼", msg.getString("location"));
        assertEquals(3600000L, msg.getLong("dtend") - msg.getLong("dtstart"));
    }

    @Test
    public void heldRecordButtonSendsVoiceAndTooShortPressIsNot() throws Exception {
        SessionActivity activity = openChat(CHAT, new SessionParam("乘客")).get();
        activity.findViewById(R.id.xmui_btn_input_voice).performClick();
        View record = activity.findViewById(R.id.xmui_btn_input_record);
        assertEquals(View.VISIBLE, record.getVisibility());
        hold(record, 300);
        hold(record, 2000);

        JSONObject msg = new JSONObject(im.readLine()).getJSONObject("msg");
        assertEquals(2, msg.getInt("type"));
        assertTrue(msg.getString("url").startsWith("imfile://"));
        assertEquals(1, im.server.getDelivered().stream().filter(m -> m.optInt("type") == 2).count());
        ListView list = (ListView) activity.findViewById(android.R.id.list);
        waitFor(() -> rowOf(list, ChatVoiceMsgView.class) != null);
    }

    private static void installCamera() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(app.getPackageManager()).setSystemFeature(android.content.pm.PackageManager.FEATURE_CAMERA, true);
        android.content.pm.ResolveInfo camera = new android.content.pm.ResolveInfo();
        camera.activityInfo = new android.content.pm.ActivityInfo();
        camera.activityInfo.packageName = "camera";
        camera.activityInfo.name = "camera.Capture";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE), camera);
    }

    /** The camera app writes a 4-byte photo into the file behind the provider's address. */
    private static void takePhoto(Uri output) throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES), output.getLastPathSegment());
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{9, 8, 7, 6});
        }
    }

    private static void hold(View button, long millis) {
        long t = android.os.SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5f, 5f, 0));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
        button.dispatchTouchEvent(MotionEvent.obtain(t, android.os.SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5f, 5f, 0));
    }

    private static String mediaPathOf(View row) {
        return ((MediaMessage) ((MessageAdapter.ViewHolder) row.getTag()).message).getPath();
    }

    private static ChatTextMsgView rowWithText(ListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (child instanceof ChatTextMsgView && ((ChatTextMsgView) child).contentView instanceof TextView
                    && text.equals(((TextView) ((ChatTextMsgView) child).contentView).getText().toString())) {
                return (ChatTextMsgView) child;
            }
        }
        return null;
    }

    private static String statusOf(ListView list, String text) {
        ChatTextMsgView row = rowWithText(list, text);
        return row == null || row.statusView.getVisibility() != View.VISIBLE ? "" : row.statusView.getText().toString();
    }
}
