// Stand-in for androidx's FragmentActivity (named n0_2 in the code): a ComponentActivity, whose
// lifecycle observers follow its create, start, resume, pause, stop and destroy.
package androidx.fragment.app;

import androidx.activity.ComponentActivity;

public class n0_2 extends ComponentActivity {
}
