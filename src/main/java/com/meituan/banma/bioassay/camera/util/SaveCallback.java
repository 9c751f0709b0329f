package com.meituan.banma.bioassay.camera.util;

/**
 * 图片保存结果：exception 为 null 表示写入成功
 */
public interface SaveCallback {

    void onComplete(Exception exception);
}
