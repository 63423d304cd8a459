// Stand-in for androidx.fragment's FragmentActivity (fragment, an AAR): a ComponentActivity that owns
// one FragmentManager for its fragments.
package androidx.fragment.app;

import androidx.activity.ComponentActivity;

public class FragmentActivity extends ComponentActivity {
    private final FragmentManager fragmentManager = new FragmentManager();

    public FragmentManager getSupportFragmentManager() {
        return fragmentManager;
    }
}
