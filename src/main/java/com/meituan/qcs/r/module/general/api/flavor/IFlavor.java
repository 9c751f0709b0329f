package com.meituan.qcs.r.module.general.api.flavor;

/**
 * What the app build is; the app provides it.
 */
public interface IFlavor {
    BizType getBizType();
}
