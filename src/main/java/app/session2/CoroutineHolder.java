/*
 * Builds one static coroutine scope, SCOPE, once at class load.
 */
package app.session2;

public abstract class CoroutineHolder {

    public static final jo.a_2 SCOPE;

    static {
        et.c2_2 builder = et.g0_2.f();
        mt.f_2 dispatcher = et.q0_2.a;
        SCOPE = et.g0_2.c(sg.b0_2.c(builder, kt.m_2.a));
    }
}
