package com.sankuai.xm.chatkit.msg.entity;

/**
 * Content of a MultiLink message row.
 */
public class MultiLinkContent {
    public String text;
    /** the articles: a JSON array of {title, image, content, link} */
    public String articlesJson;
}
