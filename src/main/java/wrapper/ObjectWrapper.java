package wrapper;

import android.os.IInterface;

/**
 * An object handed across a binder, wrapped; Android's binder interface under the name the code
 * uses.
 */
public interface ObjectWrapper extends IInterface {
}
