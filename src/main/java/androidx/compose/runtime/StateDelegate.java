/*
 * Extends State with setValue plus component1 and component2 for destructuring, where component2
 * returns a Function1.
 */
package androidx.compose.runtime;

import kotlin.jvm.functions.Function1;

public interface StateDelegate extends State {
    Object component1();

    Function1 component2();

    void setValue(Object obj);
}
