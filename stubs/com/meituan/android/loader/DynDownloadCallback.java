/*
 * Stand-in for the dynamic-library loader SDK's download callback under its long name; the same
 * class as the shrunk b.
 */
package com.meituan.android.loader;

public abstract class DynDownloadCallback extends b {
}
