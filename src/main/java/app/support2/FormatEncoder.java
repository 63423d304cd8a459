/*
 * Encodes a FormatRecord by writing its format field to the encoding context under a single field
 * descriptor; INSTANCE is the shared encoder.
 */
package app.support2;

import java.io.IOException;

import encoding.EncodingContext;
import encoding.FieldSpec;
import encoding.ValueEncoder;
import input.LogUtils;

public final class FormatEncoder implements ValueEncoder {
  public static final FormatEncoder INSTANCE = new FormatEncoder();

  public static final FieldSpec FORMAT_DESCRIPTOR =
      new FieldSpec(
          "format",
          LogUtils.readOnly(
              LogUtils.newMap(
                  Marker.class, new NotificationUpdater(1, ProtoEncodingMode.DEFAULT))));

  @Override
  public final void encode(Object formatEncoded, Object encoder) throws IOException {
    // Both arguments are cast without checks, so arguments of any other type throw
    // ClassCastException before anything is written.
    FormatRecord format = (FormatRecord) formatEncoded;
    EncodingContext objectEncoderContext = (EncodingContext) encoder;
    objectEncoderContext.add(FORMAT_DESCRIPTOR, format.format);
  }
}
