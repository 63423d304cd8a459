/*
 * Carries three untyped values plus a kind, and reads them as different types depending on which
 * interface method runs. They serve as a log source and drop reason for a SQLite upsert, as
 * encoder or retry details for a log line, as a scheduler and event to persist, or as a future and
 * executor for a timeout. Each method casts the fields itself, so a record must be built with the
 * types that method expects.
 */
package app.session2;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import app.bridge3.PluginHandler;
import app.layout.MainThreadExecutor;
import app.layout.StringFormatter;
import com.uxcam.screenaction.log.LogMessage;
import com.google.common.util.concurrent.ListenableFuture;
import java.util.concurrent.ScheduledExecutorService;
import persistence.EventStore;
import persistence.LifecycleListener;
import persistence.PersistEvent;
import proto.ReasonCode;
import runner.CancelOnComplete;
import runner.TimeoutSupport;
import runner.TimeoutTask;
import scheduling.Scheduler;
import synchronization.Schedulable;
import transport.TransportContexts;
import v4.FutureCallback;
import v4.SqlFunction;

import java.io.File;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class DroppedEventRecord implements LogMessage, SqlFunction, Schedulable, LifecycleListener {
    public final int kind;
    public final Object source;
    public final long count;
    public final Object detail;

    public DroppedEventRecord(Object source, long count, Object detail, int kind) {
        this.kind = kind;
        this.source = source;
        this.count = count;
        this.detail = detail;
    }

    /**
     * Sets the same fields as the other constructor with detail and count swapped in the parameter
     * list, so callers pick one by argument types.
     */
    public DroppedEventRecord(Object source, Object detail, long count, int kind) {
        this.kind = kind;
        this.source = source;
        this.detail = detail;
        this.count = count;
    }

    /**
     * Counts dropped events per log source and reason. It first checks for a matching row, then
     * either inserts a new row holding count or adds count to the stored events_dropped_count. For
     * example, a row holding 5 plus a count of 3 leaves 8.
     */
    @Override
    public Object apply(Object input) {
        SQLiteDatabase database = (SQLiteDatabase) input;
        // The reason is stored as its number, so the lookup and the update use the same converted
        // text.
        String[] whereArgs = new String[]{Integer.toString(((ReasonCode) this.detail).getNumber())};
        Boolean recordExists = EventStore.query(database.rawQuery("SELECT 1 FROM log_event_dropped WHERE log_source = ? AND reason = ?", new String[]{((String) this.source), (whereArgs[0])}),
                new PluginHandler(26));
        long eventsDroppedCount = this.count;
        if (!recordExists) {
            ContentValues values = new ContentValues();
            values.put("log_source", ((String) this.source));
            values.put("reason", ((ReasonCode) this.detail).getNumber());
            values.put("events_dropped_count", eventsDroppedCount);
            database.insert("log_event_dropped", null, values);
        } else {
            // The count is a long, so it is joined into the SQL text as digits, while source and
            // reason go through placeholders.
            database.execSQL("UPDATE log_event_dropped SET events_dropped_count = events_dropped_count + " + eventsDroppedCount + " WHERE log_source = ? AND reason = ?", new String[]{((String) this.source),
                    Integer.toString(((ReasonCode) this.detail).getNumber())});
        }
        return null;
    }

    /**
     * Kind 0 reports a finished encoding, with source as a VideoEncoder, count as the file size in
     * bytes and detail as the output File. Any other kind reports a scheduled retry, with count as
     * the delay in milliseconds.
     */
    @Override
    public String build() {
        return switch (this.kind) {
            case 0 -> "JCodec encoding finished - frames=" + ((VideoEncoder) this.source).frameCount.get() + ", fileSize=" + this.count + " bytes, file=" + ((File) this.detail).getAbsolutePath();
            default -> {
                StringBuilder builder = new StringBuilder("Scheduled retry for session ").append((String) this.source)
                        .append(" in ").append(this.count).append(" ms (failures=");
                yield StringFormatter.format(((RecordingSession) this.detail).retryCount, ")", builder);
            }
        };
    }

    /**
     * Persists the event in detail, timed at the scheduler clock's now plus count; a now of 10000
     * and a count of 500 give 10500.
     */
    @Override
    public Object scheduleTask() {
        Scheduler scheduler = (Scheduler) this.source;
        long time = scheduler.clock.now() + this.count;
        EventStore store = (EventStore) scheduler.queue;
        TransportContexts event = (TransportContexts) this.detail;
        store.persist(new PersistEvent(time, event));
        return null;
    }

    /**
     * Arms a timeout on the future in source. The listener is attached first, and a TimeoutTask is
     * scheduled count milliseconds out on the executor in detail only while the future is still
     * pending.
     */
    @Override
    public Object withTimeout(FutureCallback timeoutListener) {
        ListenableFuture<?> input = (ListenableFuture<?>) this.source;
        TimeoutSupport.attach(input, timeoutListener);
        if (!input.isDone()) {
            long timeoutMs = this.count;
            TimeoutTask task = new TimeoutTask(timeoutListener, input, timeoutMs);
            TimeUnit unit = TimeUnit.MILLISECONDS;
            ScheduledFuture<?> schedule = ((ScheduledExecutorService) this.detail).schedule(task, timeoutMs, unit);
            // The scheduled task, wrapped in CancelOnComplete, is added as a listener on the
            // future and runs through MainThreadExecutor.get().
            input.addListener(new CancelOnComplete(schedule, 1), MainThreadExecutor.get());
        }

        return "TimeoutFuture[" + input + "]";
    }
}
