/*
 * Builds the common request parameters as an insertion-ordered map. It holds the SDK version, the
 * device brand, model and OS release, debug values from the SDK config, a timestamp, the plaintext
 * flag and a resource id. The map sits in a public field of ParamsHolder, so callers can add their
 * own entries.
 */
package com.meltara.speech.voicereadsdk.request;

import app.quarofen.VoiceAdManager;

import util.SpHelper;

import android.os.Build;
import android.text.TextUtils;

import com.meltara.speech.voicereadsdk.bean.AdSlot;
import com.meltara.speech.voicereadsdk.bean.VoiceConfig;
import com.meltara.speech.voicereadsdk.constant.SDKConstant;
import com.meltara.speech.voicereadsdk.constant.VoiceConstant;

import java.util.LinkedHashMap;

/**
 * @Description: 接口公共请求参数
 */
public class AdRequestParams extends LinkedHashMap<String, Object> {

    /**
     * 构建公共请求参数
     */
    public static ParamsHolder buildCommonParams() {
        VoiceAdManager adManager = VoiceAdManager.SingletonHolder.INSTANCE;
        VoiceConfig config = adManager.config;
        ParamsHolder holder = new ParamsHolder();
        holder.params.put("appVersion", SDKConstant.SDK_VERSION_NAME);
        holder.params.put("versionCode", SDKConstant.SDK_VERSION_CODE);
        holder.params.put("phoneName", Build.BRAND + " " + Build.MODEL);
        holder.params.put("phoneBrand", Build.BRAND);
        holder.params.put("phoneVersion", Build.VERSION.RELEASE);
        // With no config set, both isDebug and debugAdvertType are 0.
        holder.params.put("isDebug", config != null && config.isDebug() ? 1 : 0);
        holder.params.put("debugAdvertType", config != null ? config.getDebugAdvertType() : 0);
        holder.params.put("timestamp", System.currentTimeMillis());
        // 接口明文
        holder.params.put("ming", VoiceConstant.needPlaintext);
        AdSlot slot = adManager.slot;
        // 传入了资源位id 直接使用
        if (slot != null && !TextUtils.isEmpty(slot.getResourceId())) {
            holder.params.put("resourceId", slot.getResourceId());
        } else {
            // 本地存在阅读分配的资源位id 直接使用本地存储的
            if (!TextUtils.isEmpty(SpHelper.getPrefs().getString("key_app_resource_id", ""))) {
                holder.params.put("resourceId", SpHelper.getPrefs().getString("key_app_resource_id", ""));
            } else {
                // 本地也没有，上传appid
                holder.params.put("resourceId", SpHelper.getPrefs().getString("key_app_id", ""));
            }
        }
        return holder;
    }

    public static class ParamsHolder {

        /**
         * LinkedHashMap keeps the entries in the order put above when they are iterated.
         */
        public AdRequestParams params = new AdRequestParams();

    }

}
