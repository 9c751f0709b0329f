/*
 * Builds a URI for the /api/v1/ttss endpoint that TTSApi posts to, carrying the synthesis
 * parameters in the query string instead of a form body.
 */
package com.meituan.ai.speech.fusetts.net.tts

import android.net.Uri
import com.meituan.ai.speech.fusetts.constant.NetConstants
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

object VoiceUrlBuilder {

    fun buildVoiceUri(mapParams: Map<String, String>): Uri {
        val args = arrayOf<Any?>(mapParams)
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "de06203775dc985984bd7891836d3aae", 4611686018427387904L)) { return PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "de06203775dc985984bd7891836d3aae") as Uri }
        val builderUrl = StringBuilder()
        builderUrl.append(NetConstants.baseUrl)
        builderUrl.append("/api/v1/ttss")
        // Uri.Builder percent-encodes each appended key and value, so callers pass raw text.
        val builder = Uri.parse(builderUrl.toString()).buildUpon()
        // Only these six keys are copied, in this fixed order, and any other entries in mapParams
        // are ignored. For example, voice_name=a and speed=50 give a query starting
        // ?voice_name=a&speed=50.
        builder.appendQueryParameter("voice_name",
                mapParams["voice_name"])
        builder.appendQueryParameter("speed", mapParams["speed"])
        builder.appendQueryParameter("volume", mapParams["volume"])
        builder.appendQueryParameter("sample_rate",
                mapParams["sample_rate"])
        builder.appendQueryParameter("text", mapParams["text"])
        builder.appendQueryParameter("stream_codec",
                mapParams["stream_codec"])
        return builder.build()
    }

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect?=null
}
