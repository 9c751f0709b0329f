package com.meituan.qcsr.android.model.busevent;

/**
 * 注册信息填写完成
 */
public class RegisterInfoEvent {
}
