/*
 * Serializable push-message record whose public fields are filled in directly; the type parameter
 * flows into Extra and on to its typed message body, and @Keep tells shrinking tools to retain the
 * class.
 */
package com.meituan.qcs.pushmodule.model;

import android.support.annotation.Keep;
import android.support.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

@Keep
public class PushMsg<T> implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 1L;

    public String appname;
    public long expired;
    public String channel;
    public int passthrough;
    public String pushtoken;
    public int badgenum;
    public String url;
    public String sound;
    public String content;
    public String title;
    public String pushmsgid;
    public String groupid;

    /**
     * Optional; callers must null-check before reading the typed payload.
     */
    @Nullable
    public Extra<T> extra;
}
