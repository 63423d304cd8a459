// Stand-in for androidx.fragment's FragmentManager.FragmentLifecycleCallbacks (fragment, an AAR) under
// its obfuscated name n: two fragment lifecycle callbacks, each doing nothing unless overridden.
package org.slf4j.helpers;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public abstract class n {
    public void a(FragmentManager fm, Fragment f) {
    }

    public void b(FragmentManager fm, Fragment f) {
    }

    // Compose runtime's source information parser, under the same obfuscated name.
    public static parsing.SourceInfo d(String sourceInformation) throws tooling.ParseException {
        return parsing.SourceInfo.parse(sourceInformation);
    }
}
