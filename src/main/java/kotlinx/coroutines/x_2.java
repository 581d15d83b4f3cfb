package kotlinx.coroutines;

import kotlin.Result;

public abstract class x_2 {

    /**
     * 创建一个 w_2 对象
     * @param resumeTarget 传给 w_2 的对象，可为 null
     * @return 新建的 w_2
     */
    public static final v_2 a(o0_2 resumeTarget) {
        // Always builds a new w_2, returned as a v_2; resumeTarget may be null.
        return new w_2(resumeTarget);
    }

    /**
     * 带默认参数的 a：mask 第 1 位置位时 resumeTarget 取 null
     * @param resumeTarget 传给 w_2 的对象
     * @return 新建的 w_2
     */
    public static v_2 b(o0_2 resumeTarget, int mask, Object marker) {
        o0_2 resumeTarget2;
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
    public static final boolean c(v_2 resultCompleter, Object result) {
        // exceptionOrNull_impl yields null for a successful Result. A success goes to l with the
        // raw value, and a failure goes to k with its Throwable.
        Throwable exception = Result.exceptionOrNull_impl(result);
        if(exception == null) {
            return resultCompleter.l(result);
        } else {
            return resultCompleter.k(exception);
        }
    }
}
