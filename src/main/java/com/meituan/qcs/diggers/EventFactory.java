package com.meituan.qcs.diggers;

/**
 * 创建事件对象。
 */
public class EventFactory {

    public <T> T create(Class<T> clazz) {
        try {
            return clazz.newInstance();
        } catch (Exception e) {
            throw new IllegalArgumentException("cannot create " + clazz, e);
        }
    }
}
