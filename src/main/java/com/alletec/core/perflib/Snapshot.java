package com.alletec.core.perflib;

import com.squareup.haha.perflib.Type;
import com.squareup.haha.perflib.io.HprofBuffer;

import java.util.HashMap;
import java.util.Map;

/**
 * One loaded heap dump: its data buffer, the size of object ids in it, and its classes and
 * instances by id. The snapshot being analysed is the current one.
 */
public class Snapshot {
    private static volatile Snapshot current;

    private final HprofBuffer buffer;
    private final int idSize;
    private final Map<String, ClassObj> classesByName = new HashMap<>();
    private final Map<Long, Instance> instances = new HashMap<>();

    public Snapshot(HprofBuffer buffer, int idSize) {
        this.buffer = buffer;
        this.idSize = idSize;
    }

    public static Snapshot getCurrent() {
        return current;
    }

    public static void setCurrent(Snapshot snapshot) {
        current = snapshot;
    }

    public HprofBuffer getBuffer() {
        return buffer;
    }

    public int getIdSize() {
        return idSize;
    }

    /** Bytes one value of the type takes in this dump: an id for objects, the type's size otherwise. */
    public int getTypeSize(Type type) {
        return type == Type.OBJECT ? idSize : type.getSize();
    }

    public ClassObj findClass(String name) {
        return classesByName.get(name);
    }

    public Instance findInstance(long id) {
        return instances.get(id);
    }
}
