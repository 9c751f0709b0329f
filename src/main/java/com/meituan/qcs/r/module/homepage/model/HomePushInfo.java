package com.meituan.qcs.r.module.homepage.model;

import java.io.Serializable;

/**
 * The payload of a home page push (punch-in reminder or dispatch notice): what the popup shows
 * and the page its button opens.
 */
public class HomePushInfo implements Serializable {
    public String title;
    public String content;
    public String buttonText;
    public String url;
}
