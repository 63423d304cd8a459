/*
 * Collects encoding counters in AtomicLong fields that callers may update from several threads,
 * plus the start time and the chosen backends. recordSessionComplete reads them once at the end,
 * logs a summary and builds a completion event carrying the same figures as strings. Only
 * frameCount, encodeTimeTotal, failureCount and fallbackCount feed that report; the other counters
 * are not read here.
 */
package app.session2;

import android.util.Log;

import java.util.concurrent.atomic.AtomicLong;

/**
 * 编码监控与遥测类。
 * 负责记录编码过程中的关键指标以及会话完成时的报告。
 */
public final class EncodingTelemetry {
    // ==================== 编码状态指标 ====================
    public final AtomicLong frameCount = new AtomicLong(0L);        // 已编码帧数
    public final AtomicLong encodeTimeTotal = new AtomicLong(0L);   // 总编码耗时 (ms)
    public final AtomicLong failureCount = new AtomicLong(0L);      // 编码失败次数
    public final AtomicLong fallbackCount = new AtomicLong(0L);     // 降级/回退次数
    public final AtomicLong droppedFrames = new AtomicLong(0L);
    public final AtomicLong bytesWritten;
    public final AtomicLong encoderRestarts;
    /** Cadence ticks that found no frame to record. */
    public final AtomicLong noFrameCount;

    /**
     * Must be set before recordSessionComplete; if it is left at 0 the reported duration becomes
     * the current epoch milliseconds.
     */
    public long startTime;                                        // 会话开始时间 (ms)
    public Backend selectedBackend;                               // 当前使用的后端
    public Backend fallbackBackend;                               // 降级备用后端

    public EncodingTelemetry() {
        this.noFrameCount = new AtomicLong(0L);
        new AtomicLong(0L);
        new AtomicLong(0L);
        this.bytesWritten = new AtomicLong(0L);
        new AtomicLong(0L);
        new AtomicLong(0L);
        new AtomicLong(0L);
        this.encoderRestarts = new AtomicLong(0L);
    }

    /**
     * 记录会话完成事件并上报。
     *
     * @param fileSize  最终视频文件大小（字节）
     * @param successful 会话是否成功完成
     */
    public final void recordSessionComplete(long fileSize, boolean successful) {
        long duration = System.currentTimeMillis() - this.startTime;
        AtomicLong frameCountVal = this.frameCount;
        long frames = frameCountVal.get();
        // Integer average per frame, guarded against zero frames: 250 ms over 4 frames reports 62.
        long avgEncodeTime = frames > 0 ? this.encodeTimeTotal.get() / frameCountVal.get() : 0;

        // Logged before the event is built, so the summary appears even if building the event
        // throws.
        Log.d("EncodingTelemetry", "recordSessionComplete: successful=" + successful + ", " +
                "fileSize=" + fileSize + ", " +
                "duration=" + duration + "ms, " +
                "frames=" + frameCountVal.get() + ", " +
                "avgEncodeTime=" + avgEncodeTime + "ms");

        io.sentry.i3_2 handler = new io.sentry.i3_2(17);
        handler.b = ((String) handler.b).replace("#event#", "Encoding Session Complete");
        handler.u("site_of_error", "EncodingTelemetry::recordSessionComplete()");
        handler.u("successful", String.valueOf(successful));

        Backend backend = this.selectedBackend;
        // Missing backends are reported as unknown and none instead of failing.
        handler.u("selected_backend", backend != null ? backend.name() : "unknown");

        Backend fallback = this.fallbackBackend;
        handler.u("fallback_backend", fallback != null ? fallback.name() : "none");

        handler.u("session_duration_ms", String.valueOf(duration));
        handler.u("frame_count", String.valueOf(frameCountVal.get()));
        handler.u("average_encode_time_ms", String.valueOf(avgEncodeTime));
        handler.u("total_failures", String.valueOf(this.failureCount.get()));
        handler.u("total_fallbacks", String.valueOf(this.fallbackCount.get()));
        handler.u("file_size_bytes", String.valueOf(fileSize));

        handler.k(successful ? 1 : 2);
    }
}
