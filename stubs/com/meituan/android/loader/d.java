/*
 * Stand-in for the dynamic-library loader SDK's shrunk download request (built with d.a).
 */
package com.meituan.android.loader;

import java.util.ArrayList;
import java.util.List;

public final class d {

    private final List<String> names;

    d(List<String> names) {
        this.names = names;
    }

    public static final class a {
        private final List<String> names = new ArrayList<>();

        public a a(List<String> names) {
            if (names != null) {
                this.names.addAll(names);
            }
            return this;
        }

        public d b() {
            return new d(new ArrayList<>(names));
        }
    }
}
