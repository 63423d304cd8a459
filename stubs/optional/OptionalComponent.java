// Stand-in for androidx.navigation's NavHostFragment (navigation-fragment, an AAR) under the name the
// recorder loads it by: a fragment that only hosts the navigation graph's destinations.
package optional;

import androidx.fragment.app.Fragment;

public class OptionalComponent extends Fragment {
}
