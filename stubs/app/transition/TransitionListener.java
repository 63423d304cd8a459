// Stand-in for AndroidX Transition's Transition.TransitionListener (named TransitionListener in the code).
package app.transition;

public interface TransitionListener {
    void onTransitionStart(TransitionInfo transition, boolean isReverse);

    void onTransitionEnd(TransitionInfo transition, boolean isReverse);

    void onTransitionCancel(TransitionInfo transition);

    void onTransitionPause(TransitionInfo transition);

    void onTransitionResume(TransitionInfo transition);
}
