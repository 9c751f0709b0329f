package com.meituan.android.yoda.data;

import com.meituan.android.yoda.bean.YodaResult;

/**
 * The page data filed for a request code before its verification is shown.
 */
public class ResultHolder {
    public YodaResult result;
}
