// Stand-in for Compose's Android text input service (named a0_2 in the code): a the view it serves input for.
package h4;

import android.view.View;

public class a0_2 {
    public final View a;

    public a0_2(View view) {
        this.a = view;
    }
}
