package com.sankuai.xm.chatkit;

/**
 * Settings of the chat kit's input panel.
 */
public final class ChatKitSettings {
    private static final ChatKitSettings INSTANCE = new ChatKitSettings();

    /**
     * menuStyle: 0 plugin and emotion buttons, 1 plugin button only, 2 and 3 the same with the
     * menu button shown as well.
     */
    public static final class InputConfig {
        public int menuStyle;
    }

    private final InputConfig inputConfig = new InputConfig();

    private ChatKitSettings() {
    }

    public static ChatKitSettings getInstance() {
        return INSTANCE;
    }

    public InputConfig getInputConfig() {
        return inputConfig;
    }
}
