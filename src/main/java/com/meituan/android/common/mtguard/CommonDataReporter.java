/*
 * Sends plain-text payloads through BaseReporter. A Builder collects a response parser and a
 * Context, runs the base build step, and only then constructs the reporter. Its report method
 * turns away null strings and forwards the rest with the plain_text content type. Every method
 * first asks PatchProxy whether a replacement is installed in the static changeQuickRedirect
 * field, and if one is, returns the dispatched result instead of running its own body.
 */
package com.meituan.android.common.mtguard;

import android.content.Context;

import com.meituan.android.common.utils.mtguard.network.BaseReporter;
import com.meituan.android.common.utils.mtguard.network.IResponseParser;
import com.meituan.android.common.utils.mtguard.network.MTGContentType;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CommonDataReporter extends BaseReporter {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Private, so instances come only from Builder.build, after the base builder's own build step
     * has run.
     */
    private CommonDataReporter(Builder builder) {
        super(builder);
        Object[] objArr = {builder};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // The patch check runs after super(builder), so a dispatched replacement adds to base
        // construction rather than skipping it.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "9a981a6c52bf45ea2446d20f459fbe55", 5188146770730811392L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "9a981a6c52bf45ea2446d20f459fbe55");
        }
    }

    public boolean report(String dataStr) {
        Object[] objArr = {dataStr};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "a9d188b61cd5edddffbd948af3275ef7", 5188146770730811392L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "a9d188b61cd5edddffbd948af3275ef7")).booleanValue();
        } else if (dataStr != null) {
            return super.report(dataStr, MTGContentType.plain_text);
        } else {
            return false;
        }
    }

    public static final class Builder extends BaseReporter.Builder {
        public static ChangeQuickRedirect changeQuickRedirect;

        public final Builder addResponseParser(IResponseParser parser) {
            Object[] objArr = {parser};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "bd1475d404a413e39a35fc594de1b277", 5188146770730811392L)) {
                return (Builder) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "bd1475d404a413e39a35fc594de1b277");
            }
            // Returning this typed as the subclass keeps chained calls reaching the build method
            // below.
            super.addResponseParser(parser);
            return this;
        }

        public final Builder addContext(Context context) {
            Object[] objArr = {context};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "446e33be4b5c059054ac23f631c884ae", 5188146770730811392L)) {
                return (Builder) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "446e33be4b5c059054ac23f631c884ae");
            }
            super.addContext(context);
            return this;
        }

        public final CommonDataReporter build() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "9c3c8e2d033517c594d9801812339a83", 5188146770730811392L)) {
                return (CommonDataReporter) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "9c3c8e2d033517c594d9801812339a83");
            }
            // The base build result is discarded; the call is made for its effects on the builder
            // before the reporter is created from it.
            super.build();
            return new CommonDataReporter(this);
        }
    }
}
