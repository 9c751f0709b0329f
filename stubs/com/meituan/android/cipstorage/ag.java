/*
 * Stand-in for the CIP storage SDK's shrunk object (de)serializer: turns an object into text and back.
 */
package com.meituan.android.cipstorage;

public interface ag<T> {

    String a(T value);

    T b(String text);
}
