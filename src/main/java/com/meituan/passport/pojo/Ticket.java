package com.meituan.passport.pojo;

/**
 * The answer of the security check before a phone is changed: the ticket that the later steps
 * send, and the request code of a further verification (empty when none is needed).
 */
public class Ticket {
    public String ticket;
    public String requestCode;
}
