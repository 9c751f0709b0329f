package com.meituan.passport.pojo;

import java.io.Serializable;

/**
 * The account's third-party bindings: WeChat and QQ (either may be absent).
 */
public class BindInfo implements Serializable {
    public BindStatus weixin;
    public BindStatus tencent;
}
