/*
 * A static table of forwarders. Each method takes the event sink plus the values of one kind of
 * player event and calls onEvent once, with the method's own name as the event name and the values
 * in parameter order. Several methods share a signature and differ only by a numeric suffix, so a
 * receiver can tell them apart only by that name string.
 */
package player.events;

import androidx.media3.common.AudioAttributes;
import androidx.media3.common.Player;
import androidx.media3.common.Timeline;

import options.TrackOptions;
import selection.SelectionInfo;
import sources.SourceInfo;
import tracks.ResultInfo;
import tracks.TrackInfo;

/**
 * Delivers each callback's values to its Analytics.Event, named after the method. The last
 * argument, which the callbacks pass as null, is not used.
 */
final class AnalyticsDispatcher {

    /**
     * No instances are made; every member is static.
     */
    private AnalyticsDispatcher() {
    }

    /**
     * Each name is a hand-written string, so renaming a method here does not change the name its
     * events are reported under unless the string is edited too.
     */
    static void onAudioEvent(Analytics.Event event, AudioAttributes attributes, Object unused) {
        event.onEvent("onAudioEvent", attributes);
    }

    /**
     * The boolean reaches onEvent boxed inside the Object array; true arrives as Boolean.TRUE.
     */
    static void onBooleanEvent(Analytics.Event event, boolean enabled, Object unused) {
        event.onEvent("onBooleanEvent", enabled);
    }

    static void onBooleanEvent2(Analytics.Event event, boolean flag, Object unused) {
        event.onEvent("onBooleanEvent2", flag);
    }

    static void onExceptionEvent(Analytics.Event event, Exception error, Object unused) {
        event.onEvent("onExceptionEvent", error);
    }

    static void onExceptionEvent2(Analytics.Event event, Exception error, Object unused) {
        event.onEvent("onExceptionEvent2", error);
    }

    static void onExceptionEvent3(Analytics.Event event, Exception error, Object unused) {
        event.onEvent("onExceptionEvent3", error);
    }

    /**
     * The float arrives boxed as a Float, so a receiver that casts it to Double gets a
     * ClassCastException.
     */
    static void onFloatEvent(Analytics.Event event, float volume, Object unused) {
        event.onEvent("onFloatEvent", volume);
    }

    static void onIntEvent(Analytics.Event event, int value, Object unused) {
        event.onEvent("onIntEvent", value);
    }

    static void onIntEvent2(Analytics.Event event, int value, Object unused) {
        event.onEvent("onIntEvent2", value);
    }

    /**
     * Traced: onIntLongLongEvent(e, 2, 100L, 500L, null) calls e.onEvent("onIntLongLongEvent", 2,
     * 100L, 500L), so the receiver gets an Integer and then two Longs.
     */
    static void onIntLongLongEvent(Analytics.Event event, int index, long startTime, long endTime,
            Object unused) {
        event.onEvent("onIntLongLongEvent", index, startTime, endTime);
    }

    static void onIntLongLongEvent2(Analytics.Event event, int index, long positionMs,
            long durationMs, Object unused) {
        event.onEvent("onIntLongLongEvent2", index, positionMs, durationMs);
    }

    /**
     * The two PositionInfo objects are passed on as given, first before second.
     */
    static void onIntPairLongEvent(Analytics.Event event, int index, Player.PositionInfo first,
            Player.PositionInfo second, Object unused) {
        event.onEvent("onIntPairLongEvent", index, first, second);
    }

    static void onLongEvent(Analytics.Event event, long value, Object unused) {
        event.onEvent("onLongEvent", value);
    }

    /**
     * With nothing to forward, onEvent receives an empty values array, not null.
     */
    static void onNoArgEvent(Analytics.Event event, Object unused) {
        event.onEvent("onNoArgEvent");
    }

    static void onNoArgEvent2(Analytics.Event event, Object unused) {
        event.onEvent("onNoArgEvent2");
    }

    static void onNoArgEvent3(Analytics.Event event, Object unused) {
        event.onEvent("onNoArgEvent3");
    }

    static void onNoArgEvent4(Analytics.Event event, Object unused) {
        event.onEvent("onNoArgEvent4");
    }

    static void onProfileEvent(Analytics.Event event, Player.Commands commands, Object unused) {
        event.onEvent("onProfileEvent", commands);
    }

    static void onResultEvent(Analytics.Event event, ResultInfo result, Object unused) {
        event.onEvent("onResultEvent", result);
    }

    static void onSelectionEvent(Analytics.Event event, SelectionInfo selection, Object unused) {
        event.onEvent("onSelectionEvent", selection);
    }

    static void onSourceEvent(Analytics.Event event, SourceInfo source, Object unused) {
        event.onEvent("onSourceEvent", source);
    }

    static void onStringEvent(Analytics.Event event, String message, Object unused) {
        event.onEvent("onStringEvent", message);
    }

    static void onStringLongLongEvent(Analytics.Event event, String text, long startMs, long endMs,
            Object unused) {
        event.onEvent("onStringLongLongEvent", text, startMs, endMs);
    }

    /**
     * Two values go on, track and then options; nothing here checks either one for null.
     */
    static void onTrackEvent(Analytics.Event event, TrackInfo track, TrackOptions options,
            Object unused) {
        event.onEvent("onTrackEvent", track, options);
    }

    static void onTrackGroupEvent(Analytics.Event event, Timeline timeline, Object unused) {
        event.onEvent("onTrackGroupEvent", timeline);
    }
}
