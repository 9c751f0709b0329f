/*
 * Gives an item's time, which TimedDataQueue compares against System.currentTimeMillis.
 */
package com.priveto.android.cache.memory.recent;

public interface Timestamped {
    long getTime();

}
