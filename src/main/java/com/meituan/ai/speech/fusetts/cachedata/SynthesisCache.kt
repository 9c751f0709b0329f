/*
 * Stores synthesized audio bytes in a DiskLruCache and reads them back, keying each entry by the
 * MD5 of a CacheInfo key string. init opens the cache once and records whether storage permission
 * is held. Whichever of startSave or startSilentSave runs first on an instance builds the single
 * callback that synthesis data is fed into: forwardCallback relays start and error events to an
 * observer and reports the result of each save, while saveCallback only saves. Saving and
 * loadSynthesis build the key the same way from params, the voice resource version and the SDK
 * version, so only identical inputs find a saved entry. Save progress is reported through
 * TtsCallbackDispatcher.
 */
package com.meituan.ai.speech.fusetts.cachedata

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.support.v4.content.ContextCompat
import com.meituan.ai.speech.fusetts.callback.TtsCallbackDispatcher
import com.meituan.ai.speech.fusetts.config.SdkConfig
import com.meituan.ai.speech.fusetts.log.FuseLogger
import com.meituan.ai.speech.fusetts.synthesis.SynthesisParams
import com.meituan.ai.speech.fusetts.synthesis.helper.VoiceNameHelper
import com.meituan.ai.speech.fusetts.taskmanager.SynthesisObserver
import com.meituan.ai.speech.fusetts.utils.CacheFileUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.sankuai.common.utils.DiskLruCache
import com.sankuai.common.utils.MD5
import java.io.IOException
import java.io.InputStream

/**
 * 缓存调用类
 */
class SynthesisCache {
    /**
     * Stays null until startSave runs; only this class can assign it.
     */
    var forwardCallback : SynthesisCallback? = null//监听接收合成数据，然后转发
        private set
    var saveCallback : SynthesisCallback? = null//接收合成数据保存
        private set
    private var logTag = "CacheInfo"
    /**
     * The size unit in bytes (1024 * 1024 = 1,048,576). init multiplies it by maxSize, so maxSize
     * 5 gives a 5,242,880-byte cache.
     */
    private val maxDiskCacheSize = 1024 * 1024L//缓存大小单位，1M
    private var mDiskLruCache : DiskLruCache? = null
    /**
     * Set on each init call; saveCacheEntry refuses to write while it is false, so a permission
     * granted later takes effect only after init runs again.
     */
    private var hasStorePermission = false//有没有存储权限
    /**
     * Set by whichever start method runs first and never cleared in this class, so any later start
     * call on the same instance does nothing.
     */
    private var started = false
    private var sessionId: String = ""

