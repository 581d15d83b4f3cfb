/*
 * Drives the voice ad lifecycle through one shared instance. init stores the application context
 * and config; loadVoiceAd guards with the loading flag, logs in, possibly after fetching a device
 * id, then requests ad details and keeps them as currentAd. showVoiceAd guards with the checking
 * flag and chains an ad check, a landing-page request and launchLandingPage, which opens the
 * landing activity and sends launch and view events. Failures in the show path go through
 * reportLoadError, which uploads the error before notifying the listener.
 */
package app.quarofen;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.meltara.speech.voicereadsdk.bean.AdSlot;
import com.meltara.speech.voicereadsdk.bean.ReportDependData;
import com.meltara.speech.voicereadsdk.bean.VoiceConfig;
import com.meltara.speech.voicereadsdk.bean.req.AdDetailParams;
import com.meltara.speech.voicereadsdk.bean.req.UploadErrorData;
import com.meltara.speech.voicereadsdk.bean.resp.LoginResult;
import com.meltara.speech.voicereadsdk.bean.resp.distribute.AdvertDistributeDetails;
import com.meltara.speech.voicereadsdk.bean.resp.landing.LandingPageDetails;
import com.meltara.speech.voicereadsdk.softinput.DeviceIdProvider;
import com.meltara.speech.voicereadsdk.entrance.VoiceAdHybridAppLoadListener;
import com.meltara.speech.voicereadsdk.entrance.VoiceAdListener;
import com.meltara.speech.voicereadsdk.entrance.VoiceAdLoadListener;
import com.meltara.speech.voicereadsdk.internal.remote.QuaroFenRemoteService;
import com.meltara.speech.voicereadsdk.request.ApiException;
import com.meltara.speech.voicereadsdk.ui.activity.enter.SpeechVoiceEnterSloganActivity;

import aidl.IRemoteService;
import api.EventReporter;
import api.LoginClient;
import http.HttpCallback;
import http.NoOpCallback;
import login.AdDetailRequester;
import app.login.AppInfoReporter;
import login.DeviceIdCallback;
import app.login.LoginState;
import app.login.LoginTask;
import login.LoginTimeoutTask;
import remote.RemoteServiceClient;
import remote.ServiceCallTask;
import util.PackageUtils;
import util.ProcessUtils;
import util.SpHelper;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 语音红包广告控制类
 */
public class VoiceAdManager {
    /**
     * Held while currentAd is replaced and onAdLoaded runs, so those two steps do not interleave
     * with another holder of this lock.
     */
    public static final Object LOCK = new Object();

    /**
     * Application context set by init; while null, load rejects calls with 50003.
     */
    public Context context;
    public VoiceConfig config;
    public boolean hasLaunched = false;
    /**
     * 广告插槽
     */
    public AdSlot slot;
    /**
     * 广告监听
     */
    public VoiceAdListener listener;
    /**
     * 广告数据
     */
    public AdRequestInfo currentAd;

    // 是否正在加载中
    public AtomicBoolean loading = new AtomicBoolean(false);
    // 是否正在检查中
    public final AtomicBoolean checking = new AtomicBoolean(false);

    public AdDetailRequester detailRequester = new AdDetailRequester();

    public LoginState scheduler = new LoginState();

