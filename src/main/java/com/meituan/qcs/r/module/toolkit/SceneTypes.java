package com.meituan.qcs.r.module.toolkit;

/**
 * Scene numbers sent by the server: 0 none, 1 pick-up, 2 send-off. Text that is not a number
 * gives 0.
 */
public final class SceneTypes {

    public static final int NONE = 0;
    public static final int PICK = 1;
    public static final int SEND = 2;

    private SceneTypes() {
    }

    public static int getSceneType(String text) {
        return NumberUtils.parseInt(text, NONE);
    }

    public static int toInt(String text) {
        return NumberUtils.parseInt(text);
    }
}
