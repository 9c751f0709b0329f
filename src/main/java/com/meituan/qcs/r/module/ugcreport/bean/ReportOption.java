package com.meituan.qcs.r.module.ugcreport.bean;

import java.util.List;

/** A problem of a category (icon and name); with tags it opens a sub-problem page. */
public class ReportOption {
    public int id;
    public String icon;
    public String content;
    public List<ReportTag> tags;
}
