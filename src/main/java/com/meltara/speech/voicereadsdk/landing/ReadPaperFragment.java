/*
 * Shows a landing page's ordered read plans in a list, with the row whose order equals
 * selectedOrder drawn as the expanded current step. The fragment opens a plan's target link and,
 * on resume, asks the server via readCheckList which plans were read. For each plan newly
 * confirmed, it chains reward dialogs and then moves the selection to the first incomplete plan,
 * animating the change through PlanDiffCallback. Arguments are read in onCreate, and the adapter
 * and loadingDialog are built in onViewCreated, so the request and claim paths depend on those two
 * steps having run. readCheckCall, pendingTimeout and the adapter's plans are shared across the
 * callbacks.
 */
package com.meltara.speech.voicereadsdk.landing;

import helper.MainHandler;
import helper.RewardConverter;
import common.TrackReporter;

import util.AppLauncher;
import utils.AttachStateListener;
import util.CollectionUtils;
import util.NumberFormatUtils;
import util.ToastUtils;
import util.ViewUtils;

import timer.LifecycleCountDownTimer;

import reveal.ViewAnimations;

import api.LoginClient;
import app.quarofen.VoiceAdManager;
import app.readplan.CantReadRequester;
import app.readplan.CopyLinkCallback;
import app.readplan.PlanOpenTask;
import app.readplan.PlanReadCallback;
import app.readplan.UploadReadStartCallback;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.CycleInterpolator;
import android.webkit.ValueCallback;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.AdReward;
import com.meltara.speech.voicereadsdk.bean.AdSlot;
import com.meltara.speech.voicereadsdk.bean.HttpResponse;
import com.meltara.speech.voicereadsdk.bean.resp.DistributeReadPlanTask;
import com.meltara.speech.voicereadsdk.bean.resp.ReadCheckListResult;
import com.meltara.speech.voicereadsdk.bean.resp.ReadCheckResult;
import com.meltara.speech.voicereadsdk.bean.resp.distribute.AdvertDistributeDetails;
import com.meltara.speech.voicereadsdk.bean.resp.landing.LandingPageDetails;
import com.meltara.speech.voicereadsdk.bean.resp.landing.ReadPlanData;
import com.meltara.speech.voicereadsdk.bean.resp.landing.ReadPlanData.ReadPlan;
import com.meltara.speech.voicereadsdk.decoration.ItemSpaceDecoration;
import com.meltara.speech.voicereadsdk.base.BaseRecyclerAdapter.CommonViewHolder;
import com.meltara.speech.voicereadsdk.request.ApiException;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechWebViewActivity;
import com.meltara.speech.voicereadsdk.animator.AnimGravity;
import com.meltara.speech.voicereadsdk.animator.CenterItemAnimator;

import dialog.LoadingDialog;

import http.HttpCall;

import http.HttpCallback;

import easytask.RewardDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

@SuppressLint("DefaultLocale")
public class ReadPaperFragment extends Fragment {

    /**
     * Looks up an earlier instance by a tag built from the container id and the advert log id; for
     * example, container id 7 and log id "L1" give "readpaper:7:L1". Without fromEasily an
     * existing instance is returned as is. With fromEasily it is reused only when its view is
     * detached or already in this container. If it hangs in another container, it is removed and a
     * fresh one is created below.
     */
    public static ReadPaperFragment getOrCreate(FragmentManager fm, ViewGroup parent,
                                                LandingPageDetails landingPageDetails, boolean fromEasily) {
        String tag = "readpaper:" + parent.getId() + ":" + landingPageDetails.getAdvertDetails().getLogId();

        Fragment existingFragment = fm.findFragmentByTag(tag);
        if (existingFragment instanceof ReadPaperFragment) {
            if (fromEasily) {
                View fragmentRoot = existingFragment.getView();
                ViewParent fragmentParent = null;
                if (fragmentRoot != null) {
                    fragmentParent = fragmentRoot.getParent();
                }
                // A null parent means the view is detached, which goes to the reuse branch rather
                // than the removal.
                if (fragmentParent != null && fragmentParent != parent) {
                    // 无论在哪个容器挂着都要 remove 掉, 避免多个 Fragment 同时活动的情况
                    fm.beginTransaction()
                            .remove(existingFragment)
                            .commit();
                } else {
                    // The root is re-added only when it exists but has no parent; a root already
                    // in this container is left alone.
                    if (fragmentParent == null && fragmentRoot != null) {
                        parent.addView(fragmentRoot);
                    }
                    fm.beginTransaction()
                            .attach(existingFragment)
                            .commit();
                    parent.addOnAttachStateChangeListener(new AttachStateListener(parent, existingFragment));
                    return (ReadPaperFragment) existingFragment;
                }
            } else {
                return (ReadPaperFragment) existingFragment;
            }
        }

        // The two argument keys written here are read back in onCreate, and the landing details
        // are read again in showRewardDialog.
        Bundle args = new Bundle();
        args.putParcelable("extra_landing_page_details", landingPageDetails);
        args.putBoolean("extra_from_easily", fromEasily);
        ReadPaperFragment fragment = new ReadPaperFragment();
        fragment.setArguments(args);
        // replace drops whatever fragment the container held, so only the new instance is shown
        // there.
        fm.beginTransaction()
                .replace(parent.getId(), fragment, tag)
                .commit();

        // The container listener is added only in fromEasily mode, matching the reuse branch
        // above.
        if (fromEasily) {
            parent.addOnAttachStateChangeListener(new AttachStateListener(parent, fragment));
        }

        return fragment;
    }

