// Stand-in for Sentry's app context (named a_2 in the code): i holds the view names.
package io.sentry.protocol;

import java.util.List;

public final class a_2 {
    public List<String> i;
}
