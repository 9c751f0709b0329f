package com.sankuai.xm.chatkit.msg.entity;

/**
 * One article of a multi-link message: its title, picture, summary and page.
 */
public class LinkArticle {
    public String title;
    public String image;
    public String content;
    public String link;
}
