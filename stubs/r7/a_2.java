// Stand-in for androidx.viewbinding's ViewBinding under its obfuscated name (viewbinding, an AAR).
package r7;

import androidx.viewbinding.ViewBinding;

public interface a_2 extends ViewBinding {
}
