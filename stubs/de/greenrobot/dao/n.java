/*
 * Stand-in for greenDAO 2's shrunk name (n) of de.greenrobot.dao.query.Query: a holder of a served
 * query (a() = list()).
 */
package de.greenrobot.dao;

import java.util.List;

import de.greenrobot.dao.query.Query;

public final class n<T> {
    final Query<T> query;

    public n(Query<T> query) {
        this.query = query;
    }

    public Query<T> unwrap() {
        return query;
    }

    public List<T> a() {
        return query.list();
    }
}
