package com.meituan.qcsr.android.model.busevent;

/**
 * 用户登录成功事件
 */
public class LoginEvent {
}
