/*
 * Shows voice messages in a chat list and plays them one at a time. createItemView builds or
 * reuses a voice bubble, starts a download when the audio file is missing, and tags the view with
 * a VoiceListener that the click handlers and list scans read back. A tap starts playback through
 * SessionManager, stops the current clip, or switches to another one. currentMsgUuid names the
 * clip now playing and is the state shared by the bubble animations, the proximity handling and
 * the chaining to the next unheard voice on completion. onStart must run before onResume, because
 * onResume registers with the sensor manager that onStart fetches; proximity readings then toggle
 * speaker mode, volume and a dark cover popup through ProximityHelper.
 */
package com.sankuai.xm.ui.messagefragment;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.android.ui.widget.ToastBar;
import com.sankuai.xm.base.util.FileUtils;
import com.sankuai.xm.base.util.ToastUtils;
import com.sankuai.xm.base.voicemail.VoicePlayListener;
import com.sankuai.xm.chatkit.msg.entity.ChatKitMessage;
import com.sankuai.xm.chatkit.msg.view.ChatVoiceMsgView;
import com.sankuai.xm.chatkit.util.ChatKitLogger;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.message.bean.AudioMessage;
import com.sankuai.xm.im.message.bean.IMMessage;
import com.sankuai.xm.im.message.bean.MediaMessage;
import com.sankuai.xm.monitor.statistics.MonitorLogger;
import com.sankuai.xm.ui.R;
import com.sankuai.xm.ui.adapter.MessageAdapter;
import com.sankuai.xm.ui.adapter.MessageAdapter.ItemTag;
import com.sankuai.xm.ui.adapter.MessageAdapter.VoiceListener;
import com.sankuai.xm.ui.service.SessionManager;
import com.sankuai.xm.ui.session.SessionFragment;
import com.sankuai.xm.ui.util.MessageUtils;
import com.sankuai.xm.ui.view.ProximityHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the sensor listener, the playback listener handed to SessionManager.playVoice, and the
 * item view provider for voice rows.
 */
public class VoiceMessageFragment extends MessageFragment implements SensorEventListener, VoicePlayListener, ItemViewProvider {
    /**
     * Every method first passes this to PatchProxy.isSupport; when that reports support, the call
     * goes to PatchProxy.accessDispatch and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect8;
    /**
     * A reading at or above this value counts as far, even when the sensor's maximum range is
     * larger.
     */
    private static final float PROXIMITY_THRESHOLD = 5.0f;
    /**
     * Message type handled here; it is copied into each VoiceListener.type, and the list scans
     * match rows by the literal 2.
     */
    public static int voiceType = 2;
    private AudioManager audioManager;
    private Sensor proximitySensor;
    private ProximityHelper proximityHelper;
    /**
     * Uuid of the clip being played; null or empty means nothing is playing, and isSupportUnread
     * and onPause test exactly that.
     */
    private String currentMsgUuid;
    /**
     * Media volume saved when speaker mode is switched off; -1 means nothing is saved, so a
     * restore is done at most once per save.
     */
    private int savedVolume;
    private SensorManager sensorManager;
    /**
     * URLs whose downloads were started here, checked so that a tap on a still-missing file does
     * not start the same download again.
     */
    private ArrayList<String> pendingDownloads;

