package com.sankuai.xm.base.db;

public final class DBConst {
    /**
     * State of a message database.
     */
    public enum State {
        CLOSED, OPENING, READY
    }

    private DBConst() {
    }
}
