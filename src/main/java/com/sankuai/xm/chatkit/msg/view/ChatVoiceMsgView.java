package com.sankuai.xm.chatkit.msg.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.sankuai.xm.chatkit.R;
import com.sankuai.xm.chatkit.msg.entity.ChatKitMessage;

/**
 * Row of a voice message: a bar with the play mark; "playing" while its voice plays.
 */
public class ChatVoiceMsgView extends BaseChatMsgView<BaseChatMsgView.BaseCustomConfig> {
    public int msgStyle;
    public boolean playing;
    private TextView voiceView;

    public ChatVoiceMsgView(Context context, int style) {
        super(context);
        this.style = style;
        this.msgStyle = style;
        initBaseView();
        voiceView = new TextView(context);
        voiceView.setText(R.string.xmui_voice_msg);
        contentLayout.addView(voiceView);
        contentLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (msgClickListener != null) {
                    msgClickListener.onVoiceMsgClick(ChatVoiceMsgView.this);
                }
            }
        });
    }

    @Override
    public int getContentLayoutResource() {
        return 0;
    }

    public void setMessage(ChatKitMessage message) {
        if (message != null) {
            this.message = message;
            refreshLayout();
        }
    }

    public void startPlayAnimation() {
        playing = true;
        voiceView.setText(R.string.xmui_voice_msg_playing);
    }

    public void stopPlayAnimation() {
        playing = false;
        voiceView.setText(R.string.xmui_voice_msg);
    }
}
