// Stand-in for the receiver of an outside composable's content lambda (z2, an AAR), which
// ui.functions.UnitFunction1 checks its argument against.
package z2;

public interface Receiver {
}
