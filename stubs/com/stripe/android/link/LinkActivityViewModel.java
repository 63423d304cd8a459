// Stand-in for the Stripe Android SDK's LinkActivityViewModel (only its factory's initializer).
package com.stripe.android.link;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.viewmodel.CreationExtras;

public class LinkActivityViewModel {
    /** The saved state the view model was made with. */
    public final SavedStateHandle savedStateHandle;

    public LinkActivityViewModel(SavedStateHandle savedStateHandle) {
        this.savedStateHandle = savedStateHandle;
    }

    public static final class Companion {
        public static LinkActivityViewModel b(SavedStateHandle handle, CreationExtras extras) {
            return new LinkActivityViewModel(handle);
        }
    }
}
