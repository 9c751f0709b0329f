/*
 * Sorts the device's current connection into one of the integer codes in NetStateConstants.
 * getNetState first requires ACCESS_NETWORK_STATE, then splits by API level: Marshmallow and later
 * read the active network's NetworkCapabilities, and older versions read the legacy NetworkInfo.
 * Both paths map telephony network types to the same 2G, 3G, 4G and 5G buckets. They differ in
 * their defaults: the capabilities path returns NONE when there is no usable network, while the
 * NetworkInfo path returns UNKNOWN. Negative codes mean a permission is missing or the type could
 * not be classified.
 */
package com.meituan.ai.speech.fusetts.utils

import android.Manifest
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.RemoteException
import android.support.annotation.RequiresApi
import android.telephony.TelephonyManager
import com.meituan.ai.speech.fusetts.log.FuseLogger

object NetworkUtils {

    /**
     * Marker for Int values taken from NetStateConstants. It has no members and performs no checks
     * itself.
     */
    @Retention(AnnotationRetention.RUNTIME)
    annotation class NetStateInt

    /**
     * The codes are not contiguous: 2 is unused and ETHERNET is 100, so any range comparison must
     * allow for the gaps. Only the negative values mark a state that could not be determined.
     */
    object NetStateConstants {
        const val UNKNOWN = -1 // 未知网络状态

        const val NO_PHONE_STATE_PERMISSION = -2 // GPRS情况下没有ReadPhoneState权限
        const val NO_NETWORK_STATE_PERMISSION = -3 // 没有NetworkState权限

        const val NONE = 0
        const val WIFI = 1
        const val TWO_G = 3
        const val THREE_G = 4
        const val FOUR_G = 5
        const val FIVE_G = 6
        const val ETHERNET = 100
    }

    private var tag: String = "NetworkUtils"

    /**
     * 返回当前网络类型，取值见 NetStateConstants
     */
    @NetStateInt
    fun getNetState(context: Context): Int {
        // The starting -1 equals UNKNOWN, but one of the two branches below always overwrites it.
        var netType = -1

        if (!Permissions.hasPermissions(
                context,
                Manifest.permission.ACCESS_NETWORK_STATE
            )
        ) {
            netType = NetStateConstants.NO_NETWORK_STATE_PERMISSION
            FuseLogger.debug(tag, "checkPermission  ACCESS_NETWORK_STATE")
        } else {
            val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // NetworkCapabilities and activeNetwork need API 23, hence the split. Older devices go
            // through NetworkInfo.
            netType = if (VersionUtils.isAtLeastMarshmallow()) {
                getNetTypeByCapabilities(context, connectivityManager)
            } else {
                getNetTypeByNetworkInfo(connectivityManager)
            }
        }
        return netType
    }

