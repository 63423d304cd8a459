// Stand-in for a closeable resource that a finished task releases (named d_2 in the code).
package nk;

public interface d_2 extends java.io.Closeable {
    @Override
    void close();
}
