/*
 * Supplies the values a DFPInfoProvider caller reads: the UUID comes from GetUUID with the stored
 * context, and each other getter returns a fixed string, or null from optional.
 */
package com.meituan.android.common.utils.mtguard

import android.content.Context
import com.meituan.android.common.dfingerprint.DFPInfoProvider
import com.meituan.uuid.GetUUID

class MTGInterfacesProvider(private val context: Context): DFPInfoProvider {
    override fun getUUID(): String {
        // Each call asks the GetUUID singleton again, since nothing is cached here.
        return GetUUID.getInstance().getUUID(context)
    }

    override fun source(): String {
        return "MTGuard"
    }

    override fun business(): String {
        return "bus"
    }

    override fun dpid(): String {
        return "3.2.4.43"
    }

    override fun getChannel(): String {
        return "MTGuard"
    }

    override fun getMagicNumber(): String {
        return "3.2.4.43"
    }

    override fun getPushToken(): String {
        return "3.2.4.43"
    }

    override fun optional(): String? {
        return null
    }
}
