/*
 * Serializable wrapper whose single field, bound to the JSON key "message", holds the typed push
 * message content.
 */
package com.meituan.qcsr.android.model.push;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Extra<T> implements Serializable {
    private static final long serialVersionUID = 1L;

    @SerializedName("message")
    public ExtraMsgContent<T> message;
}
