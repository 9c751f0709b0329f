/*
 * Holds the description of one audio source: a URI with optional request headers, a file path or
 * URL, an asset name, a voice data string, or a list of bytes. Each setter and toString first asks
 * PatchProxy.isSupport whether to redirect. When it says yes, PatchProxy.accessDispatch takes the
 * call and the local body is skipped. Fields start as empty strings, an empty list or null, so a
 * source that was never set stays distinguishable from one that was.
 */
package com.meituan.ai.speech.fusetts.player.play

import android.net.Uri
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class PlaySource {
    companion object {
        /**
         * Shared by every instance; each guarded member passes it to PatchProxy together with its
         * own key string.
         */
        var patchRedirect: ChangeQuickRedirect? = null
    }

    /**
     * When a redirect is reported, the dispatch runs and construction still continues, leaving the
     * default field values below in place.
     */
    init {
        val changeQuickRedirect = patchRedirect
        if (PatchProxy.isSupport(arrayOf<Any>(), this@PlaySource, changeQuickRedirect, false, "bfb87b4af3c66fb373e32f9b70d357bd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOf<Any>(), this@PlaySource, changeQuickRedirect, false, "bfb87b4af3c66fb373e32f9b70d357bd")
        }
    }

    /**
     * Pairs a URI with headers; both stay null until the caller assigns them.
     */
    class RequestInfo {
        companion object {
            var patchRedirect: ChangeQuickRedirect? = null
        }

        var uri: Uri? = null
        var headers: Map<String, String>? = null
    }

    var uriData: RequestInfo? = null

    /**
     * When the patch check reports a redirect, the assignment is skipped and the backing field
     * keeps its previous value. The other three setters follow the same pattern.
     */
    var filePathOrUrl: String = ""
        set(value) {
            val changeQuickRedirect = patchRedirect
            if (!PatchProxy.isSupport(arrayOf(value), this@PlaySource, changeQuickRedirect, false, "8ee85e7066e26ce9ee7657a772dfcbee", 4611686018427387904L)) {
                field = value
            } else {
                PatchProxy.accessDispatch(arrayOf(value), this@PlaySource, changeQuickRedirect, false, "8ee85e7066e26ce9ee7657a772dfcbee")
            }
        }
    var assetName: String = ""
        set(value) {
            val changeQuickRedirect = patchRedirect
            if (!PatchProxy.isSupport(arrayOf(value), this@PlaySource, changeQuickRedirect, false, "ad899bd9e755fe0d23cf9b9019634f44", 4611686018427387904L)) {
                field = value
            } else {
                PatchProxy.accessDispatch(arrayOf(value), this@PlaySource, changeQuickRedirect, false, "ad899bd9e755fe0d23cf9b9019634f44")
            }
        }
    var voiceDataStr: String = ""
        set(voiceDataStr) {
            val changeQuickRedirect = patchRedirect
            if (!PatchProxy.isSupport(arrayOf(voiceDataStr), this@PlaySource, changeQuickRedirect, false, "8ac20e6f27fc26dc145cfffcea75c76c", 4611686018427387904L)) {
                field = voiceDataStr
            } else {
                PatchProxy.accessDispatch(arrayOf<Any>(voiceDataStr), this@PlaySource, changeQuickRedirect, false, "8ac20e6f27fc26dc145cfffcea75c76c")
            }
        }
    /**
     * Same guard as the string setters; the list reference is stored as given.
     */
    var voiceBytes = emptyList<Byte>()
        set(value) {
            val changeQuickRedirect = patchRedirect
            if (!PatchProxy.isSupport(arrayOf(value), this@PlaySource, changeQuickRedirect, false, "0a4b3c14bd4a7cecfcb1fe0a2a99c957", 4611686018427387904L)) {
                field = value
            } else {
                PatchProxy.accessDispatch(arrayOf<Any>(value), this@PlaySource, changeQuickRedirect, false, "0a4b3c14bd4a7cecfcb1fe0a2a99c957")
            }
        }

    /**
     * Prints only the length of voiceDataStr, so the string's contents stay out of the output, and
     * leaves voiceBytes out entirely. RequestInfo has no toString override, so uriData prints as
     * null or as the default class name and hash.
     */
    override fun toString(): String {
        val changeQuickRedirect = patchRedirect
        if (!PatchProxy.isSupport(arrayOf<Any>(), this@PlaySource, changeQuickRedirect, false, "8e21ac7be3f6ab63fad0a5e3a31ce6cd", 4611686018427387904L)) {
            return "PlaySource [" +
                    "uriData=" + uriData +
                    ", filePathOrUrl=" + filePathOrUrl +
                    ", assetName=" + assetName +
                    ", voiceDataStr.length=" + voiceDataStr.length +
                    "]"
        } else {
            return PatchProxy.accessDispatch(arrayOf<Any>(), this@PlaySource, changeQuickRedirect, false, "8e21ac7be3f6ab63fad0a5e3a31ce6cd") as String
        }
    }
}
