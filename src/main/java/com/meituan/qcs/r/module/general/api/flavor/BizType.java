package com.meituan.qcs.r.module.general.api.flavor;

/**
 * The business line an app build serves.
 */
public enum BizType {
    FAST
}