    init {
        val args = arrayOfNulls<Any>(0)
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "1a0ab2bc5cb224bc0c20c5314f742838", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "1a0ab2bc5cb224bc0c20c5314f742838")
        }
    }

    /**
     * 初始化，需要在应用有存储权限的时候调用，不然无法存储在sd卡
     */
    public fun init(context : Context, maxSize : Int): Unit {
        // Permission is rechecked on every call, but the cache is opened only while mDiskLruCache
        // is null. An IOException leaves it null, so saves then return 605502 and loads return an
        // empty list.
        if (PatchProxy.isSupport(arrayOf(context, maxSize), this, changeQuickRedirect, false, "53319aa54307ee90c3ea2e754cd94faf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOf(context, maxSize), this, changeQuickRedirect, false, "53319aa54307ee90c3ea2e754cd94faf")
        } else {
            hasStorePermission = hasStoragePermission(context)
            FuseLogger.debug(logTag, "init mDiskLruCache=" + mDiskLruCache.toString() + ", maxDiskCacheSize=" + maxDiskCacheSize * maxSize + " hasStorePermission=" + hasStorePermission)
            if (mDiskLruCache == null) {
                try {
                    val cachePath = CacheFileUtils.getCacheDir(context)
                    FuseLogger.debug(logTag, "init cachePath=" + cachePath)
                    // The third argument is 1, one value per entry, which matches index 0 used by
                    // newOutputStream and getInputStream. The size limit is maxSize times 1 MiB.
                    mDiskLruCache = DiskLruCache.open(cachePath, SdkConfig.getSdkVersionCode(), 1, maxSize * maxDiskCacheSize)
                } catch (e: IOException) {
                    e.printStackTrace()
                }

            }
        }
    }

    /**
     * 监听并处理合成数据
     */
    public fun startSave(sessionId: String, observer: SynthesisObserver?): Unit {
        val args = arrayOf<Any?>(sessionId, observer)
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "70aa46fac143dc4b239d80a3272287d2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "70aa46fac143dc4b239d80a3272287d2")
        } else if (!started) {
            started = true
            this.sessionId = sessionId
            // Start and error events go straight to the observer. Each data block is saved: a
            // result of 0 leads to onFinish(params, true), and any other code is passed to
            // onError. With a null observer, events are dropped but data is still saved.
            this.forwardCallback = object : SynthesisCallback {
                override fun onSynthesisStart(params: SynthesisParams) {
                    if (PatchProxy.isSupport(arrayOf(params), this, changeQuickRedirect, false, "1e3bc7963a110cb1765220dde812125c", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(arrayOf(params), this, changeQuickRedirect, false, "1e3bc7963a110cb1765220dde812125c")
                    } else {
                        observer?.onStart(params)
                    }

                }

                override fun onSynthesisError(params: SynthesisParams, code: Int, msg: String) {
                    val args = arrayOf(params, code, msg)
                    if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "cfc3144f729271a59735cc08baeee257", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "cfc3144f729271a59735cc08baeee257")
                    } else {
                        observer?.onError(params, code, msg)
                    }

                }

                override fun onSynthesisData(params: SynthesisParams, data: ByteArray) {
                    val args = arrayOf(params, data as Any)
                    if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "0053910827ffacc0afd49584f1d9ca53", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "0053910827ffacc0afd49584f1d9ca53")
                    } else {
                        val saveRet = saveSynthesis(params, data)
                        if (saveRet == 0) {
                            observer?.onFinish(params, true)
                        } else {
                            observer?.onError(params, saveRet, "保存合成文件错误")
                        }
                    }

                }
            }
        }
    }

    /**
     * 只保存合成文件
     */
    public fun startSilentSave(sessionId: String) {
        val args = arrayOf(sessionId)
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "a97f33f37a584d2cde1c5b1c9a95bd78", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "a97f33f37a584d2cde1c5b1c9a95bd78")
        } else {
            if (!started) {
                started = true
                this.sessionId = sessionId
                // Start and error events are ignored. The code returned by saveSynthesis is
                // discarded, so failures surface only through TtsCallbackDispatcher.
                this.saveCallback = object : SynthesisCallback {
                    override fun onSynthesisStart(params: SynthesisParams) {
                        if (PatchProxy.isSupport(arrayOf(params), this, changeQuickRedirect, false, "6450db670f9e585e02120a2e0e19ef96", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(arrayOf(params), this, changeQuickRedirect, false, "6450db670f9e585e02120a2e0e19ef96")
                        }

                    }

                    override fun onSynthesisError(params: SynthesisParams, code: Int, msg: String) {
                        val args = arrayOf(params, code, msg)
                        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "34697730a774df09481041de045c3d9f", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "34697730a774df09481041de045c3d9f")
                        }

                    }

                    override fun onSynthesisData(params: SynthesisParams, data: ByteArray) {
                        val args = arrayOf(params, data as Any)
                        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "73783c72171d5d23548c81a038f4fd31", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "73783c72171d5d23548c81a038f4fd31")
                        } else {
                            saveSynthesis(params, data)
                        }

                    }
                }
            }
        }
    }

    /**
     * 加载本地保存的合成文件
     */
    public fun loadSynthesis(params: SynthesisParams): ArrayList<Byte> {
        val args = arrayOf(params as Any)
        return if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "6738a274dd7d704cf279d564e03c75f7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "6738a274dd7d704cf279d564e03c75f7") as ArrayList<Byte>
        } else {
            // The key is rebuilt exactly as in saveSynthesis, so a hit requires the same params,
            // the same voice version from VoiceNameHelper and the same SDK version. On a miss, the
            // returned list is empty.
            val cacheInfo = CacheInfo(params, VoiceNameHelper.getVoiceVersion(params.voice), SdkConfig.getSdkVersion())
            var cacheKey = getFileMd5Key(cacheInfo)
            FuseLogger.debug(logTag, "getSynthesisCacheKey cacheKey=" + cacheKey + ", cacheInfo=" + cacheInfo)
            readCacheData(cacheKey)
        }
    }

    /**
     * 合成文件保存
     */
    private fun saveSynthesis(params: SynthesisParams, data : ByteArray) : Int {
        val args = arrayOf(params, data as Any)
        return if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "f314cd8064bc27a98d815968c84f4027", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "f314cd8064bc27a98d815968c84f4027") as Int
        } else {
            // Returns the code from saveCacheEntry: 0 on success, 605501 without storage
            // permission, and 605502 when there is no editor or the write throws.
            val cacheInfo = CacheInfo(params, VoiceNameHelper.getVoiceVersion(params.voice), SdkConfig.getSdkVersion())
            val cacheKey = getFileMd5Key(cacheInfo)
            FuseLogger.debug(logTag, "saveCacheInfo diskLruCacheSize=" + mDiskLruCache?.size()+ " cacheKey=" + cacheKey + ", cacheInfo=" + cacheInfo)
            val ret = saveCacheEntry(cacheKey, data, params)
            FuseLogger.debug(logTag, "saveCacheInfo end diskLruCacheSize=" + mDiskLruCache?.size())
            ret
        }
    }

    /**
     * 获取cacheInfo的md5
     * 构建缓存的key时总体项目为：android_tts_cache_text\_voiceName\_speed\_volume\_audioFormat\_sampleRate\_voiceResourceVersion\_sdkVersion
     */
    private fun getFileMd5Key(cacheInfo: CacheInfo): String {
        val args = arrayOf(cacheInfo as Any)
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "4e3622a1092fd110efc4ed3edb92b903", 4611686018427387904L)) {
            return PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "4e3622a1092fd110efc4ed3edb92b903") as String
        } else {
            // Hashing the UTF-8 bytes gives a fixed-length key, whatever the length of the text or
            // the characters it contains.
            val fileConfigStr = cacheInfo.buildCacheKey()
            FuseLogger.debug(logTag, "getFileMd5Key fileConfigStr=" + fileConfigStr)
            return MD5.getMessageDigest(fileConfigStr.toByteArray(Charsets.UTF_8))
        }
    }

    /**
     * @param cacheKey 存储key
     * @param data 合成的数据
     */
    private fun saveCacheEntry(cacheKey: String, data: ByteArray, params: SynthesisParams) : Int {
        val args = arrayOf(cacheKey, data as Any, params)
        return if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "7c83f2326b6daf88c64ae0c547002870", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "7c83f2326b6daf88c64ae0c547002870") as Int
        } else {
            // onCacheStart fires before the permission check, so every attempt, including a
            // refused one, is reported as started and then followed by either an error or a saved
            // callback.
            TtsCallbackDispatcher.onCacheStart(params, cacheKey)
            if (!hasStorePermission) {
                TtsCallbackDispatcher.onCacheError(params, 605501, "没有权限", cacheKey)
                // This return leaves the whole function from inside the return-if expression, so
                // the editor code below never runs.
                return 605501
            }
            // If mDiskLruCache is null, or edit returns null, there is no editor, and the else
            // branch reports 605502.
            val editor = mDiskLruCache?.edit(cacheKey)
            if (editor != null) {
                try {
                    // use closes the stream even when write throws; commit runs only after the
                    // stream is closed. Any exception leads to the catch, which returns 605502
                    // without committing.
                    editor.newOutputStream(0).use { ops ->
                        ops.write(data)
                        ops.flush()
                    }
                    editor.commit()
                    TtsCallbackDispatcher.onCacheSaved(params, cacheKey)
                    0
                } catch (e: Exception) {
                    e.printStackTrace()
                    FuseLogger.error(logTag, "saveCacheInfo 保存合成文件错误, ex=" + e.message)
                    TtsCallbackDispatcher.onCacheError(params, 605502, "保存合成文件错误, ex=" + e.message, cacheKey)
                    605502
                }

            } else {
                FuseLogger.error(logTag, "saveCacheInfo DiskLruCache为空")
                TtsCallbackDispatcher.onCacheError(params, 605502, "DiskLruCache为空", cacheKey)
                605502
            }
        }
    }

    /**
     * 读取本地缓存的数据
     */
    private fun readCacheData(cacheKey: String): ArrayList<Byte> {
        val args = arrayOf(cacheKey as Any)
        return if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "8bdcda1345fefef6d22ca56dc1a9ff90", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "8bdcda1345fefef6d22ca56dc1a9ff90") as ArrayList<Byte>
        } else {
            // A miss or a null cache leaves ips null, so the empty list is returned. If an
            // exception occurs part way through, the bytes read before it are returned.
            val outputBuffer = ArrayList<Byte>()
            var ips: InputStream? = null
            try {
                ips = mDiskLruCache?.get(cacheKey)?.getInputStream(0)
                if (ips != null) {
                    val tmpByte = ByteArray(1024)//读取时的缓冲区大小
                    var readLength = ips!!.read(tmpByte)
                    while (readLength != -1) {
                        // take(readLength) adds only the bytes filled by this read. For example, a
                        // 2,500-byte entry arrives as 1024, 1024 and 452 bytes.
                        outputBuffer.addAll(tmpByte.take(readLength))
                        readLength = ips!!.read(tmpByte)
                    }
                }
            }  catch (e: Exception) {
                e.printStackTrace()
            } finally {
                try {
                    // Runs on every path, so the entry stream is closed after both normal and
                    // failed reads.
                    ips?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
            outputBuffer
        }
    }

    private fun hasStoragePermission(context: Context): Boolean {
        val args = arrayOf(context as Any)
        return if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "bf597fee8be1a9813acf627b77772388", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "bf597fee8be1a9813acf627b77772388") as Boolean
        } else if (Build.VERSION.SDK_INT < 23) {
            true
        } else {
            // Both write and read external-storage permissions must be granted; read is checked
            // only once write is granted.
            val writePermission = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            if (writePermission != PackageManager.PERMISSION_GRANTED) {
                false
            } else {
                val readPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)
                readPermission == PackageManager.PERMISSION_GRANTED
            }
        }
    }

    companion object {
        /**
         * Shared by all instances and by the anonymous callbacks, whose PatchProxy checks use this
         * same value.
         */
        public var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
