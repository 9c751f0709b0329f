package com.meituan.passport.pojo;

/**
 * A server answer that carries its payload in data.
 */
public class BaseResult<T> {
    public T data;
}
