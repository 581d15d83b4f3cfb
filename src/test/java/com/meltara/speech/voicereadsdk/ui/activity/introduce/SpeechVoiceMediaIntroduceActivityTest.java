/*
 * Robolectric tests for the material introduce screen, built from the landing answer TestServer
 * serves for user u-material. setUp registers the image and video media with ShadowMediaPlayer;
 * material() and RewardTopMarkFragmentTest.edit then vary the served JSON to pick the media
 * fragment, the card under it and the advert type. The tests follow image playback with its timed
 * intro texts, video buffering and the exclude-question dialog, the tag card's download button and
 * its AdManager states, and the web card's JavaScript bridge. start() returns the controller for
 * tests that pause and resume, while open() returns just the activity.
 */
package com.meltara.speech.voicereadsdk.ui.activity.introduce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.landing.LandingPageDetails;
import com.meltara.speech.voicereadsdk.fragment.RedEnvelopeFragment;
import com.meltara.speech.voicereadsdk.fragment.WebViewFragment;
import com.meltara.speech.voicereadsdk.landing.RewardTopMarkFragmentTest;
import com.meltara.speech.voicereadsdk.playback.IntroduceImageFragment;
import com.meltara.speech.voicereadsdk.playback.VideoPageFragment;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceAppPermissionActivity;
import com.meltara.speech.voicereadsdk.ui.activity.enter.LandingRoute;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.util.DataSource;

import java.util.List;
import java.util.function.Consumer;

import ad.AdManager;
import adserver.TestServer;
import api.EventReporter;
import web.JsInterface;
import question.ExcludeQuestionDialog;
import util.Await;

@RunWith(RobolectricTestRunner.class)
public class SpeechVoiceMediaIntroduceActivityTest {

    private LandingPageDetails details;

