package com.meituan.qcs.pushmodule.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The message inside a push's extra part: which kind of data it carries and the data itself.
 */
public class ExtraMsgContent<T> implements Serializable {
    private static final long serialVersionUID = 1L;

    /** Values of dataType. */
    public static class DataType {
        public static final int NEW_ORDER = 1;
        public static final int WORK_MESSAGE = 2;
        public static final int CANCEL_ORDER = 3;
        public static final int OTHER = 100;
    }

    @SerializedName("dataType")
    public int dataType;

    @SerializedName("data")
    public T data;
}
