package com.meituan.passport.clickaction;

import com.meituan.passport.param.ParamValue;
import com.meituan.passport.pojo.Mobile;
import com.meituan.passport.view.InputMobileView;

/**
 * A request parameter read with get(): a fixed value, or one read from an input (or another
 * parameter) when the request is built.
 */
public class ClickActionUtils<T> extends ParamValue<T> {
    private final ParamValue<T> source;

    private ClickActionUtils(ParamValue<T> source) {
        this.source = source;
    }

    public T get() {
        return getValue();
    }

    @Override
    public T getValue() {
        return source.getValue();
    }

    @Override
    public void clear() {
        source.clear();
    }

    public static <T> ClickActionUtils<T> of(T value) {
        return new ClickActionUtils<>(ParamValue.of(value));
    }

    public static <T> ClickActionUtils<T> of(ParamValue<T> source) {
        return new ClickActionUtils<>(source);
    }

    public static ClickActionUtils<Mobile> of(final InputMobileView view) {
        return new ClickActionUtils<>(new ParamValue<Mobile>() {
            @Override
            public Mobile getValue() {
                return view.getParam();
            }
        });
    }
}