    /**
     * The checks run in order: Wi-Fi, then Ethernet, then cellular. A network that has several
     * transports is reported by the first match, and any other transport leaves netType at NONE.
     */
    @NetStateInt
    @RequiresApi(api = Build.VERSION_CODES.M)
    private fun getNetTypeByCapabilities(context: Context, connMgr: ConnectivityManager): Int {
        var netType = NetStateConstants.NONE
        var networkCapabilities: NetworkCapabilities? = null
        try {
            // getNetworkCapabilities returns null when activeNetwork is null. That case reaches
            // the null check below and yields NONE.
            networkCapabilities = connMgr.getNetworkCapabilities(connMgr.activeNetwork)
        } catch (e: RemoteException) {
            e.printStackTrace()
            FuseLogger.debug(tag, "getNetType ex=$e")
            return netType
        }

        if (networkCapabilities == null) {
            return netType
        }

        //wifi
        if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            netType = NetStateConstants.WIFI
            FuseLogger.debug(tag, "getNetType TRANSPORT_WIFI")
        } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {//以太网
            netType = NetStateConstants.ETHERNET
            FuseLogger.debug(tag, "getNetType TRANSPORT_ETHERNET")
        } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {//TRANSPORT_CELLULAR cellular
            //代表使用蜂窝网络的传输
            FuseLogger.debug(tag, "getNetType TRANSPORT_CELLULAR")

            // READ_PHONE_STATE is checked only on the cellular path, because
            // TelephonyManager.networkType is read next. Wi-Fi and Ethernet return without this
            // permission.
            if (!Permissions.hasPermissions(
                    context,
                    Manifest.permission.READ_PHONE_STATE
                )
            ) {
                FuseLogger.debug(tag, "getNetType NOT_PERMISSION_READ_PHONE_STATE_ONLY_GPRS")
                return NetStateConstants.NO_PHONE_STATE_PERMISSION
            }

            //GPRS
            val tmresult = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            // This is the telephony data network type read from TelephonyManager. For example,
            // NETWORK_TYPE_LTE gives FOUR_G and NETWORK_TYPE_HSPA gives THREE_G.
            val type = tmresult.networkType

            if (type == TelephonyManager.NETWORK_TYPE_UNKNOWN) {
                return NetStateConstants.UNKNOWN
            } else {
                // 判断注册网络类型
                FuseLogger.debug(tag, "getNetType type  ==$type")

                // NR maps to FIVE_G and LTE to FOUR_G. Types not listed here, such as GSM or
                // TD_SCDMA, fall through to UNKNOWN.
                netType = when (type) {
                    TelephonyManager.NETWORK_TYPE_NR -> NetStateConstants.FIVE_G
                    TelephonyManager.NETWORK_TYPE_1xRTT, TelephonyManager.NETWORK_TYPE_EDGE, TelephonyManager.NETWORK_TYPE_CDMA, TelephonyManager.NETWORK_TYPE_GPRS, TelephonyManager.NETWORK_TYPE_IDEN -> NetStateConstants.TWO_G

                    TelephonyManager.NETWORK_TYPE_EVDO_A, TelephonyManager.NETWORK_TYPE_EVDO_0, TelephonyManager.NETWORK_TYPE_HSDPA, TelephonyManager.NETWORK_TYPE_HSPA, TelephonyManager.NETWORK_TYPE_HSPAP, TelephonyManager.NETWORK_TYPE_HSUPA, TelephonyManager.NETWORK_TYPE_UMTS, TelephonyManager.NETWORK_TYPE_EVDO_B, TelephonyManager.NETWORK_TYPE_EHRPD -> NetStateConstants.THREE_G
                    TelephonyManager.NETWORK_TYPE_LTE -> NetStateConstants.FOUR_G
                    else -> {
                        FuseLogger.debug(tag, "getNetType type unknown")
                        NetStateConstants.UNKNOWN
                    }
                }
            }
        } else {
            // No Wi-Fi, Ethernet or cellular transport was found, so netType stays NONE.
            FuseLogger.debug(tag, "getNetType type err")
        }

        return netType
    }

    /**
     * For TYPE_MOBILE, networkInfo.subtype supplies the telephony type. This path therefore makes
     * no READ_PHONE_STATE check and never returns NO_PHONE_STATE_PERMISSION.
     */
    @NetStateInt
    private fun getNetTypeByNetworkInfo(connMgr: ConnectivityManager): Int {
        var netType = NetStateConstants.UNKNOWN

        val networkInfo = connMgr.activeNetworkInfo
        // A null or disconnected networkInfo skips classification, and the starting UNKNOWN is
        // returned.
        if (networkInfo != null && networkInfo.isConnectedOrConnecting) {
            FuseLogger.debug(tag, "getNetType type=" + networkInfo.type)
            when (networkInfo.type) {
                ConnectivityManager.TYPE_WIFI -> netType = NetStateConstants.WIFI
                ConnectivityManager.TYPE_MOBILE -> {
                    //mobile
                    netType = when (networkInfo.subtype) {
                        TelephonyManager.NETWORK_TYPE_NR -> NetStateConstants.FIVE_G
                        TelephonyManager.NETWORK_TYPE_1xRTT, TelephonyManager.NETWORK_TYPE_EDGE, TelephonyManager.NETWORK_TYPE_CDMA, TelephonyManager.NETWORK_TYPE_GPRS, TelephonyManager.NETWORK_TYPE_IDEN -> NetStateConstants.TWO_G

                        TelephonyManager.NETWORK_TYPE_EVDO_A, TelephonyManager.NETWORK_TYPE_EVDO_0, TelephonyManager.NETWORK_TYPE_HSDPA, TelephonyManager.NETWORK_TYPE_HSPA, TelephonyManager.NETWORK_TYPE_HSPAP, TelephonyManager.NETWORK_TYPE_HSUPA, TelephonyManager.NETWORK_TYPE_UMTS, TelephonyManager.NETWORK_TYPE_EVDO_B, TelephonyManager.NETWORK_TYPE_EHRPD -> NetStateConstants.THREE_G
                        TelephonyManager.NETWORK_TYPE_LTE -> NetStateConstants.FOUR_G
                        else -> NetStateConstants.UNKNOWN
                    }
                }
                ConnectivityManager.TYPE_ETHERNET -> // 以太网
                    netType = NetStateConstants.ETHERNET
                else -> netType = NetStateConstants.UNKNOWN
            }
        }
        return netType
    }

}
