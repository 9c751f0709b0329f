package com.meituan.android.common.dfingerprint;

import android.content.Context;

import com.meituan.android.common.utils.mtguard.network.BaseReporter;
import com.meituan.android.common.utils.mtguard.network.IResponseParser;

/**
 * Sends fingerprint requests to the guard server (see BaseReporter). Built with DFPReporter.Builder: a(context),
 * a(parser), then a().
 */
public class DFPReporter extends BaseReporter {

    DFPReporter(Builder builder) {
        super(builder);
    }

    public static class Builder extends BaseReporter.Builder {

        public Builder a(Context context) {
            addContext(context);
            return this;
        }

        public Builder a(IResponseParser parser) {
            addResponseParser(parser);
            return this;
        }

        public DFPReporter a() {
            return new DFPReporter(this);
        }
    }
}
