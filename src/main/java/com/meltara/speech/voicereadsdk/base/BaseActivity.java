/*
 * Base activity that ties each screen into the SDK's shared state. On creation it fills in the SDK
 * singleton's application context if it is missing, locks portrait orientation and pushes itself
 * onto the global activity stack. It also installs a proxy listener on the SDK once, and on
 * destruction it leaves the stack. The reporter's dependency data is carried through save and
 * restore in the instance-state Bundle. onExit is a hook that runs at most once per instance, from
 * whichever of onStop (while finishing) or onDestroy reaches it first.
 */
package com.meltara.speech.voicereadsdk.base;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.meltara.speech.voicereadsdk.entrance.VoiceAdListener;

import callback.ListenerInvocationHandler;
import callback.ListenerMonitor;

import dialog.LoadingDialog;

import api.EventReporter;

import app.quarofen.VoiceAdManager;

import util.ActivityStack;
import util.ActivityUtils;

import java.lang.reflect.Proxy;
import java.util.concurrent.atomic.AtomicBoolean;

public class BaseActivity extends AppCompatActivity {

    /**
     * Set true in onStart and false in onStop, so it tracks whether the activity is visible, not
     * whether it is resumed.
     */
    public boolean isForeground = true;

    /**
     * Starts true and is flipped to false by the first getAndSet, which limits onExit to one call.
     */
    public AtomicBoolean exitPending = new AtomicBoolean(true);

    public void onExit() {
    }

    public LoadingDialog loadingDialog;

    /**
     * Creates the dialog lazily even when only dismissing, so this method never works on a null
     * dialog.
     */
    public void dismissLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }

        loadingDialog.dismiss();
    }

    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }

        loadingDialog.show();
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 确保已经初始化 VoiceSDK
        VoiceAdManager sdk = VoiceAdManager.SingletonHolder.INSTANCE;
        Context applicationContext = getApplicationContext();
        // Only fills an empty context, so an application context set earlier is kept.
        if (sdk.context == null) {
            sdk.context = applicationContext;
        }
        // On API level 26 the orientation is left as declared; on every other level it is forced
        // to portrait.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // 全局 Activity 栈管理
        ActivityStack.Holder.INSTANCE.activities.push(this);

        // 设置回调给 VoiceSDK
        ListenerMonitor checker = ListenerMonitor.Holder.INSTANCE;
        if (checker.isEnabled() && ActivityUtils.isAvailable(this)) {
            // The proxy goes onto the process-wide SDK only once; later activities find a listener
            // already set and skip this.
            if (sdk.listener == null) {
                // 使用动态代理设置监听给 SDK
                VoiceAdListener customListener
                        = (VoiceAdListener) Proxy.newProxyInstance(VoiceAdListener.class.getClassLoader(),
                        new Class[]{VoiceAdListener.class}, new ListenerInvocationHandler(checker));
                // 给到 SDK
                sdk.listener = customListener;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Covers teardown when onStop ran without isFinishing being true, so the hook still fires
        // exactly once.
        if (exitPending.getAndSet(false)) {
            onExit();
        }
        ActivityStack.Holder.INSTANCE.activities.remove(this);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        EventReporter reporter = EventReporter.Holder.INSTANCE;
        // Restores only when the shared reporter has no value, so live data is not replaced by the
        // saved copy.
        if (reporter.reportDependData == null) {
            reporter.reportDependData = savedInstanceState.getParcelable("STATE_EVENT_REPORT_DEPEND_DATA");
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("STATE_EVENT_REPORT_DEPEND_DATA",
                EventReporter.Holder.INSTANCE.reportDependData);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        this.isForeground = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        // When the activity stops because it is finishing, exit work runs here, before onDestroy;
        // the flag keeps onDestroy from repeating it.
        if (this.isFinishing() && exitPending.getAndSet(false)) {
            onExit();
        }
        this.isForeground = false;
    }


}
