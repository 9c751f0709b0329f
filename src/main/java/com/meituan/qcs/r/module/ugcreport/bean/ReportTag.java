package com.meituan.qcs.r.module.ugcreport.bean;

/** A sub-problem of a report option. */
public class ReportTag {
    public int id;
    public String title;
    public String content;
}
