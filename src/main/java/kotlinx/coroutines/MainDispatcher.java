/*
 * Base for main-thread dispatchers. It gives itself a name only when it is the exact dispatcher
 * that Dispatchers.Main or Main.immediate resolves to, and limitedParallelism never narrows it.
 */
package kotlinx.coroutines;

import kotlinx.coroutines.internal.LimitedDispatcherKt;

public abstract class MainDispatcher extends MainCoroutineDispatcher {

    /**
     * 主任务调度器的立即执行模式
     */
    public abstract MainDispatcher getImmediate();

    /**
     * 获取描述文本，不是主调度器时返回 null
     */
    protected final String mainName() {
        // This is an identity comparison. Only the exact instance from Dispatchers.getMain(), or
        // the one its getImmediate() returns, gets a name.
        MainCoroutineDispatcher main = Dispatchers.getMain();
        if(this == main){
            return "Dispatchers.Main";
        }
        // A main dispatcher without an immediate variant throws UnsupportedOperationException,
        // which counts as having none, so only the first identity check can give a name.
        MainCoroutineDispatcher immediate;
        try {
            immediate = main.getImmediate();
        } catch (UnsupportedOperationException e){
            immediate = null;
        }
        if (this == immediate){
            return "Dispatchers.Main.immediate";
        }
        return null;
    }

    @Override
    public CoroutineDispatcher limitedParallelism(int parallelism) {
        // Whatever parallelism is given, this same dispatcher is returned once checkParallelism
        // returns.
        LimitedDispatcherKt.checkParallelism(parallelism);
        return this;
    }
}
