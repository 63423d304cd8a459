/*
 * Pairs a scroll source with an integer state that starts at 0 and is created through the Compose
 * runtime.
 */
package ui.layout;

import scrolling.ScrollSource;

public final class ScrollHolder {

    public final ScrollSource delegate;
    public final androidx.compose.runtime.j1_2 position;

    public ScrollHolder(ScrollSource scrollable) {
        this.delegate = scrollable;
        this.position = androidx.compose.runtime.y_2.u(0);
    }

}
