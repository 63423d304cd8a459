/*
 * Creates one shared ScopeProvider when the class loads, from a new job combined with
 * RandomSource.INSTANCE through CipherBuilder.combine.
 */
package app.session2;

import et.CoroutineBuilders;
import et.CryptoParams;
import jo.ScopeProvider;
import mt.RandomSource;
import mt.SecretBox;
import app.layout.CipherBuilder;

public abstract class SessionHolder {
    public static final ScopeProvider defaultSession;

    static {
        SecretBox secretBox = CryptoParams.DEFAULT;
        defaultSession = CoroutineBuilders.createScope(CipherBuilder.combine(CoroutineBuilders.newJob(), RandomSource.INSTANCE));
    }
}
