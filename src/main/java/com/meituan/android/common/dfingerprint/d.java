package com.meituan.android.common.dfingerprint;

import android.content.Context;

import com.meituan.android.common.utils.mtguard.network.BaseReporter;
import com.meituan.android.common.utils.mtguard.network.IResponseParser;

/**
 * Sends fingerprint requests to the guard server (see BaseReporter). Built with d.a: a(context),
 * a(parser), then a().
 */
public class d extends BaseReporter {

    d(a builder) {
        super(builder);
    }

    public static class a extends BaseReporter.Builder {

        public a a(Context context) {
            addContext(context);
            return this;
        }

        public a a(IResponseParser parser) {
            addResponseParser(parser);
            return this;
        }

        public d a() {
            return new d(this);
        }
    }
}
