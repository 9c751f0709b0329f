package com.meituan.sankuai.navisdk.infrastructure;

/**
 * A callback taking one value and giving back a result (Void when there is none).
 */
public interface ICommonCallback<T, R> {
    R run(T value);
}
