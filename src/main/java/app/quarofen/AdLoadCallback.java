package app.quarofen;

/**
 * 加载广告回调
 */
public interface AdLoadCallback {
    /**
     * 广告加载成功
     */
    void onAdLoaded(AdRequestInfo result);

    /**
     * 广告加载失败
     *
     * @param code 错误码
     * @param err  错误消息
     */
    void onAdLoadError(int code, String err);
}
