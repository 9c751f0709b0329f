package com.meituan.firefly;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TList;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Serializers of struct classes, made once per class. A struct's fields are its non-static,
 * non-transient instance fields in declaration order, with Thrift field ids 1, 2, 3…; supported
 * types are the primitives and their boxes, String, byte[], nested structs and Lists of these.
 * Null fields are left out; unknown field ids are skipped on read.
 */
public class ProtocolRegistry {
    public static final ProtocolRegistry registry = new ProtocolRegistry();

    private final Map<Class<?>, StructSerializer<?>> serializers = new ConcurrentHashMap<>();

    @SuppressWarnings("unchecked")
    public <T> StructSerializer<T> serializerFor(Class<T> clazz) {
        StructSerializer<T> serializer = (StructSerializer<T>) serializers.get(clazz);
        if (serializer == null) {
            serializer = new ReflectiveSerializer<>(clazz);
            serializers.put(clazz, serializer);
        }
        return serializer;
    }

    private final class ReflectiveSerializer<T> implements StructSerializer<T> {
        private final Class<T> clazz;
        private final List<Field> fields = new ArrayList<>();

        ReflectiveSerializer(Class<T> clazz) {
            this.clazz = clazz;
            for (Field f : clazz.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()) {
                    continue;
                }
                f.setAccessible(true);
                fields.add(f);
            }
        }

        @Override
        public void write(T value, TProtocol protocol) throws TException {
            protocol.writeStructBegin(new TStruct(clazz.getSimpleName()));
            try {
                for (int i = 0; i < fields.size(); i++) {
                    Field f = fields.get(i);
                    Object v = f.get(value);
                    if (v == null) {
                        continue;
                    }
                    byte type = typeOf(f.getType(), f.getGenericType());
                    protocol.writeFieldBegin(new TField(f.getName(), type, (short) (i + 1)));
                    writeValue(protocol, v, f.getType(), f.getGenericType());
                    protocol.writeFieldEnd();
                }
            } catch (IllegalAccessException e) {
                throw new TException(e);
            }
            protocol.writeFieldStop();
            protocol.writeStructEnd();
        }

        @Override
        public T read(TProtocol protocol) throws TException {
            T value;
            try {
                java.lang.reflect.Constructor<T> ctor = clazz.getDeclaredConstructor();
                ctor.setAccessible(true);
                value = ctor.newInstance();
            } catch (Exception e) {
                throw new TException("no default constructor in " + clazz, e);
            }
            protocol.readStructBegin();
            while (true) {
                TField field = protocol.readFieldBegin();
                if (field.type == TType.STOP) {
                    break;
                }
                int index = field.id - 1;
                if (index < 0 || index >= fields.size()
                        || typeOf(fields.get(index).getType(), fields.get(index).getGenericType()) != field.type) {
                    TProtocolUtil.skip(protocol, field.type);
                } else {
                    Field f = fields.get(index);
                    try {
                        f.set(value, readValue(protocol, f.getType(), f.getGenericType()));
                    } catch (IllegalAccessException e) {
                        throw new TException(e);
                    }
                }
                protocol.readFieldEnd();
            }
            protocol.readStructEnd();
            return value;
        }
    }

    static byte typeOf(Class<?> c, Type generic) {
        if (c == boolean.class || c == Boolean.class) return TType.BOOL;
        if (c == byte.class || c == Byte.class) return TType.BYTE;
        if (c == short.class || c == Short.class) return TType.I16;
        if (c == int.class || c == Integer.class) return TType.I32;
        if (c == long.class || c == Long.class) return TType.I64;
        if (c == double.class || c == Double.class || c == float.class || c == Float.class) return TType.DOUBLE;
        if (c == String.class || c == byte[].class) return TType.STRING;
        if (List.class.isAssignableFrom(c)) return TType.LIST;
        return TType.STRUCT;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void writeValue(TProtocol p, Object v, Class<?> c, Type generic) throws TException {
        switch (typeOf(c, generic)) {
            case TType.BOOL: p.writeBool((Boolean) v); break;
            case TType.BYTE: p.writeByte((Byte) v); break;
            case TType.I16: p.writeI16((Short) v); break;
            case TType.I32: p.writeI32((Integer) v); break;
            case TType.I64: p.writeI64((Long) v); break;
            case TType.DOUBLE: p.writeDouble(((Number) v).doubleValue()); break;
            case TType.STRING:
                if (v instanceof byte[]) {
                    p.writeBinary(java.nio.ByteBuffer.wrap((byte[]) v));
                } else {
                    p.writeString((String) v);
                }
                break;
            case TType.LIST: {
                Class<?> ec = elementClass(generic);
                List list = (List) v;
                p.writeListBegin(new TList(typeOf(ec, ec), list.size()));
                for (Object item : list) {
                    writeValue(p, item, ec, ec);
                }
                p.writeListEnd();
                break;
            }
            default:
                ((StructSerializer) serializerFor(c)).write(v, p);
        }
    }

    private Object readValue(TProtocol p, Class<?> c, Type generic) throws TException {
        switch (typeOf(c, generic)) {
            case TType.BOOL: return p.readBool();
            case TType.BYTE: return p.readByte();
            case TType.I16: return p.readI16();
            case TType.I32: return p.readI32();
            case TType.I64: return p.readI64();
            case TType.DOUBLE: {
                double d = p.readDouble();
                return (c == float.class || c == Float.class) ? (Object) (float) d : (Object) d;
            }
            case TType.STRING:
                if (c == byte[].class) {
                    java.nio.ByteBuffer b = p.readBinary();
                    byte[] bytes = new byte[b.remaining()];
                    b.get(bytes);
                    return bytes;
                }
                return p.readString();
            case TType.LIST: {
                Class<?> ec = elementClass(generic);
                TList tl = p.readListBegin();
                List<Object> list = new ArrayList<>(tl.size);
                for (int i = 0; i < tl.size; i++) {
                    list.add(readValue(p, ec, ec));
                }
                p.readListEnd();
                return list;
            }
            default:
                return serializerFor(c).read(p);
        }
    }

    private static Class<?> elementClass(Type generic) {
        if (generic instanceof ParameterizedType) {
            Type arg = ((ParameterizedType) generic).getActualTypeArguments()[0];
            if (arg instanceof Class) {
                return (Class<?>) arg;
            }
        }
        return String.class;
    }
}
