/*
 * When the Flutter engine is configured, registers four platform channels on its binary messenger
 * and gives each the application context. super runs first, so the activity's default engine setup
 * is done before the channels are added.
 */
package com.hongbaole.redpacket

import app.channels.BatteryChannel
import app.channels.GameAdChannel
import app.channels.InstallSourceChannel
import app.channels.OaidChannel
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine

class MainActivity : FlutterActivity() {

    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        super.configureFlutterEngine(flutterEngine)
        val messenger = flutterEngine.dartExecutor.binaryMessenger
        BatteryChannel(messenger, applicationContext)
        GameAdChannel(messenger, applicationContext)
        InstallSourceChannel(messenger, applicationContext)
        OaidChannel(messenger, applicationContext)
    }
}
