package com.sankuai.xm.ui.entity;

/**
 * Name and portrait of the one a card stands for.
 */
public class CardInfo {
    public long id;
    public String name;
    public String avatarUrl;
}
