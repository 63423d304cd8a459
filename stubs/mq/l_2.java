// Stand-in for a Flutter pigeon void result (named l_2 in the code): success() or b(error).
package mq;

public interface l_2 {
    void success();

    void b(Throwable error);
}