    public LandingPageDetails landingPageDetails;
    public AdvertDistributeDetails advertDetails;
    public ReadPlanData readPlanData;
    public PlanAdapter adapter;
    public boolean fromEasily;
    public RecyclerView recyclerView;
    /**
     * Set by openTarget. When a later check finds rewards while this is true, rewardPending is
     * switched on.
     */
    public boolean openedFromApp;
    /**
     * Once true, claimPlan routes through CantReadRequester instead of PlanReadCallback.
     */
    public boolean rewardPending;
    public ReadPaperListener listener;
    public LoadingDialog loadingDialog;
    public HttpCall readCheckCall;
    /**
     * Set by checkPendingRewards and cleared with getAndSet in checkReadResults, so a check that
     * finds no reward, or fails, triggers claimCurrentPlan exactly once. When rewards are found
     * the flag stays set until a later check clears it.
     */
    public AtomicBoolean refreshRequestedFlag = new AtomicBoolean(false);
    public boolean showGuide = true;
    /**
     * Runnable posted by openTarget. cancelDelayedTask removes it, so at most one is queued at a
     * time.
     */
    public Runnable pendingTimeout;

    /**
     * Checks completed plans that have not yet been rewarded, treating the check as user-driven so
     * the loading dialog shows. The first plan in the list is passed as the plan whose start flag
     * and counts the result updates.
     */
    public void checkCompletedReads() {
        List<String> logIds = collectCompletedLogIds();
        if (!logIds.isEmpty()) {
            readCheckCall = checkReadResults(getContext(), adapter.getPlan(0), logIds, true);
        }
    }

    /**
     * onRewardsFound fires when a check confirms at least one plan. onNoPendingPlans fires when,
     * after the reward dialogs, no incomplete plan is left.
     */
    public interface ReadPaperListener {
        void onRewardsFound();

        void onNoPendingPlans();
    }

