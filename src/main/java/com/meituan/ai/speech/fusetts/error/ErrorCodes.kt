/*
 * Holds the SDK's error codes as compile-time Int constants in one object, so callers compare and
 * pass plain numbers. Because each const val is inlined into the code that uses it, changing a
 * value only takes effect in callers that are recompiled.
 */
package com.meituan.ai.speech.fusetts.error

import com.meituan.robust.ChangeQuickRedirect

/**
 * 统一错误码定义
 */
object ErrorCodes {

    /**
     * ERROR_BASE is the only constant not named after its own value, and ERROR_100503 at the end
     * is the only other code outside the 605xxx range.
     */
    const val ERROR_BASE = 100103

    const val ERROR_605001 = 605001
    const val ERROR_605002 = 605002
    const val ERROR_605101 = 605101
    const val ERROR_605103 = 605103
    const val ERROR_605104 = 605104
    const val ERROR_605105 = 605105
    const val ERROR_605106 = 605106
    const val ERROR_605201 = 605201
    const val ERROR_605301 = 605301
    const val ERROR_605302 = 605302
    const val ERROR_605303 = 605303
    const val ERROR_605320 = 605320
    const val ERROR_605321 = 605321
    const val ERROR_605322 = 605322
    const val ERROR_605323 = 605323
    const val ERROR_605324 = 605324
    const val ERROR_605325 = 605325
    const val ERROR_605350 = 605350
    const val ERROR_605351 = 605351
    const val ERROR_605352 = 605352
    const val ERROR_605353 = 605353
    const val ERROR_605401 = 605401
    const val ERROR_605410 = 605410
    const val ERROR_605411 = 605411

    const val ERROR_605412 = 605412
    const val ERROR_605413 = 605413
    const val ERROR_605414 = 605414
    const val ERROR_605415 = 605415
    const val ERROR_605416 = 605416
    const val ERROR_605420 = 605420
    const val ERROR_605422 = 605422
    const val ERROR_605423 = 605423
    const val ERROR_605424 = 605424
    const val ERROR_605425 = 605425
    const val ERROR_605501 = 605501
    const val ERROR_605502 = 605502
    const val ERROR_100503 = 100503

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
}
