/*
 * Counts event-pipeline outcomes in separate AtomicIntegers, so threads can increment them without
 * locks. The counters fall into three groups: whole events rejected, single parameters dropped,
 * and serialization, storage and file-write failures. A fourth kind of counter tracks events
 * added. summary() folds the nonzero groups into one short text line, while toJson() reports every
 * counter in a nested object. Each counter is read on its own, so a report taken while other
 * threads are incrementing may mix values from different moments.
 */
package app.session2;


import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONException;
import org.json.JSONObject;

public final class EventStatsCounter {

    /**
     * Starts null and is not set here, so readers must handle an empty reference.
     */
    public static final AtomicReference<EventStatsCounter> instance = new AtomicReference<>(null);

    public final AtomicInteger nullEventCount = new AtomicInteger(0);
    public final AtomicInteger noSessionCount = new AtomicInteger(0);
    public final AtomicInteger limitExceededCount = new AtomicInteger(0);
    public final AtomicInteger nameTooLargeCount = new AtomicInteger(0);
    public final AtomicInteger paramLimitCount = new AtomicInteger(0);
    public final AtomicInteger keyTooLargeCount = new AtomicInteger(0);
    public final AtomicInteger valueTooLargeCount = new AtomicInteger(0);
    /**
     * Counts events whose parameters were truncated; only toJson reports it, and summary leaves it
     * out.
     */
    public final AtomicInteger truncatedParamCount = new AtomicInteger(0);
    public final AtomicInteger serializationFailureCount = new AtomicInteger(0);
    /**
     * Storage failures, file-write retries and added events appear only in toJson; summary omits
     * them.
     */
    public final AtomicInteger storageFailureCount = new AtomicInteger(0);
    public final AtomicInteger fileWriteFailureCount = new AtomicInteger(0);
    public final AtomicInteger fileWriteRetryCount = new AtomicInteger(0);
    public final AtomicInteger eventsAddedCount = new AtomicInteger(0);

    /**
     * Joins with commas only the nonzero group totals. For example, 2 null events, 1 oversized
     * name and 3 serialization failures give "3 events rejected, 3 serialization failures". The
     * result is an empty string when every counter it reads is zero.
     */
    public final String summary(){
        ArrayList<String> counts = new ArrayList<String>();

        int totalRejected = 0;
        totalRejected += nullEventCount.get();
        totalRejected += noSessionCount.get();
        totalRejected += limitExceededCount.get();
        totalRejected += nameTooLargeCount.get();
        if (totalRejected > 0) {
            counts.add(totalRejected + " events rejected");
        }

        int totalParamDrops = 0;
        totalParamDrops += paramLimitCount.get();
        totalParamDrops += keyTooLargeCount.get();
        totalParamDrops += valueTooLargeCount.get();
        if (totalParamDrops > 0) {
            counts.add(totalParamDrops + " parameters dropped");
        }

        if (serializationFailureCount.get() > 0) {
            counts.add(serializationFailureCount.get() + " serialization failures");
        }
        if (fileWriteFailureCount.get() > 0) {
            counts.add(fileWriteFailureCount.get() + " file write failures");
        }
        if (counts.isEmpty()) {
            return "";
        }
        return String.join(", ", counts);
    }

    /**
     * Maps a reason string to its counter, and any other string is ignored without error. A null
     * reason throws NullPointerException from the string switch.
     */
    public final void recordParameterDrop(String reason)
    {
        switch (reason) {
            case "limit": {
                paramLimitCount.incrementAndGet();
                return;
            }
            case "key_too_large": {
                keyTooLargeCount.incrementAndGet();
                return;
            }
            case "value_too_large": {
                valueTooLargeCount.incrementAndGet();return;
            }
            default: {
                return;
            }}
    }

    /**
     * Builds the event_rejections, parameter_validation and storage sections plus a top-level
     * success count. For example, 1 null event and 2 limit-exceeded events give event_rejections
     * {null_event:1, no_session:0, limit_exceeded:2, name_too_large:0, total:3}.
     */
    public final JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();


        JSONObject obj1 = new JSONObject();
        obj1.put("null_event", nullEventCount.get());
        obj1.put("no_session", noSessionCount.get());
        obj1.put("limit_exceeded", limitExceededCount.get());
        obj1.put("name_too_large", nameTooLargeCount.get());

        // The total is rebuilt from fresh reads, so it can differ from the sum of the fields above
        // if counters change in between.
        int sum1 = 0;
        sum1 = sum1 + nullEventCount.get();
        sum1 = sum1 + noSessionCount.get();
        sum1 = sum1 + limitExceededCount.get();
        sum1 = sum1 + nameTooLargeCount.get();
        obj1.put("total", sum1);
        json.put("event_rejections", obj1);

        JSONObject j2 = new JSONObject();
        // This limit_exceeded key holds the parameter-count drop, not the event-level
        // limit_exceeded key of the section above.
        j2.put("limit_exceeded", paramLimitCount.get());
        j2.put("key_too_large", keyTooLargeCount.get());
        j2.put("value_too_large", valueTooLargeCount.get());

        // total_dropped
        int totalDropped = 0;
        totalDropped = totalDropped + paramLimitCount.get();
        totalDropped = totalDropped + keyTooLargeCount.get();
        totalDropped = totalDropped + valueTooLargeCount.get();
        j2.put("total_dropped", totalDropped);

        // events_with_truncated_params
        j2.put("events_with_truncated_params", truncatedParamCount.get());

        json.put("parameter_validation", j2);

        JSONObject json1 = new JSONObject();
        json1.put("serialization_failures", serializationFailureCount.get());
        json1.put("storage_failures", storageFailureCount.get());
        json1.put("file_write_failures", fileWriteFailureCount.get());
        json1.put("file_write_retries", fileWriteRetryCount.get());
        json.put("storage", json1);

        // A plain top-level integer, not nested like the three sections.
        json.put("events_successfully_added", eventsAddedCount.get());
        return json;
    }

    /**
     * Counts one failed file write; the separate retry counter is not touched here.
     */
    public final void recordFileWriteFailure() {
        fileWriteFailureCount.incrementAndGet();
    }
}
