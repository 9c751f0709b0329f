/*
 * Maps Balance objects to and from the SQLite table 'balance' through greenDAO's AbstractDao, with
 * Void as the key type, so the table has no key column. The static createTable and dropTable build
 * and remove the schema, bindValues writes an entity into a statement, and the readEntity
 * overloads and fillEntity read a cursor row back into a Balance. All of them use one column
 * order: DETAIL, VALUE, TIME, STATUS, WITHDRAWID. That order matches the Properties ordinals, the
 * bind indexes (each ordinal plus one) and the cursor positions. Methods guarded by
 * PatchProxy.isSupport skip their own body when it returns true and hand the call to
 * PatchProxy.accessDispatch instead.
 */
package com.sankuai.meituan.model.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.Property;

/**
 * With Void as the key type, readKey, getKey, getKeyAfterInsert and updateKeyAfterInsert all
 * return null, so no row key is ever produced for a Balance.
 */
public class BalanceDao extends AbstractDao<Balance, Void> {
    /**
     * This name must match the quoted table name in createTable and dropTable, which spell it out
     * separately.
     */
    public static final String TABLENAME = "balance";
    /**
     * Every PatchProxy check in this class reads this static field. The nested Properties class
     * has its own field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static class Properties {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Property arguments are ordinal, Java type, field name, primary-key flag and column name.
         * The ordinal sets the column position, not the order of declaration here: Detail 0, Value
         * 1, Time 2, Status 3, Withdrawid 4.
         */
        public static final Property Detail = new Property(0, String.class, "detail", false, "DETAIL");
        public static final Property Status = new Property(3, String.class, "status", false, "STATUS");
        public static final Property Time = new Property(2, String.class, "time", false, "TIME");
        public static final Property Value = new Property(1, Double.class, "value", false, "VALUE");
        public static final Property Withdrawid = new Property(4, Long.class, "withdrawid", false, "WITHDRAWID");
    }

    // The flag is not used: the statement never contains IF NOT EXISTS.
    public static void createTable(SQLiteDatabase database, boolean ifNotExists) {
        if (PatchProxy.isSupport(new Object[]{database, new Byte((byte) 0)}, null, changeQuickRedirect, true, "e7b07020675c8a031f4b128790020c61", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{database, new Byte((byte) 0)}, null, changeQuickRedirect, true, "e7b07020675c8a031f4b128790020c61");
            return;
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("CREATE TABLE ");
        stringBuilder.append("");
        // Double maps to REAL and Long to INTEGER. No column is a primary key or NOT NULL, so any
        // field may be stored as NULL and identical rows may repeat.
        stringBuilder.append("'balance' ('DETAIL' TEXT,'VALUE' REAL,'TIME' TEXT,'STATUS' TEXT,'WITHDRAWID' INTEGER);");
        // Without IF NOT EXISTS, execSQL throws when the table already exists.
        database.execSQL(stringBuilder.toString());
    }

    // The flag is not used: the statement always contains IF EXISTS.
    public static void dropTable(SQLiteDatabase database, boolean ifExists) {
        if (PatchProxy.isSupport(new Object[]{database, new Byte((byte) 1)}, null, changeQuickRedirect, true, "effe3265a11403db826e7f7eaa5a7e17", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{database, new Byte((byte) 1)}, null, changeQuickRedirect, true, "effe3265a11403db826e7f7eaa5a7e17");
            return;
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("DROP TABLE ");
        stringBuilder.append("IF EXISTS ");
        stringBuilder.append("'balance'");
        // With IF EXISTS, the statement does nothing when the table is absent.
        database.execSQL(stringBuilder.toString());
    }

    @Override
    public final void bindValues(SQLiteStatement statement, Balance balance) {
        Object[] args = new Object[]{statement, balance};
        ChangeQuickRedirect changeQuickRedirect = BalanceDao.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "dae7dad67c127a0039d516901d845835", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{statement, balance}, this, changeQuickRedirect, false, "dae7dad67c127a0039d516901d845835");
            return;
        }
        // The same compiled statement can be reused for many rows. Clearing first makes a null
        // field in this entity store NULL rather than the value bound for the previous row.
        statement.clearBindings();
        String detail = balance.getDetail();
        if (detail != null) {
            // Bind indexes start at 1. A field that is null is left unbound and stored as NULL;
            // for example, a Balance with time null leaves index 3 empty.
            statement.bindString(1, detail);
        }
        Double value = balance.getValue();
        if (value != null) {
            statement.bindDouble(2, value.doubleValue());
        }
        String time = balance.getTime();
        if (time != null) {
            statement.bindString(3, time);
        }
        String status = balance.getStatus();
        if (status != null) {
            statement.bindString(4, status);
        }
        Long withdrawid = balance.getWithdrawid();
        if (withdrawid != null) {
            statement.bindLong(5, withdrawid.longValue());
        }
    }

    @Override
    public final Void readKey(Cursor cursor, int offset) {
        // Returns null because the table has no key column to read.
        return null;
    }

    @Override
    public final Balance readEntity(Cursor cursor, int offset) {
        Object[] args = new Object[]{cursor, new Integer(offset)};
        ChangeQuickRedirect changeQuickRedirect = BalanceDao.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "0367447ab5894696ad1cdd7c643cc608", 4611686018427387904L)) {
            return (Balance) PatchProxy.accessDispatch(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, "0367447ab5894696ad1cdd7c643cc608");
        }
        // Reads five columns starting at offset, in constructor order detail, value, time, status,
        // withdrawid. With offset 3, for example, DETAIL is read from position 3 and WITHDRAWID
        // from position 7. The isNull checks keep SQL NULL as Java null instead of relying on what
        // getDouble or getLong return for NULL.
        return new Balance(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), cursor.isNull(offset + 1) ? null : Double.valueOf(cursor.getDouble(offset + 1)), cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), cursor.isNull(offset + 4) ? null : Long.valueOf(cursor.getLong(offset + 4)));
    }

    /**
     * Fills an existing Balance instead of creating one, reading the same columns from offset as
     * readEntity(cursor, offset). The local text is reused for each string column.
     */
    private void fillEntity(Cursor cursor, Balance balance, int offset) {
        Object[] args = new Object[]{cursor, balance, new Integer(offset)};
        ChangeQuickRedirect changeQuickRedirect = BalanceDao.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "05222f0a50ee7998bbe2f2fcfd2de1c4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{cursor, balance, new Integer(offset)}, this, changeQuickRedirect, false, "05222f0a50ee7998bbe2f2fcfd2de1c4");
            return;
        }
        // Stays null unless the WITHDRAWID column holds a value.
        Long withdrawid = null;
        String text = cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
        balance.setDetail(text);
        Double value = cursor.isNull(offset + 1) ? null : Double.valueOf(cursor.getDouble(offset + 1));
        balance.setValue(value);
        text = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        balance.setTime(text);
        text = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        balance.setStatus(text);
        if (!cursor.isNull(offset + 4)) {
            withdrawid = Long.valueOf(cursor.getLong(offset + 4));
        }
        balance.setWithdrawid(withdrawid);
    }

    /**
     * There is no row key to derive, so the insert row id is ignored.
     */
    private static Void getKeyAfterInsert(Balance balance, long rowId) {
        return null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Returns the constant true.
        return true;
    }

    /**
     * This constructor gets no DaoSession. The patch check runs after super, because Java requires
     * the super call to come first.
     */
    private BalanceDao(DaoConfig config) {
        super(config);
        if (PatchProxy.isSupport(new Object[]{config}, this, changeQuickRedirect, false, "c93bcd16d46259209c8a913731d93754", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{config}, this, changeQuickRedirect, false, "c93bcd16d46259209c8a913731d93754");
        }
    }

    /**
     * This constructor passes the session to AbstractDao along with the config.
     */
    public BalanceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        if (PatchProxy.isSupport(new Object[]{config, daoSession}, this, changeQuickRedirect, false, "41476adb79a35116ce6a4132e9c58bb4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{config, daoSession}, this, changeQuickRedirect, false, "41476adb79a35116ce6a4132e9c58bb4");
        }
    }

    // Reads the columns from position 0, whatever offset is passed.
    @Override
    public final void readEntity(Cursor cursor, Balance balance, int offset) {
        Object[] args = new Object[]{cursor, balance, new Integer(0)};
        ChangeQuickRedirect changeQuickRedirect = BalanceDao.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "05222f0a50ee7998bbe2f2fcfd2de1c4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{cursor, balance, new Integer(0)}, this, changeQuickRedirect, false, "05222f0a50ee7998bbe2f2fcfd2de1c4");
            return;
        }
        Long withdrawid = null;
        // Fixed positions 0 to 4 follow the same column order as the table.
        String text = cursor.isNull(0) ? null : cursor.getString(0);
        balance.setDetail(text);
        Double value = cursor.isNull(1) ? null : Double.valueOf(cursor.getDouble(1));
        balance.setValue(value);
        text = cursor.isNull(2) ? null : cursor.getString(2);
        balance.setTime(text);
        text = cursor.isNull(3) ? null : cursor.getString(3);
        balance.setStatus(text);
        if (!cursor.isNull(4)) {
            withdrawid = Long.valueOf(cursor.getLong(4));
        }
        balance.setWithdrawid(withdrawid);
    }

    @Override
    public final Void getKey(Balance entity) {
        // Returns null because a Balance has no key.
        return null;
    }

    @Override
    public final Void updateKeyAfterInsert(Balance entity, long rowId) {
        return null;
    }
}