    /**
     * Shows one reward dialog per confirmed plan in sequence: dismissing the dialog at index calls
     * this method again with index + 1. For example, two plans show dialogs 0 and 1, and the call
     * with index 2 (greater than 1) takes the advance branch. An empty list goes straight to that
     * branch with index 0.
     */
    public final void showRewardDialog(Context context, ReadCheckListResult checkList,
                                       List<ReadPlan> rewardPlans, int index) {
        if (index > rewardPlans.size() - 1) {
            // Finds the first incomplete plan, copies its latest counts from the check result, and
            // makes sure it is distributed. autoTaskFlag is raised only when the selection moves,
            // so the four-second auto-submit starts only for a newly selected row.
            int nextOrder = -1;
            List<ReadPlan> plans = adapter.plans;
            for (int i = 0; i < plans.size(); i++) {
                ReadPlan plan = plans.get(i);
                if (!plan.isComplete()) {
                    nextOrder = plan.getOrder();

                    ReadCheckResult checkResult = checkList.findByLogId(plan.getLogId());
                    if (checkResult != null) {
                        plan.setTotalReadTimes(checkResult.getTotalReadTimes());
                        plan.setReadPlanSuccessCountTimes(checkResult.getReadPlanSuccessCountTimes());
                        plan.setHasReadList(checkResult.getHasReadList());
                    }
                    distributePlan(plan);

                    plan.getAutoTaskFlag().set(nextOrder != adapter.selectedOrder);
                    break;
                }
            }
            if (nextOrder == -1) {
                if (listener != null) {
                    listener.onNoPendingPlans();
                }
            } else {
                // The same list is passed as old and new, with the old and new selected orders, so
                // the diff sees the rows whose selected state flipped as different items and
                // animates them. In fromEasily mode with an unchanged selection, the current plan
                // is claimed at once and the write-back below is skipped.
                if (!fromEasily || nextOrder != adapter.selectedOrder) {
                    DiffUtil.DiffResult diff = DiffUtil.calculateDiff(new PlanDiffCallback(plans, plans,
                            adapter.selectedOrder, nextOrder));
                    adapter.selectedOrder = nextOrder;
                    diff.dispatchUpdatesTo(adapter);
                } else {
                    adapter.claimCurrentPlan();
                    return;
                }
            }

            // Stores the adapter's updated list into the landing details taken from the arguments.
            LandingPageDetails details = getArguments().getParcelable("extra_landing_page_details");
            details.getAdvertTypeConfig().getReadPlanData().setReadPlan(plans);
            return;
        }

        List<ReadPlan> plans = adapter.plans;
        ReadPlan plan = rewardPlans.get(index);
        RewardDialog rewardDialog = new RewardDialog(context, RewardConverter.toAdReward(plan.getReward()));
        // The reward number is the plan's position in the full list plus one; a plan at index 2
        // shows number 3.
        rewardDialog.messageView.setText(Html.fromHtml(String.format("<font color='#FFF143'>恭喜获得奖励%s</font>", NumberFormatUtils.format(String.valueOf(plans.indexOf(plan) + 1)))));
        rewardDialog.setOnDismissListener(dialog -> showRewardDialog(context, checkList, rewardPlans, index + 1));
        rewardDialog.showDialog();
    }

