// Stand-in for Firebase messaging's intent service (named g_2 in the code): b handles one intent.
package sj;

import android.content.Intent;

public abstract class g_2 {
    public abstract void b(Intent intent);
}
