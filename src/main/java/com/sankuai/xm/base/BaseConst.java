package com.sankuai.xm.base;

/**
 * Values shared by the IM SDK's parts.
 */
public final class BaseConst {
    /**
     * Kinds of chat, with the index the server uses for each.
     */
    public enum ChatType {
        chat(1), groupchat(2), pubchat(3), kfchat(4);

        private final int index;

        ChatType(int index) {
            this.index = index;
        }

        public int getIndex() {
            return index;
        }
    }

    private BaseConst() {
    }
}