    /**
     * The optional remote-service step runs first, then the reporter reset, the activity start and
     * the launch and view reports.
     */
    public static void launchLandingPage(VoiceAdManager voiceAdManager, Context context, LandingPageDetails landingPageDetails) {

        // 绑定远程服务，已绑定时直接调用
        RemoteServiceClient remoteClient = RemoteServiceClient.Holder.INSTANCE;
        // The remote task runs only outside the remote process; with no cached service it binds
        // with BIND_AUTO_CREATE and passes the task in the Connection, otherwise it runs the task
        // on the cached service.
        if (remoteClient.shouldBind() && !ProcessUtils.isRemoteProcess(context)) {
            ServiceCallTask task = new ServiceCallTask(remoteClient);
            IRemoteService service = remoteClient.service;
            if (service == null) {
                context.bindService(new Intent(context, QuaroFenRemoteService.class),
                        remoteClient.new Connection(task), Context.BIND_AUTO_CREATE);
            } else {
                try {
                    task.run(service);
                } catch (Exception e) {
                    // Dropping the cached service on any error makes the next launch bind again
                    // instead of reusing it.
                    remoteClient.service = null;
                }
            }
        }

        AdvertDistributeDetails advertDetails = landingPageDetails.getAdvertDetails();

        EventReporter eventReporter = EventReporter.Holder.INSTANCE;
        // Replaced and cleared before the activity starts, so the reporter holds this ad's data
        // and no records from the previous ad when the page opens.
        eventReporter.reportDependData = ReportDependData.createWithAdvertDetails(advertDetails);
        eventReporter.reportedEvents.clear();

        Intent intent = new Intent(context, SpeechVoiceEnterSloganActivity.class);
        // The landing activity reads the details under this key.
        intent.putExtra("extra_landing_page_details", landingPageDetails);
        context.startActivity(intent);

        // 打开详情页埋点
        String advertType = advertDetails.getAdvertType();
        // Example: type "3" with task type 2 calls sayOneUnlockReadLaunch; "3" with another task
        // type and isExperience 1 calls sayOneTrailLaunch; "8" with task type 1 falls to
        // advertLaunch, since the trial branch checks only "3".
        boolean isSayOne = TextUtils.equals(advertType, "3") || TextUtils.equals(advertType, "8");
        boolean isUnlockRead = isSayOne && advertDetails.getAdvertTypeData().getTaskType() == 2;
        if (isUnlockRead) {
            String logId = advertDetails.getLogId();
            String tagId = advertDetails.getAdvertTypeData().getTagId();
            LoginClient loginClient = LoginClient.Holder.INSTANCE;
            Map<String, Object> launchParams = new HashMap<>();
            launchParams.put("logId", logId);
            launchParams.put("tagId", tagId);
            // Each launch call sends logId and tagId with a NoOpCallback, so its result never
            // affects the flow.
            loginClient.api.sayOneUnlockReadLaunch(loginClient.buildParams(launchParams)).enqueue(new NoOpCallback());
        } else {
            if (TextUtils.equals(advertType, "3") && advertDetails.getAdvertTypeData().getIsExperience() == 1) {
                String logId = advertDetails.getLogId();
                String tagId = advertDetails.getAdvertTypeData().getTagId();
                LoginClient loginClient = LoginClient.Holder.INSTANCE;
                Map<String, Object> launchParams = new HashMap<>();
                launchParams.put("logId", logId);
                launchParams.put("tagId", tagId);
                loginClient.api.sayOneTrailLaunch(loginClient.buildParams(launchParams)).enqueue(new NoOpCallback());
            } else {
                String logId = advertDetails.getLogId();
                String tagId = advertDetails.getAdvertTypeData().getTagId();
                LoginClient loginClient = LoginClient.Holder.INSTANCE;
                Map<String, Object> launchParams = new HashMap<>();
                launchParams.put("logId", logId);
                launchParams.put("tagId", tagId);
                loginClient.api.advertLaunch(loginClient.buildParams(launchParams)).enqueue(new NoOpCallback());
            }
        }

        // 事件埋点
        Map<String, Object> params = new HashMap<>();
        int taskType = advertDetails.getAdvertTypeData().getTaskType();
        params.put("pageType", taskType);
        params.put("adType", advertType);
        EventReporter.report("ad_show_view", params);

        // Types "7" and "9" also upload a page view with the slot nickname; getSlot never returns
        // null, so with no slot a fresh AdSlot supplies it.
        boolean isFun = TextUtils.equals("7", advertType) || TextUtils.equals("9", advertType);
        if (isFun) {
            LoginClient loginClient = LoginClient.Holder.INSTANCE;
            String logId = advertDetails.getLogId();
            String nickname = voiceAdManager.getSlot().getNickname();
            Map<String, Object> pvParams = new HashMap<>();
            pvParams.put("logId", logId);
            pvParams.put("nickname", nickname);
            loginClient.api.playnessPvUpload(loginClient.buildParams(pvParams)).enqueue(new NoOpCallback());
        }
    }

    /**
     * 初始化语音红包SDK
     */
    public void init(Context context, VoiceConfig config) {
        // Keeping the application context rather than the caller's avoids holding an Activity in
        // this long-lived singleton.
        this.context = context.getApplicationContext();
        this.config = config;
        SpHelper.getPrefs().edit().putString("key_app_id", config.getAppId()).apply();
    }

