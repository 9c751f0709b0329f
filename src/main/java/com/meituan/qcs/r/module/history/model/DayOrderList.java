package com.meituan.qcs.r.module.history.model;

import java.io.Serializable;
import java.util.List;

/** The orders of one day: the day ("2020-05-01"), its header text and the orders. */
public class DayOrderList implements Serializable {

    private static final long serialVersionUID = 1L;

    public String date;
    public String wholeDate;
    public List<HistoryOrder> historyOrderList;
}
