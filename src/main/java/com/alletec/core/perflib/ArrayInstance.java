/*
 * Models one array from a heap snapshot. It keeps the element type, the element count and the
 * buffer position where the elements start, and reads element values from the buffer returned by
 * getBuffer on demand. accept walks object arrays, recording a reverse reference from each
 * referenced instance only on the first walk and queueing each one for a later visit. A byte array
 * with a linked instance gets one reverse reference instead. The class object and the byte size
 * are looked up in the current snapshot.
 */
package com.alletec.core.perflib;

import com.alletec.core.annotations.NonNull;
import com.squareup.haha.perflib.Type;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;

/**
 * A Java object instance representing an array.
 */
public class ArrayInstance extends Instance {
	private final Type elementType;
	private final int length;
	private final long arrayId;

	public ArrayInstance(long id, @NonNull StackTrace stackTrace, @NonNull Type elementType,
						 int length, long arrayId) {
		super(id, stackTrace);
		this.elementType = elementType;
		this.length = length;
		this.arrayId = arrayId;
	}

	@NonNull public Object[] getValues() {
		Object[] values = new Object[length];

		// The position is reset to arrayId before the loop, so elements are read in order from the
		// start of the array, whatever an earlier read left behind.
		getBuffer().setPosition(arrayId);

		for (int i = 0; i < length; i++) {
			values[i] = this.readValue(elementType);
		}

		return values;
	}

	@NonNull private byte[] readBytes(int offset, int count) {
		getBuffer().setPosition(arrayId);
		// These asserts only run when assertions are enabled; otherwise a bad offset or count goes
		// straight to the buffer read.
		assert elementType != Type.OBJECT;
		assert offset + count <= length;

		// The byte count is element size times count; for example, 4 elements of a 2-byte type
		// give 8 bytes, taken from byte offset offset * 2.
		byte[] bytes = new byte[elementType.getSize() * count];
		getBuffer().readSubSequence(bytes, offset * elementType.getSize(), count * elementType.getSize());
		return bytes;
	}

	/**
	 * Reads chars; this is more efficient than reading elements individually.
	 * Returns an empty array IFF count == 0.
	 */
	@NonNull
	public char[] readChars(int offset, int count) {
		assert elementType == com.squareup.haha.perflib.Type.CHAR;
		// The bytes are decoded with the HPROF byte order, so each 2-byte pair becomes the right
		// char and the count chars fill the result exactly.
		CharBuffer charBuffer = ByteBuffer.wrap(readBytes(offset, count)).order(com.squareup.haha.perflib.io.HprofBuffer.HPROF_BYTE_ORDER).asCharBuffer();
		char[] result = new char[count];
		charBuffer.get(result);
		return result;
	}

	@Override public final int getByteSize() {
		// The size comes from the snapshot's type size, not elementType.getSize; for example,
		// length 10 with a type size of 4 gives 40.
		return length * Snapshot.getCurrent().getTypeSize(elementType);
	}

	@Override
	public final void accept(@NonNull Visitor visitor) {
		visitor.visitArrayInstance(this);
		if (elementType == com.squareup.haha.perflib.Type.OBJECT) {
			for (Object element : getValues()) {
				if (element instanceof Instance) {
					// referencesAdded stops a second walk from adding duplicate reverse
					// references, but visitLater still runs on every walk.
					if (!referencesAdded) {
						((Instance) element).addReverseReference(null, this);
					}
					visitor.visitLater(this, (Instance) element);
				}
			}
			referencesAdded = true;
		} else if (elementType == Type.BYTE && linkedInstance != null) {
			linkedInstance.addReverseReference(null, this);
			referencesAdded = true;
		}
	}

	@Override
	public ClassObj getClassObj() {
		if (elementType == Type.OBJECT) {
			return super.getClassObj();
		}
		// Primitive arrays find their class by the primitive array class name in the current
		// snapshot, not through the superclass lookup.
		return Snapshot.getCurrent().findClass(Type.getClassNameOfPrimitiveArray(elementType));
	}

	public Type getElementType() {
		return elementType;
	}

	public int getLength() {
		return length;
	}

	public long getArrayId() {
		return arrayId;
	}

	@Override public final String toString() {
		// strip the []s at the end of the type
		String name = getClassObj().getClassName();
		// For example, "int[]" of length 5 with id 4096 prints as "int[5]@4096 (0x1000)".
		String clsName = name.endsWith("[]") ? name.substring(0, name.length() - 2) : name;
		return String.format("%s[%d]@%d (0x%x)", clsName, length, getId(), getId());
	}
}
