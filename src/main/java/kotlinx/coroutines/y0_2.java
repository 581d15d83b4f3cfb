package kotlinx.coroutines;

import kotlinx.coroutines.internal.o_2;

public abstract class y0_2 extends CoroutineDispatcher {

    /**
     * 主任务调度器的立即执行模式
     */
    public abstract y0_2 h();

    /**
     * 获取描述文本，不是主调度器时返回 null
     */
    protected final String i() {
        // This is an identity comparison. Only the exact instance from S_2.c(), or the one its h()
        // returns, gets a name.
        y0_2 M = S_2.c();
        if(this == M){
            return "Dispatchers.Main";
        }
        y0_2 immediate;
        try {
            immediate = M.h();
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
        // Whatever parallelism is given, this same dispatcher is returned once o_2.a returns.
        o_2.a(parallelism);
        return this;
    }
}
