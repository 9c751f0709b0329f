/*
 * Stand-in for Room 1's shrunk DatabaseConfiguration (a): the helper factory (a), the context (b)
 * and the database file name (c) a database is opened with.
 */
package android.arch.persistence.room;

import android.arch.persistence.a.c_2;
import android.content.Context;

public class a_2 {
    public final c_2.c a;
    public final Context b;
    public final String c;

    public a_2(Context context, String name, c_2.c factory) {
        this.a = factory;
        this.b = context;
        this.c = name;
    }
}
