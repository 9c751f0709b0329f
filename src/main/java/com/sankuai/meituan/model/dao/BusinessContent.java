package com.sankuai.meituan.model.dao;

/**
 * One row of the businessContent table, as BusinessContentDao reads it: every field may be null
 * (a NULL column). The fields are package-visible like the other entities here.
 */
public class BusinessContent {

    Integer id;
    String title;
    String term;
    String iconUrl;
    Integer sortType;
    String subtitle;
    String iDetailUrl;
    String couponData;
    Integer count;
    Boolean useSubtitle;

    public BusinessContent(Integer id, String title, String term, String iconUrl, Integer sortType,
            String subtitle, String iDetailUrl, String couponData, Integer count, Boolean useSubtitle) {
        this.id = id;
        this.title = title;
        this.term = term;
        this.iconUrl = iconUrl;
        this.sortType = sortType;
        this.subtitle = subtitle;
        this.iDetailUrl = iDetailUrl;
        this.couponData = couponData;
        this.count = count;
        this.useSubtitle = useSubtitle;
    }
}
