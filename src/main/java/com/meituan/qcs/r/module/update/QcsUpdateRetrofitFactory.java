/*
 * Supplies the network setup for update-check calls by overriding the ApiFactory hooks. The hooks
 * give a base URL kept in a static field, the default converter factory, a call factory built on
 * the shared network from RealCallHolder, an RxJava call adapter on the io scheduler, and an
 * optional mock interceptor looked up by key. Every hook except getBaseUrl first asks PatchProxy
 * whether a redirect is registered for it and, if so, returns what the dispatch yields instead of
 * running its own body. useTestEnvironment replaces the static base URL, so the choice is shared
 * by all instances and seen by any later getBaseUrl call.
 */
package com.meituan.qcs.r.module.update;

import android.content.Context;
import android.support.annotation.NonNull;

import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.module.network.api.ApiFactory;
import com.meituan.qcs.r.module.network.converter.ConverterConfig;
import com.meituan.qcs.r.module.network.converter.ConverterFactories;
import com.meituan.qcs.r.module.network.realcall.RealCallHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.CallAdapter;
import com.sankuai.meituan.retrofit2.Converter;
import com.sankuai.meituan.retrofit2.Interceptor;
import com.sankuai.meituan.retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import com.sankuai.meituan.retrofit2.callfactory.nvnetwork.NVNetworkCallFactory;
import com.sankuai.meituan.retrofit2.raw.RawCall;

import java.util.Arrays;
import java.util.List;

import rx.schedulers.Schedulers;

public class QcsUpdateRetrofitFactory extends ApiFactory {
    /**
     * Shared redirect handle passed to every PatchProxy check in this class.
     */
    public static ChangeQuickRedirect patchRedirect;

    public static final String UPDATE_URL = "http://api.update-service.example/appupdate/";
    public static final String TEST_UPDATE_URL = "http://api.test.update-service.example/appupdate/";

    /**
     * Starts at the production URL and is static, so a call to useTestEnvironment through any path
     * changes the base URL for all instances.
     */
    private static String baseUrl = UPDATE_URL;

    public QcsUpdateRetrofitFactory(Context context) {
        super(context);
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "97bca930e54945fce2ca8a9e5685d157", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "97bca930e54945fce2ca8a9e5685d157");
        }
    }

    /**
     * Passing true selects the test URL and false restores the production one; repeated calls just
     * overwrite the field, so the last call wins.
     */
    public static void useTestEnvironment(boolean needToUseMock) {
        if (needToUseMock) {
            baseUrl = TEST_UPDATE_URL;
        } else {
            baseUrl = UPDATE_URL;
        }
    }

    /**
     * Unlike the other hooks this one has no PatchProxy check and returns whatever the static
     * field holds at the moment of the call.
     */
    @NonNull
    @Override
    public final String getBaseUrl() {
        return baseUrl;
    }

    @Override
    @NonNull
    public final Converter.Factory createConverterFactory() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "9ad3ca8ba85d504fa8a50d42975e5bb6", 4611686018427387904L) ? (Converter.Factory) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "9ad3ca8ba85d504fa8a50d42975e5bb6") : ConverterFactories.create(ConverterConfig.getDefault());
    }

    @NonNull
    @Override
    public final RawCall.Factory createCallFactory(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        // Builds the raw call factory over the network object held by the RealCallHolder
        // singleton.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "f519c3a58883fcdb3e17cf64fce9de3a", 4611686018427387904L) ? (RawCall.Factory) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "f519c3a58883fcdb3e17cf64fce9de3a") : NVNetworkCallFactory.create(RealCallHolder.getInstance().getNetwork());
    }

    @NonNull
    @Override
    public final CallAdapter.Factory createCallAdapterFactory() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        // Calls are adapted to the rx type, with the io scheduler fixed when the
        // factory is created.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "3d4d4e868ec0be313ac27e05cb52a12c", 4611686018427387904L) ? (CallAdapter.Factory) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "3d4d4e868ec0be313ac27e05cb52a12c") : RxJavaCallAdapterFactory.createWithScheduler(Schedulers.io());
    }

    @Override
    public final List<Interceptor> createInterceptors() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "348460742d87e0aa59e677ce60cd3955", 4611686018427387904L)) {
            return (List) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "348460742d87e0aa59e677ce60cd3955");
        }
        // The mock interceptor is optional. When nothing is registered under this key the method
        // returns null rather than an empty list; otherwise it returns a one-element list.
        Interceptor interceptor = ServiceLocator.getServiceByKey(Interceptor.class, "QcsNVNetworkMockInterceptor");
        if (interceptor == null) {
            return null;
        }
        return Arrays.asList(interceptor);
    }

}
