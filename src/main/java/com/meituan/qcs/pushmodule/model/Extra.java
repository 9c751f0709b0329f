/*
 * Serializable carrier pairing a message id string with an optional typed body,
 * ExtraMsgContent<T>, which may be null.
 */
package com.meituan.qcs.pushmodule.model;

import android.support.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class Extra<T> implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 1L;
    public String msgid;
    @Nullable
    public ExtraMsgContent<T> message;
}
