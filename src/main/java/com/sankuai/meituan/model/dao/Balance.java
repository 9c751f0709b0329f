package com.sankuai.meituan.model.dao;

/**
 * Row of the "balance" table handled by BalanceDao: one account movement with its detail text,
 * amount, time, status and the withdrawal it belongs to. The table has no primary key.
 */
public class Balance {

    private String detail;
    private Double value;
    private String time;
    private String status;
    private Long withdrawid;

    public Balance() {
    }

    /** Argument order is the column order of the table. */
    public Balance(String detail, Double value, String time, String status, Long withdrawid) {
        this.detail = detail;
        this.value = value;
        this.time = time;
        this.status = status;
        this.withdrawid = withdrawid;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public Double getValue() {
        return value;
    }

    public void setValue(Double value) {
        this.value = value;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Long getWithdrawid() {
        return withdrawid;
    }

    public void setWithdrawid(Long withdrawid) {
        this.withdrawid = withdrawid;
    }
}
