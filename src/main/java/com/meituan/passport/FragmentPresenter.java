package com.meituan.passport;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps which page of a screen is presented. Children bind with their {@link Binding}; the child
 * that registers last becomes active and the one before it inactive. A page's own presenter is
 * active while its parent presents it.
 */
public class FragmentPresenter {
    private final Map<Object, Binding> bindings = new LinkedHashMap<>();
    private Object current;
    private boolean active;

    /**
     * The handle through which a parent switches a child page's presenter on and off.
     */
    public interface Binding {
        void setActive(boolean active);
    }

    public boolean isActive() {
        return active;
    }

    void setActive(boolean active) {
        this.active = active;
    }

    public void bindPresenter(Object presenter, Binding binding) {
        bindings.put(presenter, binding);
    }

    public void registerPresenter(Object presenter) {
        if (current != null && current != presenter && bindings.get(current) != null) {
            bindings.get(current).setActive(false);
        }
        current = presenter;
        Binding binding = bindings.get(presenter);
        if (binding != null) {
            binding.setActive(true);
        }
    }

    /**
     * The page registered last, or null.
     */
    public Object getCurrent() {
        return current;
    }
}
