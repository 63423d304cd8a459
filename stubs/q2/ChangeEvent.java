// Stand-in for the value Compose runtime's snapshot registry hands its observers (named ChangeEvent in the code).
package q2;

public final class ChangeEvent {
}
