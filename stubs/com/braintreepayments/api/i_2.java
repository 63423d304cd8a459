// Stand-in for Room's insertion adapter under its obfuscated name (i_2): the database it writes to
// and the entity kind.
package com.braintreepayments.api;

public class i_2 {
    public final Object database;
    public final int kind;

    public i_2(Object database, int kind) {
        this.database = database;
        this.kind = kind;
    }
}
