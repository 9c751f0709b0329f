package com.meituan.qcs.r.bean.user;

import java.io.Serializable;

/**
 * A server popup for the home page: title, text and an optional link opened by its button.
 */
public class PopupInfo implements Serializable {
    public String title;
    public String content;
    public String buttonText;
    public String link;
}
