package com.meituan.qcs.r.module.ugcreport.bean;

import java.util.List;

/**
 * A cell of the report grid: a category header (full row) or a problem with icon, reported as
 * (type, option); a problem with sub-items opens the sub-problem page titled with its content.
 */
public class ReportListItem {

    private final String icon;
    private final String content;
    private final boolean header;
    private final int reportType;
    private final int reportOpt;
    private List<ReportSubItem> subItems;

    public ReportListItem(String icon, String content, boolean header, int reportType, int reportOpt) {
        this.icon = icon;
        this.content = content;
        this.header = header;
        this.reportType = reportType;
        this.reportOpt = reportOpt;
    }

    public String getIcon() {
        return icon;
    }

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return content;
    }

    public boolean isHeader() {
        return header;
    }

    public int getReportType() {
        return reportType;
    }

    public int getReportOpt() {
        return reportOpt;
    }

    public List<ReportSubItem> getSubItems() {
        return subItems;
    }

    public void setSubItems(List<ReportSubItem> subItems) {
        this.subItems = subItems;
    }
}
