/*
 * Offers one entry point, kept by @Keep through code shrinking, that forwards initialization to
 * the shared TTSManager instance.
 */
package com.meituan.ai.speech.fusetts.synthesis

import android.content.Context
import android.support.annotation.Keep

import com.meituan.ai.speech.fusetts.TTSManager
import com.meituan.ai.speech.fusetts.callback.TTSCallback
import com.meituan.ai.speech.fusetts.config.ITTSEnvironment
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

@Keep
object TTSInit{

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    fun initTTS(context: Context, ttsEnvironment: ITTSEnvironment, initCallback: TTSCallback?) {
        if (PatchProxy.isSupport(arrayOf(context, ttsEnvironment, initCallback), this, changeQuickRedirect, false, "cce81da26966431a15768b09be749192", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOf(context, ttsEnvironment, initCallback), this, changeQuickRedirect, false, "cce81da26966431a15768b09be749192")
            return
        }

        // Arguments pass through unchanged, so a null initCallback is forwarded as null; a
        // PatchProxy redirect skips this forward entirely.
        TTSManager.instance.initTTSManager(context,ttsEnvironment,initCallback)
    }

}
