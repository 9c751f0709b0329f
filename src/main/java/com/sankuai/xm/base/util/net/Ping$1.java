/*
 * Empty final class whose only member is a static ChangeQuickRedirect patch hook field.
 */
package com.sankuai.xm.base.util.net;

import com.meituan.robust.ChangeQuickRedirect;

public final class Ping$1 {
    public static ChangeQuickRedirect changeQuickRedirect;
}
