package com.sankuai.xm.imui.common.panel;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.sankuai.xm.im.message.bean.IMMessage;
import com.sankuai.xm.imui.R;
import com.sankuai.xm.imui.common.util.MessageFactory;

/**
 * The input bar under the message list: a text field, a send button and a picture button.
 * Send turns the text into a text message and hands it to the OnSendListener; the picture
 * button asks the listener to pick pictures. Events (1 the panel changes size, 3 the user
 * starts input) go to the PanelEventListener.
 */
public class SendPanel extends LinearLayout {

    public interface PanelEventListener {
        void onEvent(int event, Object data);
    }

    public interface OnSendListener {
        void onSend(IMMessage message);

        void onPickPicture();
    }

    /** The text field. */
    public final class InputEditorPlugin {
        public EditText getEditText() {
            return editText;
        }

        public void onTextInserted() {
            editText.setSelection(editText.getText().length());
        }
    }

    /** Input state as the session allows it: 1 enabled, 2 disabled with a hint. */
    public final class SendPanelAdapter {
        public void onInputStateChange(int state, String hint) {
            boolean enabled = state != 2;
            editText.setEnabled(enabled);
            sendButton.setEnabled(enabled);
            pictureButton.setEnabled(enabled);
            editText.setHint(enabled ? null : hint);
        }
    }

    private final InputEditorPlugin inputEditorPlugin = new InputEditorPlugin();
    private final SendPanelAdapter sendPanelAdapter = new SendPanelAdapter();
    private EditText editText;
    private Button sendButton;
    private Button pictureButton;
    private OnSendListener sendListener;
    private PanelEventListener eventListener;

    public SendPanel(Context context) {
        this(context, null);
    }

    public SendPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.xmui_send_panel, this, true);
        editText = (EditText) findViewById(R.id.xmui_et_send_panel_input);
        sendButton = (Button) findViewById(R.id.xmui_btn_send_panel_send);
        pictureButton = (Button) findViewById(R.id.xmui_btn_send_panel_picture);
        sendButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        pictureButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sendListener != null) {
                    sendListener.onPickPicture();
                }
            }
        });
        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && eventListener != null) {
                    eventListener.onEvent(1, null);
                }
            }
        });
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

    public void setPanelEventListener(PanelEventListener listener) {
        this.eventListener = listener;
    }

    /** Sends the typed text; blank text is not sent. */
    private void send() {
        String text = editText.getText().toString();
        if (TextUtils.isEmpty(text.trim()) || sendListener == null) {
            return;
        }
        sendListener.onSend(MessageFactory.createTextMessage(text));
        editText.setText("");
    }
}
