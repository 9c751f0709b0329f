package com.meituan.firefly;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TProtocol;

/**
 * Writes one struct class to a Thrift protocol and reads it back.
 */
public interface StructSerializer<T> {
    void write(T value, TProtocol protocol) throws TException;

    T read(TProtocol protocol) throws TException;
}
