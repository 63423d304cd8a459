/*
 * Holds one coroutine scope, built once at class load from a CompletableJob combined with
 * Dispatchers.getIO().
 */
package app.session2;

public abstract class CoroutineHolder {

    public static final kotlinx.coroutines.CoroutineScope SCOPE;

    static {
        kotlinx.coroutines.CompletableJob builder = et.g0_2.f();
        kotlinx.coroutines.CoroutineDispatcher dispatcher = et.q0_2.a;
        SCOPE = et.g0_2.c(sg.b0_2.c(builder, kotlinx.coroutines.Dispatchers.getIO()));
    }
}
