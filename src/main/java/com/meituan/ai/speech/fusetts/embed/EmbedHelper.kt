/*
 * Works out embedded voice details from a voice name: the audio sample rate to use and the name of
 * an installed embedded voice. Both paths use parseVoiceName to split the name into company, style
 * and language parts held in a VoiceNameParts. getSampleRate falls back from a caller table to the
 * per-style table voiceSampleRates and finally to 24000. getEmbedVoiceName tries the caller's
 * lists and style-plus-language names, checking each candidate with
 * EmbedResourceIndex.DddResourceHelper.hasVoiceResource, and yields an empty string when none is
 * present. The only state is the fixed rate table filled at load.
 */
package com.meituan.ai.speech.fusetts.embed

import android.text.TextUtils
import com.meituan.ai.speech.fusetts.embed.dddresource.EmbedResourceIndex
import com.meituan.ai.speech.fusetts.log.FuseLogger
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

object EmbedHelper {
    @JvmField
    var patchRedirect: ChangeQuickRedirect? = null
    private const val TAG = "EmbedHelper"
    /**
     * Rates are keyed by the style part only, not by the full voice name: 16000 for xiao, an and
     * lr, and 24000 for wen.
     */
    private var voiceSampleRates: MutableMap<String, Int> = HashMap()

    init {
        voiceSampleRates.put("xiao", 16000)
        voiceSampleRates.put("an", 16000)
        voiceSampleRates.put("wen", 24000)
        voiceSampleRates.put("lr", 16000)
    }

