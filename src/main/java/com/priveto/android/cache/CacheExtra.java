/*
 * Marker type for optional per-call data passed along with cache operations.
 */
package com.priveto.android.cache;

public interface CacheExtra {
}
