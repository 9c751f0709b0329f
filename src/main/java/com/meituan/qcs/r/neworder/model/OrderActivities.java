package com.meituan.qcs.r.neworder.model;

import java.io.Serializable;
import java.util.List;

/** The reward activities an order takes part in: title and text of each. */
public class OrderActivities implements Serializable {

    private static final long serialVersionUID = 1L;

    public List<Activity> activities;

    /** One activity of the order. */
    public static class Activity implements Serializable {
        private static final long serialVersionUID = 1L;
        public String title;
        public String content;
    }
}
