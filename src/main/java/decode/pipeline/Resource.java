/*
 * A held value with its class and size, released through recycle.
 */
package decode.pipeline;

public interface Resource {
    Object get();

    Class getResourceClass();

    int getSize();

    void recycle();
}
