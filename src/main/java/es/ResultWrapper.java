package es;

/** Kotlin's Result box (q_2) under the name the capture continuations use. */
public class ResultWrapper extends q_2 {
    public ResultWrapper(Object value) {
        super(value);
    }
}
