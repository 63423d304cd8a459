package app.session2;

import java.nio.ByteBuffer;
import java.util.List;

/**
 * Edit list box ('elst', version 0): each TimeWindow is one edit, its start field the segment
 * duration and its end field the media time, played at rate 1.0.
 */
public final class EditListBox extends VersionedBox {
    public final List<TimeWindow> edits;

    public EditListBox(List<TimeWindow> edits) {
        super(new androidx.recyclerview.widget.BoxHeader("elst"));
        this.edits = edits;
    }

    @Override
    public void readPayload(ByteBuffer out) {
        out.putInt(version & 0xffffff);
        out.putInt(edits.size());
        for (TimeWindow edit : edits) {
            out.putInt((int) edit.startTimeMs);
            out.putInt((int) edit.endTimeMs);
            out.putInt(0x00010000);
        }
    }
}
