/*
 * Maps DealPoiRelation entities to rows of the SQLite table deal_poi_relation for greenDAO's
 * AbstractDao. It creates and drops the table, binds entity fields into statement parameters and
 * reads cursor columns back into new or existing entities. Its key is the entity's text key rather
 * than a row id. Column order is shared by Properties, createTable, the bind methods and the read
 * methods: key, then poiId, then dealId. Most methods first ask PatchProxy whether a replacement
 * is registered for their signature hash; if so they dispatch to it and return that result instead
 * of running their own body.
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
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.dao.query.WhereCondition;

import java.util.List;

/**
 * Extends the raw AbstractDao, so each override receives Object and casts it to DealPoiRelation
 * itself.
 */
public class DealPoiRelationDao extends AbstractDao {

    /**
     * Must match the quoted table name written literally into the CREATE and DROP statements
     * below.
     */
    public static final String TABLENAME = "deal_poi_relation";
    /**
     * Static hook handed to the PatchProxy checks in this DAO; what it holds decides whether a
     * method body is replaced.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Properties of entity DealPoiRelation.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Ordinals 0 to 2 match cursor columns offset+0 to offset+2 and statement parameters 1 to
         * 3, since SQLite parameters are 1-based; the true flag marks Key as the primary key.
         */
        public final static Property Key = new Property(0, String.class, "key", true, "KEY");
        /**
         * PoiId is a boxed Long so the column may hold NULL, while DealId is a primitive long to
         * fit its NOT NULL column.
         */
        public final static Property PoiId = new Property(1, Long.class, "poiId", false, "POI_ID");
        public final static Property DealId = new Property(2, long.class, "dealId", false, "DEAL_ID");
    }

    /**
     * Built on the first call to queryDealRelations and reused afterwards with a new parameter; it
     * is only touched inside that synchronized method.
     */
    private Query<DealPoiRelation> deal_RelationsQuery;

    private DealPoiRelationDao(DaoConfig config) {
        super(config);
        // Runs after super(config) has finished, so a patch can act on the base-class setup but
        // cannot skip it.
        if (PatchProxy.isSupport(new Object[]{config}, this, changeQuickRedirect, false, "861d3aed0ed51dfc5f3ee93989f78d89", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{config}, this, changeQuickRedirect, false, "861d3aed0ed51dfc5f3ee93989f78d89");
        }
    }

    private DealPoiRelationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        // As in the one-argument constructor, dispatch happens only after the superclass has been
        // given the session.
        if (PatchProxy.isSupport(new Object[]{config, daoSession}, this, changeQuickRedirect, false, "df4bc7a97744749d6ac5a7b99026132d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{config, daoSession}, this, changeQuickRedirect, false, "df4bc7a97744749d6ac5a7b99026132d");
        }
    }

    /** Creates the underlying database table. */
    private static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // PatchProxy takes an Object array, so the boolean is passed as a Byte of 1 for true or 0
        // for false.
        if (PatchProxy.isSupport(new Object[]{db, new Byte(ifNotExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "d8b271e15d44567f562f2c01cb30c406", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{db, new Byte(ifNotExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "d8b271e15d44567f562f2c01cb30c406");
            return;
        }
        // With ifNotExists true the statement starts "CREATE TABLE IF NOT EXISTS
        // 'deal_poi_relation' (", so running it on a database that already has the table does not
        // fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'deal_poi_relation' (" +
                "'KEY' TEXT PRIMARY KEY NOT NULL ," + // 0: key
                "'POI_ID' INTEGER," + // 1: poiId
                "'DEAL_ID' INTEGER NOT NULL );"); // 2: dealId
    }

    /** Drops the underlying database table. */
    private static void dropTable(SQLiteDatabase db, boolean ifExists) {
        if (PatchProxy.isSupport(new Object[]{db, new Byte(ifExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "eea28a2efe8ef18d961c6bc3b5dd28ef", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{db, new Byte(ifExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "eea28a2efe8ef18d961c6bc3b5dd28ef");
            return;
        }
        // For ifExists true this gives "DROP TABLE IF EXISTS 'deal_poi_relation'"; with false,
        // dropping a missing table makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'deal_poi_relation'";
        db.execSQL(sql);
    }

    private void bindValues(SQLiteStatement stmt, DealPoiRelation entity) {
        if (PatchProxy.isSupport(new Object[]{stmt, entity}, this, changeQuickRedirect, false, "ef70b55f2988dfe5e6fd7d963db4df60", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{stmt, entity}, this, changeQuickRedirect, false, "ef70b55f2988dfe5e6fd7d963db4df60");
            return;
        }
        // Needed because a null key or poiId skips its bind; without clearing, a reused statement
        // would keep the previous entity's value in that slot instead of NULL.
        stmt.clearBindings();

        String key = entity.key;
        if (key != null) {
            // A null key leaves parameter 1 as NULL, which the table's NOT NULL primary key
            // rejects, so an entity needs a key before it is inserted.
            stmt.bindString(1, key);
        }

        Long poiId = entity.poiId;
        if (poiId != null) {
            stmt.bindLong(2, poiId);
        }
        // dealId is a primitive, so parameter 3 is bound for every entity.
        stmt.bindLong(3, entity.dealId);
    }

    private String readKeyString(Cursor cursor, int offset) {
        if (PatchProxy.isSupport(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, "ce21c11a7b9cb1b30f3d88724b2447f5", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, "ce21c11a7b9cb1b30f3d88724b2447f5");
        }
        // offset is the cursor index of the entity's first column, so the key is read at offset+0
        // and a NULL there yields null.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    private DealPoiRelation readRelation(Cursor cursor, int offset) {
        if (PatchProxy.isSupport(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, "5e5eb3dca94f421074da68e26fd5ece2", 4611686018427387904L)) {
            return (DealPoiRelation) PatchProxy.accessDispatch(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, "5e5eb3dca94f421074da68e26fd5ece2");
        }
        // For offset 0 and a row ("a", NULL, 7) this yields key "a", poiId null and dealId 7.
        DealPoiRelation entity = new DealPoiRelation(//
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // key
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // poiId
                cursor.getLong(offset + 2) // dealId
        );
        return entity;
    }

    private void readRelation(Cursor cursor, DealPoiRelation entity, int offset) {
        if (PatchProxy.isSupport(new Object[]{cursor, entity, new Integer(offset)}, this, changeQuickRedirect, false, "648f5f6a6c01a5131387cce84e1dac0f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{cursor, entity, new Integer(offset)}, this, changeQuickRedirect, false, "648f5f6a6c01a5131387cce84e1dac0f");
            return;
        }
        entity.key = cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
        entity.poiId = cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1);
        // The dealId write goes through DealPoiRelation's own patch hook, so a patch on the entity
        // can take over the assignment; otherwise the field is set directly.
        long dealId = cursor.getLong(offset + 2);
        // Patch hook of DealPoiRelation for the dealId assignment
        if (PatchProxy.isSupport(new Object[]{new Long(dealId)}, entity, DealPoiRelation.changeQuickRedirect, false, "3bf536db766b13a28d4fcd6a4759e22b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Long(dealId)}, entity, DealPoiRelation.changeQuickRedirect, false, "3bf536db766b13a28d4fcd6a4759e22b");
        } else {
            entity.dealId = dealId;
        }
    }

    private String getKey(DealPoiRelation entity) {
        if (PatchProxy.isSupport(new Object[]{entity}, this, changeQuickRedirect, false, "ebdbc8c467cfebc9f40971c3da29ca51", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{entity}, this, changeQuickRedirect, false, "ebdbc8c467cfebc9f40971c3da29ca51");
        }
        // Null-safe: a null entity gives a null key instead of throwing.
        if (entity != null) {
            return entity.key;
        } else {
            return null;
        }
    }

    private String getKeyFor(DealPoiRelation entity, long rowId) {
        if (PatchProxy.isSupport(new Object[]{entity, new Long(rowId)}, this, changeQuickRedirect, false, "164a6ea7e280120e2545143dee5620e0", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{entity, new Long(rowId)}, this, changeQuickRedirect, false, "164a6ea7e280120e2545143dee5620e0");
        }
        // rowId is not used because the key is a text column supplied by the entity, not the
        // SQLite row id.
        return entity.key;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public final Object readKey(Cursor cursor, int offset) {
        // Uses the same hash as readKeyString, so one registered patch replaces both methods.
        if (PatchProxy.isSupport(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, "ce21c11a7b9cb1b30f3d88724b2447f5", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, "ce21c11a7b9cb1b30f3d88724b2447f5");
        }
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public final Object readEntity(Cursor cursor, int offset) {
        // Shares its hash with the two-argument readRelation, so a single patch covers both.
        if (PatchProxy.isSupport(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, "5e5eb3dca94f421074da68e26fd5ece2", 4611686018427387904L)) {
            return (DealPoiRelation) PatchProxy.accessDispatch(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, "5e5eb3dca94f421074da68e26fd5ece2");
        }
        return new DealPoiRelation(
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1),
                cursor.getLong(offset + 2)
        );
    }

    @Override
    public final void readEntity(Cursor cursor, Object obj, int offset) {
        // The cast comes before the patch check, so passing anything other than a DealPoiRelation
        // throws ClassCastException even when a patch exists.
        DealPoiRelation entity = (DealPoiRelation) obj;
        // Reads the three columns starting at the given offset
        if (PatchProxy.isSupport(new Object[]{cursor, entity, new Integer(offset)}, this, changeQuickRedirect, false, "648f5f6a6c01a5131387cce84e1dac0f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{cursor, entity, new Integer(offset)}, this, changeQuickRedirect, false, "648f5f6a6c01a5131387cce84e1dac0f");
            return;
        }
        entity.key = cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
        entity.poiId = cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1);
        long dealId = cursor.getLong(offset + 2);
        // Patch hook of DealPoiRelation for the dealId assignment
        if (PatchProxy.isSupport(new Object[]{new Long(dealId)}, entity, DealPoiRelation.changeQuickRedirect, false, "3bf536db766b13a28d4fcd6a4759e22b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Long(dealId)}, entity, DealPoiRelation.changeQuickRedirect, false, "3bf536db766b13a28d4fcd6a4759e22b");
        } else {
            entity.dealId = dealId;
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, Object obj) {
        DealPoiRelation entity = (DealPoiRelation) obj;
        if (PatchProxy.isSupport(new Object[]{stmt, entity}, this, changeQuickRedirect, false, "ef70b55f2988dfe5e6fd7d963db4df60", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{stmt, entity}, this, changeQuickRedirect, false, "ef70b55f2988dfe5e6fd7d963db4df60");
            return;
        }
        // Same reason as in the private bindValues: cleared slots must become NULL for missing key
        // or poiId.
        stmt.clearBindings();

        String key = entity.key;
        if (key != null) {
            stmt.bindString(1, key);
        }

        Long poiId = entity.poiId;
        if (poiId != null) {
            stmt.bindLong(2, poiId);
        }
        stmt.bindLong(3, entity.dealId);
    }

    @Override
    public final Object getKey(Object obj) {
        DealPoiRelation entity = (DealPoiRelation) obj;
        // Shares its hash with the private getKey, so a patch on one also covers the other.
        if (PatchProxy.isSupport(new Object[]{entity}, this, changeQuickRedirect, false, "ebdbc8c467cfebc9f40971c3da29ca51", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{entity}, this, changeQuickRedirect, false, "ebdbc8c467cfebc9f40971c3da29ca51");
        }
        if (entity != null) {
            return entity.key;
        } else {
            return null;
        }
    }

    @Override
    public final Object updateKeyAfterInsert(Object obj, long rowId) {
        DealPoiRelation entity = (DealPoiRelation) obj;
        // A patch here may return a different key, but the unpatched path returns the entity's
        // existing key unchanged.
        if (PatchProxy.isSupport(new Object[]{entity, new Long(rowId)}, this, changeQuickRedirect, false, "164a6ea7e280120e2545143dee5620e0", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{entity, new Long(rowId)}, this, changeQuickRedirect, false, "164a6ea7e280120e2545143dee5620e0");
        }
        // The key is text chosen before insert, so the rowId SQLite assigns is ignored and nothing
        // on the entity changes.
        return entity.key;
    }

    /** Lists the relations that belong to the given deal. */
    private synchronized List<DealPoiRelation> queryDealRelations(long dealId) {
        // The first call with, say, dealId 5 builds "DEAL_ID = ?" bound to 5; a later call with 9
        // only rebinds that placeholder and runs the same query again.
        if (deal_RelationsQuery == null) {
            final QueryBuilder<DealPoiRelation> builder = queryBuilder();
            builder.where(new WhereCondition.PropertyCondition(Properties.DealId, "=?", Long.valueOf(dealId)));
            deal_RelationsQuery = builder.build();
        } else {
            // Index 0 is the query's only placeholder, the one from the single DealId condition.
            deal_RelationsQuery.setParameter(0, Long.valueOf(dealId));
        }
        // synchronized keeps one caller's setParameter from being overwritten by another's before
        // list() runs on the shared query.
        return deal_RelationsQuery.list();
    }

}
