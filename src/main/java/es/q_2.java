package es;

/** Kotlin's Result as a box: a holds the value, or the failure made by app.support2.qd_2.d. */
public class q_2 {
    public final Object a;

    public q_2(Object value) {
        this.a = value;
    }
}
