/*
 * Exposes the httpTtsService property of one HttpDataFetcher as a mutable Kotlin property
 * reference bound to that fetcher. The fetcher passed to the constructor becomes the reference's
 * receiver. get and set hand that receiver to HttpDataFetcher's static accessors, while
 * getSignature, name and getOwner describe the property for reflection. get, set and getOwner
 * first let a registered PatchProxy redirect take over the call.
 */
package com.meituan.ai.speech.fusetts.net.tts

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

class HttpTtsServiceRef1(fetcher: HttpDataFetcher): MutablePropertyReference0(fetcher){

    override fun get(): Any? {
        val args = arrayOf<Any?>()
        // If PatchProxy.isSupport accepts a redirect for this call, the accessDispatch result is
        // returned and the real getter never runs.
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "ead09b12e2429f53a0c554dafb57921e", 4611686018427387904L)) { return PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "ead09b12e2429f53a0c554dafb57921e") }
        return HttpDataFetcher.getHttpTtsService(receiver as HttpDataFetcher)
    }

    override fun set(value: Any?) {
        val args = arrayOf<Any?>(value)
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "f6398f7ece3f41ba6fee973456d0a976", 4611686018427387904L)) { PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "f6398f7ece3f41ba6fee973456d0a976"); return }
        // The cast lets null through unchanged. Any non-null value that is not an HttpTtsService
        // throws ClassCastException before the setter runs.
        HttpDataFetcher.setHttpTtsService(receiver as HttpDataFetcher, value as HttpTtsService?)
    }

    override fun getSignature(): String {
        // JVM name and descriptor of the getter: it takes no arguments and returns HttpTtsService.
        return "getHttpTtsService()Lcom/meituan/ai/speech/fusetts/net/tts/HttpTtsService;"
    }

    override val name: String get() {
        return "httpTtsService"
    }

    override fun getOwner(): KDeclarationContainer {
        val args = arrayOf<Any?>()
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "4cef6396ab65c1cf658809a199e743a1", 4611686018427387904L)) { return PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "4cef6396ab65c1cf658809a199e743a1") as KDeclarationContainer }
        return Reflection.getOrCreateKotlinClass(HttpDataFetcher::class.java)
    }

    companion object {
        /**
         * Initially null. It is read at the top of get, set and getOwner to decide whether a
         * redirect handles the call.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
