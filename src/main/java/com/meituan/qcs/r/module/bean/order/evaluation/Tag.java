package com.meituan.qcs.r.module.bean.order.evaluation;

import java.io.Serializable;

/** A rating tag the driver can pick ("polite", "late"…); isSelected is the page's own state. */
public class Tag implements Serializable {

    private static final long serialVersionUID = 1L;

    public String id;
    public String name;
    public transient boolean isSelected;
}
