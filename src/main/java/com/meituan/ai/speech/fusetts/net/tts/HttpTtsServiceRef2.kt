/*
 * Builds a second bound mutable reference to httpTtsService that behaves like HttpTtsServiceRef1
 * but has its own redirect hooks and field. The HttpDataFetcher given to the constructor is stored
 * as receiver and cast back in get and set. Reads and writes therefore reach that instance through
 * HttpDataFetcher.getHttpTtsService and setHttpTtsService. Reflection queries report the name
 * httpTtsService, the getter signature and HttpDataFetcher's KClass as owner.
 */
package com.meituan.ai.speech.fusetts.net.tts

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

class HttpTtsServiceRef2(fetcher: HttpDataFetcher): MutablePropertyReference0(fetcher){
    override fun get(): Any? {
        val args = arrayOf<Any?>()
        // When the redirect check succeeds, its dispatched result replaces the fetcher's service.
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "52d466de1fe65f95f7270e5811c4164e", 4611686018427387904L)) { return PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "52d466de1fe65f95f7270e5811c4164e") }
        return HttpDataFetcher.getHttpTtsService(receiver as HttpDataFetcher)
    }

    override fun set(value: Any?) {
        val args = arrayOf<Any?>(value)
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "bfdddded5c465cf6390a0078ccf7a53d", 4611686018427387904L)) { PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "bfdddded5c465cf6390a0078ccf7a53d"); return }
        // A value of any type other than HttpTtsService fails at this cast. Null is passed on as
        // is.
        HttpDataFetcher.setHttpTtsService(receiver as HttpDataFetcher, value as HttpTtsService?)
    }

    override fun getSignature(): String {
        return "getHttpTtsService()Lcom/meituan/ai/speech/fusetts/net/tts/HttpTtsService;"
    }

    override val name: String get() {
        return "httpTtsService"
    }

    override fun getOwner(): KDeclarationContainer {
        val args = arrayOf<Any?>()
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "d5f766da25114b80c110eb744ebb6801", 4611686018427387904L)) { return PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "d5f766da25114b80c110eb744ebb6801") as KDeclarationContainer }
        return Reflection.getOrCreateKotlinClass(HttpDataFetcher::class.java)
    }

    companion object {
        /**
         * Initially null and separate from HttpTtsServiceRef1's field, so each class is redirected
         * on its own.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
