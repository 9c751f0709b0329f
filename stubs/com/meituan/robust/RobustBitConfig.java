/*
 * Stand-in for the Robust hot-fix framework's RobustBitConfig: the bit flags that a guard passes.
 */
package com.meituan.robust;

public class RobustBitConfig {
    public static final long DEFAULT_VALUE = 4611686018427387904L;
}
