/*
 * Serves two roles around one long value, ms. As a log message, kind picks the text, and the value
 * reads as a delay or a byte count. As a function over an SQLiteDatabase, apply_2 pairs the stored
 * last metrics upload time with ms in a TimeWindow.
 */
package app.session2;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.uxcam.screenaction.log.LogMessage;

public final class MetricsUploadLogMessage implements LogMessage, ye.f_2 {

    public final int kind;
    public final long ms;

    public MetricsUploadLogMessage(int kind, long ms) {
        this.kind = kind;
        this.ms = ms;
    }

    /**
     * Expects global_log_event_state to hold a row, since the result of moveToNext is not checked
     * before getLong. The finally block closes the cursor even when getLong throws.
     */
    @Override
    public final Object apply_2(Object obj) {
        SQLiteDatabase db = (SQLiteDatabase) obj;
        Cursor rawQuery = (Cursor) db.rawQuery("SELECT last_metrics_upload_ms FROM global_log_event_state LIMIT 1", new String[0]);
        long value = this.ms;
        try {
            rawQuery.moveToNext();
            long lastUpload = rawQuery.getLong(0);
            return new TimeWindow(lastUpload, value);
        } finally {
            rawQuery.close();
        }
    }

    /**
     * Kind 0 shows ms as a retry delay: 200 gives Retrying data file write in 200ms.... Kinds 1
     * and 2 build the same sink text with the value as bytes; any other kind reports the final
     * encoded file size.
     */
    @Override
    public final String build() {
        switch (kind) {
            case 0:
                StringBuilder retryMessage = new StringBuilder("Retrying data file write in ");
                retryMessage.append(ms);
                retryMessage.append("ms...");
                return retryMessage.toString();
            case 1:
                StringBuilder sinkMessage = new StringBuilder("Sink had exception but file size is valid (");
                sinkMessage.append(ms);
                sinkMessage.append(" bytes), reporting as failed");
                return sinkMessage.toString();
            case 2:
                StringBuilder sinkFailedMessage = new StringBuilder("Sink had exception but file size is valid (");
                sinkFailedMessage.append(ms);
                sinkFailedMessage.append(" bytes), reporting as failed");
                return sinkFailedMessage.toString();
            default:
                StringBuilder finishedMessage = new StringBuilder("Video encoding finished - file size: ");
                finishedMessage.append(ms);
                finishedMessage.append(" bytes");
                return finishedMessage.toString();
        }
    }
}
