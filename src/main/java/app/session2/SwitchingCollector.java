/*
 * Flow collector whose emit behavior is picked by kind, with view holding the target cast
 * differently in each case. Kind 0 updates a tracker flag from a lifecycle state. Kind 1 pushes a
 * float into a state holder. Kind 2 starts stylus handwriting on Android 14 and later. Kind 3
 * refreshes a store controller unless its state is final. Any other kind hands the value to a
 * ValueConsumer. Only kind 3 can return the suspended marker.
 */
package app.session2;

import android.os.Build;
import android.view.View;
import consumers.ValueConsumer;
import flows.ValueCollector;
import handwriting.ChannelReply;
import holders.FloatStateHolder;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import es.UnitValue;
import store.FinalState;
import store.StoreController;
import kotlin.coroutines.Continuation;

public final class SwitchingCollector implements ValueCollector {
    public final int kind;
    public final Object view;

    public SwitchingCollector(Object target, int kind) {
        this.kind = kind;
        this.view = target;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        switch (this.kind) {
            case 0:
                GestureEvent gestureEvent = ((LifecycleSnapshot) value).getState();
                com.google.android.gms.internal.measurement.h4_2 tracker = (com.google.android.gms.internal.measurement.h4_2) this.view;
                tracker.getClass();
                boolean starting = gestureEvent instanceof ServiceStarting;
                boolean active = true;
                // Starting and running states set the flag true, a stopping state keeps the
                // tracker's previous value, and any other state clears it.
                if (!starting && !(gestureEvent instanceof RunningState)) {
                    if (gestureEvent instanceof StoppingSessionEvent) {
                        active = tracker.b_3;
                    } else {
                        active = false;
                    }
                }
                // The static HashUtil.checked and the tracker's field get the same value, so they
                // agree after each kind-0 emission.
                HashUtil.checked = active;
                tracker.b_3 = active;
                return UnitValue.INSTANCE;
            case 1:
                float floatValue = ((Number) value).floatValue();
                ((androidx.compose.runtime.d3_2) ((FloatStateHolder) this.view).state).k(floatValue);
                return UnitValue.INSTANCE;
            case 2:
                UnitValue unitValue = (UnitValue) value;
                ChannelReply channelReply = (ChannelReply) this.view;
                // startStylusHandwriting exists only from API 34, so on older versions the
                // emission does nothing.
                if (Build.VERSION.SDK_INT >= 34) {
                    channelReply.inputMethodManager().startStylusHandwriting((View) channelReply.view);
                }
                return UnitValue.INSTANCE;
            case 3:
                UnitValue unitValue2 = (UnitValue) value;
                StoreController controller = (StoreController) this.view;
                Object result = UnitValue.INSTANCE;
                // A final state skips the refresh and returns Unit at once.
                if (!(controller.state.current() instanceof FinalState)) {
                    Object refreshResult = StoreController.refresh(controller, true, continuation);
                    // Only the suspended marker is passed up, so the caller waits for the refresh.
                    // Any other refresh result is replaced by Unit.
                    if (refreshResult == CoroutineSingletons.COROUTINE_SUSPENDED) {
                        result = refreshResult;
                    }
                }
                return result;
            // Every kind other than 0 to 3, including negative ones, goes to the consumer.
            default:
                ((ValueConsumer) this.view).accept(value);
                return UnitValue.INSTANCE;
        }
    }
}
