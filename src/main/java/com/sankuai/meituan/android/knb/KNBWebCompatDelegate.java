package com.sankuai.meituan.android.knb;

/**
 * What a web container host asks of the page it shows. f() is the back action: the previous page
 * of the history, or closing the host when there is none.
 */
public interface KNBWebCompatDelegate {
    void f();
}
