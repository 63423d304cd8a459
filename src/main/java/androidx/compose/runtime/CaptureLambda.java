/*
 * A two-mode Function1 whose constructor fixes which branch invoke runs and what the three Object
 * fields hold. Mode 0 keeps, for each modifiable object passed in, the lowest value seen so far in
 * a tracker, and it rejects the captured state itself. Mode 1 forwards a scope to an OTP element
 * renderer along with a string, an element, an int and a config.
 */
package androidx.compose.runtime;

import com.stripe.android.uicore.elements.OTPElement;
import com.stripe.android.uicore.elements.OTPElementUIKt;

import kotlin.jvm.functions.Function1;

import base.UnitValue;

public final class CaptureLambda implements Function1 {
    /**
     * Set only by the constructors: 0 for the state, counter and tracker form, 1 for the OTP form.
     */
    public final int kind;
    public final int number;
    public final Object first;
    public final Object second;
    public final Object third;

    public CaptureLambda(k0_2 state, internals.Counter counter, collection.Tracker tracker, int i) {
        this.kind = 0;
        this.first = state;
        this.second = counter;
        this.third = tracker;
        this.number = i;
    }

    public CaptureLambda(String str, OTPElement otpElement, int i, settings.Config config) {
        this.kind = 1;
        this.first = str;
        this.second = otpElement;
        this.number = i;
        this.third = config;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                // This is an identity check, so passing the captured state object itself counts as
                // a self read and throws below. Objects that aren't records.Modifiable are
                // ignored.
                if (obj != ((k0_2) this.first)) {
                    if (obj instanceof records.Modifiable) {
                        int size = ((internals.Counter) this.second).size;
                        int offset = this.number;
                        // With a counter size of 7 and a number of 2, the limit is 5.
                        int limit = size - offset;
                        collection.Tracker tracker = (collection.Tracker) this.third;
                        int index = tracker.indexOf(obj);
                        // The tracker keeps the lower of the stored value and the limit. An unseen
                        // object (indexOf below 0) is compared with Integer.MAX_VALUE, so it gets
                        // the limit itself: a stored 3 stays 3, while an unseen object gets 5.
                        tracker.update(Math.min(limit, index >= 0 ? tracker.values[index] : Integer.MAX_VALUE), obj);
                    }
                    return UnitValue.INSTANCE;
                }
                throw new IllegalStateException("A derived state calculation cannot read itself");
            default:
                // Every kind other than 0 lands here, and obj must be a scopes.Scope or the cast
                // throws.
                scopes.Scope scope = (scopes.Scope) obj;
                return OTPElementUIKt.a((String) this.first, (OTPElement) this.second, this.number, (settings.Config) this.third, scope);
        }
    }
}
