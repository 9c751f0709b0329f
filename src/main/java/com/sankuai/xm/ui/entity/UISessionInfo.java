package com.sankuai.xm.ui.entity;

/**
 * Profile of a chat's peer: uid, name, portrait and the session category.
 */
public class UISessionInfo {
    public long uid;
    public String name;
    public String avatarUrl;
    public int category;

    @Override
    public String toString() {
        return "UISessionInfo{uid=" + uid + ", name=" + name + ", category=" + category + "}";
    }
}
