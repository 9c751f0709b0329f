package com.meituan.passport.pojo;

/**
 * The answer of a passed SMS code check: the code that proves it to the next request.
 */
public class YodaCodeInfo {
    public String code;
}
