/*
 * Tells Dart which package installed this app, through one method-channel call, getInstallSource.
 * The constructor registers the handler, and any other method name gets notImplemented.
 */
package app.channels

import android.content.Context
import android.util.Log
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class InstallSourceChannel(messenger: BinaryMessenger, context: Context) :
    MethodChannel.MethodCallHandler {

    companion object {
        private const val channelName = "com.hongbaole/redpacket/installSource"
    }

    private var channel: MethodChannel
    private var appContext: Context;

    init {
        Log.d("InstallSourceChannel", "init")
        channel = MethodChannel(messenger, channelName)
        channel.setMethodCallHandler(this)
        appContext = context
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        Log.d("InstallSourceChannel", "onMethodCall: " + call.method)
        if (call.method == "getInstallSource") {
            // getInstallerPackageName returns null when the system has no installer recorded for
            // this package.
            val installerPackageName = appContext.packageManager.getInstallerPackageName(appContext.packageName)
            if (installerPackageName != null) {
                result.success(installerPackageName)
            } else {
                Log.d("InstallSourceChannel", "UNAVAILABLE: Installer not found.")
                // A missing installer is sent as an empty string on the success path, not as an
                // error. Dart must therefore check for "" itself rather than catch an exception.
                result.success("")
            }
        } else {
            result.notImplemented()
        }
    }

}