    /**
     * sourceType 3 opens the in-app web view; any other value fires an ACTION_VIEW intent in a new
     * task. After a successful launch the plan is flagged as started, so the next onResume check
     * counts as user-driven. A PlanOpenTask is then queued after getCantOpenWaitSecond seconds; 5
     * seconds becomes 5000 ms.
     */
    public final void openTarget(Context context, ReadPlan plan, int sourceType, String targetUrl, boolean openedFromApp) {
        try {
            if (sourceType == 3) {
                SpeechWebViewActivity.start(context, targetUrl, landingPageDetails, "");
            } else {
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(targetUrl));
                startActivity(intent);
            }
            plan.setStartUploaded(true);
            this.openedFromApp = openedFromApp;

            // Cancels any earlier timeout first, so an older plan's task cannot fire after this
            // one.
            cancelDelayedTask();
            pendingTimeout = new PlanOpenTask(this, plan, context);
            MainHandler.handler.postDelayed(pendingTimeout, landingPageDetails.getAdvertTypeConfig().getCantOpenWaitSecond() * 1000L);
        } catch (Throwable th) {
            ToastUtils.show(advertDetails.getAdvertTypeData().getUnInstallTips());
            List<String> packageNames = advertDetails.getAdvertTypeData().getSourcePackageNames();
            if (!CollectionUtils.isEmpty(packageNames)) {
                AppLauncher.launchApp(context, packageNames.get(0));
            }
        }
    }

    /**
     * A plan counts as distributed when its log id is non-empty and not "0". Only those without
     * one are posted, and only onSuccess is overridden here.
     */
    public final void distributePlan(ReadPlan plan) {
        if (!TextUtils.isEmpty(plan.getLogId()) && !TextUtils.equals(plan.getLogId(), "0")) {
            return;
        }

        postReadPlan(plan, new HttpCallback<DistributeReadPlanTask>() {

            @Override
            public void onSuccess(DistributeReadPlanTask data) {
                plan.updateData(data);
            }
        });
    }

    /**
     * Calls back immediately for a distributed plan. Otherwise the request runs behind the loading
     * dialog, and on failure a toast is shown and the callback is never invoked.
     */
    public final void ensureDistributed(ReadPlan readPlan, ValueCallback<ReadPlan> callback) {
        if (!TextUtils.isEmpty(readPlan.getLogId()) && !TextUtils.equals(readPlan.getLogId(), "0")) {
            callback.onReceiveValue(readPlan);
        } else {
            loadingDialog.show();
            postReadPlan(readPlan, new HttpCallback<DistributeReadPlanTask>() {
                @Override
                public void onFailure(ApiException exception) {
                    ToastUtils.show(exception.message, false);
                    loadingDialog.dismiss();
                }

                @Override
                public void onSuccess(DistributeReadPlanTask data) {
                    loadingDialog.dismiss();
                    readPlan.updateData(data);
                    callback.onReceiveValue(readPlan);
                }
            });
        }
    }

    public final void postReadPlan(ReadPlan readPlan, HttpCallback<DistributeReadPlanTask> callback) {
        // Falls back to the global slot when the advert carries none, as the top bar does.
        AdSlot adSlot = advertDetails.getAdSlot() == null ?
                VoiceAdManager.SingletonHolder.INSTANCE.getSlot() : advertDetails.getAdSlot();
        // The log id sent comes from the advert, not the plan; the plan contributes only its
        // order.
        LoginClient client = LoginClient.Holder.INSTANCE;
        String userId = adSlot.getUserId();
        String extra = adSlot.getExtra();
        String logId = advertDetails.getLogId();
        int order = readPlan.getOrder();
        HashMap<String, Object> params = new HashMap<>();
        params.put("mediaUserId", userId);
        params.put("extra", extra);
        params.put("logId", logId);
        params.put("order", order);
        client.api.distributeReadPlan(client.buildParams(params)).enqueue(callback);
    }

    /**
     * Collects plans that are complete but have hasGetReward of 0. Plans marked rewarded in
     * checkReadResults drop out of later calls.
     */
    public final List<String> collectCompletedLogIds() {
        List<String> logIds = new ArrayList<>();
        for (int i = 0; i < adapter.plans.size(); i++) {
            ReadPlan plan = adapter.getPlan(i);
            if (plan.isComplete() && plan.getHasGetReward() == 0) {
                logIds.add(plan.getLogId());
            }
        }
        return logIds;
    }

    /**
     * In fromEasily mode with unclaimed completed plans, the check runs first and the flag defers
     * claimCurrentPlan until that check finds nothing or fails. Otherwise the current plan is
     * claimed directly.
     */
    public void checkPendingRewards() {
        if (fromEasily && !CollectionUtils.isEmpty(collectCompletedLogIds())) {
            refreshRequestedFlag.set(true);
            checkCompletedReads();
        } else {
            adapter.claimCurrentPlan();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The plan comes back as a parcelable extra. Its read start is reported and then handled
        // by UploadReadStartCallback, with the loading dialog shown before the request.
        if (requestCode == 3209 && resultCode == Activity.RESULT_OK && data != null) {
            ReadPlan plan = data.getParcelableExtra("extra_read_plan");
            Context context = getContext();
            loadingDialog.show();
            LoginClient.Holder.INSTANCE
                    .uploadReadStart(plan.getLogId(), 1)
                    .enqueue(new UploadReadStartCallback(this, context, plan, true));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs only when a current plan with a log id exists. fromUserAction takes the plan's
        // started flag, so the loading dialog appears only when openTarget launched something
        // before this resume.
        ReadPlan currentPlan = adapter.getCurrentPlan();
        if (currentPlan != null && !TextUtils.isEmpty(currentPlan.getLogId())) {
            Context context = getContext();
            List<String> logIds = new ArrayList<>();
            for (int i = 0; i < adapter.plans.size(); i++) {
                // 不包含已完成的
                if (!adapter.getPlan(i).isComplete()) {
                    logIds.add(adapter.getPlan(i).getLogId());
                }
            }
            readCheckCall = checkReadResults(context, currentPlan, logIds, currentPlan.isStartUploaded());
        }
    }

    /**
     * An empty id list sends nothing and returns the existing call unchanged. Otherwise the
     * earlier call is cancelled so only the newest response updates the list, and the ids are
     * joined with commas, so ["a","b"] is sent as "a,b".
     */
    public final HttpCall checkReadResults(Context context, ReadPlan plan, List<String> logIds, boolean fromUserAction) {
        if (CollectionUtils.isEmpty(logIds)) {
            return readCheckCall;
        }
        if (fromUserAction) {
            loadingDialog.show();
        }
        if (readCheckCall != null && !readCheckCall.isCanceled()) {
            readCheckCall.cancel();
        }
        LoginClient client = LoginClient.Holder.INSTANCE;
        String logIdList = TextUtils.join(",", logIds);
        HashMap<String, Object> params = new HashMap<>();
        params.put("logIdList", logIdList);
        HttpCall<HttpResponse<ReadCheckListResult>> call = client.api.readCheckList(client.buildParams(params));
        call.enqueue(new HttpCallback<ReadCheckListResult>() {
            @Override
            public void onSuccess(ReadCheckListResult data) {
                if (fromUserAction) {
                    loadingDialog.dismiss();
                }

                // Keeps only the log ids whose result is true.
                ArrayList<String> checkSuccessLogIds = new ArrayList<>();
                if (!CollectionUtils.isEmpty(data.getCheckResult())) {
                    for (ReadCheckResult result : data.getCheckResult()) {
                        if (result.isResult()) {
                            checkSuccessLogIds.add(result.getLogId());
                        }
                    }
                }

                if (!CollectionUtils.isEmpty(checkSuccessLogIds)) {
                    if (listener != null) {
                        listener.onRewardsFound();
                    }
                    if (openedFromApp) {
                        rewardPending = true;
                    }

                    List<ReadPlan> rewardPlans = new ArrayList<>();
                    for (String logId : checkSuccessLogIds) {
                        ReadPlan rewardPlan = null;
                        for (ReadPlan plan : adapter.plans) {
                            if (TextUtils.equals(logId, plan.getLogId())) {
                                rewardPlan = plan;
                                break;
                            }
                        }
                        // Matches each confirmed id to its plan and skips plans that are already
                        // complete and rewarded. Marking the status and hasGetReward before the
                        // dialogs keeps collectCompletedLogIds from returning these plans again.
                        if (rewardPlan != null && (!rewardPlan.isComplete() || rewardPlan.getHasGetReward() != 1)) {
                            rewardPlan.setStatus(3);
                            rewardPlan.setHasGetReward(1);
                            // 阅读完成上报
                            TrackReporter.report(rewardPlan.getOpenLogId(), rewardPlan.getTam(), advertDetails.getTrackId());
                            rewardPlans.add(rewardPlan);
                        }
                    }

                    showRewardDialog(context, data, rewardPlans, 0);
                } else {
                    // No new reward: a claim deferred by checkPendingRewards runs now.
                    if (refreshRequestedFlag.getAndSet(false)) {
                        adapter.claimCurrentPlan();
                    }

                    ReadCheckResult readCheckResult = data.findByLogId(plan.getLogId());
                    // The current plan is refreshed only after a user-driven start or when its
                    // total read count changed. The raised failure flag makes the rebind shake the
                    // confirm button.
                    if (readCheckResult != null && (plan.isStartUploaded() || readCheckResult.getTotalReadTimes() != plan.getTotalReadTimes())) {
                        int position = adapter.plans.indexOf(plan);
                        if (position >= 0) {
                            plan.setTotalReadTimes(readCheckResult.getTotalReadTimes());
                            plan.setReadPlanSuccessCountTimes(readCheckResult.getReadPlanSuccessCountTimes());
                            plan.setHasReadList(readCheckResult.getHasReadList());

                            // 只做动画
                            plan.getFailureAnimationFlag().set(true);
                            adapter.notifyItemChanged(position);
                        }
                    }
                }
                // Cleared after every successful check, so the next resume is treated as a
                // background check.
                plan.setStartUploaded(false);
            }

            @Override
            public void onFailure(ApiException exception) {
                // Only a user-driven check clears the started flag; a background failure leaves it
                // set.
                if (fromUserAction) {
                    loadingDialog.dismiss();
                    plan.setStartUploaded(false);

                    // 因网络问题引起的错误, 不弹吐司
                    if (!(exception.getCause() instanceof IOException)) {
                        ToastUtils.show(exception.message, false);
                    }
                }

                // A failed check still releases a claim deferred by checkPendingRewards.
                if (refreshRequestedFlag.getAndSet(false)) {
                    adapter.claimCurrentPlan();
                }
            }
        });

        return call;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.xlx_voice_fragment_read_paper_list, container, false);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Saving the list lets onViewCreated restore the updated statuses instead of the original
        // argument data.
        if (adapter != null) {
            outState.putParcelableArrayList("state_data_list", new ArrayList<>(adapter.plans));
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.xlx_voice_recycler_view);
        // Change animations take zero time, while add and remove take 400 ms. This fits the
        // selection switch, which the diff reports as a remove plus an add.
        CenterItemAnimator itemAnimator = new CenterItemAnimator(AnimGravity.CENTER);
        itemAnimator.setAddDuration(400);
        itemAnimator.setRemoveDuration(400);
        itemAnimator.setChangeDuration(0);
        itemAnimator.moveDelay = 0L;
        itemAnimator.changeDelay = 0L;
        recyclerView.setItemAnimator(itemAnimator);
        recyclerView.addItemDecoration(new ItemSpaceDecoration(0,
                getResources().getDimensionPixelOffset(R.dimen.xlx_voice_dp_10),
                0,
                getResources().getDimensionPixelSize(R.dimen.xlx_voice_dp_14),
                0,
                getResources().getDimensionPixelOffset(R.dimen.xlx_voice_dp_20)));
        adapter = new PlanAdapter(getContext(), getLifecycle());
        recyclerView.setAdapter(adapter);

        // Saved state wins. A null or empty saved list falls back to the plans from the landing
        // data.
        List<ReadPlan> data = savedInstanceState != null ? savedInstanceState.getParcelableArrayList("state_data_list") : null;
        if (CollectionUtils.isEmpty(data)) {
            data = readPlanData.getReadPlan();
        }

        recyclerView.setVisibility(View.VISIBLE);

        adapter.plans = data;
        // Selects the first incomplete plan. If every plan is complete, selectedOrder stays -1 and
        // getCurrentPlan finds nothing unless a plan has order -1.
        for (int i = 0; i < data.size(); i++) {
            if (!data.get(i).isComplete()) {
                adapter.selectedOrder = data.get(i).getOrder();
                break;
            }
        }

        adapter.notifyDataSetChanged();

        if (adapter.getCurrentPlan() != null) {
            // 进页面时为当前计划发起一次创建
            distributePlan(adapter.getCurrentPlan());
        }

        // Created last. showRewardDialog, ensureDistributed and checkReadResults all use it, so
        // they need this method to have run.
        loadingDialog = new LoadingDialog(getContext());
    }

    /**
     * Binds two row types: 1 for the plan whose order equals selectedOrder, and 0 for the rest.
     * plans must be set before the first bind.
     */
    public class PlanAdapter extends RecyclerView.Adapter {

        /**
         * 使用隐式选中模式
         */
        public int selectedOrder = -1;
        public final ReadPaperFragment fragment = ReadPaperFragment.this;
        public final LayoutInflater inflater;
        public List<ReadPlan> plans;
        public Context context;
        public Lifecycle lifecycle;

        public PlanAdapter(Context context, Lifecycle lifecycle) {
            this.context = context;
            inflater = LayoutInflater.from(context);
            this.lifecycle = lifecycle;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The gesture entrance animation starts once, when the holder is created, not on every
            // bind.
            if (viewType == 1) {
                CommonViewHolder viewHolder = new CommonViewHolder(inflater.inflate(R.layout.xlx_voice_item_read_paper_progress, parent, false));

                ViewAnimations.startEntrance(viewHolder.findView(R.id.xlx_voice_iv_gesture));
                return viewHolder;
            }
            return new CommonViewHolder(inflater.inflate(R.layout.xlx_voice_item_read_paper_normal, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            CommonViewHolder viewHolder = (CommonViewHolder) holder;
            final ReadPlan plan = plans.get(position);
            // Records the status at bind time. PlanDiffCallback compares it with the current
            // status to decide whether a row needs rebinding.
            plan.setOldStatus(plan.getStatus());

            AdReward adReward = RewardConverter.toAdReward(plan.getReward());

            viewHolder.setText(R.id.xlx_voice_tv_reward_count, "+" + adReward.getFormatRewardCount())
                    .setText(R.id.xlx_voice_tv_reward_name, adReward.getRewardName())
                    .findView(R.id.xlx_voice_layout_flag).setBackgroundColor(Color.parseColor(fromEasily ? "#FFFFFF" : "#F6F6F6"));

            viewHolder.setText(R.id.xlx_voice_tv_reward_num, String.format("奖励%s", NumberFormatUtils.format(String.valueOf(position + 1))));

            // 当前步骤
            if (getItemViewType(position) == 1) {
                ReadPlan currentPlan = plans.get(position);
                // Builds "done/required" with the first number highlighted; for example, 1 of 3
                // shows "1/3".
                Spanned spanned = Html.fromHtml(String.format("<font color='#FF7800'>%d</font>/%d", currentPlan.getReadPlanSuccessCountTimes(), currentPlan.getReadPlanCountTimes()));

                // 标题中的高亮文字着色
                String title = currentPlan.getTitle();
                // The list always holds exactly one highlight. Only its first occurrence in the
                // title is colored, and the bounds check keeps the span inside the title.
                List<String> highlights = Collections.singletonList(currentPlan.getHighlight());
                SpannableStringBuilder titleBuilder = new SpannableStringBuilder();
                if (title != null) {
                    int highlightCount = highlights.size();
                    titleBuilder.append(title);
                    if (highlightCount > 0) {
                        for (String highlight : highlights) {
                            int start = title.indexOf(highlight);
                            if (start >= 0 && highlight.length() + start <= title.length()) {
                                titleBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF7800")), start,
                                        highlight.length() + start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                        }
                    }
                }

                viewHolder.setText(R.id.xlx_voice_tv_require, titleBuilder)
                        .setText(R.id.xlx_voice_tv_confirm, currentPlan.getButton())
                        .setText(R.id.xlx_voice_tv_read_count, spanned)
                        .setText(R.id.xlx_voice_tv_tip, Html.fromHtml("继续阅读<font color='#FFE034'>领奖</font>"))
                        .setVisibleOrGone(R.id.xlx_voice_pb_read_count, currentPlan.getReadPlanCountTimes() < 2)
                        .setVisibleOrGone(R.id.xlx_voice_tv_read_count, currentPlan.getReadPlanCountTimes() < 2);

                // 进度
                ProgressBar progressBar = (ProgressBar) viewHolder.findView(R.id.xlx_voice_pb_read_count);
                // Float division before the cast gives a truncated percentage; 1 of 3 gives 33.33,
                // shown as 33.
                progressBar.setProgress((int) ((float) currentPlan.getReadPlanSuccessCountTimes() * 100 / currentPlan.getReadPlanCountTimes()));

                TextView confirmView = (TextView) viewHolder.findView(R.id.xlx_voice_tv_confirm);
                confirmView.setOnClickListener(new ReadPlanClickListener(this, currentPlan, confirmView));

                TextView cannotReadView = (TextView) viewHolder.findView(R.id.xlx_voice_tv_can_not_read);
                ViewUtils.applyStyle(cannotReadView);
                cannotReadView.setOnClickListener(new ReadPlanCannotReadClickListener(this, currentPlan));

                WatchTutorialClickListener listener = new WatchTutorialClickListener(this);
                viewHolder.findView(R.id.xlx_voice_iv_video).setOnClickListener(listener);
                viewHolder.findView(R.id.xlx_voice_tv_video).setOnClickListener(listener);

                // getAndSet clears the flag, so a later rebind of the same row does not start a
                // second countdown. The timer is tied to the fragment lifecycle and stored as the
                // confirm view's tag.
                if (currentPlan.getAutoTaskFlag().getAndSet(false)) {
                    // 需要自动提交

                    viewHolder.setVisibleOrInvisible(R.id.xlx_voice_tv_tip, true);
                    // 4秒自动提交
                    LifecycleCountDownTimer timer = new ReadPlanCountdownTimer(this, lifecycle, 4000, confirmView, currentPlan,viewHolder);
                    timer.start();
                    confirmView.setTag(timer);
                }

                if (currentPlan.getFailureAnimationFlag().getAndSet(false)) {
                    // Moves the button between 0 and 10 pixels for two cycles over one second,
                    // giving a short shake.
                    ObjectAnimator animator = ObjectAnimator.ofFloat(confirmView, "translationX", 0, 10);
                    animator.setInterpolator(new CycleInterpolator(2));
                    animator.setDuration(1000);
                    animator.start();
                }
            } else {
                // Other rows show their one-based number and show the status icon only for
                // completed plans.
                viewHolder.setText(R.id.xlx_voice_tv_num, String.valueOf(position + 1))
                        .setVisibleOrInvisible(R.id.xlx_voice_iv_status, plan.isComplete())
                        .setText(R.id.xlx_voice_tv_require, plan.getTitle())
                        .findView(R.id.xlx_voice_layout_task).setBackgroundResource(fromEasily ?
                                R.drawable.xlx_voice_bg_read_paper_normal_easily : R.drawable.xlx_voice_bg_read_paper_normal);
            }
        }

        public ReadPlan getPlan(int position) {
            return plans.get(position);
        }

        /**
         * Drops any pending open timeout, makes sure the plan has a log id, then continues through
         * the cant-read chain if a reward is pending, or the normal read callback otherwise.
         */
        public final void claimPlan(ReadPlan readPlan) {
            cancelDelayedTask();

            if (rewardPending) {
                ensureDistributed(readPlan, new CantReadRequester(ReadPaperFragment.this, readPlan,  new CopyLinkCallback(ReadPaperFragment.this, context, readPlan)));
            } else {
                ensureDistributed(readPlan, new PlanReadCallback(ReadPaperFragment.this, context, readPlan));
            }
        }

        /**
         * 领取当前计划流程, 根据当前的内部状态进行流程
         */
        public void claimCurrentPlan() {
            if (adapter.getCurrentPlan() != null) {
                claimPlan(adapter.getCurrentPlan());
            }
        }

        /**
         * Linear search by order. Returns null when no plan has the selected order, for example
         * while selectedOrder is -1.
         */
        public ReadPlan getCurrentPlan() {
            ReadPlan currentPlan = null;
            for (ReadPlan plan : plans) {
                if (plan.getOrder() == selectedOrder) {
                    currentPlan = plan;
                    break;
                }
            }
            return currentPlan;
        }

        @Override
        public int getItemViewType(int position) {
            // 这里定义一个是否选中阅读的标志位
            ReadPlan plan = plans.get(position);
            return plan.getOrder() != selectedOrder ? 0 : 1;
        }

        @Override
        public int getItemCount() {
            return plans.size();
        }
    }

    /**
     * Two rows count as the same item only if they share a log id and have the same selected
     * state. For example, when the selection moves from order 1 to 2, both rows flip and are
     * treated as a removal plus an insertion.
     */
    public static class PlanDiffCallback extends DiffUtil.Callback {

        public List oldList;
        public List newList;
        public int oldOrder;
        public int newOrder;

        public PlanDiffCallback(List oldList, List newList, int oldOrder, int newOrder) {
            this.oldList = oldList;
            this.newList = newList;
            this.oldOrder = oldOrder;
            this.newOrder = newOrder;
        }

        @Override
        public int getOldListSize() {
            return oldList.size();
        }

        @Override
        public int getNewListSize() {
            return newList.size();
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            ReadPlan oldPlan = (ReadPlan) oldList.get(oldItemPosition);
            ReadPlan newPlan = (ReadPlan) newList.get(newItemPosition);
            return TextUtils.equals(oldPlan.getLogId(), newPlan.getLogId()) && (oldPlan.getOrder() == oldOrder) == (newPlan.getOrder() == newOrder);
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            // When old and new are the same object, the row counts as unchanged only if its status
            // has not moved since the last bind.
            boolean equals = ((ReadPlan) oldList.get(oldItemPosition)).equals(newList.get(newItemPosition));
            if (equals && oldList.get(oldItemPosition) == newList.get(newItemPosition)) {
                return ((ReadPlan) oldList.get(oldItemPosition)).getOldStatus() == ((ReadPlan) oldList.get(oldItemPosition)).getStatus();
            }
            return equals;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the in-flight read check and drops the reference.
        if (readCheckCall != null && !readCheckCall.isCanceled()) {
            readCheckCall.cancel();
            readCheckCall = null;
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        landingPageDetails = getArguments().getParcelable("extra_landing_page_details");
        fromEasily = getArguments().getBoolean("extra_from_easily", false);
        advertDetails = landingPageDetails.getAdvertDetails();
        readPlanData = landingPageDetails.getAdvertTypeConfig().getReadPlanData();

        // An isNew value other than 1 counts as a new user. Reading get(0) needs at least one plan
        // in the landing data.
        boolean newUser = advertDetails.getAdvertTypeData().getIsNew() != 1;
        boolean hasRead = readPlanData.getReadPlan().get(0).getTotalReadTimes() > 0;
        // showGuide starts as true, so the result is simply newUser or hasRead.
        showGuide = showGuide && (newUser || hasRead);
    }

    @Override
    public void onStop() {
        super.onStop();

        // Removes the open timeout so PlanOpenTask does not run while the fragment is stopped.
        cancelDelayedTask();
    }

    /**
     * Can be called repeatedly; once the runnable is removed, the field is null and later calls do
     * nothing.
     */
    public final void cancelDelayedTask() {
        if (pendingTimeout != null) {
            MainHandler.handler.removeCallbacks(pendingTimeout);
            pendingTimeout = null;
        }
    }
}
