/*
 * Abstract Box base whose constructor passes a null header up to Box.
 */
package app.session2;

public abstract class BaseBox2 extends Box {

    protected BaseBox2() {
        super(null);
    }
}
