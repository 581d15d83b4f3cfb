package kotlinx.coroutines;

import kotlin.Result;

public abstract class x_2 {

    /**
     * 创建一个 w_2 对象
     * @param resumeTarget 传给 w_2 的对象，可为 null
     * @return 新建的 w_2
     */
    public static final CompletableDeferred a(Job resumeTarget) {
        // Always builds a new w_2, returned as a v_2; resumeTarget may be null.
        return new CompletableDeferredImpl(resumeTarget);
    }

    /**
     * 带默认参数的 a：mask 第 1 位置位时 resumeTarget 取 null
     * @param resumeTarget 传给 w_2 的对象
     * @return 新建的 w_2
     */
    public static CompletableDeferred b(Job resumeTarget, int mask, Object marker) {
        Job resumeTarget2;
        // Only the lowest bit of mask is checked. When it is set, null replaces whatever
        // resumeTarget was passed.
        if ((mask & 1) != 0) {
            resumeTarget2 = null;
        } else {
            resumeTarget2 = resumeTarget;
        }
        return a(resumeTarget2);
    }

    /**
     * 根据结果是成功还是失败来完成 resultCompleter
     * @param resultCompleter 要完成的对象
     * @param result 结果
     * @return l 或 k 的返回值
     */
    public static final boolean c(CompletableDeferred resultCompleter, Object result) {
        // A successful Result is the raw value, a failure a Result.Failure. A success goes to
        // complete with the raw value, and a failure goes to completeExceptionally with its
        // Throwable.
        Throwable exception = result instanceof Result.Failure
                ? ((Result.Failure) result).exception : null;
        if(exception == null) {
            return resultCompleter.complete(result);
        } else {
            return resultCompleter.completeExceptionally(exception);
        }
    }
}
