package com.meituan.qcs.r.module.bean.order.cancel;

import java.io.Serializable;

/** Who is liable for a cancellation fee, with the text shown and the appeal link. */
public class OrderCancelLiability implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final int LIAB_CODE_PASSENGER = 1;
    public static final int LIAB_CODE_DRIVER = 2;
    public static final int LIAB_CODE_OTHER = 3;

    public String platformCancelPayDesc;
    public int liabCode;
    public String liabDesc;
    public String liabAppealUrl;
    public String title;
    public String subtitle;
    public String remarks;
    public String remarksAppealUrl;
}