    // Uses the given rate table first, then the known rate of the voice style, then 24 kHz.
    fun getSampleRate(voiceName: String?, map: Map<String, Int?>?): Int {
        // As in every guarded method here, a PatchProxy redirect returns its result in place of
        // the body.
        if (PatchProxy.isSupport(arrayOf<Any?>(voiceName, map), this, EmbedHelper.patchRedirect, false, "94f205c1c5b4b2adccde7670d1fab945", 4611686018427387904L)) {
            return PatchProxy.accessDispatch(arrayOf<Any?>(voiceName, map), this, EmbedHelper.patchRedirect, false, "94f205c1c5b4b2adccde7670d1fab945") as Int
        }
        // Zero means no rate found yet, so a table entry of 0 counts as missing and the next
        // source is tried.
        var sampleRate = 0
        if (map != null && voiceName != null && map.containsKey(voiceName)) {
            try {
                // A key mapped to null makes !! throw; the exception is caught and printed, which
                // leaves 0 so the style lookup runs.
                sampleRate = map.get(voiceName)!!
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        if (sampleRate == 0) {
            // Example: meixiaoyu with no table parses to company mei, style xiao and language yu,
            // which gives 16000. A null or empty name parses to null and drops through to the
            // default.
            val voiceNameParts: VoiceNameParts? = parseVoiceName(voiceName)
            if (voiceNameParts != null && voiceSampleRates.containsKey(voiceNameParts.getStyle())) {
                try {
                    sampleRate = voiceSampleRates.get(voiceNameParts.getStyle())!!
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        if (sampleRate == 0) {
            // This default applies when neither table knows the voice, for example a name with no
            // recognised style, because the empty style is not a key in voiceSampleRates.
            sampleRate = 24000
        }
        return sampleRate
    }

    // Tries the mapped voices, then other styles of the same language, then the fallback map, then any bundled default.
    fun getEmbedVoiceName(voiceName: String, styleVoices: Map<String, List<String>?>?, defaultVoices: Map<String, List<String>?>?): String {
        if (PatchProxy.isSupport(arrayOf<Any?>(voiceName, styleVoices, defaultVoices), this, EmbedHelper.patchRedirect, false, "b6895829829ba7ee23ad4c5afa50f4b9", 4611686018427387904L)) {
            return PatchProxy.accessDispatch(arrayOf<Any?>(voiceName, styleVoices, defaultVoices), this, EmbedHelper.patchRedirect, false, "b6895829829ba7ee23ad4c5afa50f4b9") as String
        }
        FuseLogger.debug(TAG, "getEmbedVoiceNameForNet voiceName=" + voiceName)
        // findAvailableVoice returns an empty string, never null, when nothing matches, so each
        // later step is gated on TextUtils.isEmpty.
        var embedName: String? = findAvailableVoice(voiceName, styleVoices)
        if (TextUtils.isEmpty(embedName)) {
            val voiceNameParts: VoiceNameParts? = parseVoiceName(voiceName)
            if (voiceNameParts != null) {
                var i = 0
                // Candidates are style plus the parsed language part, tried in this order. For
                // example, for meixiaoyu with no mapped voice available, the language part is yu,
                // so wenyu, anyu and xiaoyu are checked in turn; the name's own style comes last.
                val styles = arrayOf<String?>("wen", "an", "xiao")
                val styleCount = styles.size

                while (i < styleCount) {
                    val style: String? = styles[i]
                    if (EmbedResourceIndex.DddResourceHelper.hasVoiceResource(style + voiceNameParts.getLanguage())) {
                        embedName = style + voiceNameParts.getLanguage()
                        break
                    }
                    ++i
                }
            }
        }

        if (TextUtils.isEmpty(embedName)) {
            // defaultVoices is searched with the same voiceName key as styleVoices.
            embedName = findAvailableVoice(voiceName, defaultVoices)
        }

        if (TextUtils.isEmpty(embedName)) {
            var i = 0
            // This last resort does not depend on voiceName: it takes the first of these names
            // that has a resource.
            val defaultNames = arrayOf<String?>("wenyu", "anyu", "xiaoyu")
            val defaultCount = defaultNames.size

            while (i < defaultCount) {
                val name: String? = defaultNames[i]
                if (EmbedResourceIndex.DddResourceHelper.hasVoiceResource(name)) {
                    embedName = name
                    break
                }
                ++i
            }
        }

        // An empty string means no embedded voice resource was found.
        return if (embedName == null) "" else embedName
    }

    // Splits a voice name into its company prefix, its style and the remaining language part.
    private fun parseVoiceName(input: String?): VoiceNameParts? {
        if (PatchProxy.isSupport(arrayOf<Any?>(input), this, EmbedHelper.patchRedirect, false, "c2863ccda88d4ce0266780f519e4c284", 4611686018427387904L)) {
            return PatchProxy.accessDispatch(arrayOf<Any?>(input), this, EmbedHelper.patchRedirect, false, "c2863ccda88d4ce0266780f519e4c284") as VoiceNameParts?
        }
        // Null or empty input yields null rather than empty parts.
        if (TextUtils.isEmpty(input)) {
            return null
        } else {
            val nameParts: VoiceNameParts = VoiceNameParts()
            if (input != null) {
                var rest: String? = input
                // Only the first company found is used, with tuan checked before mei, and replace
                // removes every occurrence of it from the name.
                val companies = arrayOf("tuan", "mei")
                var i = 0

                while (i < companies.size) {
                    val company = companies[i]
                    if (input.contains(company)) {
                        nameParts.setCompany(company)
                        rest = input.replace(nameParts.getCompany()!!, "")
                        break
                    }
                    ++i
                }

                // List order settles overlaps: when the remainder contains several styles, the one
                // earlier in this list wins, and only that style's text is removed. If none
                // matches, style stays empty.
                val styles = arrayOf("duo", "rui", "mi", "fan", "xiao", "an", "wen", "lr")
                var j = 0

                while (j < styles.size) {
                    val style = styles[j]
                    if (rest!!.contains(style)) {
                        nameParts.setStyle(style)
                        rest = rest.replace(nameParts.getStyle()!!, "")
                        break
                    }
                    ++j
                }

                // What is left after removing the company and style becomes the language, for
                // example yu for meixiaoyu; it may be empty or still hold unmatched text.
                nameParts.setLanguage(rest)
                return nameParts
            }
            return nameParts
        }
    }

    private fun findAvailableVoice(voiceName: String?, styleVoices: Map<String, List<String>?>?): String {
        if (PatchProxy.isSupport(arrayOf<Any?>(voiceName, styleVoices), this, EmbedHelper.patchRedirect, false, "ebf4aeb14a526af6263009592f68c94c", 4611686018427387904L)) {
            return PatchProxy.accessDispatch(arrayOf<Any?>(voiceName, styleVoices), this, EmbedHelper.patchRedirect, false, "ebf4aeb14a526af6263009592f68c94c") as String
        }
        var embedName: String? = ""
        // A missing key or a null list gives an empty result; otherwise list order is the
        // preference order, and the first voice with a resource wins.
        if (styleVoices != null && styleVoices.containsKey(voiceName)) {
            val embedVoices: List<String>? = styleVoices.get(voiceName)
            if (embedVoices != null) {
                for (embedVoice in embedVoices) {
                    if (EmbedResourceIndex.DddResourceHelper.hasVoiceResource(embedVoice)) {
                        embedName = embedVoice
                        break
                    }
                }
            }
        }

        return if (embedName == null) "" else embedName
    }

    /**
     * Each part is set to an empty string at construction, and the setters store null as an empty
     * string.
     */
    class VoiceNameParts {
        private var company: String? = null
        private var style: String? = null
        private var language: String? = null

        companion object {
            @JvmField
            var patchRedirect: ChangeQuickRedirect? = null
        }

        init {
            if (PatchProxy.isSupport(arrayOfNulls<Any>(0), this, Companion.patchRedirect, false, "cc7cb37f899f991f1d7b1a5eb9ce8b01", 4611686018427387904L)) {
                PatchProxy.accessDispatch(arrayOfNulls<Any>(0), this, Companion.patchRedirect, false, "cc7cb37f899f991f1d7b1a5eb9ce8b01")
            } else {
                this.company = ""
                this.style = ""
                this.language = ""
            }
        }

        fun getCompany(): String? {
            return this.company
        }

        fun setCompany(company: String?) {
            if (PatchProxy.isSupport(arrayOf<Any?>(company), this, Companion.patchRedirect, false, "5e4e78e598e156962c16fa1179a40d83", 4611686018427387904L)) {
                PatchProxy.accessDispatch(arrayOf<Any?>(company), this, Companion.patchRedirect, false, "5e4e78e598e156962c16fa1179a40d83")
            } else {
                this.company = company ?: ""
            }
        }

        fun getStyle(): String? {
            return this.style
        }

        fun setStyle(style: String?) {
            if (PatchProxy.isSupport(arrayOf<Any?>(style), this, Companion.patchRedirect, false, "bad94771185d8f6d949c3a90b073f1a2", 4611686018427387904L)) {
                PatchProxy.accessDispatch(arrayOf<Any?>(style), this, Companion.patchRedirect, false, "bad94771185d8f6d949c3a90b073f1a2")
            } else {
                this.style = style ?: ""
            }
        }

        fun getLanguage(): String? {
            return this.language
        }

        fun setLanguage(language: String?) {
            if (PatchProxy.isSupport(arrayOf<Any?>(language), this, Companion.patchRedirect, false, "16b85d6e6172ccf393887139e58c2086", 4611686018427387904L)) {
                PatchProxy.accessDispatch(arrayOf<Any?>(language), this, Companion.patchRedirect, false, "16b85d6e6172ccf393887139e58c2086")
            } else {
                this.language = language ?: ""
            }
        }
    }
}
