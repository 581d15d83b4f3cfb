/*
 * Static conversions between the server's Reward and advert type data and the AdReward shown on
 * screen.
 */
package helper;

import com.meltara.speech.voicereadsdk.bean.AdReward;
import com.meltara.speech.voicereadsdk.bean.resp.distribute.AdvertDistributeDetails;
import com.meltara.speech.voicereadsdk.bean.resp.distribute.AdvertTypeData;
import com.meltara.speech.voicereadsdk.bean.resp.distribute.Reward;

import java.util.List;

/**
 * Turns the server's rewards into the AdReward the screens show.
 */
public final class RewardConverter {

    private RewardConverter() {
    }

    public static AdReward toAdReward(Reward reward) {
        // Copies only the name and count; a null reward throws a NullPointerException.
        return new AdReward(reward.getRewardName(), reward.getRewardCount());
    }

    /** The advert's first reward. */
    public static AdReward fromAdvertDetails(AdvertDistributeDetails details) {
        return toAdReward(details.getAdvertTypeData().getRewardOne());
    }

    /** True when the advert has a second reward to give. */
    public static boolean useSecondReward(AdvertTypeData typeData) {
        // A missing second reward, or one whose count is zero or less, counts as no second reward.
        return typeData.getRewardTwo() != null && typeData.getRewardTwo().getRewardCount() > 0;
    }

    /** One reward of the summed counts, under the first one's name. */
    public static Reward mergeRewards(List<Reward> rewards) {
        // Counts are summed as a float, so rewards of 10 and 5 give 15 under the first reward's
        // name. An empty list gives a count of 0 and an empty name.
        float count = 0;
        for (Reward reward : rewards) {
            count += reward.getRewardCount();
        }
        return new Reward(rewards.isEmpty() ? "" : rewards.get(0).getRewardName(), count);
    }
}
