/*
 * Writes a sound media header payload: the flags word with the version byte masked to zero, then
 * two zero 16-bit fields, eight bytes in all.
 */
package app.session2;

import androidx.recyclerview.widget.BoxHeader;

import java.nio.ByteBuffer;

public final class SoundMediaHeaderBox extends VersionedBox {
   public SoundMediaHeaderBox(BoxHeader header) {
      super(header);
   }

   @Override
   public final void readPayload(ByteBuffer buffer) {
      int flags = this.version & 16777215;
      buffer.putInt(flags);
      short zero = (short) 0;
      buffer.putShort(zero);
      buffer.putShort(zero);
   }
}
