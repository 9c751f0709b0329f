/*
 * Lets structs travel through Android Parcels by encoding them as Thrift binary bytes.
 * writeToParcel asks ProtocolRegistry for the serializer of the object's runtime class, writes the
 * struct into an in-memory buffer and stores the result as one byte array. StructCreator reverses
 * this: it reads that byte array and decodes it with the serializer registered for the class it
 * was built with. Both sides must use the same class and the same TBinaryProtocol encoding for a
 * round trip to work.
 */
package com.meituan.firefly.android;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.firefly.ProtocolRegistry;
import com.meituan.firefly.StructSerializer;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Serializable;
import java.lang.reflect.Array;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.transport.TIOStreamTransport;

public abstract class StructBase implements Parcelable, Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int describeContents() {
        // Zero, because the parcel holds only a byte array and no file descriptors or other
        // special objects.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, final int flags) {
        // When PatchProxy.isSupport accepts this call, accessDispatch handles it and the encoding
        // below is skipped.
        if (PatchProxy.isSupport(new Object[]{dest, flags}, this, changeQuickRedirect, false, "f1388e826eefcb292eee9d3d567f3ca4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{dest, flags}, this, changeQuickRedirect, false, "f1388e826eefcb292eee9d3d567f3ca4");
            return;
        }


        // The serializer writes to a Thrift protocol rather than to the Parcel, so the struct is
        // first written into a growing memory buffer.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        TIOStreamTransport transport = new TIOStreamTransport(baos);
        TBinaryProtocol protocol = new TBinaryProtocol(transport);
        // Looked up by getClass(), so a subclass is encoded with its own serializer and not with
        // one for StructBase.
        StructSerializer serializer = ProtocolRegistry.registry.serializerFor(getClass());
        try {
            serializer.write(this, protocol);
        } catch (TException e) {
            // writeToParcel cannot throw a checked TException, so an encoding failure surfaces as
            // an unchecked RuntimeException.
            throw new RuntimeException(e);
        }

        byte[] bytes = baos.toByteArray();
        // Stored as one length-prefixed array, which readStruct reads back with createByteArray.
        dest.writeByteArray(bytes);
    }

    public static final class StructCreator<T extends StructBase> implements Parcelable.Creator {
        public static ChangeQuickRedirect patchRedirect;
        private Class<T> structClass;

        public StructCreator(Class<T> structClass) {
            if (PatchProxy.isSupport(new Object[]{structClass}, this, patchRedirect, false, "dfeb993795b16bf7b12b2127fbaab45d", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{structClass}, this, patchRedirect, false, "dfeb993795b16bf7b12b2127fbaab45d");
                return;
            }


            this.structClass = structClass;
        }

        @Override
        public final T createFromParcel(final Parcel source) {
            return this.readStruct(source);
        }

        @Override
        public final T[] newArray(int size) {
            if (PatchProxy.isSupport(new Object[]{size}, this, patchRedirect, false, "c3d9830b7d13793103efbc071760d459", 4611686018427387904L)) {
                return (T[]) PatchProxy.accessDispatch(new Object[]{size}, this, patchRedirect, false, "c3d9830b7d13793103efbc071760d459");
            } else {

                return this.createArray(size);
            }

        }

        private T readStruct(Parcel source) {
            if (PatchProxy.isSupport(new Object[]{source}, this, patchRedirect, false, "ca0aeb683da5bbb849e6092cb0b0ebd1", 4611686018427387904L)) {
                return (T) PatchProxy.accessDispatch(new Object[]{source}, this, patchRedirect, false, "ca0aeb683da5bbb849e6092cb0b0ebd1");
            } else {

                // Must be the first read for this struct, mirroring the single writeByteArray in
                // writeToParcel.
                byte[] bytes = source.createByteArray();
                TIOStreamTransport transport = new TIOStreamTransport(new ByteArrayInputStream(bytes));
                TBinaryProtocol protocol = new TBinaryProtocol(transport);
                StructSerializer<T> serializer = ProtocolRegistry.registry.serializerFor(structClass);
                T v;
                try {
                    v = serializer.read(protocol);
                } catch (TException e) {
                    throw new RuntimeException(e);
                }
                return v;
            }

        }

        private T[] createArray(int size) {
            if (PatchProxy.isSupport(new Object[]{size}, this, patchRedirect, false, "c3d9830b7d13793103efbc071760d459", 4611686018427387904L)) {
                return (T[]) PatchProxy.accessDispatch(new Object[]{size}, this, patchRedirect, false, "c3d9830b7d13793103efbc071760d459");
            } else {

                // Array.newInstance builds an array whose component type really is structClass, so
                // the cast to T[] holds at runtime where a plain generic array could not be
                // created.
                T[] array = (T[]) Array.newInstance(structClass, size);
                return array;
            }

        }
    }
}