    @Before
    public void setUp() {
        for (String media : new String[]{"intro.mp3", "intro.mp4"}) {
            // Both media get a 10000 ms duration and a 100 ms preparation delay, so the players
            // can prepare them and play them to their end within the test's ticks.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("https://cdn.example.com/storypics/" + media),
                    new ShadowMediaPlayer.MediaInfo(10000, 100));
        }
        details = TestServer.landing("u-material", 13);
    }

    private static LandingPageDetails material(LandingPageDetails details, Consumer<JsonObject> change) {
        // Edits only the materialConfig object of a copy of the served JSON, so the consumer can
        // set fields such as materialType or pageCardMode directly.
        return RewardTopMarkFragmentTest.edit(details, json -> change.accept(json.getAsJsonObject("materialConfig")));
    }

    private static ActivityController<SpeechVoiceMediaIntroduceActivity> start(LandingPageDetails details) {
        return Robolectric.buildActivity(SpeechVoiceMediaIntroduceActivity.class,
                new Intent().putExtra("extra_landing_page_details", details)).setup();
    }

    private static SpeechVoiceMediaIntroduceActivity open(LandingPageDetails details) {
        return start(details).get();
    }

    private static String intro(SpeechVoiceMediaIntroduceActivity activity) {
        return activity.introduceTextView.getText().toString();
    }

    private static boolean reported(String event) {
        // Reads the events recorded by the EventReporter singleton.
        return EventReporter.Holder.INSTANCE.reportedEvents.contains(event);
    }

    @After
    public void settle() {
        Await.settle();
    }

    @Test
    public void imageMaterialPlaysTheVoiceWithItsIntroTextsAndResyncsOnResume() {
        // The default served material routes to this screen, so the test builds it directly.
        assertEquals(SpeechVoiceMediaIntroduceActivity.class.getName(), LandingRoute.landingClassName(details));
        ActivityController<SpeechVoiceMediaIntroduceActivity> controller = start(details);
        SpeechVoiceMediaIntroduceActivity activity = controller.get();
        IntroduceImageFragment page = (IntroduceImageFragment) activity.mediaFragment;
        assertEquals("照片太多不好整理？", intro(activity));
        assertEquals(3, page.recyclerView.getAdapter().getItemCount());
        // Three ticks move the intro to its third text (index 2) and the player to at least 2500
        // ms.
        RewardTopMarkFragmentTest.idle(3);
        assertEquals("一键做成画册", intro(activity));
        assertEquals(2, page.currentIntroIndex);
        assertTrue(page.audioStrategy.getCurrentPosition() >= 2500);
        // the top bar counts the time played toward the reward
        assertEquals(View.VISIBLE, activity.findViewById(R.id.xlx_voice_container_top).getVisibility());
        assertTrue(activity.topMarkFragment.mRewardCountDown >= 2500);

        // the sound switch of the top bar mutes the player through PlayerControlAdapter
        activity.topMarkFragment.mTopMarkListener.onSoundToggled(true);
        RewardTopMarkFragmentTest.idle(2);
        // Muting through the top bar does not stop playback: two more ticks still advance the
        // intro to its next text.
        assertEquals("还能配上音乐", intro(activity));

        // paused with the screen, played again from the start on its return, intro texts resynced
        controller.pause();
        assertTrue(page.wasPaused);
        controller.resume();
        RewardTopMarkFragmentTest.idle(1);
        assertEquals("照片太多不好整理？", intro(activity));
        // After resume the player starts over, so the intro returns to the first text, and the
        // index is 1 once the tick has run.
        assertEquals(1, page.currentIntroIndex);
    }

    @Test
    public void videoMaterialRepeatsByTypeShowsBufferingAndAsksTheExcludeQuestion() {
        // materialType 1 makes the media a video and pageCardMode 202 picks the red-envelope card.
        // The question is set to show at time 2 with questionType 2 and three answers; Gson's
        // parseString is lenient, so the unquoted keys and single quotes parse.
        LandingPageDetails video = RewardTopMarkFragmentTest.edit(material(details, m -> {
            m.addProperty("materialType", 1);
            m.addProperty("pageCardMode", 202);
        }), json -> json.getAsJsonObject("advertTypeConfig").add("duplicatesExcludeQuestion", JsonParser.parseString(
                "{show:true,showDuplicatesExcludeQuestionTime:2,questionType:2,title:'玩过哪些？',"
                        + "answers:[{text:'画册'},{text:'相册'},{text:'都没有'}]}")));
        SpeechVoiceMediaIntroduceActivity activity = open(video);
        VideoPageFragment page = (VideoPageFragment) activity.mediaFragment;
        // Repeat mode 0 for this material type: the video does not loop, so playing to its end
        // fires the finish event.
        assertEquals(0, ((audio.SystemAudioStrategy) page.videoPlayer).repeatMode);

        // the player's buffer runs dry: buffering shows after 800 ms, and goes when it is filled again
        ShadowMediaPlayer player = shadowOf(((audio.SystemAudioStrategy) page.videoPlayer).player);
        player.invokeInfoListener(android.media.MediaPlayer.MEDIA_INFO_BUFFERING_START, 0);
        // Right after BUFFERING_START the view is still hidden; it appears only after 800 ms.
        RewardTopMarkFragmentTest.idle(0);
        assertEquals(View.GONE, page.bufferingView.getVisibility());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(800));
        assertEquals(View.VISIBLE, page.bufferingView.getVisibility());
        // BUFFERING_END hides the view at once, with no idling.
        player.invokeInfoListener(android.media.MediaPlayer.MEDIA_INFO_BUFFERING_END, 0);
        assertEquals(View.GONE, page.bufferingView.getVisibility());

        // Two ticks reach the question time: the dialog shows and the video player is paused.
        RewardTopMarkFragmentTest.idle(2);
        ExcludeQuestionDialog question = (ExcludeQuestionDialog) ShadowDialog.getLatestDialog();
        assertTrue(question.isShowing());
        assertTrue(!((audio.SystemAudioStrategy) page.videoPlayer).player.isPlaying());
        RecyclerView answers = question.findViewById(R.id.xlx_voice_rv_answer);
        // The dialog's list is measured and laid out by hand, so its rows exist and getChildAt
        // returns them.
        answers.measure(0, 0);
        answers.layout(0, 0, 600, 600);
        assertEquals("相册", ((TextView) answers.getChildAt(1).findViewById(R.id.xlx_voice_tv_question)).getText());
        // Confirm stays disabled until an answer is picked.
        assertTrue(!question.confirmButton.isEnabled());
        // Two answers are picked, the first and the third; question type 2 allows more than one,
        // and both are sent in list order.
        answers.getChildAt(0).findViewById(R.id.xlx_voice_tv_question).performClick();
        answers.getChildAt(2).findViewById(R.id.xlx_voice_tv_question).performClick();
        question.confirmButton.performClick();
        // Confirming dismisses the dialog and resumes the video; the answers reach the server
        // asynchronously under the advert's logId.
        RewardTopMarkFragmentTest.idle(0);
        assertTrue(!question.isShowing());
        assertTrue(((audio.SystemAudioStrategy) page.videoPlayer).player.isPlaying());
        String logId = video.getAdvertDetails().getLogId();
        Await.until(() -> TestServer.get().questionAnswers.containsKey(logId));
        assertEquals(java.util.List.of("画册", "都没有"), TestServer.get().questionAnswers.get(logId));

        // played to the end: no repeat for this type, the finish is tracked
        RewardTopMarkFragmentTest.idle(9);
        assertTrue(reported("material_page_play_finish"));

        // red-envelope card with its over-picture tips
        RedEnvelopeFragment card = (RedEnvelopeFragment) activity.introduceFragment;
        View root = card.getView();
        assertEquals("再看一会就能拆红包", ((TextView) root.findViewById(R.id.xlx_voice_tv_red_envelope)).getText());
        // Two over-picture tips fill the card's list.
        assertEquals(2, ((RecyclerView) root.findViewById(R.id.xlx_voice_rv_red_envelope)).getAdapter().getItemCount());
    }

    @Test
    public void tagCardShowsTheAppAndItsButtonStartsTheDownloadAndFollowsItsState() {
        ActivityController<SpeechVoiceMediaIntroduceActivity> controller = start(details);
        SpeechVoiceMediaIntroduceActivity activity = controller.get();
        View root = activity.introduceFragment.getView();
        assertEquals("Story Pics", ((TextView) root.findViewById(R.id.xlx_voice_tv_ad_name)).getText());
        assertEquals("照片一键成册", ((TextView) root.findViewById(R.id.xlx_voice_tv_ad_introduce)).getText());
        ViewGroup tags = root.findViewById(R.id.xlx_voice_layout_tag);
        // The tag layout holds one TextView per tag, in served order.
        assertEquals(3, tags.getChildCount());
        assertEquals("无广告", ((TextView) tags.getChildAt(2)).getText());
        String button = RewardTopMarkFragmentTest.text(root, R.id.xlx_voice_tv_download);
        assertEquals("立即下载", button);

        // A tap on an advert that is not type 1 reports the click and starts the download, but
        // does not complete the advert's task.
        root.findViewById(R.id.xlx_voice_tv_download).performClick();
        assertTrue(reported("material_page_click"));
        assertTrue(!activity.topMarkFragment.mHasCompleteTask);
        // Looked up with the same id, log id and package the card uses, so this is the AdManager
        // whose download the tap started.
        AdManager manager = AdManager.get(activity, "1013", details.getAdvertDetails().getLogId(), "com.example.storypics");
        assertTrue(manager.isDownloading());
        Await.until(() -> manager.state == AdManager.STATE_DOWNLOADED);
        // The card follows the manager's state and turns its button to the install text once the
        // download ends.
        assertEquals("立即安装", RewardTopMarkFragmentTest.text(root, R.id.xlx_voice_tv_download));

        // an advert of type 1 hands the tap to the screen: the advert's task is done, the package installed
        SpeechVoiceMediaIntroduceActivity typeOne = open(RewardTopMarkFragmentTest.edit(details, json ->
                json.getAsJsonObject("advertDetails").addProperty("advertType", "1")));
        // No download wait here: the package finished above is handed straight to the installer,
        // and the tap also completes the task.
        typeOne.introduceFragment.getView().findViewById(R.id.xlx_voice_tv_download).performClick();
        assertTrue(typeOne.topMarkFragment.mHasCompleteTask);
        assertEquals("application/vnd.android.package-archive", shadowOf(typeOne).getNextStartedActivity().getType());

        // installed meanwhile: back on the screen, the button opens the app
        PackageInfo app = new PackageInfo();
        app.packageName = "com.example.storypics";
        // Installing the package in the shadow package manager and then pausing and resuming makes
        // the card recheck it and show the open text.
        shadowOf(activity.getPackageManager()).installPackage(app);
        controller.pause().resume();
        assertEquals("打开画册", RewardTopMarkFragmentTest.text(root, R.id.xlx_voice_tv_download));
        assertEquals(View.VISIBLE, root.findViewById(R.id.xlx_voice_tv_download).getVisibility());
    }

    @Test
    public void theServedMaterialAdvertWithAQuestionAsksItOverTheMaterialAtItsTime() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("https://cdn.example.com/quizpics/intro.mp4"),
                new ShadowMediaPlayer.MediaInfo(10000, 100));
        // A second served advert (user u-material-quiz) that also routes to this screen and
        // carries its own question.
        LandingPageDetails quiz = TestServer.landing("u-material-quiz", 10);
        assertEquals(SpeechVoiceMediaIntroduceActivity.class.getName(), LandingRoute.landingClassName(quiz));
        open(quiz);
        RewardTopMarkFragmentTest.idle(1);
        // After one tick the question is not yet shown; the latest dialog, if any, is of another
        // kind.
        assertTrue(!(ShadowDialog.getLatestDialog() instanceof ExcludeQuestionDialog));
        RewardTopMarkFragmentTest.idle(1);
        // The second tick reaches the question time.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("你用过拍照搜题吗", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.xlx_voice_tv_title)).getText());
    }

    @Test
    public void webCardLoadsThePageWithTheBridgeAndTellsItTheDownloadState() {
        // pageCardMode 401 swaps the card for a WebViewFragment that loads the advert's card page.
        SpeechVoiceMediaIntroduceActivity activity = open(material(details, m -> m.addProperty("pageCardMode", 401)));
        WebViewFragment card = (WebViewFragment) activity.introduceFragment;
        ShadowWebView web = Shadow.extract(card.webView);
        assertEquals("https://www.example.com/storypics/card.html", web.getLastLoadedUrl());
        // Pushing a downloading state to every listener of the shared AdManager makes the card
        // send the state to the page as JavaScript carrying the package, the app name and the
        // state number.
        AdManager.get(activity, "1013", details.getAdvertDetails().getLogId(), "com.example.storypics")
                .listeners.forEach(listener -> listener.setState(AdManager.STATE_DOWNLOADING));
        assertEquals("window.xlxDownload&&xlxDownload.setState(\"com.example.storypics\",\"Story Pics\",1)",
                web.getLastEvaluatedJavascript());

        // the page asks for the app's permissions: their list opens
        ((JsInterface) web.getJavascriptInterface("android")).showPermissions();
        RewardTopMarkFragmentTest.idle(0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        SpeechVoiceAppPermissionActivity permissions = Robolectric.buildActivity(
                SpeechVoiceAppPermissionActivity.class, intent).setup().get();
        RecyclerView list = permissions.findViewById(R.id.xlx_voice_rv_permission);
        // Measured and laid out by hand, so both permission rows are created.
        list.measure(0, 0);
        list.layout(0, 0, 600, 1000);
        assertEquals(2, list.getChildCount());
        assertEquals("存储", ((TextView) list.getChildAt(1).findViewById(R.id.xlx_voice_tv_permission_name)).getText());
        assertEquals("保存做好的画册", ((TextView) list.getChildAt(1).findViewById(R.id.xlx_voice_tv_permission_introduce)).getText());
    }
}
