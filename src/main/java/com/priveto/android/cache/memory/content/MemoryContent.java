package com.priveto.android.cache.memory.content;

import android.support.annotation.NonNull;

/**
 * Common contract for in-memory containers, where T is one item, O the whole content and K a
 * lookup key.
 */
public interface MemoryContent<T, O, K> {

    O getContent();

    void clear();

    void addAll(@NonNull O ts);

    T removeAt(int index);

    T removeByKey(String key);

    void add(T t);

    void insert(K k, T t);

    T get(K k);

    void append(T t);
}
