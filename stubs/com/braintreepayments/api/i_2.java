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

    /** Inserts the entity, replacing a row with the same key: a Preference's key and long value. */
    public void e(Object entity) {
        prefs.StoredValue value = (prefs.StoredValue) entity;
        ((a7.m_2) database).a.execSQL("INSERT OR REPLACE INTO `Preference` (`key`,`long_value`) VALUES (?,?)",
                new Object[] {value.key, value.value});
    }
}
