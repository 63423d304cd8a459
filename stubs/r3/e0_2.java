// Stand-in for Compose's layout state (named e0_2 in the code).
package r3;

public enum e0_2 {
    Measuring, LookaheadMeasuring, LayingOut, LookaheadLayingOut, Idle
}
