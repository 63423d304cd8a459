// Stand-in for kotlinx.coroutines' CoroutineScope type (named c0_2 in the code).
package et;

public interface c0_2 {
}
