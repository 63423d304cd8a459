// Stand-in for Flutter's accessibility string attribute (named o in the code): a span from a to b
// of type c.
package io.flutter.view;

public class o {
    public enum Type { SPELLOUT, LOCALE }

    public int a;
    public int b;
    public Type c;
}
