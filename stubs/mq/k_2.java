// Stand-in for a Flutter pigeon result (named k_2 in the code): a(value) or b(error).
package mq;

public interface k_2 {
    void a(Object value);

    void b(Throwable error);
}
