// Stand-in for AndroidX Transition's Transition (named TransitionInfo in the code): the transition its listeners hear about.
package app.transition;

public class TransitionInfo {
}
