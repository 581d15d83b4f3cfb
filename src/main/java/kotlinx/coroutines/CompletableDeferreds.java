/*
 * Static helpers that build CompletableDeferredImpl objects and complete a CompletableDeferred
 * from a Kotlin Result. createWithDefaults follows a default-argument call: a mask of 1 or 3
 * passes null on, and a mask of 0 or 2 passes resumeTarget on.
 */
package kotlinx.coroutines;

import kotlin.Result;

public abstract class CompletableDeferreds {

    /**
     * 创建一个 CompletableDeferredImpl 对象
     * @param resumeTarget 传给 CompletableDeferredImpl 的对象，可为 null
     * @return 新建的 CompletableDeferredImpl
     */
    public static final CompletableDeferred create(Job resumeTarget) {
        // Always builds a new CompletableDeferredImpl; resumeTarget may be null.
        return new CompletableDeferredImpl(resumeTarget);
    }

    /**
     * 带默认参数的 create：mask 第 1 位置位时 resumeTarget 取 null
     * @param resumeTarget 传给 CompletableDeferredImpl 的对象
     * @return 新建的 CompletableDeferredImpl
     */
    public static CompletableDeferred createWithDefaults(Job resumeTarget, int mask, Object marker) {
        // Only the lowest bit of mask is checked. When it is set, null replaces whatever
        // resumeTarget was passed.
        return create((mask & 1) != 0 ? null : resumeTarget);
    }

    /**
     * 根据结果是成功还是失败来完成 resultCompleter
     * @param resultCompleter 要完成的对象
     * @param result 结果
     * @return complete 或 completeExceptionally 的返回值
     */
    public static final boolean completeWith(CompletableDeferred resultCompleter, Object result) {
        // A successful Result is the raw value, a failure a Result.Failure. A success goes to
        // complete with the raw value, and a failure goes to completeExceptionally with its
        // Throwable.
        Throwable exception = result instanceof Result.Failure
                ? ((Result.Failure) result).exception : null;
        // Only a Result.Failure yields an exception, so a success that holds null still takes the
        // complete branch.
        if(exception == null) {
            // complete and completeExceptionally return false when the deferred was already
            // completed, and the caller receives that value unchanged.
            return resultCompleter.complete(result);
        } else {
            return resultCompleter.completeExceptionally(exception);
        }
    }
}
