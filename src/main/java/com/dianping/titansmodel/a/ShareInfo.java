package com.dianping.titansmodel.a;

/**
 * The parameters a page passes to the share bridge call: the channel bit, picture address,
 * link, title and text.
 */
public class ShareInfo {
    public int channel;
    public String image;
    public String url;
    public String title;
    public String desc;
}
