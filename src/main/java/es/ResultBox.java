package es;

/** Kotlin's Result as a box: a holds the value, or the failure made by app.support2.KotlinResults.d. */
public class ResultBox {
    public final Object a;

    public ResultBox(Object value) {
        this.a = value;
    }
}
