/*
 * Stand-in for greenDAO 2's shrunk name (h) of de.greenrobot.dao.internal.DaoConfig (a final
 * class): a holder of a served config.
 */
package de.greenrobot.dao;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.internal.DaoConfig;

public class h {
    final DaoConfig config;

    public h(SQLiteDatabase db, Class<? extends AbstractDao<?, ?>> daoClass) {
        this.config = new DaoConfig(db, daoClass);
    }

    public h(DaoConfig config) {
        this.config = config;
    }

    public DaoConfig unwrap() {
        return config;
    }
}
