/*
 * Collects a session's synthesized audio so a reader can pull it back in fixed-size pieces while
 * synthesis is still running. Writers fill voiceDataList through the CacheListener callbacks.
 * readVoiceData advances outputOffset through that list and returns a byte count or a negative
 * status code. synthesisEnded decides between waiting for a full read and allowing a short final
 * read. All state changes and reads hold this object's monitor.
 */
package com.meituan.ai.speech.fusetts.cache

import com.meituan.ai.speech.fusetts.synthesis.SynthesisParams
import java.util.Collections
import kotlin.math.min

class VoiceDataBuffer : CacheListener {
    private var sessionId: String = ""
    /**
     * Appended to by onDataReceived and read by index from outputOffset. It is cleared only by
     * startSession, reset and onSynthesisStart.
     */
    private var voiceDataList: MutableList<Byte> = Collections.synchronizedList(mutableListOf<Byte>())
    private var outputOffset: Int = 0
    private var synthesisEnded: Boolean = false

    @Synchronized
    fun startSession(sessionId: String) {
        // Reads are checked against this id. reset keeps it, so only startSession changes it.
        this.sessionId = sessionId
        outputOffset = 0
        voiceDataList.clear()
        synthesisEnded = false
    }

    @Synchronized
    fun reset() {
        outputOffset = 0
        voiceDataList.clear()
        synthesisEnded = false
    }

    /**
     * 读取流式音频数据
     *
     * @param cacheData 缓存音频数据
     * @return actualSize：读取的数据长度，-1:继续读, -2: 合成结束, -3: sessionId不匹配 -4:缓存数据为空 -5: unknown exception
     */
    @Synchronized
    fun readVoiceData(sessionId: String, cacheData: ByteArray): Int {
        var actualSize: Int
        if (sessionId != this.sessionId) {
            return -3
        }
        if (voiceDataList.isEmpty()) {
            return -4
        }
        try {
            // While synthesis is still running, only full reads happen. With 1000 bytes stored,
            // offset 600 and a 512-byte array, 400 unread bytes give -1. After the end, the same
            // call copies 400 bytes, and the next call returns -2.
            val unreadSize: Int = voiceDataList.size - outputOffset
            val wantRead: Int = cacheData.size
            if (!synthesisEnded) {
                if (unreadSize < wantRead) {
                    actualSize = -1
                } else {
                    for (index in 0 until wantRead) {
                        cacheData[index] = voiceDataList[outputOffset + index]
                    }
                    outputOffset += wantRead
                    actualSize = wantRead
                }
            } else {
                if (unreadSize > 0) {
                    val actualRead = min(unreadSize, wantRead)
                    for (index in 0 until actualRead) {
                        cacheData[index] = voiceDataList[outputOffset + index]
                    }
                    outputOffset += actualRead
                    actualSize = actualRead
                } else {
                    if (unreadSize == 0) {
                        actualSize = -2
                    } else {
                        actualSize = 0
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            actualSize = -5
        }
        return actualSize
    }

    @Synchronized
    override fun onSynthesisStart(ttsActualSynConfig: SynthesisParams) {
        // Starting clears the old audio, so reads return -4 until the first chunk arrives.
        synthesisEnded = true
        voiceDataList.clear()
    }

    @Synchronized
    override fun onDataReceived(ttsActualSynConfig: SynthesisParams, data: ByteArray?, index: Int) {
        // Any new chunk puts reads back into full-size mode until completion or failure sets the
        // flag again.
        synthesisEnded = false
        if (data != null) {
            voiceDataList.addAll(data.toList())
        }
    }

    @Synchronized
    override fun onSynthesisComplete(ttsActualSynConfig: SynthesisParams) {
        synthesisEnded = true
    }

    @Synchronized
    override fun onSynthesisFail(ttsActualSynConfig: SynthesisParams, errorCode: Int, message: String) {
        synthesisEnded = true
    }

    /**
     * Not annotated itself, but reset takes the monitor.
     */
    fun resetState() {
        reset()
    }
}
