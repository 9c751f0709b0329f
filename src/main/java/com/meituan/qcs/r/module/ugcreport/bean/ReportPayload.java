package com.meituan.qcs.r.module.ugcreport.bean;

import java.util.List;

/** The report categories the server offers. */
public class ReportPayload {
    public List<ReportCategory> categories;
}
