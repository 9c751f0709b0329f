package com.meituan.passport.base.argument;

import java.util.HashMap;
import java.util.Map;

/**
 * A page's arguments, kept by its name. A value the page does not have is looked up in its
 * parent; a value put here goes to the parent as well (so the next page of the same screen finds
 * it) unless it is only set here. saveState keeps the arguments for a page recreated under the
 * same name in this process; release drops them.
 */
public class ArgumentStore implements ArgumentProvider {
    private static final Map<String, ArgumentMap> SAVED = new HashMap<>();

    private final String name;
    private final ArgumentMap args;
    private ArgumentProvider parent;

    public ArgumentStore(String name) {
        this.name = name;
        synchronized (SAVED) {
            ArgumentMap saved = SAVED.remove(name);
            this.args = saved != null ? saved : new ArgumentMap();
        }
    }

    public void setParent(ArgumentProvider parent) {
        this.parent = parent;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T getArgument(String key) {
        if (args.containsKey(key)) {
            return (T) args.get(key);
        }
        return parent != null ? parent.<T>getArgument(key) : null;
    }

    @Override
    public <T> T getArgumentOrDefault(String key, T defaultValue) {
        T value = hasArgument(key) ? this.<T>getArgument(key) : null;
        return value != null ? value : defaultValue;
    }

    @Override
    public ArgumentMap getArgs() {
        ArgumentMap all = new ArgumentMap();
        if (parent != null) {
            all.putAll(parent.getArgs());
        }
        all.putAll(args);
        return all;
    }

    @Override
    public void putArgument(String key, Object value) {
        args.put(key, value);
        if (parent != null) {
            parent.putArgument(key, value);
        }
    }

    public void putArguments(Map data) {
        if (data == null) {
            return;
        }
        for (Object entry : data.entrySet()) {
            Map.Entry e = (Map.Entry) entry;
            putArgument(String.valueOf(e.getKey()), e.getValue());
        }
    }

    /**
     * Sets the value for this page only.
     */
    public void setArgument(String key, Object value) {
        args.put(key, value);
    }

    @Override
    public void removeArgument(String key) {
        args.remove(key);
        if (parent != null) {
            parent.removeArgument(key);
        }
    }

    @Override
    public boolean hasArgument(String key) {
        return args.containsKey(key) || (parent != null && parent.hasArgument(key));
    }

    public void saveState() {
        synchronized (SAVED) {
            SAVED.put(name, args);
        }
    }

    public void release() {
        args.clear();
        parent = null;
    }
}
