/*
 * Gives every MemoryContent operation a body that does nothing, and the getters return null, so
 * subclasses override only the operations they support. Any operation a subclass does not override
 * silently does nothing or returns null.
 */
package com.priveto.android.cache.memory;

import android.support.annotation.NonNull;

import com.priveto.android.cache.memory.content.MemoryContent;

public class BaseMemoryCache<I, O, K> implements MemoryContent<I, O, K> {
    @Override
    public O getContent() {
        return null;
    }

    @Override
    public void clear() {

    }

    @Override
    public void addAll(@NonNull O list) {

    }

    @Override
    public I get(K k) {
        return null;
    }

    @Override
    public I removeAt(int index) {
        return null;
    }

    @Override
    public I removeByKey(String key) {
        return null;
    }

    @Override
    public void add(I i) {

    }

    @Override
    public void insert(K k, I i) {

    }

    @Override
    public void append(I i) {

    }

}
