/*
 * Maps Message entities to rows of the SQLite table Message through greenDAO's AbstractDao, keyed
 * by the nullable Long msgId. createTable and dropTable manage the schema, and bindValues writes
 * an entity's eight fields into a prepared statement. readKey and both readEntity methods read the
 * same eight columns back from a cursor, starting at an offset the caller gives. The ordinals in
 * Properties, the CREATE TABLE column order, the one-based bind indexes and the zero-based cursor
 * offsets must all agree. Most methods first ask PatchProxy whether it supports the call; when it
 * does, accessDispatch runs instead and the method's own body is skipped.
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

public class MessageDao extends AbstractDao<Message, Long> {
    /**
     * Static redirect handle passed to the PatchProxy checks in this class's methods; the nested
     * Properties class and Message each keep their own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final String TABLENAME = "Message";

    /**
     * Properties of entity Message.
     */
    public static class Properties {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Ordinals 0 to 7 match the column order in createTable and the cursor offsets in
         * readEntity. MsgId is the only property flagged as primary key.
         */
        public static final Property MsgId = new Property(0, Long.class, "msgId", true, "MSG_ID");
        /**
         * Long.TYPE marks a primitive long, matching the NOT NULL ADD_TIME column and the
         * unconditional bind and read of addTime.
         */
        public static final Property AddTime = new Property(1, Long.TYPE, "addTime", false, "ADD_TIME");
        public static final Property Url = new Property(2, String.class, "url", false, "URL");
        public static final Property Title = new Property(3, String.class, "title", false, "TITLE");
        public static final Property Content = new Property(4, String.class, "content", false, "CONTENT");
        public static final Property Unread = new Property(5, Integer.class, "unread", false, "UNREAD");
        public static final Property NotShowTip = new Property(6, Integer.class, "notShowTip", false, "NOT_SHOW_TIP");
        public static final Property Stid = new Property(7, String.class, "stid", false, "STID");
    }

    /**
     * Passes config to AbstractDao without a session; code outside this class can only use the
     * two-argument form.
     */
    private MessageDao(DaoConfig config) {
        super(config);
        if (PatchProxy.isSupport(new Object[]{config}, this, changeQuickRedirect, false, "e9e8ec8ad347a3081e4677140194d37e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{config}, this, changeQuickRedirect, false, "e9e8ec8ad347a3081e4677140194d37e");
            return;
        }
    }

    public MessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        if (PatchProxy.isSupport(new Object[]{config, daoSession}, this, changeQuickRedirect, false, "1c50c9024dc2788c58afc6627cfe2e15", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{config, daoSession}, this, changeQuickRedirect, false, "1c50c9024dc2788c58afc6627cfe2e15");
            return;
        }
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        if (PatchProxy.isSupport(new Object[]{db, new Byte((byte) 0)}, null, changeQuickRedirect, true, "85d628f5bbd5a3fe96e257117b3ffba4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{db, new Byte((byte) 0)}, null, changeQuickRedirect, true, "85d628f5bbd5a3fe96e257117b3ffba4");
            return;
        }
        // IF NOT EXISTS is added when the flag is set.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Because MSG_ID is an INTEGER PRIMARY KEY, SQLite treats it as the rowid alias, so an
        // insert with a null id gets a generated one. Only ADD_TIME is NOT NULL; the other columns
        // accept the NULLs that bindValues leaves unbound.
        db.execSQL("CREATE TABLE " + constraint + "'Message' (" +
                "'MSG_ID' INTEGER PRIMARY KEY ," + // 0: msgId
                "'ADD_TIME' INTEGER NOT NULL ," + // 1: addTime
                "'URL' TEXT," + // 2: url
                "'TITLE' TEXT," + // 3: title
                "'CONTENT' TEXT," + // 4: content
                "'UNREAD' INTEGER," + // 5: unread
                "'NOT_SHOW_TIP' INTEGER," + // 6: notShowTip
                "'STID' TEXT);"); // 7: stid
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        if (PatchProxy.isSupport(new Object[]{db, new Byte((byte) 1)}, null, changeQuickRedirect, true, "336ebdf84b59cb3bce6774aff4663b26", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{db, new Byte((byte) 1)}, null, changeQuickRedirect, true, "336ebdf84b59cb3bce6774aff4663b26");
            return;
        }
        // The flag is not used; the drop always uses IF EXISTS.
        String sql = "DROP TABLE IF EXISTS 'Message'";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, Message entity) {
        if (PatchProxy.isSupport(new Object[]{stmt, entity}, this, changeQuickRedirect, false, "087c2d6a7071d986cf15ebfbd14b5a46", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{stmt, entity}, this, changeQuickRedirect, false, "087c2d6a7071d986cf15ebfbd14b5a46");
            return;
        }
        // Every parameter is reset to NULL first, so a field skipped below because it is null is
        // stored as NULL rather than keeping a value bound for an earlier entity.
        stmt.clearBindings();

        Long msgId = entity.msgId;
        if (msgId != null) {
            // An unbound MSG_ID stays NULL, which on insert lets SQLite assign the row id.
            stmt.bindLong(1, msgId);
        }
        // addTime is a primitive, so it is always bound, into parameter 2.
        stmt.bindLong(2, entity.addTime);

        String url = entity.url;
        if (url != null) {
            stmt.bindString(3, url);
        }

        String title = entity.title;
        if (title != null) {
            stmt.bindString(4, title);
        }

        String content = entity.content;
        if (content != null) {
            stmt.bindString(5, content);
        }

        Integer unread = entity.unread;
        if (unread != null) {
            // bindLong widens the Integer; reading it back uses getInt, so stored values are
            // expected to stay within int range.
            stmt.bindLong(6, unread);
        }

        Integer notShowTip = entity.notShowTip;
        if (notShowTip != null) {
            stmt.bindLong(7, notShowTip);
        }

        String stid = entity.stid;
        if (stid != null) {
            stmt.bindString(8, stid);
        }
    }

    @Override
    public final Long readKey(Cursor cursor, int offset) {
        Object[] args = {cursor, new Integer(offset)};
        ChangeQuickRedirect changeQuickRedirect = MessageDao.changeQuickRedirect;
        // Returns the key column at offset plus 0, or null when that column is SQL NULL. For
        // example, offset 3 reads cursor column 3.
        return PatchProxy.isSupport(args, this, changeQuickRedirect, false, "a4b4e02c055996cbacebb89ee06a936d", 4611686018427387904L) ? (Long) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "a4b4e02c055996cbacebb89ee06a936d") : cursor.isNull(0 + offset) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public final Long getKey(Message message) {
        Object[] args = {message};
        ChangeQuickRedirect changeQuickRedirect = MessageDao.changeQuickRedirect;
        // A null entity yields null instead of throwing. Otherwise the result is msgId, which can
        // still be null for an entity that has not been inserted.
        return PatchProxy.isSupport(args, this, changeQuickRedirect, false, "9c6b0008fd53eeea1f8aff94afddacbc", 4611686018427387904L) ? (Long) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "9c6b0008fd53eeea1f8aff94afddacbc") : message != null ? message.msgId : null;
    }

    @Override
    public final Long updateKeyAfterInsert(Message message, long rowId) {
        Object[] args = {message, new Long(rowId)};
        ChangeQuickRedirect changeQuickRedirect = MessageDao.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "327c3cfcb3face3a766e9ccd03cae743", 4611686018427387904L)) {
            return (Long) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "327c3cfcb3face3a766e9ccd03cae743");
        }
        // Writes the id SQLite assigned back into the entity, so later getKey calls and updates
        // see it. For example, rowId 42 sets msgId to 42 and returns 42.
        message.msgId = rowId;
        return rowId;
    }

    /**
     * Same body and same PatchProxy hash as updateKeyAfterInsert.
     */
    private Long updateKey(Message message, long rowId) {
        Object[] args = {message, new Long(rowId)};
        ChangeQuickRedirect changeQuickRedirect = MessageDao.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "327c3cfcb3face3a766e9ccd03cae743", 4611686018427387904L)) {
            return (Long) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "327c3cfcb3face3a766e9ccd03cae743");
        }
        message.msgId = rowId;
        return rowId;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Returning true allows AbstractDao to run update statements for Message entities.
        return true;
    }

    @Override
    public final void readEntity(Cursor cursor, Message message, int offset) {
        // Columns are read starting at offset.
        Object[] args = {cursor, message, new Integer(offset)};
        ChangeQuickRedirect changeQuickRedirect = MessageDao.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "9f696b0dea60f8b4db4d27d72db62770", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "9f696b0dea60f8b4db4d27d72db62770");
            return;
        }
        // Fills an existing Message in place. Each nullable column maps SQL NULL to a Java null,
        // while ADD_TIME is read with getLong directly because the schema forbids NULL there.
        message.msgId = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        long addTime = cursor.getLong(offset + 1);
        // addTime goes through Message's patchable setter
        Object[] setterArgs = {new Long(addTime)};
        ChangeQuickRedirect messageRedirect = Message.changeQuickRedirect;
        // The check targets the message with Message.changeQuickRedirect. If that redirect takes
        // the call, the field is not assigned here.
        if (PatchProxy.isSupport(setterArgs, message, messageRedirect, false, "5eb882a9654a207f93b65ffc109f7044", 4611686018427387904L)) {
            PatchProxy.accessDispatch(setterArgs, message, messageRedirect, false, "5eb882a9654a207f93b65ffc109f7044");
        } else {
            message.addTime = addTime;
        }
        message.url = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        message.title = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        message.content = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        // getInt for UNREAD and NOT_SHOW_TIP matches their Integer properties.
        message.unread = cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5);
        message.notShowTip = cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6);
        message.stid = cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7);
    }

    @Override
    public final Message readEntity(Cursor cursor, int offset) {
        Object[] args = {cursor, new Integer(offset)};
        ChangeQuickRedirect changeQuickRedirect = MessageDao.changeQuickRedirect;
        // Builds a new Message through the constructor whose arguments follow column order 0 to 7,
        // with the same NULL-to-null mapping as the in-place readEntity. The separate addTime
        // check is not applied on this path.
        return PatchProxy.isSupport(args, this, changeQuickRedirect, false, "25200edbee95723d6ef19bb3bfaef75c", 4611686018427387904L) ? (Message) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "25200edbee95723d6ef19bb3bfaef75c") : new Message(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), cursor.getLong(offset + 1), cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
    }
}
