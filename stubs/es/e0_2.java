// Stand-in for Kotlin's Unit (named e0_2 in the code): a is its one value.
package es;

public final class e0_2 {
    public static final e0_2 a = new e0_2();

    private e0_2() {
    }

    @Override
    public String toString() {
        return "kotlin.Unit";
    }
}
