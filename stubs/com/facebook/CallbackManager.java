// Stand-in for the Facebook SDK's callback manager (sign-in, not rebuilt): only its activity
// result type.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {
    /** One activity result: request code, result code and data. */
    final class ActivityResultParameters {
        public final int requestCode;
        public final int resultCode;
        public final Intent data;

        public ActivityResultParameters(int requestCode, int resultCode, Intent data) {
            this.requestCode = requestCode;
            this.resultCode = resultCode;
            this.data = data;
        }
    }
}
