/*
 * Fragment that shows the reward bar above a landing page: a countdown tip comparing read time
 * against mRewardWaitMillis, the ad label, an optional mute toggle and a close button that appears
 * after a configured wait. Settings come from the LandingPageDetails argument. Reward progress
 * comes from the host activity's intent and from saved state, and saveToIntent and
 * restoreFromIntent pass that progress between screens. Tapping close runs handleQuitRequest,
 * which either finishes every activity, shows a quit dialog, or first fetches an easily task
 * behind a loading dialog with a 5 second timeout and then routes the result. An automatic
 * countdown is paused while a quit dialog is open and resumed when it closes; onPause stops both
 * timers and onResume restarts them.
 */
package com.meltara.speech.voicereadsdk.landing;

import util.ActivityStack;
import util.ClickHandler;
import util.ViewUtils;
import util.CollectionUtils;
import util.EventTracker;
import common.RewardReporter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.AdReward;
import com.meltara.speech.voicereadsdk.bean.AdSlot;
import com.meltara.speech.voicereadsdk.bean.resp.EasilyTaskResp;
import com.meltara.speech.voicereadsdk.bean.resp.distribute.AdvertDistributeDetails;
import com.meltara.speech.voicereadsdk.bean.resp.distribute.CloseButtonConfig;
import com.meltara.speech.voicereadsdk.bean.resp.landing.EasilyTaskConfig;
import com.meltara.speech.voicereadsdk.bean.resp.landing.GlobalQuitDialogConfig;
import com.meltara.speech.voicereadsdk.bean.resp.landing.LandingPageDetails;
import com.meltara.speech.voicereadsdk.bean.resp.landing.ReadPlanData;
import com.meltara.speech.voicereadsdk.request.ApiException;
import com.meltara.speech.voicereadsdk.ui.activity.easily.SpeechVoiceEasilyListActivity;
import com.meltara.speech.voicereadsdk.ui.activity.easily.SpeechVoiceEasilyQuitDialogActivity;
import com.meltara.speech.voicereadsdk.ui.widget.XlxVoiceVerticalTextSwitcher;

import http.HttpCallback;
import dialog.BaseQuitDialog;
import dialog.LoadingDialog;
import dialog.QuitDialog;
import dialog.RewardQuitDialog;
import helper.MainHandler;
import helper.RewardConverter;
import api.EventReporter;
import api.LoginClient;
import app.quarofen.VoiceAdManager;
import app.readplan.EasilyTaskClickListener;
import app.readplan.ReadCountdownTimer;
import app.readplan.RecommendCheckListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * <p>奖励控制栏</p>
 *
 */
public class RewardTopMarkFragment extends Fragment {

    /**
     * Defaults to no sound control and an automatic countdown, and returns any fragment of this
     * type already in the container.
     */
    public static RewardTopMarkFragment newInstance(FragmentManager fragmentManager,
                                                    @IdRes int containerViewId,
                                                    LandingPageDetails landingPageDetails) {
        return findOrAddFragment(fragmentManager,
                containerViewId,
                landingPageDetails,
                false,
                true);
    }

    /**
     * Reuses an existing RewardTopMarkFragment in the container, and in that case ignores the
     * passed details and flags. Otherwise it stores them as arguments that onCreate reads back and
     * adds the fragment with an asynchronous commit, so the returned instance is not attached yet.
     */
    public static RewardTopMarkFragment findOrAddFragment(FragmentManager fragmentManager,
                                                          @IdRes int containerViewId,
                                                          LandingPageDetails landingPageDetails,
                                                          boolean hasSoundControl,
                                                          boolean autoCountDown) {
        Fragment fragment = fragmentManager.findFragmentById(containerViewId);
        if (fragment instanceof RewardTopMarkFragment) {
            return (RewardTopMarkFragment) fragment;
        }

        Bundle arguments = new Bundle();
        arguments.putParcelable("extra_landing_page_details", landingPageDetails);
        arguments.putBoolean("extra_has_sound_control", hasSoundControl);
        arguments.putBoolean("extra_auto_count_down", autoCountDown);

        RewardTopMarkFragment rewardTopMarkFragment = new RewardTopMarkFragment();
        rewardTopMarkFragment.setArguments(arguments);

        fragmentManager.beginTransaction()
                .add(containerViewId, rewardTopMarkFragment)
                .commit();

        return rewardTopMarkFragment;
    }

