package com.meituan.ai.speech.fusetts.player.mediaplayer

import android.media.MediaDataSource
import android.os.Build
import android.support.annotation.RequiresApi

/**
 * 内存中的音频数据，供 MediaPlayer 读取
 */
@RequiresApi(Build.VERSION_CODES.M)
class ByteArrayDataSource(private val data: ByteArray) : MediaDataSource() {

    override fun readAt(position: Long, buffer: ByteArray, offset: Int, size: Int): Int {
        if (position >= data.size) {
            return -1
        }
        val length = minOf(size.toLong(), data.size - position).toInt()
        System.arraycopy(data, position.toInt(), buffer, offset, length)
        return length
    }

    override fun getSize(): Long = data.size.toLong()

    override fun close() {
    }
}
