// Stand-in for AndroidX Transition's listener notification (named TransitionProvider in the code): tells one listener of one transition event.
package app.transition;

public interface TransitionProvider {
    void dispatchTransition(TransitionListener listener, TransitionInfo transition, boolean isReverse);
}
