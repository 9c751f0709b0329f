package com.meituan.qcs.r.android.ui.onroad.navireport;

/**
 * 二级页的子问题：标题、说明、问题 id 和所属类型。
 */
public class NaviReportSubPageItem {

    public final String title;
    public final String content;
    public final int problemId;
    public final int typeId;

    public NaviReportSubPageItem(String title, String content, int problemId, int typeId) {
        this.title = title;
        this.content = content;
        this.problemId = problemId;
        this.typeId = typeId;
    }
}
