package api;

import com.meltara.speech.voicereadsdk.bean.ReportDependData;
import com.meltara.speech.voicereadsdk.bean.resp.EasilyTaskData;

import http.NoOpCallback;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 事件埋点：each event goes to the server with its parameters and the current advert's report
 * data (reportDependData, replaced whenever a landing page is launched).
 */
public class EventReporter {

    public volatile ReportDependData reportDependData;

    /** The events reported since the current advert's landing page was launched. */
    public final List<String> reportedEvents = new CopyOnWriteArrayList<>();

    public static void report(String event) {
        report(event, Collections.emptyMap());
    }

    public static void report(String event, Map<String, Object> params) {
        EventReporter reporter = Holder.INSTANCE;
        reporter.reportedEvents.add(event);
        Map<String, Object> body = new HashMap<>();
        body.put("event", event);
        body.put("params", LoginClient.GSON.toJson(params));
        if (reporter.reportDependData != null) {
            body.put("dependData", LoginClient.GSON.toJson(reporter.reportDependData));
        }
        LoginClient client = LoginClient.Holder.INSTANCE;
        client.api.reportEvent(client.buildParams(body)).enqueue(new NoOpCallback());
    }

    public static class Holder {
        public static final EventReporter INSTANCE = new EventReporter();
    }

    /** An event of an easily task: the params with the task's log id and advert type. */
    public static void onTaskEvent(EasilyTaskData task, String event, Map<String, Object> params) {
        Map<String, Object> all = new HashMap<>(params);
        all.put("logId", task.getLogId());
        all.put("advertType", task.getAdvertType());
        report(event, all);
    }
}
