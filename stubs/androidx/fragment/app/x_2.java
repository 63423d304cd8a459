// Stand-in for an androidx.fragment Fragment subclass under its obfuscated name x_2: a fragment that
// the screen trackers look past to the visible fragment of its manager.
package androidx.fragment.app;

public class x_2 extends Fragment {
}