    public VoiceMessageFragment() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = changeQuickRedirect8;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "37e4fc15004a413ab495e18b44466da8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "37e4fc15004a413ab495e18b44466da8");
            return;
        }
        // Starts with no saved volume, so the first speaker-on call does not touch the stream
        // volume.
        this.savedVolume = -1;
        this.pendingDownloads = new ArrayList<>();
    }

    @Override
    public final int getMessageType() {
        return voiceType;
    }

    @Override
    public final View createItemView(BaseAdapter baseAdapter, View view, int position, IMMessage iMMessage) {
        Object[] objArr = {baseAdapter, view, new Integer(position), iMMessage};
        ChangeQuickRedirect changeQuickRedirect = changeQuickRedirect8;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "566d518ae50f5e88aeb08b21ef6cd71c", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "566d518ae50f5e88aeb08b21ef6cd71c");
        }
        ChatKitMessage chatKitMessage = MessageUtils.toChatKitMessage(iMMessage, null);
        long myUid = SessionManager.getInstance().getMyUid();
        // Style 4 marks the user's own messages and 0 the others'; a recycled view is reused only
        // when its msgStyle matches, because the style is fixed when the view is built.
        int i = iMMessage.getFromUid() == myUid ? 4 : 0;
        ChatVoiceMsgView chatVoiceMsgView = ((view instanceof ChatVoiceMsgView) && i == ((ChatVoiceMsgView) view).msgStyle) ? (ChatVoiceMsgView) view : new ChatVoiceMsgView(getActivity(), i);
        chatVoiceMsgView.setMessage(chatKitMessage);
        configureMessageView(chatVoiceMsgView, myUid == iMMessage.getFromUid());
        updateStampVisibility(chatVoiceMsgView, iMMessage, position, baseAdapter);
        // equalsIgnoreCase returns false for a null argument, so while nothing plays every bound
        // bubble stops animating; the playing check keeps an already running animation from being
        // restarted.
        if (iMMessage.getMsgUuid().equalsIgnoreCase(this.currentMsgUuid)) {
            if (!chatVoiceMsgView.playing) {
                chatVoiceMsgView.startPlayAnimation();
            }
        } else {
            chatVoiceMsgView.stopPlayAnimation();
        }
        // Runs on every bind; downloadVoice does nothing when the file already exists on disk.
        downloadVoice(iMMessage);
        // This tag carries the message and view that onItemClick, onItemPlay and the visible-row
        // scans read back through casts to ItemTag or VoiceListener.
        MessageAdapter.VoiceListener voiceListener = new MessageAdapter.VoiceListener();
        voiceListener.voiceView = chatVoiceMsgView;
        voiceListener.message = iMMessage;
        voiceListener.type = voiceType;
        chatVoiceMsgView.setTag(voiceListener);
        bindSenderInfo(chatVoiceMsgView, iMMessage);
        return chatVoiceMsgView;
    }

    @Override
    public final void onItemPlay(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect = changeQuickRedirect8;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "386ec95f54f87f75869f915481f64ac5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "386ec95f54f87f75869f915481f64ac5");
        } else if (view instanceof ChatVoiceMsgView) {
            // Despite its name this opens the long-click menu for the tagged message instead of
            // playing it.
            showMsgLongClickMenu(((ItemTag) view.getTag()).message, voiceType);
        }
    }

    @Override
    public final void onItemClick(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect = changeQuickRedirect8;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "e2ce5f61407db4e399f11a81952c37d7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "e2ce5f61407db4e399f11a81952c37d7");
        } else if (view instanceof ChatVoiceMsgView) {
            VoiceListener voiceListener = (MessageAdapter.VoiceListener) view.getTag();
            IMMessage iMMessage = voiceListener.message;
            // Three cases: nothing playing starts with a full row scan; tapping the playing clip
            // stops it and halts IMClient playback; tapping another clip starts it with the flag
            // that animates only the tapped view.
            if (this.currentMsgUuid == null) {
                startPlayback(voiceListener, false);
            } else if (iMMessage.getMsgUuid().equalsIgnoreCase(this.currentMsgUuid)) {
                stopPlayVoice(voiceListener, true);
            } else {
                startPlayback(voiceListener, true);
            }
        }
    }

    /**
     * Plays only when the message's local path is set and the file exists; otherwise it shows a
     * toast and, for a missing file, starts a download unless its URL is already pending.
     */
    private void startPlayback(VoiceListener voiceListener, boolean z) {
        Object[] objArr = {voiceListener, new Byte(z ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect = changeQuickRedirect8;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "e5ac331502b3c6e42c2d115a7333a95b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "e5ac331502b3c6e42c2d115a7333a95b");
        } else {
            AudioMessage audioMessage = (AudioMessage) voiceListener.message;
            if (TextUtils.isEmpty(audioMessage.getPath())) {
                ToastUtils.showToast(getActivity(), R.string.audio_file_path_empty);
            } else if (!new File(audioMessage.getPath()).exists()) {
                ToastUtils.showToast(getActivity(), R.string.audio_file_path_downloading);
                if (!this.pendingDownloads.contains(audioMessage.getUrl())) {
                    downloadVoice(audioMessage);
                }
            } else {
                // The file is present, so the URL no longer needs to be listed as pending.
                this.pendingDownloads.remove(audioMessage.getUrl());
                // Must be set before updatePlayingAnimation, whose scan finds the current row by
                // this uuid.
                this.currentMsgUuid = audioMessage.getMsgUuid();
                updatePlayingAnimation(voiceListener, z);
                boolean z2 = true;
                // For a message from another user the status is set to 11 and true is passed to
                // playVoice; for the user's own message the status stays and false is passed.
                if (audioMessage.getFromUid() != SessionManager.getInstance().getMyUid()) {
                    audioMessage.setMsgStatus(11);
                } else {
                    z2 = false;
                }
                SessionManager.getInstance().playVoice(z2, audioMessage.getMsgUuid(), audioMessage.getPath(), this);
            }
        }
    }

    /**
     * With z true and a listener given, only that view starts animating. Otherwise the visible
     * rows are scanned: each voice row that is not the current clip and is animating is stopped,
     * and the current row, if visible, becomes the one to animate.
     */
    private void updatePlayingAnimation(VoiceListener voiceListener, boolean z) {
        Object[] objArr = {voiceListener, new Byte(z ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect = changeQuickRedirect8;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "ee715d0a5e0bb15106fcd06a2ef0716b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "ee715d0a5e0bb15106fcd06a2ef0716b");
        } else if (getActivity() != null) {
            if (!z || voiceListener == null) {
                SessionFragment sessionFragment = (SessionFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.list);
                if (sessionFragment != null) {
                    // The list is found inside pullListView by a fixed id; the visible row count
                    // is last minus first plus one, so positions 10 to 14 give children 0 to 4.
                    ListView listView = (ListView) sessionFragment.pullListView.findViewById(16908298);
                    int firstVisiblePosition = listView.getFirstVisiblePosition();
                    int lastVisiblePosition = listView.getLastVisiblePosition();
                    for (int i = 0; i < lastVisiblePosition - firstVisiblePosition + 1; i++) {
                        View childAt = listView.getChildAt(i);
                        if (childAt != null) {
                            ItemTag tag = (ItemTag) childAt.getTag();
                            // Only rows of type 2 are touched, and their tags are cast to
                            // VoiceListener because createItemView puts one there.
                            if (tag != null && tag.type == 2) {
                                if (tag.message == null || !tag.message.getMsgUuid().equalsIgnoreCase(this.currentMsgUuid)) {
                                    if (((MessageAdapter.VoiceListener) tag).voiceView.playing) {
                                        stopAnimation((MessageAdapter.VoiceListener) tag);
                                    }
                                } else {
                                    // If several visible rows matched, the last one found is
                                    // animated.
                                    voiceListener = (VoiceListener) tag;
                                }
                            }
                        }
                    }
                }
            }
            if (voiceListener != null) {
                voiceListener.voiceView.startPlayAnimation();
            }
        }
    }

    /**
     * With a null listener, the visible rows are scanned for the one whose message matches
     * currentMsgUuid, so callers must run this before clearing that field, as stopPlayVoice does.
     */
    private void stopAnimation(VoiceListener voiceListener) {
        Object[] objArr = {voiceListener};
        ChangeQuickRedirect changeQuickRedirect = changeQuickRedirect8;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "1e7a58cca06913ef6551629aa15c5b82", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "1e7a58cca06913ef6551629aa15c5b82");
            return;
        }
        if (voiceListener == null) {
            if (getActivity() == null) {
                return;
            }
            SessionFragment sessionFragment = (SessionFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.list);
            if (!(sessionFragment == null || sessionFragment.pullListView == null)) {
                ListView listView = (ListView) sessionFragment.pullListView.findViewById(16908298);
                int firstVisiblePosition = listView.getFirstVisiblePosition();
                int lastVisiblePosition = listView.getLastVisiblePosition();
                for (int i = 0; i < lastVisiblePosition - firstVisiblePosition + 1; i++) {
                    View childAt = listView.getChildAt(i);
                    if (childAt != null) {
                        ItemTag tag = (ItemTag) childAt.getTag();
                        if (tag != null && tag.type == 2 && tag.message != null && tag.message.getMsgUuid().equalsIgnoreCase(this.currentMsgUuid)) {
                            voiceListener = (VoiceListener) tag;
                        }
                    }
                }
            }
        }
        if (voiceListener != null) {
            voiceListener.voiceView.stopPlayAnimation();
        }
    }

    /**
     * The target path is IMClient's file directory for kind 2 joined with the file name taken from
     * the URL. The URL is removed from pendingDownloads first and added back only when a download
     * is started, so an existing file or an empty URL leaves it unlisted.
     */
    private void downloadVoice(IMMessage iMMessage) {
        Object[] objArr = {iMMessage};
        ChangeQuickRedirect changeQuickRedirect = changeQuickRedirect8;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "c91681c648622aac683107718dbfafcd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "c91681c648622aac683107718dbfafcd");
            return;
        }
        String url = ((AudioMessage) iMMessage).getUrl();
        String filePath = FileUtils.concatPath(IMClient.getInstance().getFileDir(2), FileUtils.getFileName(url));
        File file = new File(filePath);
        this.pendingDownloads.remove(((AudioMessage) iMMessage).getUrl());
        if (!file.exists()) {
            ChatKitLogger.error("VoiceMessageFragment.checkVoiceFileExist,没有音频文件，重新下载");
            if (!TextUtils.isEmpty(((AudioMessage) iMMessage).getUrl())) {
                IMClient.getInstance().downloadFile((MediaMessage) iMMessage, url, filePath, 4);
                this.pendingDownloads.add(((AudioMessage) iMMessage).getUrl());
            }
        }
    }

    @Override // android.support.v4.app.Fragment
    public void onDestroyView() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = changeQuickRedirect8;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "31ae52d8e853bf7377bb72002f3389f5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "31ae52d8e853bf7377bb72002f3389f5");
            return;
        }
        // Stops IMClient playback and turns speaker mode back on only when a clip is current; a
        // failure there is logged and not rethrown, so view teardown still finishes.
        super.onDestroyView();
        ChatKitLogger.info("VoiceMessageFragment .onDestroyView");
        if (!TextUtils.isEmpty(this.currentMsgUuid)) {
            IMClient.getInstance().stopVoicePlay();
            try {
                setSpeakerphone(true, false);
            } catch (Exception e) {
                ChatKitLogger.error("VoiceMessageFragment.onDestroyView, setSpeakerphone ex,ex=" + e.toString());
                MonitorLogger.logException("imkit", "VoiceMessageFragment::onDestroyView", e);
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        Object[] objArr = {activity};
        ChangeQuickRedirect changeQuickRedirect = changeQuickRedirect8;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "7641504299f7e3bf53d4014347883b1f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "7641504299f7e3bf53d4014347883b1f");
            return;
        }
        super.onAttach(activity);
        // The helper holds the activity, wake lock and popup until onDetach releases them.
        this.proximityHelper = new ProximityHelper(activity);
    }

    @Override
    public void onDetach() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = changeQuickRedirect8;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "096b64ad3cbe8bb655d99b1de866dbd8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "096b64ad3cbe8bb655d99b1de866dbd8");
            return;
        }
        // release the wake lock and the cover popup before dropping the helper
        ProximityHelper helper = this.proximityHelper;
        // After this body runs, the helper's wake lock, popup and activity are null, so
        // setSpeakerphone is guarded against it by proximityHelper being null from here on.
        Object[] objArr2 = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = ProximityHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr2, helper, changeQuickRedirect2, false, "4c1f60d1e795f5ffa86ca166fbfdedad", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr2, helper, changeQuickRedirect2, false, "4c1f60d1e795f5ffa86ca166fbfdedad");
        } else {
            ProximityHelper.releaseWakeLock(helper.wakeLock);
            helper.wakeLock = null;
            helper.popupWindow.dismiss();
            helper.popupWindow = null;
            helper.activity = null;
        }
        // Cleared before super.onDetach so later setSpeakerphone calls skip the cover and wake
        // lock steps.
        this.proximityHelper = null;
        super.onDetach();
    }

    @Override
    public void onStart() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = changeQuickRedirect8;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "37b0dbc300d8bf135baf89018e45e1d5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "37b0dbc300d8bf135baf89018e45e1d5");
            return;
        }
        super.onStart();
        // The audio and sensor services are fetched here and reused by setSpeakerphone, onResume
        // and onPause.
        this.audioManager = (AudioManager) getActivity().getSystemService("audio");
        this.sensorManager = (SensorManager) getActivity().getSystemService("sensor");
        this.proximitySensor = this.sensorManager.getDefaultSensor(8);
    }

    @Override
    public void onResume() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = changeQuickRedirect8;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "d63459c645ea200be183747e3ee17cb9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "d63459c645ea200be183747e3ee17cb9");
            return;
        }
        // Registers before super.onResume; relies on sensorManager and proximitySensor having been
        // set in onStart.
        this.sensorManager.registerListener(this, this.proximitySensor, 3);
        super.onResume();
    }

    @Override
    public void onPause() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = changeQuickRedirect8;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "5b01ee58da161583da10b3d0f1544e74", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "5b01ee58da161583da10b3d0f1544e74");
            return;
        }
        // Unregisters first so no sensor event changes speaker mode after pausing, then stops any
        // current clip including IMClient playback.
        this.sensorManager.unregisterListener(this, this.proximitySensor);
        if (!TextUtils.isEmpty(this.currentMsgUuid)) {
            stopPlayVoice(null, true);
        }
        super.onPause();
    }

    @Override // android.hardware.SensorEventListener
    public void onSensorChanged(SensorEvent sensorEvent) {
        Object[] objArr = {sensorEvent};
        ChangeQuickRedirect changeQuickRedirect = changeQuickRedirect8;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "6a7a487121b455683ee9ccd4f7ef1cdc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "6a7a487121b455683ee9ccd4f7ef1cdc");
        } else if (isSupportUnread() && sensorEvent.sensor.getType() == 8) {
            try {
                float f = sensorEvent.values[0];
                boolean z = true;
                // Near means 0 up to just below 5 and below the sensor's maximum range; for
                // example a reading of 0 turns speaker mode off, while 5 or a reading equal to a
                // maximum range of 3 turns it back on.
                if (!(f >= 0.0f && f < PROXIMITY_THRESHOLD && f < this.proximitySensor.getMaximumRange())) {
                    z = false;
                }
                // Passing true lets the speaker-on path show its toast, which the stop paths
                // suppress by passing false.
                setSpeakerphone(!z, true);
            } catch (Exception e) {
                // A failure in the audio or popup calls is logged and swallowed so the sensor
                // callback never throws.
                MonitorLogger.logException("imkit", "VoiceMessageFragment::onSensorChanged", e);
            }
        }
    }

    @Override // android.hardware.SensorEventListener
    public void onAccuracyChanged(Sensor sensor, int i) {
    }

    /**
     * z true puts audio back in speaker mode: the saved volume is restored once, the mode is set
     * to 0, a toast may show, and the cover popup and wake lock are released. z false sets mode 2,
     * saves the current volume, raises it, acquires the wake lock and shows the cover; both
     * branches end by telling IMClient the chosen state.
     */
    private void setSpeakerphone(boolean z, boolean z2) {
        Object[] objArr = {new Byte(z ? (byte) 1 : 0), new Byte(z2 ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect = changeQuickRedirect8;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "5d3666c5556bb217f06e5cfc54025ee6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "5d3666c5556bb217f06e5cfc54025ee6");
            return;
        }
        if (z) {
            // Restores only when a volume was saved, then clears it so a second speaker-on call
            // leaves the volume alone.
            if (this.savedVolume != -1) {
                this.audioManager.setStreamVolume(3, this.savedVolume, 8);
                this.savedVolume = -1;
            }
            this.audioManager.setMode(0);
            // The toast shows only while a clip plays, when asked for by the caller, and when an
            // activity is attached.
            if (isSupportUnread() && z2 && getActivity() != null) {
                ToastBar.make(getActivity(), getString(R.string.voice_speakerphone_on), -1).setGravity(49).show();
            }
            if (this.proximityHelper != null) {
                ProximityHelper helper = this.proximityHelper;
                Object[] objArr2 = new Object[0];
                ChangeQuickRedirect changeQuickRedirect2 = ProximityHelper.changeQuickRedirect;
                if (PatchProxy.isSupport(objArr2, helper, changeQuickRedirect2, false, "be8045e9d7d6713647836f1ea778438b", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr2, helper, changeQuickRedirect2, false, "be8045e9d7d6713647836f1ea778438b");
                } else {
                    helper.popupWindow.dismiss();
                    ProximityHelper.releaseWakeLock(helper.wakeLock);
                }
            }
        } else {
            this.audioManager.setMode(2);
            // The current volume is saved before it is raised so the speaker-on branch can put it
            // back.
            this.savedVolume = this.audioManager.getStreamVolume(3);
            // Integer division to four fifths of the maximum: a maximum of 15 gives 12, and a
            // maximum of 7 gives 5.
            this.audioManager.setStreamVolume(3, (this.audioManager.getStreamMaxVolume(3) * 4) / 5, 8);
            if (this.proximityHelper != null) {
                ProximityHelper helper2 = this.proximityHelper;
                Object[] objArr3 = new Object[0];
                ChangeQuickRedirect changeQuickRedirect3 = ProximityHelper.changeQuickRedirect;
                if (PatchProxy.isSupport(objArr3, helper2, changeQuickRedirect3, false, "3d119addc7541a49470972b0589eb648", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr3, helper2, changeQuickRedirect3, false, "3d119addc7541a49470972b0589eb648");
                } else {
                    // Black at alpha 224 of 255, a nearly opaque cover drawn over the screen while
                    // speaker mode is off.
                    ColorDrawable colorDrawable = new ColorDrawable(Color.argb(224, 0, 0, 0));
                    Object[] objArr4 = {colorDrawable};
                    ChangeQuickRedirect changeQuickRedirect4 = ProximityHelper.changeQuickRedirect;
                    if (PatchProxy.isSupport(objArr4, helper2, changeQuickRedirect4, false, "4242b28efc6cb94885017296bb7bc1ed", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(objArr4, helper2, changeQuickRedirect4, false, "4242b28efc6cb94885017296bb7bc1ed");
                    } else {
                        PowerManager.WakeLock wakeLock = helper2.wakeLock;
                        Object[] objArr5 = {wakeLock};
                        ChangeQuickRedirect changeQuickRedirect5 = ProximityHelper.changeQuickRedirect;
                        if (PatchProxy.isSupport(objArr5, null, changeQuickRedirect5, true, "f9c72c12fa5dca4117dd02acf127e471", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(objArr5, null, changeQuickRedirect5, true, "f9c72c12fa5dca4117dd02acf127e471");
                        } else if (wakeLock != null && !wakeLock.isHeld()) {
                            wakeLock.acquire();
                        }
                        helper2.popupWindow.setBackgroundDrawable(colorDrawable);
                        // The popup is shown centred over the activity's content view found by a
                        // fixed id.
                        helper2.popupWindow.showAtLocation(helper2.activity.findViewById(16908290), 17, 0, 0);
                    }
                }
            }
        }
        // Runs after either branch, so IMClient always receives the same state that the audio mode
        // was set to.
        IMClient.getInstance().setSpeakerphoneOn(z, false);
    }

    /**
     * True only while currentMsgUuid is non-empty, that is, while a clip is playing.
     */
    private boolean isSupportUnread() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = changeQuickRedirect8;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "d69624b4f2e86fb5edc847b5d74cf2ab", 4611686018427387904L) ? ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "d69624b4f2e86fb5edc847b5d74cf2ab")).booleanValue() : !TextUtils.isEmpty(this.currentMsgUuid);
    }

    /**
     * z true also halts IMClient playback; the callbacks pass false because the player has already
     * finished or failed. Speaker mode is restored and the bubble stopped before currentMsgUuid is
     * cleared, since the null-listener scan in stopAnimation needs the uuid.
     */
    public final void stopPlayVoice(VoiceListener voiceListener, boolean z) {
        Object[] objArr = {voiceListener, new Byte(z ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect = changeQuickRedirect8;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "14999e039f68b96c3c8c58db0599d692", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "14999e039f68b96c3c8c58db0599d692");
            return;
        }
        if (z) {
            IMClient.getInstance().stopVoicePlay();
        }
        try {
            setSpeakerphone(true, false);
        } catch (Exception e) {
            ChatKitLogger.error("VoiceMessageFragment.playVoiceMail.onCompletion, setSpeakerphone ex,ex=" + e.toString());
            MonitorLogger.logException("imkit", "VoiceMessageFragment::stopPlayVoice", e);
        }
        stopAnimation(voiceListener);
        this.currentMsgUuid = null;
    }

    /**
     * Chains playback to the next unheard voice; every branch that cannot play ends in
     * stopPlayVoice without stopping IMClient, leaving no clip current.
     */
    private void playNextVoice() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = changeQuickRedirect8;
        boolean z = false;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "b6003c45cb36b67ba65d54a13a17d97d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "b6003c45cb36b67ba65d54a13a17d97d");
        } else if (getActivity() == null) {
        } else {
            AudioMessage nextVoiceMessage = getNextVoiceMessage();
            if (nextVoiceMessage != null) {
                if (TextUtils.isEmpty(nextVoiceMessage.getPath())) {
                    ToastUtils.showToast(getActivity(), R.string.audio_file_path_empty);
                    stopPlayVoice(null, false);
                } else if (new File(nextVoiceMessage.getPath()).exists()) {
                    this.pendingDownloads.remove(nextVoiceMessage.getUrl());
                    this.currentMsgUuid = nextVoiceMessage.getMsgUuid();
                    // A null listener forces the row scan, so the new current row starts animating
                    // and stale ones stop.
                    updatePlayingAnimation(null, true);
                    if (nextVoiceMessage.getFromUid() != SessionManager.getInstance().getMyUid()) {
                        nextVoiceMessage.setMsgStatus(11);
                        z = true;
                    }
                    SessionManager.getInstance().playVoice(z, nextVoiceMessage.getMsgUuid(), nextVoiceMessage.getPath(), this);
                } else {
                    ToastUtils.showToast(getActivity(), R.string.audio_file_path_downloading);
                    if (!this.pendingDownloads.contains(nextVoiceMessage.getUrl())) {
                        downloadVoice(nextVoiceMessage);
                    }
                    stopPlayVoice(null, false);
                }
            } else {
                stopPlayVoice(null, false);
            }
        }
    }

    /**
     * Finds the current clip in the session's message list and returns the first later voice
     * message from another user, but only if its status is not 11. For example, with the current
     * clip from another user followed by the user's own voice, then another user's voice with
     * status 11, then one with another status, the own voice is skipped, the status-11 one is
     * found first and null is returned. Null also comes back when the current clip is the user's
     * own, is not in the list, or no activity or session fragment is present.
     */
    private AudioMessage getNextVoiceMessage() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = changeQuickRedirect8;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "aa5fbe60ed56da5502f5e82ffcb89233", 4611686018427387904L)) {
            return (AudioMessage) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "aa5fbe60ed56da5502f5e82ffcb89233");
        } else if (getActivity() == null) {
            return null;
        } else {
            SessionFragment sessionFragment = (SessionFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.list);
            if (sessionFragment != null) {
                List<IMMessage> list = sessionFragment.messages;
                for (int i = 0; i < list.size(); i++) {
                    IMMessage iMMessage = list.get(i);
                    if (iMMessage.getMsgUuid().equalsIgnoreCase(this.currentMsgUuid)) {
                        if (iMMessage.getFromUid() == SessionManager.getInstance().getMyUid()) {
                            return null;
                        }
                        for (int i2 = i + 1; i2 < list.size(); i2++) {
                            IMMessage iMMessage2 = list.get(i2);
                            if (iMMessage2.getMsgType() == 2 && iMMessage2.getFromUid() != SessionManager.getInstance().getMyUid()) {
                                if (iMMessage2.getMsgStatus() != 11) {
                                    return (AudioMessage) iMMessage2;
                                }
                                return null;
                            }
                        }
                        return null;
                    }
                }
                return null;
            }
            return null;
        }
    }

    @Override // com.sankuai.xm.base.voicemail.VoicePlayListener
    public void onPrepared(MediaPlayer mediaPlayer) {
        Object[] objArr = {mediaPlayer};
        ChangeQuickRedirect changeQuickRedirect = changeQuickRedirect8;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "12d20002449d51ee58dc8256e4372043", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "12d20002449d51ee58dc8256e4372043");
        } else {
            updatePlayingAnimation(null, true);
        }
    }

    @Override // com.sankuai.xm.base.voicemail.VoicePlayListener
    public boolean onError(MediaPlayer mediaPlayer, int i, int i2) {
        Object[] objArr = {mediaPlayer, new Integer(i), new Integer(i2)};
        ChangeQuickRedirect changeQuickRedirect = changeQuickRedirect8;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "c790504607002e64d3d870e5d2540766", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "c790504607002e64d3d870e5d2540766")).booleanValue();
        }
        stopPlayVoice(null, false);
        if (getActivity() != null) {
            ToastUtils.showToast(getActivity(), R.string.play_audio_exception);
        }
        return false;
    }

    @Override // com.sankuai.xm.base.voicemail.VoicePlayListener
    public void onCompletion(MediaPlayer mediaPlayer) {
        Object[] objArr = {mediaPlayer};
        ChangeQuickRedirect changeQuickRedirect = changeQuickRedirect8;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "2a7d23ad19533200d3306636cea249e1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "2a7d23ad19533200d3306636cea249e1");
            return;
        }
        Object[] objArr2 = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect8;
        boolean z = false;
        if (!PatchProxy.isSupport(objArr2, this, changeQuickRedirect2, false, "b6003c45cb36b67ba65d54a13a17d97d", 4611686018427387904L)) {
            if (getActivity() != null) {
                AudioMessage nextVoiceMessage = getNextVoiceMessage();
                if (nextVoiceMessage != null) {
                    // An empty path only shows a toast here and then falls through to the
                    // stopPlayVoice call below.
                    if (TextUtils.isEmpty(nextVoiceMessage.getPath())) {
                        ToastUtils.showToast(getActivity(), R.string.audio_file_path_empty);
                    } else if (!new File(nextVoiceMessage.getPath()).exists()) {
                        ToastUtils.showToast(getActivity(), R.string.audio_file_path_downloading);
                        if (!this.pendingDownloads.contains(nextVoiceMessage.getUrl())) {
                            downloadVoice(nextVoiceMessage);
                        }
                        stopPlayVoice(null, false);
                        return;
                    } else {
                        this.pendingDownloads.remove(nextVoiceMessage.getUrl());
                        // The next clip becomes current before the animation scan and before
                        // playVoice, mirroring startPlayback.
                        this.currentMsgUuid = nextVoiceMessage.getMsgUuid();
                        updatePlayingAnimation(null, true);
                        if (nextVoiceMessage.getFromUid() != SessionManager.getInstance().getMyUid()) {
                            nextVoiceMessage.setMsgStatus(11);
                            z = true;
                        }
                        SessionManager.getInstance().playVoice(z, nextVoiceMessage.getMsgUuid(), nextVoiceMessage.getPath(), this);
                        return;
                    }
                }
                // Reached when there is no next voice or its path is empty, ending playback and
                // clearing currentMsgUuid.
                stopPlayVoice(null, false);
                return;
            }
            return;
        }
        PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect2, false, "b6003c45cb36b67ba65d54a13a17d97d");
    }
}
