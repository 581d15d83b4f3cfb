/*
 * Base for the media pages of a landing page: reads the page details from the fragment arguments
 * and drives a player supplied by the subclass through getPlayer. bindMediaListener registers one
 * listener that delays the buffering spinner, records playback finishes and passes repeat and end
 * events on. Progress is forwarded to a PlaybackListener, and once a set time is reached it opens
 * a single question dialog. Lifecycle and dialog callbacks pause and replay the player, and
 * attachFragment reuses or creates the video or image subclass in a container.
 */
package com.meltara.speech.voicereadsdk.playback;

import util.EventTracker;
import common.ResumeTaskQueue;

import player.MediaPlayer;
import player.MediaListener;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.DuplicatesExcludeQuestion;
import com.meltara.speech.voicereadsdk.bean.resp.distribute.AdvertDistributeDetails;
import com.meltara.speech.voicereadsdk.bean.resp.landing.LandingPageDetails;
import com.meltara.speech.voicereadsdk.landing.RewardTopMarkFragment;

import callbacks.QuestionDismissListener;
import callbacks.ResumePlaybackTask;
import callbacks.ShowBufferingTask;

import question.ExcludeQuestionDialog;
import question.SingleChoiceQuestionDialog;
import question.MultiChoiceQuestionDialog;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 媒体类型
 */
public abstract class MediaPageFragment extends Fragment implements RewardTopMarkFragment.TopMarkListener {

    /**
     * Filled in onCreate from the arguments, so the page needs the bundle that attachFragment
     * builds.
     */
    public LandingPageDetails landingPageDetails;
    public AdvertDistributeDetails advertDetails;
    public boolean fromLanding;
    public boolean autoPlay = true;

    public View bufferingView;
    /**
     * The delayed buffering task that is still waiting, if any; hideBuffering cancels it and
     * clears the field.
     */
    public Runnable pendingBufferingTask;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public PlaybackListener progressListener;

    public MediaListener mediaListener;

    public ResumeTaskQueue resumeTasks = new ResumeTaskQueue();

    /**
     * Grows by one full duration on every repeat, so it holds the total length of the loops
     * already played.
     */
    public long positionOffset = 0;
    /**
     * Starts true and is set false once, either when the question dialog is shown or when no
     * question is configured, so the question is never shown twice.
     */
    public AtomicBoolean questionPending = new AtomicBoolean(true);
    /**
     * Records what pause returned in onPause, so onResume only replays when that pause took
     * effect.
     */
    public boolean wasPaused;

    @Override
    public void onQuitDialogDismissed() {
        // Pairs with onQuitDialogShown: the player pauses while the quit dialog is up and replays
        // when it closes.
        getPlayer().replay();
    }

    @Override
    public void onQuitDialogShown() {
        getPlayer().pause();
    }

