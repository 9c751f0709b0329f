/*
 * Stand-in for greenDAO 2's shrunk name (m) of de.greenrobot.dao.Property, as some DAOs name it:
 * the served class under that name.
 */
package de.greenrobot.dao;

public class m extends Property {
    public m(int ordinal, Class<?> type, String name, boolean primaryKey, String columnName) {
        super(ordinal, type, name, primaryKey, columnName);
    }
}
