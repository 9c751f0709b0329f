package com.sankuai.xm.imui.common.panel;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.sankuai.xm.chatkit.panel.InputPanel;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.message.bean.AudioMessage;
import com.sankuai.xm.im.message.bean.IMMessage;
import com.sankuai.xm.imui.R;
import com.sankuai.xm.imui.common.util.MessageFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The send panel under the message list: the chat kit's InputPanel (text, emotions, plugins).
 * Send turns the text into a text message for the OnSendListener; the plugin buttons (picture,
 * link) are handed to the listener by id. Holding the record button (voice mode) records a voice
 * message, sent on release. Panel changes reach the PanelEventListener (1: the panel changes
 * size).
 */
public class SendPanel extends LinearLayout implements InputPanel.OperationListener {

    /** A press on the record button shorter than this records nothing to send. */
    private static final long MIN_VOICE_MILLIS = 1000L;

    public interface PanelEventListener {
        void onEvent(int event, Object data);
    }

    public interface OnSendListener {
        void onSend(IMMessage message);

        /** A plugin button of the plugins area was tapped (its view id). */
        void onPlugin(int pluginId);
    }

    /** The text field. */
    public final class InputEditorPlugin {
        public EditText getEditText() {
            return inputPanel.getEditText();
        }

        public void onTextInserted() {
            EditText editText = inputPanel.getEditText();
            editText.setSelection(editText.getText().length());
        }
    }

    /** Input state as the session allows it: 1 enabled, 2 disabled with a hint. */
    public final class SendPanelAdapter {
        public void onInputStateChange(int state, String hint) {
            boolean enabled = state != 2;
            EditText editText = inputPanel.getEditText();
            editText.setEnabled(enabled);
            inputPanel.getSendView().setEnabled(enabled);
            inputPanel.getPluginView().setEnabled(enabled);
            inputPanel.getEmotionView().setEnabled(enabled);
            inputPanel.getRecordView().setEnabled(enabled);
            editText.setHint(enabled ? null : hint);
        }
    }

    private final InputEditorPlugin inputEditorPlugin = new InputEditorPlugin();
    private final SendPanelAdapter sendPanelAdapter = new SendPanelAdapter();
    private final InputPanel inputPanel;
    private OnSendListener sendListener;
    private PanelEventListener eventListener;

    public SendPanel(Context context) {
        this(context, null);
    }

    public SendPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.xmui_send_panel, this, true);
        inputPanel = (InputPanel) findViewById(R.id.xmui_input_panel);
        inputPanel.setOperationListener(this);
        OnClickListener pluginClick = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sendListener != null) {
                    sendListener.onPlugin(v.getId());
                }
            }
        };
        ViewGroup plugins = inputPanel.getPluginsArea();
        for (int i = 0; i < plugins.getChildCount(); i++) {
            plugins.getChildAt(i).setOnClickListener(pluginClick);
        }
        inputPanel.getRecordView().setOnTouchListener(new VoiceRecorder());
    }

    public InputEditorPlugin getInputEditorPlugin() {
        return inputEditorPlugin;
    }

    public SendPanelAdapter getSendPanelAdapter() {
        return sendPanelAdapter;
    }

    public void setOnSendListener(OnSendListener listener) {
        this.sendListener = listener;
    }

    /** Whether the smileys or the plugins area is open under the input line. */
    public boolean isPanelShown() {
        InputPanel.State state = inputPanel.getState();
        return state == InputPanel.State.SMILEYS || state == InputPanel.State.PLUGINS;
    }

    /** Closes the smileys or plugins area and goes back to typing. */
    public void hidePanel() {
        inputPanel.performOperation(InputPanel.Operation.SWITCH_TEXT);
    }

    public void setPanelEventListener(PanelEventListener listener) {
        this.eventListener = listener;
    }

    @Override
    public void onOperation(InputPanel.Operation operation) {
        if (operation == InputPanel.Operation.SEND) {
            send();
        } else if (eventListener != null) {
            eventListener.onEvent(1, operation);
        }
    }

    /** Sends the typed text; blank text is not sent. */
    private void send() {
        EditText editText = inputPanel.getEditText();
        String text = editText.getText().toString();
        if (TextUtils.isEmpty(text.trim()) || sendListener == null) {
            return;
        }
        sendListener.onSend(MessageFactory.createTextMessage(text));
        editText.setText("");
    }

    /** Records while the record button is held; on release a long enough recording is sent. */
    private final class VoiceRecorder implements OnTouchListener {
        private MediaRecorder recorder;
        private FileOutputStream output;
        private File file;
        private long startTime;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                start();
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                stop(event.getAction() == MotionEvent.ACTION_UP);
            }
            return true;
        }

        private void start() {
            file = IMClient.getInstance().getMediaFile(IMMessage.TYPE_AUDIO, "voice_" + System.currentTimeMillis() + ".amr");
            try {
                output = new FileOutputStream(file);
                recorder = new MediaRecorder();
                recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
                recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
                recorder.setOutputFile(output.getFD());
                recorder.prepare();
                recorder.start();
                startTime = SystemClock.uptimeMillis();
            } catch (IOException | RuntimeException e) {
                release();
                file.delete();
            }
        }

        private void stop(boolean send) {
            if (recorder == null) {
                return;
            }
            long duration = SystemClock.uptimeMillis() - startTime;
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                send = false;
            }
            release();
            // like blank text, a press too short to say anything is not sent
            if (!send || duration < MIN_VOICE_MILLIS || sendListener == null) {
                file.delete();
                return;
            }
            AudioMessage message = new AudioMessage();
            message.setPath(file.getPath());
            message.setSize(file.length());
            sendListener.onSend(message);
        }

        private void release() {
            if (recorder != null) {
                recorder.release();
                recorder = null;
            }
            try {
                if (output != null) {
                    output.close();
                }
            } catch (IOException ignored) {
                // the recording is complete or dropped already
            }
            output = null;
        }
    }
}
