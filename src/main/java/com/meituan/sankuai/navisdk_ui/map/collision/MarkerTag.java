package com.meituan.sankuai.navisdk_ui.map.collision;

/**
 * The tag of a navigation marker: its kind (1 electronic eye).
 */
public class MarkerTag {
    public int type;

    public MarkerTag(int type) {
        this.type = type;
    }
}
