package com.meituan.passport.clickaction;

import com.meituan.passport.param.ParamValue;

/**
 * Makes request parameters: from a fixed value, or from another parameter (such as an input's
 * text) that is read only when the request is built.
 */
public final class ClickActionFactory {
    private ClickActionFactory() {
    }

    public static <T> ParamValue<T> create(T value) {
        return ParamValue.of(value);
    }

    public static <T> ParamValue<T> create(final ParamValue<T> source) {
        return new ParamValue<T>() {
            @Override
            public T getValue() {
                return source == null ? null : source.getValue();
            }

            @Override
            public void clear() {
                if (source != null) {
                    source.clear();
                }
            }
        };
    }

    /**
     * Like create, with the surrounding blanks of the text taken off.
     */
    public static ParamValue<String> wrap(final ParamValue<String> source) {
        return new ParamValue<String>() {
            @Override
            public String getValue() {
                String value = source == null ? null : source.getValue();
                return value == null ? null : value.trim();
            }
        };
    }

    /** A fixed value. */
    public static <T> ParamValue<T> of(T value) {
        return create(value);
    }

    /** A fixed text value. */
    public static ParamValue<String> fromValue(String value) {
        return create(value);
    }

    /** A value read from the function each time the request is built. */
    public static <T> ParamValue<T> from(final rx.functions.Func0<T> source) {
        return new ParamValue<T>() {
            @Override
            public T getValue() {
                return source.call();
            }
        };
    }

    /** The mobile number typed in the view, read when the request is built. */
    public static ParamValue<com.meituan.passport.pojo.Mobile> fromInputView(final com.meituan.passport.view.InputMobileView2 view) {
        return new ParamValue<com.meituan.passport.pojo.Mobile>() {
            @Override
            public com.meituan.passport.pojo.Mobile getValue() {
                return view.getParam();
            }
        };
    }
}