    public void loadVoiceAd(Context context, AdSlot slot, VoiceAdLoadListener listener) {
        load(context, slot, new LoadListenerAdapter(listener));
    }

    public void loadVoiceAd(Context context, AdSlot slot, VoiceAdHybridAppLoadListener listener) {
        load(context, slot, new HybridLoadListenerAdapter(listener));
    }

    /**
     * 展示已加载的广告：先检查广告，再获取落地页详情并打开
     */
    public void showVoiceAd(Context context, VoiceAdListener listener) {
        // The listener is replaced even when a show is already in progress and this call returns
        // early.
        this.listener = listener;
        // Expects currentAd from a finished load; its details supply the log id and tag id for the
        // check.
        AdvertDistributeDetails details = currentAd.advertDetails;
        // compareAndSet lets one show run at a time; a second call returns with no callback until
        // AdCheckCallback or LandingPageCallback clears the flag.
        if (!checking.compareAndSet(false, true)) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("logId", details.getLogId());
        params.put("tagId", details.getAdvertTypeData().getTagId());
        LoginClient loginClient = LoginClient.Holder.INSTANCE;
        loginClient.api.adCheck(loginClient.buildParams(params))
                .enqueue(new AdCheckCallback(this, context, listener, details));
    }

    public AdSlot getSlot() {
        // Never returns null, so callers reading slot fields before any load get a default AdSlot;
        // that default is not stored.
        return slot == null ? new AdSlot() : slot;
    }

    /**
     * 加载广告
     *
     * @param slot     插槽配置
     * @param callback 加载回调
     */
    public void load(Context context, final AdSlot slot, AdLoadCallback callback) {
        // The slot is recorded before the init check, so even a rejected call changes what getSlot
        // and reportLoadError see.
        this.slot = slot;

        // This check precedes the loading flag, so an uninitialized call reports 50003 without
        // leaving loading set.
        if (this.context == null || config == null) {
            callback.onAdLoadError(50003, "请先初始化语音红包SDK");
            return;
        }

        // 保存广告资源位
        String resId = slot.getResourceId();
        SpHelper.getPrefs().edit().putString("key_app_resource_id", resId).apply();

        // Only one load at a time: loading stays true until requestAdDetails gets a response or
        // login fails, and any call meanwhile gets 50006.
        if (!loading.compareAndSet(false, true)) {
            callback.onAdLoadError(50006, "正在加载中...");
            return;
        }

        // 清除排重记录
        SharedPreferences.Editor editor = SpHelper.getPrefs().edit();
        editor.remove("duplicates_exclude_question");
        editor.apply();

        LoginState loginState = this.scheduler;
        DebugAdLaunchCallback launchCallback = new DebugAdLaunchCallback(this, context, slot, callback);
        // Without a cached device id a fetch starts and a timeout task is posted for 1000 ms, both
        // sharing the finished flag and launchCallback; with an id, login runs on the shared
        // executor at once.
        if (DeviceIdProvider.deviceId == null) {
            // 先获取设备标识，超时 1 秒后由超时任务继续登录
            AtomicBoolean finished = new AtomicBoolean(false);
            LoginTimeoutTask timeoutTask = new LoginTimeoutTask(loginState, finished, context, slot, launchCallback);
            DeviceIdProvider.fetch(context,
                    new DeviceIdCallback(loginState, timeoutTask, finished, context, slot, launchCallback));
            loginState.handler.postDelayed(timeoutTask, 1000L);
        } else {
            LoginState.EXECUTOR.execute(new LoginTask(loginState, context, slot, launchCallback));
        }
    }

