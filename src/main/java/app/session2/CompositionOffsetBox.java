/*
 * Serializes a composition-offset (ctts) payload: the flags word, the entry count, then a
 * count/offset int pair per entry, so two entries take 4+4+2×8 = 24 bytes.
 */
package app.session2;

import androidx.recyclerview.widget.BoxHeader;

import java.nio.ByteBuffer;

public final class CompositionOffsetBox extends VersionedBox {
   public final CompositionEntry[] entries;

   public CompositionOffsetBox(CompositionEntry[] entries) {
      super(new BoxHeader("ctts"));
      this.entries = entries;
   }

   @Override
   public final void readPayload(ByteBuffer buffer) {
      // Masking keeps the low 24 bits, so the version byte goes out as zero.
      int flags = this.version & 16777215;
      buffer.putInt(flags);
      CompositionEntry[] entries = this.entries;
      buffer.putInt(entries.length);

      for (int index = 0; index < entries.length; ++index) {
         CompositionEntry entry = entries[index];
         buffer.putInt(entry.count);
         buffer.putInt(entry.offset);
      }
   }
}
