/*
 * Stand-in for Room 1's TableInfo: the shape of a table (columns, foreign keys, indices), either
 * as a schema declares it or as read from an open database, compared with equals.
 */
package android.arch.persistence.room.util;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class TableInfo {
    public final String name;
    public final Map<String, Column> columns;
    public final Set<ForeignKey> foreignKeys;
    public final Set<Index> indices;

    public TableInfo(String name, Map<String, Column> columns, Set<ForeignKey> foreignKeys, Set<Index> indices) {
        this.name = name;
        this.columns = Collections.unmodifiableMap(columns);
        this.foreignKeys = Collections.unmodifiableSet(foreignKeys);
        this.indices = indices == null ? null : Collections.unmodifiableSet(indices);
    }

    /** The columns of the table in the open database, by name. */
    public static Map<String, Column> readColumns(SupportSQLiteDatabase db, String table) {
        Map<String, Column> columns = new HashMap<>();
        Cursor cursor = db.query("PRAGMA table_info(`" + table + "`)", null);
        try {
            int nameIndex = cursor.getColumnIndex("name");
            int typeIndex = cursor.getColumnIndex("type");
            int notNullIndex = cursor.getColumnIndex("notnull");
            int pkIndex = cursor.getColumnIndex("pk");
            while (cursor.moveToNext()) {
                String name = cursor.getString(nameIndex);
                columns.put(name, new Column(name, cursor.getString(typeIndex), cursor.getInt(notNullIndex) != 0,
                        cursor.getInt(pkIndex)));
            }
        } finally {
            cursor.close();
        }
        return columns;
    }

    /** The foreign keys of the table in the open database. */
    public static Set<ForeignKey> readForeignKeys(SupportSQLiteDatabase db, String table) {
        Map<Integer, ForeignKey> keys = new TreeMap<>();
        Cursor cursor = db.query("PRAGMA foreign_key_list(`" + table + "`)", null);
        try {
            while (cursor.moveToNext()) {
                int id = cursor.getInt(cursor.getColumnIndex("id"));
                ForeignKey key = keys.get(id);
                if (key == null) {
                    key = new ForeignKey(cursor.getString(cursor.getColumnIndex("table")),
                            cursor.getString(cursor.getColumnIndex("on_delete")),
                            cursor.getString(cursor.getColumnIndex("on_update")),
                            new ArrayList<String>(), new ArrayList<String>());
                    keys.put(id, key);
                }
                key.columnNames.add(cursor.getString(cursor.getColumnIndex("from")));
                key.referenceColumnNames.add(cursor.getString(cursor.getColumnIndex("to")));
            }
        } finally {
            cursor.close();
        }
        return new HashSet<>(keys.values());
    }

    /** The indices the schema declared on the table (not SQLite's automatic ones). */
    public static Set<Index> readIndices(SupportSQLiteDatabase db, String table) {
        Set<Index> indices = new HashSet<>();
        List<String[]> found = new ArrayList<>();
        Cursor cursor = db.query("PRAGMA index_list(`" + table + "`)", null);
        try {
            while (cursor.moveToNext()) {
                String name = cursor.getString(cursor.getColumnIndex("name"));
                if (!name.startsWith("sqlite_autoindex")) {
                    found.add(new String[]{name, cursor.getString(cursor.getColumnIndex("unique"))});
                }
            }
        } finally {
            cursor.close();
        }
        for (String[] index : found) {
            List<String> columns = new ArrayList<>();
            Cursor info = db.query("PRAGMA index_info(`" + index[0] + "`)", null);
            try {
                while (info.moveToNext()) {
                    columns.add(info.getString(info.getColumnIndex("name")));
                }
            } finally {
                info.close();
            }
            indices.add(new Index(index[0], "1".equals(index[1]), columns));
        }
        return indices;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TableInfo)) {
            return false;
        }
        TableInfo other = (TableInfo) o;
        if (name != null ? !name.equals(other.name) : other.name != null) {
            return false;
        }
        if (!columns.equals(other.columns) || !foreignKeys.equals(other.foreignKeys)) {
            return false;
        }
        return indices == null || other.indices == null || indices.equals(other.indices);
    }

    @Override
    public int hashCode() {
        return 31 * (31 * (name != null ? name.hashCode() : 0) + columns.hashCode()) + foreignKeys.hashCode();
    }

    @Override
    public String toString() {
        return "TableInfo{name='" + name + "', columns=" + columns + ", foreignKeys=" + foreignKeys
                + ", indices=" + indices + '}';
    }

    /** A column: name, declared type (compared by affinity), NOT NULL, and position in the key. */
    public static class Column {
        public final String name;
        public final String type;
        public final boolean notNull;
        public final int primaryKeyPosition;

        public Column(String name, String type, boolean notNull, int primaryKeyPosition) {
            this.name = name;
            this.type = type == null ? null : type.toUpperCase(Locale.US);
            this.notNull = notNull;
            this.primaryKeyPosition = primaryKeyPosition;
        }

        private String affinity() {
            if (type == null) {
                return "BLOB";
            }
            if (type.contains("INT")) {
                return "INTEGER";
            }
            if (type.contains("CHAR") || type.contains("CLOB") || type.contains("TEXT")) {
                return "TEXT";
            }
            if (type.contains("BLOB")) {
                return "BLOB";
            }
            if (type.contains("REAL") || type.contains("FLOA") || type.contains("DOUB")) {
                return "REAL";
            }
            return "NUMERIC";
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof Column)) {
                return false;
            }
            Column other = (Column) o;
            return name.equals(other.name) && notNull == other.notNull
                    && primaryKeyPosition == other.primaryKeyPosition && affinity().equals(other.affinity());
        }

        @Override
        public int hashCode() {
            return (name.hashCode() * 31 + affinity().hashCode()) * 31 + (notNull ? 1 : 0) + primaryKeyPosition;
        }

        @Override
        public String toString() {
            return "Column{name='" + name + "', type='" + type + "', notNull=" + notNull
                    + ", primaryKeyPosition=" + primaryKeyPosition + '}';
        }
    }

    /** A foreign key: the table it refers to, its actions and the column pairs. */
    public static class ForeignKey {
        public final String referenceTable;
        public final String onDelete;
        public final String onUpdate;
        public final List<String> columnNames;
        public final List<String> referenceColumnNames;

        public ForeignKey(String referenceTable, String onDelete, String onUpdate, List<String> columnNames,
                 List<String> referenceColumnNames) {
            this.referenceTable = referenceTable;
            this.onDelete = onDelete;
            this.onUpdate = onUpdate;
            this.columnNames = columnNames;
            this.referenceColumnNames = referenceColumnNames;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof ForeignKey)) {
                return false;
            }
            ForeignKey other = (ForeignKey) o;
            return referenceTable.equals(other.referenceTable) && onDelete.equals(other.onDelete)
                    && onUpdate.equals(other.onUpdate) && columnNames.equals(other.columnNames)
                    && referenceColumnNames.equals(other.referenceColumnNames);
        }

        @Override
        public int hashCode() {
            return referenceTable.hashCode() * 31 + columnNames.hashCode();
        }

        @Override
        public String toString() {
            return "ForeignKey{referenceTable='" + referenceTable + "', columns=" + columnNames
                    + ", referenceColumns=" + referenceColumnNames + '}';
        }
    }

    /** An index: its name, whether it is unique, and its columns in order. */
    public static class Index {
        public final String name;
        public final boolean unique;
        public final List<String> columns;

        public Index(String name, boolean unique, List<String> columns) {
            this.name = name;
            this.unique = unique;
            this.columns = columns;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof Index)) {
                return false;
            }
            Index other = (Index) o;
            return name.equals(other.name) && unique == other.unique && columns.equals(other.columns);
        }

        @Override
        public int hashCode() {
            return name.hashCode() * 31 + columns.hashCode();
        }

        @Override
        public String toString() {
            return "Index{name='" + name + "', unique=" + unique + ", columns=" + columns + '}';
        }
    }
}
