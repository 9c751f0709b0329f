package com.sankuai.xm.chatkit.panel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.sankuai.xm.chatkit.ChatKitSettings;
import com.sankuai.xm.chatkit.R;

/**
 * The chat input bar: voice/text switch, text field, emotion, plugin (extra), send and menu
 * buttons, with the emotion and plugin areas below it. The buttons' listeners ask for
 * operations; the panel changes its state and shows the matching area, and tells the
 * OperationListener (send, open plugins, ...).
 */
public class InputPanel extends LinearLayout {

    public enum State {
        IDEL, TEXT, VOICE, SMILEYS, PLUGINS
    }

    public enum Operation {
        SEND, CHANGE_PANEL, OPEN_PLUGINS, OPEN_SMILEYS, SWITCH_TEXT, SWITCH_VOICE
    }

    /** Hears the operations the panel performs. */
    public interface OperationListener {
        void onOperation(Operation operation);
    }

    private State state = State.IDEL;
    private final EditText editText;
    private final View voiceView;
    private final View recordView;
    private final View emotionView;
    private final View pluginView;
    private final View sendView;
    private final View menuView;
    private final ViewGroup smileysArea;
    private final ViewGroup pluginsArea;
    private OperationListener operationListener;

    public InputPanel(Context context) {
        this(context, null);
    }

    public InputPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.xmui_input_panel, this, true);
        editText = (EditText) findViewById(R.id.xmui_et_send_panel_input);
        voiceView = findViewById(R.id.xmui_btn_input_voice);
        recordView = findViewById(R.id.xmui_btn_input_record);
        emotionView = findViewById(R.id.xmui_btn_input_emotion);
        pluginView = findViewById(R.id.xmui_btn_input_plugin);
        sendView = findViewById(R.id.xmui_btn_send_panel_send);
        menuView = findViewById(R.id.xmui_btn_input_menu);
        smileysArea = (ViewGroup) findViewById(R.id.xmui_ll_input_smileys);
        pluginsArea = (ViewGroup) findViewById(R.id.xmui_ll_input_plugins);
        voiceView.setOnClickListener(new VoiceClickListener(this));
        emotionView.setOnClickListener(new EmotionClickListener(this));
        pluginView.setOnClickListener(new ExtraClickListener(this));
        sendView.setOnClickListener(new SendClickListener(this));
        menuView.setOnClickListener(new MenuClickListener(this));
        editText.addTextChangedListener(new InputTextWatcher(this));
        int menuStyle = ChatKitSettings.getInstance().getInputConfig().menuStyle;
        menuView.setVisibility(menuStyle == 2 || menuStyle == 3 ? VISIBLE : GONE);
        emotionView.setVisibility(menuStyle == 1 || menuStyle == 3 ? GONE : VISIBLE);
        for (int i = 0; i < smileysArea.getChildCount(); i++) {
            final View smiley = smileysArea.getChildAt(i);
            smiley.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    CharSequence code = smiley.getContentDescription();
                    int start = Math.max(editText.getSelectionStart(), 0);
                    editText.getText().insert(start, code);
                }
            });
        }
    }

    public void setOperationListener(OperationListener listener) {
        this.operationListener = listener;
    }

    public EditText getEditText() {
        return editText;
    }

    public View getSendView() {
        return sendView;
    }

    /** The hold-to-talk button shown in voice mode. */
    public View getRecordView() {
        return recordView;
    }

    public View getPluginView() {
        return pluginView;
    }

    public View getEmotionView() {
        return emotionView;
    }

    public ViewGroup getPluginsArea() {
        return pluginsArea;
    }

    public State getState() {
        return state;
    }

    /** Shows the parts of the panel that belong to a state. */
    public void setState(State state) {
        this.state = state;
        boolean voice = state == State.VOICE;
        editText.setVisibility(voice ? GONE : VISIBLE);
        recordView.setVisibility(voice ? VISIBLE : GONE);
        smileysArea.setVisibility(state == State.SMILEYS ? VISIBLE : GONE);
        pluginsArea.setVisibility(state == State.PLUGINS ? VISIBLE : GONE);
        if (state == State.TEXT) {
            editText.requestFocus();
        }
    }

    public void performOperation(Operation operation) {
        switch (operation) {
            case OPEN_PLUGINS:
                setState(State.PLUGINS);
                break;
            case OPEN_SMILEYS:
                setState(State.SMILEYS);
                break;
            case SWITCH_TEXT:
                setState(State.TEXT);
                break;
            case SWITCH_VOICE:
                setState(State.VOICE);
                break;
            case CHANGE_PANEL:
                smileysArea.setVisibility(GONE);
                pluginsArea.setVisibility(GONE);
                break;
            default:
                break;
        }
        if (operationListener != null) {
            operationListener.onOperation(operation);
        }
    }
}
