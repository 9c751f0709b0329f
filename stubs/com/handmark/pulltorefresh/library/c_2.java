/*
 * Stand-in for the Android-PullToRefresh library's shrunk names: c_2.b_2 stands for
 * PullToRefreshBase.Mode and hands on its value.
 */
package com.handmark.pulltorefresh.library;

public final class c_2 {

    private c_2() {
    }

    public static final class b_2 {
        public static final b_2 DISABLED = new b_2(PullToRefreshBase.Mode.DISABLED);
        public static final b_2 PULL_FROM_START = new b_2(PullToRefreshBase.Mode.PULL_FROM_START);
        public static final b_2 PULL_FROM_END = new b_2(PullToRefreshBase.Mode.PULL_FROM_END);
        public static final b_2 BOTH = new b_2(PullToRefreshBase.Mode.BOTH);

        private final PullToRefreshBase.Mode mode;

        private b_2(PullToRefreshBase.Mode mode) {
            this.mode = mode;
        }

        public PullToRefreshBase.Mode mode() {
            return mode;
        }
    }
}
