// Stand-in for the Stripe SDK's launcher of the next payment action (named launchers.Launcher in the code).
package launchers;

public interface Launcher {
}
