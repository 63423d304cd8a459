package app.session2;

import androidx.recyclerview.widget.BoxHeader;

import java.nio.ByteBuffer;

/**
 * ColorTableBox - box of type 'tcmi'.
 */
public final class ColorTableBox extends VersionedBox {

    /**
     * First triple of 16-bit values written to the payload.
     */
    public final short[] colorPrimaries;

    /**
     * Second triple of 16-bit values written to the payload.
     */
    public final short[] whitePoint;

    /**
     * Constructs a new ColorTableBox.
     *
     * @param primaries The first triple of values.
     * @param white     The second triple of values.
     */
    public ColorTableBox(short[] primaries, short[] white) {
        super(new BoxHeader("tcmi"));
        this.colorPrimaries = primaries;
        this.whitePoint = white;
    }

    /**
     * Writes the payload of the box to the specified ByteBuffer.
     *
     * @param buffer The ByteBuffer to write the data to.
     */
    @Override
    public final void readPayload(ByteBuffer buffer) {
        // Version and flags.
        buffer.putInt(this.version & 0x00FFFFFF);

        // From this byte through the length byte the box writes 25 bytes, plus the font name
        // bytes. If the buffer has less room left, put throws BufferOverflowException.
        buffer.putShort((short) 0);
        buffer.putShort((short) 0);
        
        buffer.putShort((short) 12);
        buffer.putShort((short) 0);

        // Both arrays need at least three elements or indexing throws. Any extra elements are
        // ignored.
        short[] primaries = this.colorPrimaries;

        buffer.putShort(primaries[0]);
        buffer.putShort(primaries[1]);
        buffer.putShort(primaries[2]);
    
        short[] whitepoint = this.whitePoint;
        buffer.putShort(whitepoint[0]);
        buffer.putShort(whitepoint[1]);
        buffer.putShort(whitepoint[2]);

        // The length byte 13 matches the 13 characters of "Lucida Grande", so the two must change
        // together.
        buffer.put((byte) 13);

        String defaultFont = "Lucida Grande";
        buffer.put(DiagnosticUtils.stringToBytes(defaultFont));

    }

}