    /**
     * 静音标记改变回调
     */
    @Override
    public void onSoundToggled(boolean isMute) {
        getPlayer().setDeviceMuted(isMute);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        landingPageDetails = getArguments().getParcelable("extra_landing_page_details");
        advertDetails = landingPageDetails.getAdvertDetails();
        fromLanding = getArguments().getBoolean("extra_from_landing", false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the listener and cancels any pending spinner task, so neither reaches the view
        // after it is destroyed.
        unbindMediaListener();
        hideBuffering(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bufferingView = view.findViewById(R.id.xlx_voice_layout_buffing);
        // A linear, endlessly repeating 600 ms spin around the icon's own center, used as the
        // buffering indicator.
        RotateAnimation rotateAnim = new RotateAnimation(0, 359, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnim.setDuration(600);
        rotateAnim.setInterpolator(new LinearInterpolator());
        rotateAnim.setRepeatCount(Animation.INFINITE);
        view.findViewById(R.id.xlx_voice_iv_buffering).startAnimation(rotateAnim);
    }

    public abstract MediaPlayer getPlayer();

    public void bindMediaListener() {
        // Clears any earlier listener first so that calling this again never leaves two listeners
        // registered on the player.
        if (mediaListener != null) {
            getPlayer().clearMediaListener(mediaListener);
        }
        mediaListener = new MediaListener() {

            @Override
            public void onPlayReady() {
                hideBuffering(MediaPageFragment.this);
            }

            @Override
            public void onPlayRepeat(int repeatCount) {
                // The finish event is sent from here only when the reported repeat count is 0;
                // onRepeat runs for every count.
                if (repeatCount == 0) {
                    EventTracker.trackEvent("material_page_play_finish", landingPageDetails);
                }
                onRepeat(repeatCount);
            }

            @Override
            public void onPlayBuffering() {
                // Debounces the spinner: each buffering event restarts an 800 ms wait, and
                // onPlayReady cancels it. The spinner therefore only appears when buffering lasts
                // longer than that.
                if (pendingBufferingTask != null) {
                    mainHandler.removeCallbacks(pendingBufferingTask);
                }
                pendingBufferingTask = new ShowBufferingTask(MediaPageFragment.this);
                mainHandler.postDelayed(pendingBufferingTask, 800);
            }

            @Override
            public void onPlayEnd(int quitReason) {
                hideBuffering(MediaPageFragment.this);

                EventTracker.trackEvent("material_page_play_finish", landingPageDetails);
                if (progressListener != null) {
                    // The listener learns the playback finished, with true only when quitReason is
                    // 0.
                    progressListener.onFinish(quitReason == 0);
                }
            }

        };
        getPlayer().setMediaListener(mediaListener);
        if (autoPlay) getPlayer().play();
    }

    /**
     * Static and null-tolerant, so it can run before onViewCreated has found bufferingView and
     * again after the view is gone.
     */
    public static void hideBuffering(MediaPageFragment fr) {
        if (fr.pendingBufferingTask != null) {
            fr.mainHandler.removeCallbacks(fr.pendingBufferingTask);
            fr.pendingBufferingTask = null;
        }
        if (fr.bufferingView != null) {
            fr.bufferingView.setVisibility(View.GONE);
        }
    }

    public void unbindMediaListener() {
        getPlayer().clearMediaListener(mediaListener);
    }

    public void onRepeat(int repeatCount) {
        positionOffset += getPlayer().getDuration();
    }

    public void onProgressUpdate(long position) {
        if (progressListener != null) {
            progressListener.onProgress(position);
        }

        if (questionPending.get()) {
            // The question time is in seconds and is scaled to the position unit. Example: a time
            // of 5 becomes 5000f, so the dialog opens on the first update with position >= 5000.
            DuplicatesExcludeQuestion duplicatesExcludeQuestion = landingPageDetails.getAdvertTypeConfig().getDuplicatesExcludeQuestion();
            if (duplicatesExcludeQuestion != null && duplicatesExcludeQuestion.isShow()) {
                float time = duplicatesExcludeQuestion.getShowDuplicatesExcludeQuestionTime() * 1000f;
                if (position >= time) {
                    // The flag is cleared before the dialog is built, so later progress updates
                    // skip this block even while the dialog is open.
                    questionPending.set(false);
                    Context context = getContext();
                    String logId = advertDetails.getLogId();
                    String tagId = advertDetails.getAdvertTypeData().getTagId();
                    ExcludeQuestionDialog dialog;
                    // Question type 1 gets the single-choice dialog; every other type gets the
                    // multi-choice one.
                    if (duplicatesExcludeQuestion.getQuestionType() == 1) {
                        dialog = new SingleChoiceQuestionDialog(context, logId, tagId, duplicatesExcludeQuestion);
                    } else {
                        dialog = new MultiChoiceQuestionDialog(context, logId, tagId, duplicatesExcludeQuestion);
                    }
                    dialog.setOnDismissListener(new QuestionDismissListener(this));
                    // The player is paused before the dialog is shown, and the dialog's dismiss
                    // listener receives this fragment.
                    getPlayer().pause();
                    dialog.show();
                }
            } else {
                // With no question, or one not marked to show, the flag is cleared so the config
                // is not checked on every later update.
                questionPending.set(false);
            }
        }

    }

    /**
     * 恢复播放
     */
    public void restorePlayback() {
        bindMediaListener();
    }

    public void applyRepeatMode() {
        // Repeat mode 1 is used only when isShowLadingPage is not 1 and the advert type is "0";
        // all other cases use 0. Binding the listener afterwards also starts playback when
        // autoPlay is set.
        if (landingPageDetails.getMaterialConfig().getIsShowLadingPage() != 1
                && (TextUtils.equals("0", advertDetails.getAdvertType()))) {
            getPlayer().setRepeatMode(1);
        } else {
            getPlayer().setRepeatMode(0);
        }
        bindMediaListener();
    }

    @Override
    public void onPause() {
        super.onPause();
        wasPaused = getPlayer().pause();
        // Tasks queued for the next resume are dropped here, and onResume posts a fresh
        // ResumePlaybackTask.
        resumeTasks.clear();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (wasPaused) {
            getPlayer().replay();
        }
        resumeTasks.post(new ResumePlaybackTask(this));
    }

    public interface PlaybackListener {
        void onProgress(long position);
        void onFinish(boolean finish);
    }

    public abstract String getMaterialPic();

    public static MediaPageFragment attachFragment(FragmentManager fragmentManager, int id, LandingPageDetails landingPageDetails,
                                                   PlaybackListener listener, boolean fromLanding) {
        MediaPageFragment fragment;
        Fragment existing = fragmentManager.findFragmentById(id);
        // A page already in the container keeps its original arguments, and only its listener is
        // replaced below.
        if (existing instanceof MediaPageFragment) {
            // 已存在，重新渲染
            fragment = (MediaPageFragment) existing;
        } else {
            // Material type 1 gets the video page; any other type gets the image page. Both
            // receive the same two arguments.
            if (landingPageDetails.getMaterialConfig().getMaterialType() == 1) {
                Bundle bundle = new Bundle();
                bundle.putParcelable("extra_landing_page_details", landingPageDetails);
                bundle.putBoolean("extra_from_landing", fromLanding);
                fragment = new VideoPageFragment();
                fragment.setArguments(bundle);
            } else {
                Bundle bundle = new Bundle();
                bundle.putParcelable("extra_landing_page_details", landingPageDetails);
                bundle.putBoolean("extra_from_landing", fromLanding);
                fragment = new IntroduceImageFragment();
                fragment.setArguments(bundle);
            }
            fragmentManager.beginTransaction()
                    .add(id, fragment)
                    .commit();
        }
        // Assigned on both the new and the reused path, so the most recent caller always receives
        // progress and finish callbacks.
        fragment.progressListener = listener;
        return fragment;
    }

}
