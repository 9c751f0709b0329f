/*
 * Stand-in for the dynamic-library loader SDK's download request under its long name: built with
 * a Builder, it hands on to the shrunk request d.
 */
package com.meituan.android.loader;

import java.util.ArrayList;
import java.util.List;

public final class DynParams {

    private final d request;

    private DynParams(d request) {
        this.request = request;
    }

    public d toRequest() {
        return request;
    }

    public static final class Builder {
        private final List<String> soList = new ArrayList<>();

        public Builder setSoList(List<String> soList) {
            if (soList != null) {
                this.soList.addAll(soList);
            }
            return this;
        }

        public DynParams build() {
            return new DynParams(new d.a().a(soList).b());
        }
    }
}
