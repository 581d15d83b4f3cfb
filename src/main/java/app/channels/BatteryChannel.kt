/*
 * Answers one Flutter method-channel call, getBatteryLevel, with the current charge percentage
 * read from the system BatteryManager. The constructor registers the instance as the channel's
 * handler, so every call from Dart arrives in onMethodCall. That method replies with the level,
 * with an UNAVAILABLE error, or with notImplemented for any other method name.
 */
package app.channels

import android.content.Context
import android.os.BatteryManager
import android.util.Log
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class BatteryChannel(messenger: BinaryMessenger, context: Context) :
    MethodChannel.MethodCallHandler {

    companion object {
        private const val channelName = "com.hongbaole/redpacket/battery"
    }

    private var channel: MethodChannel
    private var appContext: Context;

    init {
        Log.d("BatteryChannel", "init")
        channel = MethodChannel(messenger, channelName)
        channel.setMethodCallHandler(this)
        appContext = context
    }

    private fun readBatteryLevel(): Int {
        val batteryManager = appContext.getSystemService(Context.BATTERY_SERVICE) as BatteryManager
        // BATTERY_PROPERTY_CAPACITY gives the remaining charge as an integer percentage, and
        // onMethodCall treats -1 as the value meaning no reading.
        return batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        Log.d("BatteryChannel", "onMethodCall: " + call.method)
        if (call.method == "getBatteryLevel") {
            val batteryLevel = readBatteryLevel()
            // Only -1 becomes an UNAVAILABLE error. Any other int, for example 85, goes back to
            // Dart as a success.
            if (batteryLevel != -1) {
                result.success(batteryLevel)
            } else {
                result.error(
                    "UNAVAILABLE",
                    "Battery level not available.",
                    null
                )
            }
        } else {
            result.notImplemented()
        }
    }

}
