/*
 * Exposes the fixed integers 1 to 3 and 1 to 2 through getters; the backing vars are private, so
 * callers can only read them.
 */
package com.meituan.ai.speech.fusetts.constant

object IntConstants {

    object ThreeIntValues {
        private var FIRST = 1

        private var SECOND = 2

        private var THIRD = 3

        fun getFirst() = FIRST

        fun getSecond() = SECOND

        fun getThird() = THIRD
    }

    object TwoIntValues {

        private var FIRST = 1

        private var SECOND = 2

        fun getFirst() = FIRST

        fun getSecond() = SECOND
    }
}
