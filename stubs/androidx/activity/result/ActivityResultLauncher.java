// Stand-in for androidx's activity result launcher: launch starts the contract's activity.
package androidx.activity.result;

public abstract class ActivityResultLauncher<I> {
    public abstract void launch(I input, Object options);
}
