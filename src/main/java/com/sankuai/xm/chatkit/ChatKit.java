package com.sankuai.xm.chatkit;

/**
 * Settings of the chat kit's rows.
 */
public final class ChatKit {
    private static final ChatKit INSTANCE = new ChatKit();

    /** What rows show when a value is missing. */
    public static final class UiConfig {
        public int defaultPortraitRes = R.drawable.xmui_default_portrait;
    }

    private final UiConfig uiConfig = new UiConfig();

    private ChatKit() {
    }

    public static ChatKit getInstance() {
        return INSTANCE;
    }

    public UiConfig getUiConfig() {
        return uiConfig;
    }
}
