/*
 * Keeps the InputPanel's send, plugin and emotion buttons in step with whether the input box holds
 * text. Only afterTextChanged does work, and which buttons swap depends on menuStyle from
 * ChatKitSettings.
 */
package com.sankuai.xm.chatkit.panel;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.chatkit.ChatKitSettings;

/**
 * 输入框变化监听
 */
public final class InputTextWatcher implements TextWatcher {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final InputPanel inputPanel;

    public InputTextWatcher(InputPanel panel) {
        inputPanel = panel;
    }

    /**
     * Left empty, like onTextChanged; all logic sits in afterTextChanged, which sees the finished
     * text.
     */
    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // When a runtime patch is registered through changeQuickRedirect, PatchProxy runs that
        // patch instead and the body below is skipped.
        if (PatchProxy.isSupport(new Object[]{s}, this, changeQuickRedirect, false, "b7bcb6a172ca567a269ad030320c5d9e",
                4611686018427387904L, new Class[]{Editable.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{s}, this, changeQuickRedirect, false, "b7bcb6a172ca567a269ad030320c5d9e",
                    new Class[]{Editable.class}, void.class);
            return;
        }
        // TextUtils.isEmpty treats both null and zero-length text as empty, so clearing the box
        // takes this branch.
        if (TextUtils.isEmpty(s)) {
            // The visibility check makes the swap run only on the change from some text to none;
            // later edits that keep the box empty leave the layout alone.
            if (inputPanel.getSendView().getVisibility() != View.GONE) {
                inputPanel.getSendView().setVisibility(View.GONE);
                // For menuStyle 0 or 2, both plugin and emotion buttons come back; for 1 or 3,
                // only the plugin button. Any other value hides send and changes nothing else.
                if (ChatKitSettings.getInstance().getInputConfig().menuStyle == 0
                        || ChatKitSettings.getInstance().getInputConfig().menuStyle == 2) {
                    inputPanel.getPluginView().setVisibility(View.VISIBLE);
                    inputPanel.getEmotionView().setVisibility(View.VISIBLE);
                } else if (ChatKitSettings.getInstance().getInputConfig().menuStyle == 1
                        || ChatKitSettings.getInstance().getInputConfig().menuStyle == 3) {
                    inputPanel.getPluginView().setVisibility(View.VISIBLE);
                }
            }
        } else {
            // This mirrors the empty branch and runs once, when the first character appears. Send
            // shows; for styles 0 and 2 the emotion button hides while plugin stays visible, and
            // for styles 1 and 3 the plugin button hides.
            if (inputPanel.getSendView().getVisibility() != View.VISIBLE) {
                inputPanel.getSendView().setVisibility(View.VISIBLE);
                if (ChatKitSettings.getInstance().getInputConfig().menuStyle == 0
                        || ChatKitSettings.getInstance().getInputConfig().menuStyle == 2) {
                    inputPanel.getPluginView().setVisibility(View.VISIBLE);
                    inputPanel.getEmotionView().setVisibility(View.GONE);
                } else if (ChatKitSettings.getInstance().getInputConfig().menuStyle == 1
                        || ChatKitSettings.getInstance().getInputConfig().menuStyle == 3) {
                    inputPanel.getPluginView().setVisibility(View.GONE);
                }
            }
        }
    }
}
