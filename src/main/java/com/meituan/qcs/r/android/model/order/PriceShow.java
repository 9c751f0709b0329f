/*
 * A Serializable pair of name and value strings, with serialVersionUID pinned to 1 so stored
 * serialized forms stay readable.
 */
package com.meituan.qcs.r.android.model.order;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class PriceShow implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 1;
    public String name;
    public String value;
}
