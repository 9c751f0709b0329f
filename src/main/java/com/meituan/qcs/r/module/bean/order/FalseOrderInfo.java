package com.meituan.qcs.r.module.bean.order;

import java.io.Serializable;

/** The notice of an order judged false (fake trip): its title and explanation. */
public class FalseOrderInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    public String title;
    public String content;
}
