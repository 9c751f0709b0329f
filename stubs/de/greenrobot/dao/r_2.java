/*
 * Stand-in for greenDAO 2's shrunk name (r_2) of de.greenrobot.dao.Property: the served class
 * under that name.
 */
package de.greenrobot.dao;

public class r_2 extends Property {
    public r_2(int ordinal, Class<?> type, String name, boolean primaryKey, String columnName) {
        super(ordinal, type, name, primaryKey, columnName);
    }
}
