package com.alletec.core.perflib;

import com.alletec.core.annotations.NonNull;
import com.squareup.haha.perflib.Type;
import com.squareup.haha.perflib.io.HprofBuffer;

import java.util.ArrayList;
import java.util.List;

/**
 * An object of the dumped heap: its id, allocation stack and class, and the instances that refer
 * to it. Values are read from the current snapshot's buffer.
 */
public abstract class Instance {
    protected final long mId;
    protected final StackTrace mStack;
    protected ClassObj mClass;
    /** Set once this instance added itself to the reverse references of what it refers to. */
    protected boolean referencesAdded;
    /** An instance tied to this one (e.g. the owner of a byte buffer), or null. */
    protected Instance linkedInstance;
    private final List<Instance> reverseReferences = new ArrayList<>();

    protected Instance(long id, @NonNull StackTrace stackTrace) {
        this.mId = id;
        this.mStack = stackTrace;
    }

    public long getId() {
        return mId;
    }

    public StackTrace getStackTrace() {
        return mStack;
    }

    public ClassObj getClassObj() {
        return mClass;
    }

    public abstract int getByteSize();

    public abstract void accept(@NonNull Visitor visitor);

    /** Records that reference refers to this instance (through the named field, or null for an array slot). */
    public void addReverseReference(String fieldName, Instance reference) {
        if (reference != null) {
            reverseReferences.add(reference);
        }
    }

    @NonNull
    protected HprofBuffer getBuffer() {
        return Snapshot.getCurrent().getBuffer();
    }

    /** Reads the next value of the type from the buffer; an object id gives its instance (or null). */
    protected Object readValue(@NonNull Type type) {
        HprofBuffer buffer = getBuffer();
        switch (type) {
            case OBJECT:
                long id = Snapshot.getCurrent().getIdSize() == 8 ? buffer.readLong() : (buffer.readInt() & 0xffffffffL);
                return Snapshot.getCurrent().findInstance(id);
            case BOOLEAN:
                return buffer.readByte() != 0;
            case CHAR:
                return buffer.readChar();
            case FLOAT:
                return buffer.readFloat();
            case DOUBLE:
                return buffer.readDouble();
            case BYTE:
                return buffer.readByte();
            case SHORT:
                return buffer.readShort();
            case INT:
                return buffer.readInt();
            case LONG:
                return buffer.readLong();
            default:
                return null;
        }
    }
}
