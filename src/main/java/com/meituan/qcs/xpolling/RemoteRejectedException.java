/*
 * IOException signalling that the server refused a polling request, carrying its status code and
 * message; -1 marks unusable metadata.
 */
package com.meituan.qcs.xpolling;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.IOException;

public class RemoteRejectedException extends IOException {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int code;
    public String message;

    public RemoteRejectedException(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
