package com.meituan.qcs.r.module.ugcreport;

/** The web host of the report pages; the app provides it through Magnet. */
public interface IUgcWebUrlService {

    String getBaseUrl();

    /** The report page itself. */
    String getUgcReportUrl();
}
