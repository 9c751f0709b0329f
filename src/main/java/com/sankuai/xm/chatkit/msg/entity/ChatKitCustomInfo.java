/*
 * Plain data holder for a ChatKit custom message: a few top-level text fields plus a nested
 * extension whose custom entity carries a type, a version, an optional link and a list of buttons,
 * each pairing a button text with an action. The nested classes implement Serializable but the
 * outer class does not, so only the extension part can be serialized by Java serialization.
 */
package com.sankuai.xm.chatkit.msg.entity;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * ChatKit自定义消息外层bean
 *
 */
public final class ChatKitCustomInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Extention extention;
    public String label;
    public String subtitle;
    public String tag;
    public String text;
    public String title;

    public static class Extention implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        public CustomEntity custom;

        public static class CustomEntity implements Serializable {
            public static ChangeQuickRedirect changeQuickRedirect;
            /**
             * Declared as ArrayList, itself Serializable, so the custom entity stays serializable;
             * it is null until buttons are assigned.
             */
            public ArrayList<ButtonsEntity> buttons;
            public ClinkEntity clink;
            public int type;
            public double version;

            public static class ButtonsEntity implements Serializable {
                public static ChangeQuickRedirect changeQuickRedirect;
                public String action;
                public String button;
            }

            public static class ClinkEntity implements Serializable {
                public static ChangeQuickRedirect changeQuickRedirect;
                public String link;
                public String name;
            }
        }
    }
}
