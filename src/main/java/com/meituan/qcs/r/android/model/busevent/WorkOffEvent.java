/*
 * Has no instance fields, so subscribers can learn only its type.
 */
package com.meituan.qcs.r.android.model.busevent;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 下班事件，eventBus的类型
 */
public class WorkOffEvent {
    public static ChangeQuickRedirect changeQuickRedirect;
}
