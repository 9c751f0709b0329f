/*
 * As a NullPointerException subclass it is unchecked and caught by any NullPointerException
 * handler; both constructors only forward to the superclass.
 */
package com.meituan.qcs.android.dynamic.exception;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 文件的下载链接是空的
 */
public class FileUrlNullException extends NullPointerException {
    public static ChangeQuickRedirect changeQuickRedirect;

    public FileUrlNullException() {
    }

    public FileUrlNullException(String msg) {
        super(msg);
    }
}
