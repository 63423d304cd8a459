package es;

/** Kotlin's Result box (ResultBox) under the name the capture continuations use. */
public class ResultWrapper extends ResultBox {
    public ResultWrapper(Object value) {
        super(value);
    }
}
