/*
 * Pairs a numeric dataType code with a payload of generic type T. PushMsgDeserializer reads
 * dataType first and uses it to choose the concrete T before the Gson context fills data.
 */
package com.meituan.qcsr.android.model.push;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ExtraMsgContent<T> implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 用于标识当前消息内容里面的Data Type
     */
    public static class DataType {
        public static final int NEW_ORDER = 1;        // 新单消息
        public static final int WORK_MESSAGE = 2;     // 工作台消息
        public static final int CANCEL_ORDER = 3;     // 取消订单
        public static final int OTHER = 100;          // OTHER 类型

    }

    @SerializedName("dataType")
    public int dataType;

    @SerializedName("data")
    public T data;

}
