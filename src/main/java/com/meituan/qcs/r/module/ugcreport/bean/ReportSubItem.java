package com.meituan.qcs.r.module.ugcreport.bean;

/** A row of the sub-problem page: title and explanation, reported as (type, option). */
public class ReportSubItem {

    private final String title;
    private final String content;
    private final int reportOpt;
    private final int reportType;

    public ReportSubItem(String title, String content, int reportOpt, int reportType) {
        this.title = title;
        this.content = content;
        this.reportOpt = reportOpt;
        this.reportType = reportType;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public int getReportOpt() {
        return reportOpt;
    }

    public int getReportType() {
        return reportType;
    }
}