    /**
     * 获取广告详情
     */
    public void requestAdDetails(final AdSlot slot, final LoginResult loginResult, String logId, final AdLoadCallback callback) {
        // A null loginResult falls back to the token saved in preferences; the token goes out as a
        // Bearer authorization value.
        String token = loginResult != null ? loginResult.getToken() : SpHelper.getToken();
        HttpCallback detailCallback = new HttpCallback() {
            @Override
            public void onSuccess(Object o) {
                AdvertDistributeDetails details = (AdvertDistributeDetails) o;
                // loading is cleared on every response, before the install check decides whether
                // to retry.
                VoiceAdManager.this.loading.set(false);
                // 要求检查安装且已安装时，换一条广告
                if (details.getAdvertTypeData().getCheckHasInstall() == 1
                        && PackageUtils.isInstalled(VoiceAdManager.this.context, details.getPackageName())) {
                    // Example: the first request sends logId "0"; if that ad asks for an install
                    // check and its package is present, this repeats with that ad's log id, and so
                    // on until an ad passes.
                    VoiceAdManager.this.requestAdDetails(slot, loginResult, details.getLogId(), callback);
                } else {
                    synchronized (LOCK) {
                        // currentAd is set only for an ad that passed the install check, and the
                        // same object goes to onAdLoaded.
                        AdRequestInfo info = VoiceAdManager.this.currentAd = new AdRequestInfo(slot, loginResult, details);
                        if (callback != null) {
                            callback.onAdLoaded(info);
                        }
                    }
                }
            }

            @Override
            public void onFailure(ApiException e) {
                VoiceAdManager.this.loading.set(false);
                if (callback != null) {
                    callback.onAdLoadError(e.code, e.message);
                }
            }
        };
        // A null or empty log id becomes "0"; a retry passes the previous ad's log id instead.
        AdDetailParams params = new AdDetailParams(slot.getUserId(), slot.getResourceId(), slot.getExtra(),
                TextUtils.isEmpty(logId) ? "0" : logId);
        LoginClient loginClient = LoginClient.Holder.INSTANCE;
        Map map = loginClient.buildParams(params);
        loginClient.api.distributeAdvert("Bearer " + token, map).enqueue(detailCallback);
    }

    /**
     * 上报广告异常相关, 然后回调 listener.onAdError()
     */
    public final void reportLoadError(VoiceAdListener listener, AdRequestInfo requestInfo, int errorCode) {
        // The token comes from the failed ad's login result when there is one, otherwise from
        // preferences.
        String token = requestInfo != null && requestInfo.loginResult != null ?
                requestInfo.loginResult.getToken() : SpHelper.getToken();
        String errorCodeStr = String.valueOf(errorCode);
        try {
            // Values are read from the singleton rather than this instance; appId stays empty
            // without a config, and the slot branch always runs because getSlot never returns
            // null.
            VoiceAdManager manager = SingletonHolder.INSTANCE;
            String appId = "";
            String adId = "";
            String userId = "";
            String slotId = "";
            if (manager.config != null) {
                appId = AppInfoReporter.encode(manager.config.getAppId());
            }
            if (manager.getSlot() != null) {
                adId = AppInfoReporter.encode(manager.getSlot().getResourceId());
                // slotId is filled from the stored key_user_id preference, while userId comes
                // encoded from the slot.
                slotId = SpHelper.getPrefs().getString("key_user_id", "");
                userId = AppInfoReporter.encode(manager.getSlot().getUserId());
            }
            UploadErrorData uploadErrorData = new UploadErrorData("", appId, adId, slotId, userId, errorCodeStr, 5);
            LoginClient loginClient = LoginClient.Holder.INSTANCE;
            loginClient.api.uploadError("Bearer " + token, loginClient.buildParams(uploadErrorData))
                    .enqueue(new NoOpCallback());
        } catch (Throwable e) {
            // 上报失败不影响回调
        }
        // Any Throwable while building or sending the upload is swallowed above, so the listener
        // still gets onAdError with the original code.
        if (listener != null) {
            listener.onAdError(errorCode);
        }
    }

    public abstract static class SingletonHolder {
        /**
         * Created once, when the holder class is first initialized on first access to INSTANCE.
         */
        public static final VoiceAdManager INSTANCE = new VoiceAdManager();
    }

    public Context getContext() {
        // Without init, this looks up the current Application through ActivityThread by
        // reflection; the result is not stored, so each such call repeats the lookup, and any
        // failure falls through to return null.
        if (context == null) {
            try {
                Class atClass = Class.forName("android.app.ActivityThread");
                Method method = atClass.getMethod("currentActivityThread");
                Object at = method.invoke(atClass);
                method = at.getClass().getMethod("getApplication");
                return (Context) method.invoke(at);
            } catch (Throwable e) {
                // 反射失败时返回 null
            }
        }
        return context;
    }
}
