package com.meituan.qcs.r.module.history.model;

import java.io.Serializable;

/** The notice above the order list: its text and the page it links to. */
public class OrderBanner implements Serializable {

    private static final long serialVersionUID = 1L;

    public String text;
    public String link;
}
