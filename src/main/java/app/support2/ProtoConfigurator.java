/*
 * Provides a ValueEncoder whose encode never completes normally, and builds three descriptor maps
 * when the class loads.
 */
package app.support2;

import encoding.ValueEncoder;
import input.LogUtils;

public final class ProtoConfigurator implements ValueEncoder {
  public static final ProtoConfigurator INSTANCE = new ProtoConfigurator();

  @Override
  public final void encode(Object encodedMessage, Object writer) {
    // Ends by throwing in every case, so nothing is ever written to writer.
    throw com.stripe.android.common.ui.b.h(encodedMessage);
  }

  static {
    // Each map pairs Marker with a NotificationUpdater numbered 1, 2 or 3, and the wrapped results
    // are discarded.
    ProtoEncodingMode mode = ProtoEncodingMode.DEFAULT;
    LogUtils.wrap(
        LogUtils.newMap(Marker.class, new NotificationUpdater(1, mode)));

    LogUtils.wrap(
        LogUtils.newMap(Marker.class, new NotificationUpdater(2, mode)));

    LogUtils.wrap(
        LogUtils.newMap(Marker.class, new NotificationUpdater(3, mode)));
  }
}
