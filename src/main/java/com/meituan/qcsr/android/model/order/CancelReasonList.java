/*
 * Holds a responsibility code and a list of cancellation reason strings.
 */
package com.meituan.qcsr.android.model.order;

import java.util.List;

public class CancelReasonList {
    public int responsibility;
    public List<String>reasonList;
}
