/*
 * Stand-in for the dynamic-library loader SDK's shrunk configuration class: the same role as
 * DynLoaderConfig, under its shrunk name.
 */
package com.meituan.android.loader.impl;

public abstract class k implements DynLoaderConfig {
}
