/*
 * Groups empty nested classes, kept from shrinking by @Keep, whose only content is their name;
 * none holds fields or methods.
 */
package com.meituan.qcs.r.android.log;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * define log category
 */

@Keep
public class LogCategory {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * These classes are told apart by class identity alone, since every body is empty.
     */
    public static class Error {
    }

    public static class Fatal {
    }

    public static class Warning {
    }

    public static class Debug {
    }

    public static class Notice {
    }

    public static class Trace {
    }

    public static class Info {
    }

    public static class Verbose {
    }
}
