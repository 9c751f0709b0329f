package com.meituan.crtmp;

/**
 * Callback that delivers a text result as a single string.
 */
public interface TextCallback {

    /**
     * 文本结果的回传
     *
     * @param result 回传文本
     */
    void onText(String result);
}
