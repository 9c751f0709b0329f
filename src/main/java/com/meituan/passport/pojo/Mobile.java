package com.meituan.passport.pojo;

/**
 * A mobile number with its country calling code ("86").
 */
public class Mobile {
    public String number;
    public String countryCode;
}
