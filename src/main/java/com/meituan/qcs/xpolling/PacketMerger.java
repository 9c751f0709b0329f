/*
 * Declares one operation that maps a list of strings to another.
 */
package com.meituan.qcs.xpolling;

import java.util.List;

public interface PacketMerger {
    List<String> merge(List<String> list);
}
