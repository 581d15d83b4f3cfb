package api;

import com.meltara.speech.voicereadsdk.bean.HttpResponse;
import com.meltara.speech.voicereadsdk.bean.resp.AdCheck;
import com.meltara.speech.voicereadsdk.bean.resp.DistributeReadPlanTask;
import com.meltara.speech.voicereadsdk.bean.resp.EasilyTaskResp;
import com.meltara.speech.voicereadsdk.bean.resp.ExperienceCheckResult;
import com.meltara.speech.voicereadsdk.bean.resp.GetCantReadData;
import com.meltara.speech.voicereadsdk.bean.resp.LoginResult;
import com.meltara.speech.voicereadsdk.bean.resp.ReadCheckListResult;
import com.meltara.speech.voicereadsdk.bean.resp.UploadReadStartResult;
import com.meltara.speech.voicereadsdk.bean.resp.distribute.AdvertDistributeDetails;
import com.meltara.speech.voicereadsdk.bean.resp.landing.LandingPageDetails;

import com.meltara.speech.voicereadsdk.bean.resp.AdvertGoodsInfo;
import com.meltara.speech.voicereadsdk.bean.resp.LiveVideoDataInfo;
import com.meltara.speech.voicereadsdk.bean.resp.LiveVideoGood;

import http.HttpCall;

import java.util.List;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * The ad server's endpoints. Every request carries the common parameters of
 * {@link LoginClient#buildParams} and is signed by the client's interceptor.
 */
public interface AdApi {

    @FormUrlEncoded
    @POST("sdk/login")
    HttpCall<HttpResponse<LoginResult>> login(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("sdk/advert/distribute")
    HttpCall<HttpResponse<AdvertDistributeDetails>> distributeAdvert(@Header("Authorization") String token, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("sdk/advert/check")
    HttpCall<HttpResponse<AdCheck>> adCheck(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("sdk/advert/landing")
    HttpCall<HttpResponse<LandingPageDetails>> landingPageDetails(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("sdk/advert/launch")
    HttpCall<HttpResponse<Object>> advertLaunch(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("sdk/advert/sayOne/trailLaunch")
    HttpCall<HttpResponse<Object>> sayOneTrailLaunch(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("sdk/advert/sayOne/unlockReadLaunch")
    HttpCall<HttpResponse<Object>> sayOneUnlockReadLaunch(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("sdk/advert/playness/pv")
    HttpCall<HttpResponse<Object>> playnessPvUpload(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("sdk/error/upload")
    HttpCall<HttpResponse<Object>> uploadError(@Header("Authorization") String token, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("sdk/event/report")
    HttpCall<HttpResponse<Object>> reportEvent(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("sdk/reward/track")
    HttpCall<HttpResponse<Object>> trackReward(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("sdk/reward/report")
    HttpCall<HttpResponse<Object>> reportReward(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("sdk/easilyTask/list")
    HttpCall<HttpResponse<EasilyTaskResp>> easilyTask(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("sdk/advert/read/check")
    HttpCall<HttpResponse<Object>> readCheck(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("sdk/advert/live/data")
    HttpCall<HttpResponse<LiveVideoDataInfo>> liveVideoData(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("sdk/advert/live/goods")
    HttpCall<HttpResponse<List<LiveVideoGood>>> liveVideoGoods(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("sdk/advert/live/buy")
    HttpCall<HttpResponse<AdvertGoodsInfo>> liveGoodsBuy(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("sdk/advert/goods/buy")
    HttpCall<HttpResponse<Object>> goodsBuy(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("sdk/advert/experience/check")
    HttpCall<HttpResponse<ExperienceCheckResult>> checkExperience(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("sdk/advert/experience/report")
    HttpCall<HttpResponse<Object>> reportExperience(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("sdk/easilyTask/exposure")
    HttpCall<HttpResponse<Object>> easilyTaskExposure(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("sdk/easilyTask/click")
    HttpCall<HttpResponse<Object>> easilyTaskClick(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("sdk/easilyTask/receiveReward")
    HttpCall<HttpResponse<Object>> easilyTaskReward(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("sdk/readPlan/distribute")
    HttpCall<HttpResponse<DistributeReadPlanTask>> distributeReadPlan(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("sdk/readPlan/uploadReadStart")
    HttpCall<HttpResponse<UploadReadStartResult>> uploadReadStart(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("sdk/readPlan/readCheckList")
    HttpCall<HttpResponse<ReadCheckListResult>> readCheckList(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("sdk/readPlan/getCantRead")
    HttpCall<HttpResponse<GetCantReadData>> getCantRead(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("sdk/advert/duplicatesExcludeQuestion/answer")
    HttpCall<HttpResponse<Object>> answerExcludeQuestion(@FieldMap Map<String, Object> params);
}
