/*
 * Declares the streaming text-to-speech request: a form-encoded POST to /api/v1/ttss whose fields
 * and headers come from caller-built maps.
 */
package com.meituan.ai.speech.fusetts.net.tts

import android.support.annotation.Keep
import com.sankuai.meituan.retrofit2.Call
import com.sankuai.meituan.retrofit2.ResponseBody
import com.sankuai.meituan.retrofit2.http.FieldMap
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded
import com.sankuai.meituan.retrofit2.http.HeaderMap
import com.sankuai.meituan.retrofit2.http.POST
import com.sankuai.meituan.retrofit2.http.Streaming

@Keep
interface TTSApi {

    @Streaming
    @Keep
    @FormUrlEncoded
    @POST("/api/v1/ttss")
    fun getStreamVoiceData(@FieldMap params: Map<String, String>, @HeaderMap headers: Map<String, String>): Call<ResponseBody>

}
