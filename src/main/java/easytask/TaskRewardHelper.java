/*
 * Converts the task's first reward through RewardConverter. A null advert type data or a null
 * first reward throws a NullPointerException.
 */
package easytask;

import com.meltara.speech.voicereadsdk.bean.AdReward;
import com.meltara.speech.voicereadsdk.bean.resp.EasilyTaskData;

import helper.RewardConverter;

/**
 * The reward an easily task offers: its advert's first reward.
 */
public final class TaskRewardHelper {

    private TaskRewardHelper() {
    }

    public static AdReward getReward(EasilyTaskData task) {
        return RewardConverter.toAdReward(task.getAdvertTypeData().getRewardOne());
    }
}