    /**
     * Set from mLandingPageDetails in onCreate; its ad slot and advert type drive task requests,
     * reward resolution and the reward-complete dialog.
     */
    public AdvertDistributeDetails mAdvertDetails;
    public LandingPageDetails mLandingPageDetails;
    // 是否自动计时
    public boolean mAutoCountDown = false;
    // 是否有声音控制按钮
    public boolean mHasSoundControl = false;
    // 是否已经完成奖励
    public boolean mRewarded;
    // 阅读时长
    public long mRewardCountDown;
    // 落地页需要阅读的总时长（毫秒）
    public long mRewardWaitMillis = 60000L;
    // 是否显示关闭按钮
    public boolean mCloseButtonShow = true;
    // 关闭按钮等待
    public long mLandingCloseCount;
    /**
     * Replaced by the configured text whenever a close button config exists.
     */
    public String mCloseButtonText = "关闭";
    // 是否为物料模式
    public boolean mIsMaterialMode = false;

    /**
     * Filled in initViews; setTipText and setCloseVisible touch these views only when isAdded is
     * true.
     */
    public XlxVoiceVerticalTextSwitcher mCountDownTextSwitcher;
    public View mCloseLayout;
    public TextView mCloseTextView;
    public View mSoundBtn;
    public View mDividerClose;

    /**
     * Optional host hooks; every call site checks for null.
     */
    public TopMarkListener mTopMarkListener;
    public RewardCompleteListener mRewardCompleteListener;

