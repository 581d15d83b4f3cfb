/*
 * Serves device identifiers to Dart over a method channel. It uses OaidChecker to test whether
 * OAID is supported and DeviceIds to read the values. getOaid returns only the OAID, or an empty
 * string when it is unsupported or the read fails. getAll builds one comma-separated string of
 * name:value pairs covering several identifiers. Failures in getOaid and getAll are logged and
 * folded into the returned string, so both calls always reach Dart as a success.
 */
package app.channels

import android.content.Context
import android.util.Log
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import deviceid.DeviceIds
import deviceid.OaidChecker

class OaidChannel(messenger: BinaryMessenger, context: Context) : MethodChannel.MethodCallHandler {

    companion object {
        private const val channelName = "com.hongbaole/redpacket/oaid"
    }

    private var channel: MethodChannel
    private var appContext: Context;

    init {
        Log.d("OaidChannel", "init")
        channel = MethodChannel(messenger, channelName)
        channel.setMethodCallHandler(this)
        appContext = context
    }

    private fun initOaid(): String {
        var resultStr = "Oaid init success"
        try {

        } catch (e: Exception) {
            e.printStackTrace()
            resultStr = "Oaid init error:" + e.toString()
            Log.d("OaidChannel", resultStr)
        }
        return resultStr

    }

    /**
     * OAID is read only after OaidChecker reports support. Otherwise, and whenever an exception is
     * caught, the empty starting value is what gets returned.
     */
    private fun getOaid(): String {
        var oaid = ""
        try {
            val isSupport = OaidChecker.isSupported(appContext)
            if (isSupport) {
                oaid = DeviceIds.getOaid(appContext).toString()
            }
            Log.d("OaidChannel", oaid)
        } catch (e: Exception) {
            e.printStackTrace()
            Log.d("OaidChannel", e.toString())
        }
        return oaid

    }

    private fun getAll(): String {
        try {
            // With every identifier available, the result reads
            // "oaid:X,imei:Y,androidId:Z,pseudoId:P,guid:G". When OAID is unsupported, the leading
            // oaid segment is left out entirely. A null value is concatenated as the text null.
            var str = ""
            val isSupport = OaidChecker.isSupported(appContext)
            if (isSupport) {
                str += "oaid:" + DeviceIds.getOaid(appContext) + ","
            }
            str += "imei:" + DeviceIds.getImei(appContext) + ","
            str += "androidId:" + DeviceIds.getAndroidId(appContext) + ","
            str += "pseudoId:" + DeviceIds.getPseudoId() + ","
            str += "guid:" + DeviceIds.getGuid(appContext)
            Log.d("OaidChannel", str)
            return str;
        } catch (e: Exception) {
            e.printStackTrace()
            val resultStr = "Oaid getAll error:" + e.toString()
            Log.d("OaidChannel", e.toString())
            return resultStr;
        }
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        Log.d("OaidChannel", "onMethodCall: " + call.method)
        if (call.method == "initOaid") {
            val resultStr = initOaid()
            if (resultStr == "Oaid init success") {
                result.success(resultStr)
            } else {
                result.error("Oaid init error", resultStr, null)
            }
        } else if (call.method == "getOaid") {
            // getOaid catches its own exceptions, so this branch always replies with success. An
            // empty string means the OAID is unsupported or could not be read.
            result.success(getOaid())
        } else if (call.method == "getAll") {
            val resultStr = getAll()
            Log.d("OaidChannel", resultStr)
            result.success(resultStr)
        } else {
            result.notImplemented()
        }

    }

}
