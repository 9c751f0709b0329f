package com.meituan.ai.speech.fusetts.utils

import android.util.Base64
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * <b>请求签名</b>：按 "方法 路径\n日期" 用 token 做 HmacSHA1，得到 "MWS appKey:签名"
 */
object SignUtils {

    /**
     * RFC 1123 格式的当前 GMT 时间，如 "Tue, 15 Dec 2026 01:00:00 GMT"
     */
    @JvmStatic
    fun currentDate(): String {
        val format = SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US)
        format.timeZone = TimeZone.getTimeZone("GMT")
        return format.format(Date())
    }

    @JvmStatic
    fun sign(appKey: String, token: String, method: String, path: String, date: String): String {
        val stringToSign = "$method $path\n$date"
        val mac = Mac.getInstance("HmacSHA1")
        mac.init(SecretKeySpec(token.toByteArray(Charsets.UTF_8), "HmacSHA1"))
        val signature = Base64.encodeToString(mac.doFinal(stringToSign.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP)
        return "MWS $appKey:$signature"
    }
}