    // 退出弹窗按钮回调
    public DialogInterface.OnClickListener mQuitContinueListener;
    /**
     * Default exit action finishes every activity on the ActivityStack; the dialog's exit listener
     * calls it after logging the exit event.
     */
    public DialogInterface.OnClickListener mQuitExitListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            ActivityStack.Holder.INSTANCE.finishAll();
        }
    };

    /**
     * Created by startRewardTimer; cancelled and set to null in onPause and when a quit dialog
     * pauses the automatic countdown.
     */
    public CountDownTimer mRewardTimer;
    // 是否使用配置的轻松任务类型
    public boolean mIsEasilyTaskOpen = true;

    /**
     * Selects processStatus 2 instead of 1 in buildTrackParams.
     */
    public boolean mHasCompleteTask;
    /**
     * ReadCountdownTimer over mLandingCloseCount; started in onResume and cancelled in onPause.
     */
    public CountDownTimer mCloseTimer;

    /**
     * Material mode logs only the landing details; otherwise the event carries the advert details
     * plus processStatus and hasEasilyTask from buildTrackParams.
     */
    public static void reportQuitExit(RewardTopMarkFragment fragment, boolean isEasilyTask) {
        if (fragment.mIsMaterialMode) {
            EventTracker.trackEvent("material_quit_dialog_exit_click",
                    fragment.mLandingPageDetails);
        } else {
            EventTracker.trackEvent("landing_quit_dialog_exit_click",
                    fragment.mLandingPageDetails.getAdvertDetails(),
                    fragment.buildTrackParams(isEasilyTask));
        }
    }

    /**
     * A quit-dialog flag of 0 ends the whole flow at once. With easily tasks disabled, the normal
     * exit logic runs. Otherwise a task is fetched first, and onNoTask, which also covers failure
     * and timeout, falls back to onExitRequested.
     */
    public void handleQuitRequest() {
        if (mLandingPageDetails.getPageQuitDialogIsShow() == 0) {
            ActivityStack.Holder.INSTANCE.finishAll();
            return;
        }

        if (!isEasilyTaskEnabled()) {
            onExitRequested();
            return;
        }

        // While mIsEasilyTaskOpen is true the type comes from config; otherwise it is 3, which the
        // callback below handles as the list-picker case.
        int taskType = mIsEasilyTaskOpen
                ? mLandingPageDetails.getEasyTaskConfig().getEasyTaskType()
                : 3;

        requestEasilyTask(taskType, new EasilyTaskListener() {
            @Override
            public void onNoTask() {
                onExitRequested();
            }

            @Override
            public void onTaskLoaded(EasilyTaskResp response) {
                // Type 3, or any response containing advert type "15", opens the picker list in
                // mode 0 with the response and the current task flag attached.
                if (taskType == 3 || response.containsAdvertType("15")) {
                    Intent pickerIntent = new Intent(getContext(), SpeechVoiceEasilyListActivity.class);
                    pickerIntent.putExtra("extra_mode", 0);
                    pickerIntent.putExtra("extra_landing_page_details", mLandingPageDetails);
                    pickerIntent.putExtra("extra_has_experience_task", mIsEasilyTaskOpen);
                    pickerIntent.putExtra("extra_task_resp", response);
                    startActivity(pickerIntent);
                    return;
                }

                // Type 2 presents the task in a separate quit-dialog activity.
                if (taskType == 2) {
                    Intent exitIntent = new Intent(getContext(),
                            SpeechVoiceEasilyQuitDialogActivity.class);
                    exitIntent.putExtra("extra_landing_page_details", mLandingPageDetails);
                    exitIntent.putExtra("extra_easily_data", response);
                    startActivity(exitIntent);
                    return;
                }

                QuitDialog quitDialog = showExitDialog(true);
                response.getEasyTaskData().get(0);//得到一个推荐
                quitDialog.recommendView.setVisibility(View.VISIBLE);
                quitDialog.recommendCheckBox.setChecked(true);
                quitDialog.recommendCheckBox.setOnCheckedChangeListener(new RecommendCheckListener(RewardTopMarkFragment.this));
                // showExitDialog already set an exitListener through showQuitDialog; this
                // assignment replaces it, so exiting goes through EasilyTaskClickListener with the
                // checked recommendation.
                quitDialog.exitListener = new EasilyTaskClickListener(RewardTopMarkFragment.this, quitDialog, response);
            }
        });
    }

    /**
     * 构造埋点参数
     */
    public Map<String, Object> buildTrackParams(boolean easilyTask) {
        // processStatus is 2 once mHasCompleteTask is set and 1 before; hasEasilyTask mirrors the
        // argument as 1 or 0. For example, with no completed task and easily tasks enabled, the
        // map is {processStatus=1, hasEasilyTask=1}.
        Map<String, Object> params = new HashMap<>();
        // 用户流程状态
        @SuppressWarnings("ConstantConditions")
        int processStatus = mHasCompleteTask ? 2 : 1;
        params.put("processStatus", processStatus);
        params.put("hasEasilyTask", easilyTask ? 1 : 0);
        return params;
    }

    /**
     * Takes user id and extra from the advert's own ad slot, falling back to the VoiceAdManager
     * slot when the advert has none. The loading dialog stays up until a reply or the timeout, and
     * the listener is called at most once.
     */
    public final void requestEasilyTask(int taskType, EasilyTaskListener listener) {
        AdSlot slot = mAdvertDetails.getAdSlot() == null ?
                VoiceAdManager.SingletonHolder.INSTANCE.getSlot() :
                mAdvertDetails.getAdSlot();
        // Starts true. The timeout, failure and success paths each flip it with getAndSet(false),
        // so only the first of them reaches the listener and a reply arriving after the timeout is
        // dropped.
        AtomicBoolean hasResponse = new AtomicBoolean(true);
        LoadingDialog loadingDialog = new LoadingDialog(getContext());
        Runnable timeoutRunnable = new Runnable() {
            @Override
            public void run() {
                loadingDialog.dismiss();
                if (hasResponse.getAndSet(false)) {
                    listener.onNoTask();
                }
            }
        };

        loadingDialog.show();

        LoginClient.Holder.INSTANCE
                .getEasilyTask(taskType, slot.getUserId(), slot.getExtra())
                .enqueue(new HttpCallback() {
                    @Override
                    public void onFailure(ApiException e) {
                        // Cancels the pending timeout so it does not dismiss the dialog or run
                        // again after this reply.
                        MainHandler.handler.removeCallbacks(timeoutRunnable);
                        loadingDialog.dismiss();

                        if (hasResponse.getAndSet(false)) {
                            listener.onNoTask();
                        }
                    }

                    @Override
                    public void onSuccess(Object result) {
                        EasilyTaskResp data = (EasilyTaskResp) result;
                        MainHandler.handler.removeCallbacks(timeoutRunnable);
                        loadingDialog.dismiss();

                        if (hasResponse.getAndSet(false)) {
                            // An empty task list is reported through onNoTask rather than
                            // onTaskLoaded.
                            if (CollectionUtils.isEmpty(data.getEasyTaskData())) {
                                listener.onNoTask();
                            } else {
                                listener.onTaskLoaded(data);
                            }
                        }
                    }
                });
        // After 5000 ms without a reply the loading dialog goes and the listener gets onNoTask.
        MainHandler.handler.postDelayed(timeoutRunnable, 5000);
    }

    /**
     * Takes a read duration in milliseconds measured elsewhere and passes it through
     * refreshCountDown. The completion listener and reward report fire only on the call that
     * changes mRewarded from false to true, so later calls do not report again.
     */
    public void updateRewardProgress(long readDuration) {
        boolean rewardWasComplete = mRewarded;
        refreshCountDown(readDuration);
        if (!rewardWasComplete && mRewarded) {
            if (mRewardCompleteListener != null) {
                mRewardCompleteListener.onRewardComplete();
            }
            RewardReporter.report(mAdvertDetails);
        }
    }

    /**
     * Writes the values that onAttach and restoreFromIntent read back; material mode leaves out
     * the close count, just as onCreate and restoreFromIntent skip readCloseCount there.
     */
    public void saveToIntent(Intent intent) {
        intent.putExtra("extra_rewarded", mRewarded);
        intent.putExtra("extra_reward_count_down", mRewardCountDown);
        if (!mIsMaterialMode) {
            intent.putExtra("extra_landing_close_count", mLandingCloseCount);
        }
    }

    /**
     * Needs onCreate to have run first, since it reads mAdvertDetails and mLandingPageDetails.
     */
    public void initViews(View view) {
        mCountDownTextSwitcher = view.findViewById(R.id.xlx_voice_tv_count_down);
        mCloseLayout = view.findViewById(R.id.xlx_voice_layout_close);
        mCloseTextView = view.findViewById(R.id.xlx_voice_tv_close);
        XlxVoiceVerticalTextSwitcher tvLabel = view.findViewById(R.id.xlx_voice_tv_ad_mark);
        tvLabel.setTextList(mAdvertDetails.getAdvertLabelText());

        mSoundBtn = view.findViewById(R.id.xlx_voice_cb_mute);
        mSoundBtn.setVisibility(mHasSoundControl ? View.VISIBLE : View.GONE);
        mDividerClose = view.findViewById(R.id.xlx_voice_divider_close);
        // Without sound control the mute button and divider are hidden, and setCloseVisible then
        // toggles the whole close layout instead.
        mDividerClose.setVisibility(mHasSoundControl ? View.VISIBLE : View.GONE);
        // Sets the initial close visibility: hidden while a wait remains or when the config hides
        // the button.
        updateCloseButton();

        ((CheckBox) view.findViewById(R.id.xlx_voice_cb_mute)).setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // A checked box reports control_type 0 and an unchecked one 1, while the
                        // listener receives the checked state itself.
                        int muteValue = isChecked ? 0 : 1;
                        Map<String, Object> params = Collections.singletonMap("control_type",
                                muteValue);
                        EventReporter.report("voice_control_click", params);

                        if (mTopMarkListener != null) {
                            mTopMarkListener.onSoundToggled(isChecked);
                        }
                    }
                });
        mCloseTextView.setText(mCloseButtonText);
        mCloseTextView.setOnClickListener(new ClickHandler() {
            @Override
            public void onViewClick(View v) {
                // Material mode logs the material id and the remaining close wait; otherwise the
                // event carries buildTrackParams. Both paths then continue into handleQuitRequest.
                if (mIsMaterialMode) {
                    Map<String, Object> params = new HashMap<>();
                    params.put("materialId", mLandingPageDetails.getMaterialConfig().getId());
                    params.putAll(Collections.singletonMap("closeSurplusMillis", mLandingCloseCount));
                    EventTracker.trackEvent("material_quit_click",
                            mLandingPageDetails.getAdvertDetails(),
                            params);
                } else {
                    boolean easilyTaskEnabled = isEasilyTaskEnabled();
                    EventTracker.trackEvent("landing_quit_click",
                            mLandingPageDetails.getAdvertDetails(),
                            buildTrackParams(easilyTaskEnabled));
                }

                handleQuitRequest();
            }
        });

        // Once rewarded, the success tip shows. A manual countdown with a configured task tip
        // shows that tip. Otherwise the countdown tip for the stored progress shows, and that call
        // can itself mark the reward done.
        if (mRewarded) {
            setTipText(mLandingPageDetails.getRewardTipsConfig().getCountdownSuccessTips());
        } else if (!mAutoCountDown && !TextUtils.isEmpty(mLandingPageDetails.getRewardTipsConfig().getTaskTips())) {
            setTipText(mLandingPageDetails.getRewardTipsConfig().getTaskTips());
        } else {
            refreshCountDown(mRewardCountDown);
        }
    }

    /**
     * Always requests task type 3. The callback receives false when no task arrives, and true
     * before the list screen is launched.
     */
    public void openRewardTask(AdReward reward, ValueCallback<Boolean> callback) {
        requestEasilyTask(3, new RewardTaskCallback(this, callback, reward));
    }

    /**
     * Pauses an automatic reward countdown while the dialog is open. The dismiss listener restarts
     * it from the stored mRewardCountDown, so progress read so far is kept. Exit and continue
     * clicks log an event before calling the configurable listeners, and a page-view event is
     * logged after the dialog is shown.
     */
    public final void showQuitDialog(final BaseQuitDialog dialog, final boolean isEasilyTask) {
        if (mTopMarkListener != null) {
            mTopMarkListener.onQuitDialogShown();
        }
        // Captured before mAutoCountDown is cleared, so the dismiss listener resumes the timer
        // only when the countdown had been automatic.
        final boolean wasAutoCountDown = mAutoCountDown;
        if (mAutoCountDown) {
            if (mRewardTimer != null) {
                mRewardTimer.cancel();
                mRewardTimer = null;
            }
            mAutoCountDown = false;
        }

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (wasAutoCountDown) {
                    mAutoCountDown = true;
                    startRewardTimer();
                }

                if (mTopMarkListener != null) {
                    mTopMarkListener.onQuitDialogDismissed();
                }
            }
        });
        dialog.exitListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                reportQuitExit(RewardTopMarkFragment.this, isEasilyTask);

                if (mQuitExitListener != null) {
                    mQuitExitListener.onClick(dialog, which);
                }
            }
        };
        dialog.continueListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (mIsMaterialMode) {
                    EventTracker.trackEvent("material_quit_dialog_continue_click",
                            mLandingPageDetails);
                } else {
                    EventTracker.trackEvent("landing_quit_dialog_continue_click",
                            mLandingPageDetails.getAdvertDetails(),
                            buildTrackParams(isEasilyTask));
                }

                if (mQuitContinueListener != null) mQuitContinueListener.onClick(dialog, which);
            }
        };
        dialog.show();

        if (mIsMaterialMode) {
            EventTracker.trackEvent("material_quit_dialog_page_view", mLandingPageDetails);
        } else {
            EventTracker.trackEvent("landing_quit_dialog_page_view",
                    mLandingPageDetails.getAdvertDetails(),
                    buildTrackParams(isEasilyTask));
        }
    }

    /**
     * Skipped before the fragment is added, because the text switcher exists only after initViews.
     */
    public void setTipText(CharSequence tip) {
        if (!isAdded()) {
            return;
        }

        mCountDownTextSwitcher.setCurrentText(ViewUtils.toStyledText(getContext(), String.valueOf(tip)));
    }

    /**
     * Takes elapsed milliseconds, not time left. Below the target it stores the value and puts the
     * remaining time into the ${duration} placeholder. At or above the target it shows the success
     * tip, sets mRewarded and caps the progress. With a 60000 ms target, 45000 elapsed formats
     * 15000 remaining; 60000 or more marks the reward.
     */
    public void refreshCountDown(long millisUntilFinished) {
        if (mRewardWaitMillis > millisUntilFinished) {
            mRewardCountDown = millisUntilFinished;
            long remaining = mRewardWaitMillis - millisUntilFinished;
            String timeStr = CollectionUtils.formatDuration(remaining);
            setTipText(mLandingPageDetails.getRewardTipsConfig()
                    .getCountdownTips()
                    .replace("${duration}", timeStr));
            return;
        }

        setTipText(mLandingPageDetails.getRewardTipsConfig().getCountdownSuccessTips());
        mRewarded = true;
        mRewardCountDown = mRewardWaitMillis;
    }

    public void readCloseCount(Intent intent) {
        if (intent == null) {
            return;
        }

        // A missing extra yields -1 and leaves the configured wait unchanged; zero is accepted and
        // lets the close button show at once.
        long count = intent.getLongExtra("extra_landing_close_count", -1);
        if (count < 0) {
            return;
        }
        mLandingCloseCount = count;
    }

    /**
     * With sound control only the close text and its divider are toggled, so the mute button stays
     * visible; without it the whole close layout is toggled.
     */
    public final void setCloseVisible(boolean visible) {
        if (!isAdded()) {
            return;
        }

        int visibility = visible ? View.VISIBLE : View.GONE;
        if (mHasSoundControl) {
            mCloseTextView.setVisibility(visibility);
            mDividerClose.setVisibility(visibility);
        } else {
            mCloseLayout.setVisibility(visibility);
        }
    }

    /**
     * Seeds reward progress from the host activity's intent before onCreate runs.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Intent intent = getActivity().getIntent();

        mRewarded = intent.getBooleanExtra("extra_rewarded", false);
        mRewardCountDown = intent.getLongExtra("extra_reward_count_down", 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLandingPageDetails = getArguments().getParcelable("extra_landing_page_details");
        // The configured seconds become milliseconds and are cast to long, so 30 gives 30000.
        mRewardWaitMillis = (long) (mLandingPageDetails.getRewardWaitSecond() * 1000);
        mAdvertDetails = mLandingPageDetails.getAdvertDetails();
        mAutoCountDown = getArguments().getBoolean("extra_auto_count_down", false);
        mHasSoundControl = getArguments().getBoolean("extra_has_sound_control", false);

        CloseButtonConfig buttonConfig = null;
        // Material mode reads its own close button config; with no config at all, the field
        // defaults stay in place.
        if (mIsMaterialMode)
            buttonConfig = mLandingPageDetails.getMaterialCloseButtonConfig();
        else
            buttonConfig = mLandingPageDetails.getCloseButtonConfig();

        if (buttonConfig != null) {
            mCloseButtonShow = buttonConfig.getButtonIsShow() == 1;
            // The configured seconds become milliseconds, so 5 gives 5000; readCloseCount may then
            // replace this with the count carried in the intent.
            mLandingCloseCount = buttonConfig.getShowWaitSecond() * 1000L;
            mCloseButtonText = buttonConfig.getButtonText();
        }

        Intent intent = getActivity() != null ? getActivity().getIntent() : null;
        if (!mIsMaterialMode) {
            readCloseCount(intent);
        }

        // 从状态中恢复
        if (!mRewarded && savedInstanceState != null) {
            // Only fills in a false value, so a true reward taken from the intent is never cleared
            // by saved state.
            mRewarded = savedInstanceState.getBoolean("state_rewarded", false);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.xlx_voice_fragment_top_mark, container, false);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Read back in onCreate after a recreation.
        outState.putBoolean("state_rewarded", mRewarded);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    /**
     * For advert type "15" with a read plan, it merges the rewards of every plan not yet complete
     * into one AdReward. Otherwise it derives the reward from the advert details. For example,
     * with three plans and one complete, the two remaining rewards are merged.
     */
    public AdReward resolveAdReward() {
        AdReward adReward;
        if (TextUtils.equals(mAdvertDetails.getAdvertType(), "15") && mAdvertDetails.getAdvertTypeData().getIsReadPlan() == 1) {
            List<ReadPlanData.ReadPlan> readPlanList = mLandingPageDetails.getAdvertTypeConfig().getReadPlanData().getReadPlan();
            List rewardList = new ArrayList<>();
            for (int i = 0; i < readPlanList.size(); i++) {
                ReadPlanData.ReadPlan readPlan = readPlanList.get(i);
                //未完成计划预计奖励叠加
                if (!readPlan.isComplete()) {
                    rewardList.add(readPlan.getReward());
                }
            }
            adReward = RewardConverter.toAdReward(RewardConverter.mergeRewards(rewardList));
        } else {
            adReward = RewardConverter.fromAdvertDetails(mAdvertDetails);
        }
        return adReward;
    }

    /**
     * Builds the dialog from the advert type's quit config and resolveAdReward and shows it
     * through showQuitDialog. It returns the dialog so the caller can still change its views and
     * listeners.
     */
    public QuitDialog showExitDialog(boolean isEasilyTask) {
        QuitDialog quitDialog = new QuitDialog(getContext());
        quitDialog.setup(
                mLandingPageDetails.getAdvertTypeConfig().getQuitDialogConfig(),
                resolveAdReward());
        showQuitDialog(quitDialog, isEasilyTask);

        return quitDialog;
    }

    /**
     * Missing extras fall back to the current values. The countdown text is refreshed afterwards,
     * which also sets mRewarded when the restored progress reaches the target.
     */
    public void restoreFromIntent(Intent intent) {
        if (intent == null) {
            return;
        }

        mRewardCountDown = intent.getLongExtra("extra_reward_count_down", mRewardCountDown);
        mRewarded = intent.getBooleanExtra("extra_rewarded", mRewarded);
        if (!mIsMaterialMode) {
            readCloseCount(intent);
            updateCloseButton();
        }
        refreshCountDown(mRewardCountDown);
    }

    /**
     * Returns false before the fragment is added, in material mode, with no config, or when the
     * config's show flag is not 1.
     */
    public boolean isEasilyTaskEnabled() {
        if (!isAdded()) {
            return false;
        }

        EasilyTaskConfig easilyTaskConfig = mLandingPageDetails.getEasyTaskConfig();
        return !mIsMaterialMode
                && easilyTaskConfig != null
                && easilyTaskConfig.getEasyTaskIsShow() == 1;
    }

    /**
     * Before the reward is earned the regular quit dialog shows. After it, the reward-complete
     * dialog shows only when configured and the advert type is "0" or "1"; otherwise every
     * activity is finished.
     */
    public void onExitRequested() {
        if (!mRewarded) {
            showExitDialog(false);
            return;
        }

        // 判断是否配置了奖励完成弹窗
        GlobalQuitDialogConfig getRewardQuitDialogConfig = mLandingPageDetails.getAdvertTypeConfig().getGetRewardQuitDialogConfig();
        boolean showRewardQuitDialog = getRewardQuitDialogConfig != null
                && getRewardQuitDialogConfig.isShow()
                && (TextUtils.equals(mAdvertDetails.getAdvertType(),"1")||TextUtils.equals(mAdvertDetails.getAdvertType(),"0"));
        if (showRewardQuitDialog) {
            //奖励完成额外弹窗
            RewardQuitDialog quitDialog = new RewardQuitDialog(getContext());
            GlobalQuitDialogConfig config = mLandingPageDetails.getAdvertTypeConfig().getGetRewardQuitDialogConfig();
            quitDialog.titleView.setText(Html.fromHtml(config.getTitle()));
            quitDialog.contentView.setText(config.getContent());
            quitDialog.continueButton.setButtonText(config.getButton());
            quitDialog.exitButton.setText(config.getExitButton());

            showQuitDialog(quitDialog, false);
            return;
        }

        ActivityStack.Holder.INSTANCE.finishAll();
    }

    public void startRewardTimer() {
        if (mRewarded) {
            return;
        }

        // Runs only for the time still missing, ticking every second. With a 60000 ms target and
        // 20000 already read, this is a 40000 ms timer.
        mRewardTimer = new CountDownTimer(mRewardWaitMillis - mRewardCountDown, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Converts time left back into total elapsed time: at 30000 ms left on a 60000 ms
                // target this passes 30000.
                refreshCountDown(mRewardWaitMillis - millisUntilFinished);
            }

            @Override
            public void onFinish() {
                // Passing the full target sets the success tip and mRewarded even when the last
                // tick fell short, before completion is reported.
                refreshCountDown(mRewardWaitMillis);

                if (mRewardCompleteListener != null) {
                    mRewardCompleteListener.onRewardComplete();
                }
                RewardReporter.report(mAdvertDetails);
            }
        };
        mRewardTimer.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPause cancels the timers, so they are rebuilt here on every resume; the reward timer
        // continues from mRewardCountDown.
        if (!mRewarded && mAutoCountDown) {
            startRewardTimer();
        }

        // Started only while a close wait remains and the button is configured to show; with no
        // wait, updateCloseButton has already made the button visible.
        if (mLandingCloseCount > 0 && mCloseButtonShow) {
            mCloseTimer = new ReadCountdownTimer(this, mLandingCloseCount, 1000);
            mCloseTimer.start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mRewardTimer != null) {
            mRewardTimer.cancel();
            mRewardTimer = null;
        }

        if (mCloseTimer != null) {
            mCloseTimer.cancel();
            mCloseTimer = null;
        }
    }

    /**
     * Visible only when configured to show and the wait has run out; a 3000 ms wait keeps the
     * button hidden until the count reaches zero.
     */
    public void updateCloseButton() {
        setCloseVisible(mCloseButtonShow && mLandingCloseCount <= 0);
    }

    /**
     * Hooks for quit dialog visibility and the mute toggle; onSoundToggled receives the checkbox's
     * checked state.
     */
    public interface TopMarkListener {
        void onQuitDialogShown();

        void onSoundToggled(boolean muted);

        void onQuitDialogDismissed();
    }

    /**
     * Called when reading time reaches the target, from the timer's onFinish or from
     * updateRewardProgress.
     */
    public interface RewardCompleteListener {
        void onRewardComplete();
    }

    /**
     * Result of requestEasilyTask: failure, timeout and an empty list all arrive as onNoTask.
     */
    public interface EasilyTaskListener {
        void onNoTask();

        void onTaskLoaded(EasilyTaskResp response);
    }

}
