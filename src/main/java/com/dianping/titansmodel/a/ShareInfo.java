package com.dianping.titansmodel.a;

/**
 * The parameters a page passes to the share bridge call: the channel bit (b), picture address (c),
 * link (d), title (g) and text (h).
 */
public class ShareInfo {
    public int b;
    public String c;
    public String d;
    public String g;
    public String h;
}
