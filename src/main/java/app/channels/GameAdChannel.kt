/*
 * Bridges four Flutter method-channel calls to the DyAdApi singleton: SDK init, opening its ad
 * list, and setting the title text and the title bar colour. Each private helper wraps one SDK
 * call in try/catch and returns a status string. onMethodCall decides between success and error by
 * comparing that string with the helper's exact success text, so the two must stay identical.
 * Exceptions never propagate to Dart; their text travels in the error message instead.
 */
package app.channels

import android.content.Context
import android.util.Log
import com.duoyou.task.openapi.DyAdApi
import com.hongbaole.redpacket.R
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class GameAdChannel(messenger: BinaryMessenger, context: Context) : MethodChannel.MethodCallHandler {
    companion object {
        private const val channelName = "com.hongbaole/redpacket/gamead"
    }

    private var channel: MethodChannel
    private var appContext: Context;

    init {
        Log.d("GameAdChannel", "init")
        channel = MethodChannel(messenger, channelName)
        channel.setMethodCallHandler(this)
        appContext = context
    }

    /**
     * Passes the three nullable arguments straight to the SDK. Any exception is caught and turned
     * into "GameAd init error:" plus the exception text, which then fails the equality check in
     * onMethodCall.
     */
    private fun initGameAd(memberId: String?, adSecret: String?, appChannel: String?) : String{
        var resultStr = "GameAd init success"
        try {
            DyAdApi.getDyAdApi().init(appContext, memberId, adSecret, appChannel)
        } catch (e: Exception) {
            e.printStackTrace()
            resultStr = "GameAd init error:" + e.toString()
            Log.d("GameAdChannel", resultStr)
        }
        return resultStr

    }

    private fun jumpAdList(userId: String?, advertType: Int?) : String{
        var resultStr = "jumpAdList success"
        try {
            // advertType!! throws a NullPointerException when Dart omits advertType. The catch
            // below turns that into a "jumpAdList error:" string, so the handler itself does not
            // crash.
            DyAdApi.getDyAdApi().jumpAdList(appContext, userId, advertType!!)
        } catch (e: Exception) {
            e.printStackTrace()
            resultStr = "jumpAdList error:" + e.toString()
            Log.d("GameAdChannel", resultStr)
        }
        return resultStr
    }

    private fun setAdTitle(title: String?) : String{
        var resultStr = "setTitle success"
        try {
            DyAdApi.getDyAdApi().setTitle(title)

        } catch (e: Exception) {
            e.printStackTrace()
            resultStr = "setTitle error:" + e.toString()
            // Unlike the other helpers, this logs only the exception text, while the returned
            // string still carries the "setTitle error:" prefix.
            Log.d("GameAdChannel", e.toString())
        }
        return resultStr
    }

    private fun setAdTitleBarColor(colorType: Int?) : String{
        var resultStr = "setTitleBarColor success"
        try {
            // A colorType of 1, 2 or 3 maps to the barLeft, barCenter or barRight colour resource.
            // Null or any other value, such as 0 or 7, falls through to barNormal. The SDK
            // receives the resource ID, not a resolved colour value.
            if (colorType == 1){
                DyAdApi.getDyAdApi().setTitleBarColor(R.color.barLeft)
            }else if (colorType == 2){
                DyAdApi.getDyAdApi().setTitleBarColor(R.color.barCenter)
            }else if (colorType == 3){
                DyAdApi.getDyAdApi().setTitleBarColor(R.color.barRight)
            }else{
                DyAdApi.getDyAdApi().setTitleBarColor(R.color.barNormal)
            }

        } catch (e: Exception) {
            e.printStackTrace()
            resultStr = "setTitleBarColor error:" + e.toString()
            Log.d("GameAdChannel", resultStr)
        }
        return resultStr
    }


    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        Log.d("GameAdChannel", "onMethodCall: " + call.method)
        if (call.method == "initGameAd") {
            val resultStr = initGameAd(
                call.argument<String?>("memberId"),
                call.argument<String?>("adSecret"),
                call.argument<String?>("appChannel")
            )
            // The success check is an exact string comparison. If the message in initGameAd
            // changes without the same change here, every successful init will be reported as an
            // error.
            if (resultStr == "GameAd init success") {
                result.success(resultStr)
            } else {
                // The error code is a readable phrase and the message is the helper's status
                // string; no details object is sent.
                result.error("GameAd init failed", resultStr, null)
            }
        }else if(call.method == "jumpAdList") {
            val resultStr = jumpAdList(
                call.argument<String?>("userId"),
                call.argument<Int?>("advertType")
            )
            if (resultStr == "jumpAdList success") {
                result.success(resultStr)
            } else {
                result.error("jumpAdList failed", resultStr, null)
            }
        }else if(call.method == "setAdTitle") {
            val resultStr = setAdTitle(
                call.argument<String?>("title")
            )
            if (resultStr == "setTitle success") {
                result.success(resultStr)
            } else {
                result.error("set title failed", resultStr, null)
            }
        }else if(call.method == "setTitleBarColor") {
            val resultStr = setAdTitleBarColor(
                call.argument<Int?>("colorType")
            )
            if (resultStr == "setTitleBarColor success") {
                result.success(resultStr)
            } else {
                result.error("set titleBarColor failed", resultStr, null)
            }
        } else {
            // Any unknown method name gets notImplemented, which Dart receives as a
            // MissingPluginException.
            result.notImplemented()
        }

    }

}
