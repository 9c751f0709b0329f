package com.meituan.qcs.r.android.ui.onroad.navireport;

import java.util.List;

/**
 * 上报问题宫格里的一项：分组标题（isHeader）或一个问题（图标、名称、所属类型与问题 id，
 * 有子问题时点开二级页）。
 */
public class NaviReportItem {

    public final String iconUrl;
    /** 显示的文字，同 {@link #name}。 */
    public final String text;
    public final String name;
    public final boolean isHeader;
    public final int typeId;
    public final int problemId;
    public List<NaviReportSubPageItem> subItems;

    public NaviReportItem(String iconUrl, String name, boolean isHeader, int typeId, int problemId) {
        this.iconUrl = iconUrl;
        this.text = name;
        this.name = name;
        this.isHeader = isHeader;
        this.typeId = typeId;
        this.problemId = problemId;
    }
}
