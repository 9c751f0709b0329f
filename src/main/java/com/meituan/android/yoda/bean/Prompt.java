package com.meituan.android.yoda.bean;

/**
 * What the server shows the user of the identity to complete: the masked name or mobile number
 * and a message.
 */
public class Prompt {
    public String name;
    public String mobile;
    public String message;
}
