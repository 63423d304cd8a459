// Stand-in for androidx's FragmentActivity under its obfuscated name n0_2: the FragmentActivity stand-in.
package androidx.fragment.app;

public class n0_2 extends FragmentActivity {
}
