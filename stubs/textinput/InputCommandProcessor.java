// Stand-in for Compose UI's Android text input service (Android-only, not in the served desktop jars):
// its view, the queued input commands and the IME helper that TaskRunnable kind 6 applies them with.
package textinput;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class InputCommandProcessor {
    public Runnable pendingUpdate;
    public final View view;
    public final Commands commands = new Commands();
    public final ImeHelper imeHelper;

    public InputCommandProcessor(View view, ImeHelper imeHelper) {
        this.view = view;
        this.imeHelper = imeHelper;
    }

    /** The queue of commands not yet applied, oldest first. */
    public static final class Commands {
        public Object[] content = new Object[16];
        public int size;

        public void clear() {
            java.util.Arrays.fill(content, 0, size, null);
            size = 0;
        }
    }

    /** The input method manager (created on first use), the view it serves and its keyboard controller. */
    public static final class ImeHelper {
        public final kotlin.Lazy<InputMethodManager> inputMethodManager;
        public final View view;
        public final Object keyboard;

        public ImeHelper(kotlin.Lazy<InputMethodManager> inputMethodManager, View view, Object keyboard) {
            this.inputMethodManager = inputMethodManager;
            this.view = view;
            this.keyboard = keyboard;
        }
    }
}
