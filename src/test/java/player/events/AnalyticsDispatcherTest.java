/*
 * Sends one instance of each analytics callback class through a media3 ListenerSet that holds a
 * single listener. It checks that each callback calls its Analytics.Event with its own name
 * followed by its constructor values, in order. A recording Event flattens every call into one
 * list, which is compared in full at the end.
 */
package player.events;

import static org.junit.Assert.assertEquals;

import android.os.Looper;

import androidx.media3.common.AudioAttributes;
import androidx.media3.common.C;
import androidx.media3.common.Player;
import androidx.media3.common.Timeline;
import androidx.media3.common.util.Clock;
import androidx.media3.common.util.ListenerSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import options.TrackOptions;
import selection.SelectionInfo;
import sources.SourceInfo;
import tracks.ResultInfo;
import tracks.TrackInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsDispatcherTest {

    @Test
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void everyCallbackSentByAListenerSetReachesItsEvent() {
        List<Object> got = new ArrayList<>();
        // Name first, then the values, so both the order of events and each argument's position
        // show in the flat list.
        Analytics.Event e = (name, values) -> {
            got.add(name);
            got.addAll(Arrays.asList(values));
        };
        Exception error = new Exception("x");
        // Item and period index 0 against 1, positions 10 against 20 ms, no ad (-1): swapping from
        // and to would fail the assertion.
        Player.PositionInfo from = new Player.PositionInfo(null, 0, null, null, 0, 10, 10, -1, -1);
        Player.PositionInfo to = new Player.PositionInfo(null, 1, null, null, 1, 20, 20, -1, -1);
        ResultInfo result = new ResultInfo();
        SelectionInfo selection = new SelectionInfo();
        SourceInfo source = new SourceInfo();
        TrackInfo track = new TrackInfo();
        TrackOptions options = new TrackOptions();
        // Raw Event lets one array hold every callback class for a set of Object listeners.
        ListenerSet.Event[] callbacks = {
                new AudioEventCallback(e, AudioAttributes.DEFAULT),
                new BooleanEventCallback(e, true), new BooleanEventCallback2(e, false),
                new ExceptionEventCallback(e, error), new ExceptionEventCallback2(e, error),
                new ExceptionEventCallback3(e, error), new FloatEventCallback(e, 0.5f),
                new IntEventCallback(e, 1), new IntEventCallback2(e, 2),
                new IntLongLongEventCallback(e, 3, 4L, 5L), new IntLongLongEventCallback2(e, 6, 7L, 8L),
                new IntPairLongEventCallback(e, 9, from, to), new LongEventCallback(e, 10L),
                new NoArgEventCallback(e), new NoArgEventCallback2(e),
                new NoArgEventCallback3(e), new NoArgEventCallback4(e),
                new ProfileEventCallback(e, Player.Commands.EMPTY), new ResultEventCallback(e, result),
                new SelectionEventCallback(e, selection), new SourceEventCallback(e, source),
                new StringEventCallback(e, "s"), new StringLongLongEventCallback(e, "t", 11L, 12L),
                new TrackEventCallback(e, track, options), new TrackGroupEventCallback(e, Timeline.EMPTY)};
        // The iteration-finished hook does nothing, so only the callbacks add to got.
        ListenerSet<Object> listeners = new ListenerSet<>(Looper.getMainLooper(), Clock.DEFAULT,
                (listener, flags) -> { });
        // A plain string: the callbacks must report through e whatever the listener is.
        listeners.add("analytics listener");
        for (ListenerSet.Event callback : callbacks) {
            // No event flag is recorded for C.INDEX_UNSET; got is read right after the loop, so
            // each event must have run by then.
            listeners.sendEvent(C.INDEX_UNSET, callback);
        }

        // Boxed types count, since Integer 3 does not equal Long 3; numbered names such as
        // onBooleanEvent2 tell apart classes that take the same types.
        assertEquals(Arrays.asList("onAudioEvent", AudioAttributes.DEFAULT,
                "onBooleanEvent", true, "onBooleanEvent2", false,
                "onExceptionEvent", error, "onExceptionEvent2", error, "onExceptionEvent3", error,
                "onFloatEvent", 0.5f, "onIntEvent", 1, "onIntEvent2", 2,
                "onIntLongLongEvent", 3, 4L, 5L, "onIntLongLongEvent2", 6, 7L, 8L,
                "onIntPairLongEvent", 9, from, to, "onLongEvent", 10L,
                "onNoArgEvent", "onNoArgEvent2", "onNoArgEvent3", "onNoArgEvent4",
                "onProfileEvent", Player.Commands.EMPTY, "onResultEvent", result,
                "onSelectionEvent", selection, "onSourceEvent", source, "onStringEvent", "s",
                "onStringLongLongEvent", "t", 11L, 12L, "onTrackEvent", track, options,
                "onTrackGroupEvent", Timeline.EMPTY), got);
    }
}
