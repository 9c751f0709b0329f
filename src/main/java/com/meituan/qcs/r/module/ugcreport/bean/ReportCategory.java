package com.meituan.qcs.r.module.ugcreport.bean;

import java.util.List;

/** A report category: its type, title shown as header, name and problems. */
public class ReportCategory {
    public int type;
    public String name;
    public String title;
    public List<ReportOption> options;
}
