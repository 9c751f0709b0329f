/*
 * Stand-in for the dynamic-resource loader's load strategy.
 */
package com.meituan.met.mercury.load.core;

public enum DDLoadStrategy {
    NET_FIRST,
    LOCAL_FIRST,
    LOCAL_ONLY
}
