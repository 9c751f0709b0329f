/*
 * Finds or creates the directory for cached synthesis data and reads cached files back into
 * memory. getCacheDir calls getCipStorageDir, which picks a storage root by whether external
 * storage is mounted, and then adds a fixed subpath. Both directory levels are created when
 * missing. The two readers work on their own: one streams a File into a list of boxed bytes, the
 * other loads a whole path into an array and returns null instead of throwing.
 */
package com.meituan.ai.speech.fusetts.utils

import android.content.Context
import android.os.Environment
import android.text.TextUtils
import com.meituan.ai.speech.fusetts.constant.SdkIdentity
import com.meituan.android.cipstorage.q
import com.meituan.android.cipstorage.u
import java.io.File
import java.io.FileInputStream
import java.io.IOException

internal object CacheFileUtils {

    private val EMPTY = ""
    private val CACHE_SUBDIR = "/cache_data/synthesis"


    /**
     * Each call checks for the directory and creates it, so callers can write into the returned
     * File straight away.
     */
    fun getCacheDir(context: Context): File {
        // CACHE_SUBDIR starts with a slash, but File(parent, child) still resolves it under the
        // parent root, not at the filesystem root.
        val file = File(getCipStorageDir(context), CACHE_SUBDIR)
        if (!file.exists()) {
            file.mkdirs()
        }
        return file
    }

    private fun getCipStorageDir(context: Context): File {
        // Chooses q.b when external storage is mounted and q.a otherwise. Both get the SDK name
        // and the same remaining arguments.
        val target =
            if (isExternalStorageMounted()) q.b(
                context,
                SdkIdentity.getSdkName(),
                EMPTY,
                u.d
            ) else q.a(
                context,
                SdkIdentity.getSdkName(),
                EMPTY,
                u.d
            )
        if (!target.exists()) target.mkdirs()
        return target
    }

    private fun isExternalStorageMounted(): Boolean {
        return Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED
    }

    /**
     * Reads in 1024-byte chunks and keeps only the first len bytes of each chunk. Any exception is
     * printed and swallowed, so the caller gets whatever was read before the failure, or an empty
     * list if the file could not be opened.
     */
    fun readFileToList(cacheFile: File): ArrayList<Byte> {
        var fis: FileInputStream? = null
        val byteList = ArrayList<Byte>()
        try {
            fis = FileInputStream(cacheFile)
            val buffer = ByteArray(1024)
            var len = 0
            while (fis.read(buffer).also { len = it } != -1) {
                // 只取本次实际读到的字节
                val array = buffer.toList().subList(0, len)
                byteList.addAll(array)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                fis?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return byteList
    }

    /**
     * Returns null for an empty path, a missing file, a zero-length file or an IOException.
     * Otherwise the array is sized from available() and filled by one read.
     */
    fun readFileBytes(filePath: String): ByteArray? {
        if (TextUtils.isEmpty(filePath)) {
            return null
        }
        val file = File(filePath)
        if (!file.exists()) {
            return null
        }

        try {
            // use closes the stream even when the lambda returns early, because that return passes
            // through use's finally block.
            FileInputStream(filePath).use { it ->
                return if (it.channel.size() == 0L) {
                    null
                } else {
                    val bs = ByteArray(it.available())
                    it.read(bs)
                    bs
                }
            }
        } catch (ee: java.io.IOException) {
            ee.printStackTrace()
        }

        return null
    }
}
