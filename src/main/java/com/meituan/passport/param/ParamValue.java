package com.meituan.passport.param;

/**
 * One request parameter. A plain value is fixed when made; a value taken from an input is read
 * when the request is built, so it always has what the user typed last.
 */
public class ParamValue<T> {
    private T value;

    protected ParamValue() {
    }

    public static <T> ParamValue<T> of(T value) {
        ParamValue<T> param = new ParamValue<>();
        param.value = value;
        return param;
    }

    public T getValue() {
        return value;
    }

    public void clear() {
        value = null;
    }
}
