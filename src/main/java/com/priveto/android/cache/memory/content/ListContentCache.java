/*
 * Keeps FeatureRecord entries in a LinkedList in insertion order, reached by integer position or
 * by matching describe() text. getContent and getEntries return the live list, so edits made
 * outside the class change the cache directly.
 */
package com.priveto.android.cache.memory.content;

import android.support.annotation.NonNull;

import com.priveto.android.cache.memory.BaseMemoryCache;
import com.priveto.android.cache.memory.data.FeatureRecord;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class ListContentCache extends BaseMemoryCache<FeatureRecord, List<FeatureRecord>, Integer> {

    private List<FeatureRecord> entries = new LinkedList<>();

    @Override
    public List<FeatureRecord> getContent() {
        return getEntries();
    }

    @Override
    public void add(FeatureRecord entry) {
        entries.add(entry);
    }

    @Override
    public FeatureRecord removeAt(int index) {
        return entries.remove(index);
    }

    @Override
    public void insert(Integer position, FeatureRecord entry) {
        // The int cast selects remove(int index) rather than remove(Object). Together with the add
        // below, this replaces the entry at position, and a position out of range throws.
        entries.remove((int) position);
        entries.add(position, entry);
    }

    public List<FeatureRecord> getEntries() {
        return entries;
    }

    @Override
    public void addAll(@NonNull List<FeatureRecord> es) {
        // Replaces all entries with those in es and then empties es itself, so the caller's list
        // is consumed.
        entries.clear();
        for (FeatureRecord entry : es) {
            entries.add(entry);
        }
        es.clear();
    }

    @Override
    public FeatureRecord get(Integer key) {
        return entries.get(key);
    }

    @Override
    public FeatureRecord removeByKey(String feature) {
        FeatureRecord remove = null;
        for (Iterator<FeatureRecord> iterator = entries.iterator(); iterator.hasNext(); ) {
            FeatureRecord entry = iterator.next();
            // Matches on the whole describe() text, such as "featureKey=a, time=5". Every match is
            // removed, and the last one found is returned, or null if none matched.
            if (entry.describe().equals(feature)) {
                iterator.remove();
                remove = entry;
            }
        }
        return remove;
    }

    @Override
    public void clear() {
        entries.clear();
    }

}
